/*
 * Reads DebugFlagSetter's debug bit, which is false until apply has set it.
 */
package unnamed;

public final class DebugLog {

    /** Request logging follows the app's debug flag. */
    public static boolean isEnabled() {
        return DebugFlagSetter.isDebugEnabled();
    }
}
