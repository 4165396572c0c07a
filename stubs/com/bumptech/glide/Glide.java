// Stand-in for Glide (com.github.bumptech.glide:glide): the real library needs androidx.core at run time, which is
// not served here. A small working loader under the names the app reaches.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
