// Stand-in for Glide's RequestManager (real Glide needs androidx.core at run time, not served here).
package com.bumptech.glide;

import android.content.Context;

public final class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(context, url);
    }
}
