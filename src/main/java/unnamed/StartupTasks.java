/*
 * run starts UsageTimer's usage tracking; the class holds no state of its own.
 */
package unnamed;

/** Work done once the main page starts. */
public final class StartupTasks {

    private StartupTasks() {
    }

    public static void run() {
        UsageTimer.trackUsage();
    }
}
