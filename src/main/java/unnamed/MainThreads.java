/*
 * Thin front over ThreadUtils and TaskRunner, so callers pick a thread without knowing either.
 */
package unnamed;

/** The main thread ({@link ThreadUtils}) and the background pool ({@link TaskRunner}). */
public final class MainThreads {

    private MainThreads() {
    }

    /** Runs now when on the main thread, else posts to it. */
    public static void runOnUi(Runnable task) {
        ThreadUtils.runOnMainThread(task);
    }

    /**
     * Always queues on the background pool, even when called from the main thread.
     */
    public static void runInBackground(Runnable task) {
        TaskRunner.execute(task, false);
    }
}
