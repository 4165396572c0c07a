// Stand-in for blankj's utilcode ActivityUtils (com.blankj:utilcodex): the real library needs androidx at run time,
// which is not served here. getTopActivity() answers the most recently resumed live activity that Utils has seen; for
// activities resumed before Utils first ran, it asks ActivityThread's records for the resumed one.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.Map;

public final class ActivityUtils {

    public static Activity getTopActivity() {
        Utils.getApp();
        synchronized (Utils.class) {
            for (int i = Utils.ACTIVITIES.size() - 1; i >= 0; i--) {
                Activity activity = Utils.ACTIVITIES.get(i);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    return activity;
                }
            }
        }
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field records = threadClass.getDeclaredField("mActivities");
            records.setAccessible(true);
            Field resumed = Activity.class.getDeclaredField("mResumed");
            resumed.setAccessible(true);
            for (Object record : ((Map<?, ?>) records.get(thread)).values()) {
                Field field = record.getClass().getDeclaredField("activity");
                field.setAccessible(true);
                Activity activity = (Activity) field.get(record);
                if (activity != null && resumed.getBoolean(activity) && !activity.isFinishing()) {
                    return activity;
                }
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        return null;
    }
}
