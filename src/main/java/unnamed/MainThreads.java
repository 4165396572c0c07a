package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The main thread ({@link ThreadUtils}) and one background thread. */
public final class MainThreads {

    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "main-tabs-background");
        thread.setDaemon(true);
        return thread;
    });

    private MainThreads() {
    }

    /** Runs now when on the main thread, else posts to it. */
    public static void runOnUi(Runnable task) {
        ThreadUtils.runOnMainThread(task);
    }

    public static void runInBackground(Runnable task) {
        BACKGROUND.execute(task);
    }
}
