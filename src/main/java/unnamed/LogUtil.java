/*
 * Writes a debug-level log line; the message argument comes before the tag, the reverse of Log.d.
 */
package unnamed;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String message, String tag) {
        Log.d(tag, message);
    }
}
