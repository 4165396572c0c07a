/*
 * Posts a result or a failure to a ResultCallback on the main thread, and does nothing when the
 * callback is null.
 */
package unnamed;

/** Runs a {@link ResultCallback}, if any, on the main thread. */
public final class CallbackUtils {

    public static <T> void notifySuccess(ResultCallback<T> callback, T result) {
        // A null callback means the caller wants no answer, so nothing is posted.
        if (callback != null) {
            ThreadUtils.runOnMainThread(() -> callback.onSuccess(result));
        }
    }

    public static void notifyFailure(ResultCallback<?> callback, String message) {
        if (callback != null) {
            ThreadUtils.runOnMainThread(() -> callback.onFailure(message));
        }
    }
}
