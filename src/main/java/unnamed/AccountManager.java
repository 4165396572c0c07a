/*
 * A constant switch; the private constructor keeps this a static-only holder.
 */
package unnamed;

/** Account switches of the user. The app has no account of its own, so none is switched on. */
public final class AccountManager {
    private AccountManager() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
