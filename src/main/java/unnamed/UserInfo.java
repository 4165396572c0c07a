package unnamed;

/** The account's modes: review (app-store review) and simple mode, which hide the user prompts and the guide. */
public final class UserInfo {

    public static volatile boolean reviewMode;
    public static volatile boolean simpleMode;

    private UserInfo() {
    }

    public static boolean isReviewMode() {
        return reviewMode;
    }

    public static boolean isSimpleMode() {
        return simpleMode;
    }
}
