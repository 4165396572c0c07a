// Stand-in for blankj's utilcode Utils (com.blankj:utilcodex): the real library needs androidx at run time, which
// is not served here. getApp() answers the running Application and keeps the activities it has seen, most recent last.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class Utils {

    private static Application app;
    static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static synchronized Application getApp() {
        Application current;
        try {
            current = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (current != app && current != null) {
            app = current;
            ACTIVITIES.clear();
            app.registerActivityLifecycleCallbacks(new Tracker());
        }
        return app;
    }

    private static final class Tracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            onActivityResumed(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (Utils.class) {
                ACTIVITIES.remove(activity);
                ACTIVITIES.add(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (Utils.class) {
                ACTIVITIES.remove(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
