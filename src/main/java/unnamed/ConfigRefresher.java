package unnamed;

/** Marks the stored config as refreshed after a config that others read from has changed. */
public final class ConfigRefresher {
    /** Key of the time of the last refresh in {@link EventReporter}'s store. */
    public static final String REFRESHED_AT = "config_refreshed_at";

    private ConfigRefresher() {
    }

    public static void refresh() {
        EventReporter.putLong(REFRESHED_AT, System.currentTimeMillis());
        LogUtil.log("config refreshed", "ConfigRefresher");
    }
}
