/*
 * Runs a task on the main thread, and runs it synchronously when the caller is already there.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnMainThread(Runnable runnable) {
        // Looper.myLooper is null on a thread without a looper, and such a thread also counts as
        // off the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
