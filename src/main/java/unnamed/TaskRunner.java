/*
 * Dispatches a task either to the main looper or to one shared cached pool. Pool threads are
 * created on demand and reused when idle; they are named ad-task and are daemons, so they never
 * hold up process exit.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs ad tasks on the main thread or on a background pool.
 */
public final class TaskRunner {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "ad-task");
        thread.setDaemon(true);
        return thread;
    });

    private TaskRunner() {
    }

    public static void execute(Runnable task, boolean onMainThread) {
        if (onMainThread) {
            // Always posts, even when already on the main thread, unlike
            // ThreadUtils.runOnMainThread.
            new Handler(Looper.getMainLooper()).post(task);
        } else {
            POOL.execute(task);
        }
    }
}
