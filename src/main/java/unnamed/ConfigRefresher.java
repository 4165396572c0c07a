/*
 * Writes one log line each time it is called; it changes no state, so calling it more than once
 * does nothing further.
 */
package unnamed;

/**
 * Called after a config that others read from has changed. Its readers read {@link EventReporter}'s store
 * each time and keep no copy, so there is nothing to reload: the refresh is logged.
 */
public final class ConfigRefresher {
    private ConfigRefresher() {
    }

    public static void refresh() {
        LogUtil.log("config refreshed", "ConfigRefresher");
    }
}
