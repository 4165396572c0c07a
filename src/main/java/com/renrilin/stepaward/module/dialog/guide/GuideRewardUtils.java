/*
 * Keeps one boolean in a private SharedPreferences file, read and set through static calls.
 */
package com.renrilin.stepaward.module.dialog.guide;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/** Whether the user went through the new-user guide (kept across restarts). */
public final class GuideRewardUtils {

    private static final String PREFS_NAME = "guide_reward";
    private static final String KEY_FINISHED = "finish_guide";

    private GuideRewardUtils() {
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isFinishGuide() {
        // This stays false until finishGuide has run once. Nothing in this class clears the flag.
        return prefs().getBoolean(KEY_FINISHED, false);
    }

    public static void finishGuide() {
        // apply writes to disk in the background but updates the in-memory value at once, so an
        // isFinishGuide call right after already sees true.
        prefs().edit().putBoolean(KEY_FINISHED, true).apply();
    }
}
