/*
 * Keeps the debug flags in a volatile int that apply sets and the getters read by testing bits. It
 * also keeps the application context, so that getVersionName can look up the package later.
 * FLAG_DEBUG and FLAG_TEST are separate bits: a style of 3 turns both on, and a style of 0 turns
 * neither on.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's debug flags, set from a type-4 tab's style. */
public final class DebugFlagSetter {

    public static final int FLAG_DEBUG = 1;
    public static final int FLAG_TEST = 2;

    private static volatile int flags;
    private static volatile Context appContext;

    public static void apply(Context context, int style) {
        // Stores the application context rather than the context passed in, so an activity is not
        // held beyond its life.
        appContext = context.getApplicationContext();
        // The whole style becomes the flags, so any bits beyond the two named ones are kept and
        // returned by getDebugFlags.
        flags = style;
    }

    public static boolean isDebugEnabled() {
        return (flags & FLAG_DEBUG) != 0;
    }

    public static boolean isTestMode() {
        return (flags & FLAG_TEST) != 0;
    }

    public static int getDebugFlags() {
        return flags;
    }

    /** The flags as a JSON object for reports. */
    public static JSONObject wrap(int flags) throws JSONException {
        // Uses the flags passed in, not the stored ones: wrap(2) gives debug false and test true.
        return new JSONObject()
                .put("debug", (flags & FLAG_DEBUG) != 0)
                .put("test", (flags & FLAG_TEST) != 0);
    }

    /** The version name of the app whose flags were applied. */
    public static String getVersionName() throws PackageManager.NameNotFoundException {
        // apply must run first, since until then appContext is null.
        return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
    }
}
