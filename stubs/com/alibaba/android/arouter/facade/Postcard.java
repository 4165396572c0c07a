// Stand-in for ARouter's Postcard (com.alibaba:arouter-api): no route table exists here (see ARouter),
// so every route is lost and navigation answers null.
package com.alibaba.android.arouter.facade;

import android.os.Bundle;

public final class Postcard {

    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Object navigation() {
        return null;
    }
}
