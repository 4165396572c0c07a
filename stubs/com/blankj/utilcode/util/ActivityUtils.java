// Stand-in for blankj's utilcode ActivityUtils (com.blankj:utilcodex): the real library needs androidx at run time,
// which is not served here. getTopActivity() answers the resumed, unfinished activity among ActivityThread's records.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.Map;

public final class ActivityUtils {

    public static Activity getTopActivity() {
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
                if (resumed.getBoolean(activity) && !activity.isFinishing()) {
                    return activity;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }
}
