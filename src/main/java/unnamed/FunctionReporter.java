/*
 * Stores and reads one int function type per key. A key never set, or one holding another type,
 * reads as 0.
 */
package unnamed;

/** Keeps the function type configured for each function key, in {@link EventReporter}'s store. */
public final class FunctionReporter {
    private FunctionReporter() {
    }

    public static void reportDynamicEvent(String key, int type) {
        EventReporter.putInt(key, type);
    }

    public static int getDynamicEvent(String key) {
        return EventReporter.getInt(key, 0);
    }
}
