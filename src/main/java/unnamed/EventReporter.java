/*
 * Every call reaches the same private preferences file through the application, so a value written
 * anywhere in the app is read everywhere else. Writes use commit, which saves to disk before
 * returning, so each write blocks the calling thread. report also counts events: calling
 * report("open", "x") twice leaves 2 under "reported:open".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The app's key-value store (its SharedPreferences, lasting across restarts) and its event reports.
 * A value stored under another type reads as the default asked for.
 */
public final class EventReporter {
    public static final String PREFS_NAME = "event_reporter";
    /** Prefix of the key under which {@link #report} counts an event. */
    public static final String REPORTED = "reported:";

    private EventReporter() {
    }

    /**
     * Looked up on every call rather than kept in a field; the platform returns the same instance
     * for the same name.
     */
    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        try {
            return prefs().getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public static long getLong(String key, long defValue) {
        try {
            return prefs().getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        try {
            return prefs().getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    /** Records an event: logs it with its value and counts it under {@link #REPORTED} + event. */
    public static void report(String event, String value) {
        LogUtil.log(event + "=" + value, "EventReporter");
        // Counting starts from 0 for an event that has not been reported before.
        putInt(REPORTED + event, getInt(REPORTED + event, 0) + 1);
    }
}
