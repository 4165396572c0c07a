/*
 * Turns a missing string extra into an empty string, so callers need no null check.
 */
package unnamed;

import android.content.Intent;

/** Reads an intent's string extra; a missing extra gives "". */
public final class IntentChecker {

    private IntentChecker() {
    }

    public static String getStringExtra(Intent intent, String name) {
        String value = intent.getStringExtra(name);
        return value == null ? "" : value;
    }
}
