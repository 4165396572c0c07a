package unnamed;

import android.content.Intent;

/** Reads an intent's extras without failing: a missing intent, extra or bad parcel gives "". */
public final class IntentChecker {

    private IntentChecker() {
    }

    public static String getStringExtra(Intent intent, String name) {
        if (intent == null) {
            return "";
        }
        try {
            String value = intent.getStringExtra(name);
            return value == null ? "" : value;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
