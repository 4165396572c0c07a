// Stand-in for ARouter's Postcard (com.alibaba:arouter-api): no route table exists here (see ARouter),
// so every route is lost and navigation answers null.
package com.alibaba.android.arouter.facade;

public final class Postcard {

    /**
     * The value is dropped, where ARouter keeps it in the postcard's extras.
     */
    public Postcard withString(String key, String value) {
        return this;
    }

    public Object navigation() {
        return null;
    }
}
