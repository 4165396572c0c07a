/*
 * Holds the forced test-mode source and matches loader names against a source by prefix.
 */
package unnamed;

/**
 * The ad source forced on every loader in test mode, and how a loader is matched to a source.
 */
public final class SourceOverrideConfig {
    /** Source forced in test mode (empty: none) */
    public static String forcedSource;

    private SourceOverrideConfig() {
    }

    /** A loader is named "source/ad id" */
    public static boolean matches(String loaderName, String source) {
        // Example: "a/12" matches source "a", but "ab/12" does not, because the slash must follow
        // the source directly.
        return loaderName.startsWith(source + "/");
    }
}
