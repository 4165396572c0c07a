// Stand-in for blankj's utilcode Utils (com.blankj:utilcodex): the real library needs androidx at run time, which
// is not served here. getApp() answers the running Application, the one ActivityThread holds.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
