/*
 * Holds the review flag, which tests and the app set directly; isSimpleMode is fixed at false.
 */
package unnamed;

/** The account's modes: review (app-store review) and simple mode, which hide the user prompts and the guide. */
public final class UserInfo {

    public static volatile boolean reviewMode;

    private UserInfo() {
    }

    public static boolean isReviewMode() {
        return reviewMode;
    }

    /** No account here is in simple mode. */
    public static boolean isSimpleMode() {
        return false;
    }
}
