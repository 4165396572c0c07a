/*
 * Turns a request failure into a Volley error that carries a numeric code, and delivers it on the
 * main thread to an optional error listener.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorDelivery {

    /** A failed request: the server's code (or the HTTP status, -1 for none) and its message. */
    public static class CodeError extends VolleyError {

        /**
         * Listeners can read this by casting the VolleyError they receive to CodeError.
         */
        public final int code;

        public CodeError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Hands the error to the listener, if any (listeners are optional, as for success), on the main thread. */
    public static void deliverError(Response.ErrorListener listener, int code, String message) {
        if (listener == null) {
            return;
        }
        // Built on the calling thread before posting, so the listener receives this same error
        // object.
        VolleyError error = new CodeError(code, message);
        ThreadUtils.runOnMainThread(() -> listener.onErrorResponse(error));
    }
}
