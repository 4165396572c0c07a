/*
 * POSTs a JSON body through one shared OkHttp client and hands the outcome to Volley listeners.
 * start sends attempt 0. send enqueues the call, and both a network failure and a non-2xx answer
 * go to retryOrFail, which sends again until retryCount is used up and then reports through
 * ErrorDelivery. A successful answer goes to parseResponse, which the base leaves empty.
 * RequestBuilder gathers the settings, and the constructor copies them into final fields, so a
 * built request never changes them.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * A request whose JSON body is POSTed over OkHttp. Network and HTTP failures are retried up to the
 * retry count, then handed to the error listener; subclasses read the body in {@link #parseResponse}.
 */
public class NetRequest<T> {

    /**
     * Content type of every body: the server receives the JSON as UTF-8 text.
     */
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
    /**
     * One client for all requests, so they share OkHttp's connection pool and dispatcher threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final JSONObject jsonBody;
    private final int retryCount;
    private final Response.Listener<T> successListener;
    private final Response.ErrorListener errorListener;

    public boolean rawResponse;
    public boolean bytesBody;
    public boolean plainBody;
    /** Hears the body this request sent, once the server accepts it. */
    public Response.Listener<T> dataListener;

    @SuppressWarnings("unchecked")
    public NetRequest(RequestBuilder builder) {
        url = builder.url;
        jsonBody = builder.jsonBody;
        retryCount = builder.retryCount;
        // Unchecked: the builder only holds a JSONObject listener, and the cast lets parseResponse
        // hand it values of type T.
        successListener = (Response.Listener<T>) builder.successListener;
        errorListener = builder.errorListener;
    }

    public void start() {
        send(0);
    }

    /**
     * Each attempt builds a fresh request from the same url and body, and attempt counts from 0.
     * OkHttp runs the callbacks on its own threads, not the main thread.
     */
    @SuppressWarnings("unchecked")
    private void send(int attempt) {
        // jsonBody must be non-null by now, because toString is called on it;
        // RequestBuilder.prepare is what fills in an empty object.
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(jsonBody.toString(), JSON_TYPE))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // -1 stands for a failure that has no HTTP status.
                retryOrFail(attempt, -1, e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {
                // Try-with-resources closes the response on every path, including the early
                // return, so its connection is released.
                try (okhttp3.Response answer = response) {
                    if (!answer.isSuccessful()) {
                        retryOrFail(attempt, answer.code(), "HTTP " + answer.code());
                        return;
                    }
                    // The data argument is this request's own JSON body, cast to T.
                    parseResponse(answer.body(), (T) jsonBody, successListener, errorListener);
                } catch (Throwable t) {
                    ErrorDelivery.deliverError(errorListener, -1, t.toString());
                }
            }
        });
    }

    /**
     * Worked example with retryCount 1: attempt 0 fails; 0 < 1, so attempt 1 is sent. If that also
     * fails, 1 < 1 is false and the error goes out with the last failure's code and message. A
     * request is therefore sent at most retryCount + 1 times, and a count of 0 or less means no
     * retry.
     */
    private void retryOrFail(int attempt, int code, String message) {
        if (attempt < retryCount) {
            send(attempt + 1);
        } else {
            ErrorDelivery.deliverError(errorListener, code, message);
        }
    }

    /** Subclasses read the answer's body here; the base reads nothing. */
    public void parseResponse(@NonNull ResponseBody response, T data, Response.Listener<T> listener, Response.ErrorListener errorListener) throws Throwable {
    }

    /**
     * The fields are package-private so that NetRequest's constructor can read them; subclasses
     * supply build.
     */
    public abstract static class RequestBuilder {

        String url;
        JSONObject jsonBody;
        int retryCount;
        Response.Listener<JSONObject> successListener;
        Response.ErrorListener errorListener;

        /** Requests go through OkHttp: neither the context nor a Volley queue is needed. */
        public RequestBuilder(Context context, RequestQueue queue) {
        }

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder setJsonBody(JSONObject body) {
            this.jsonBody = body;
            return this;
        }

        public RequestBuilder setRetryCount(int count) {
            this.retryCount = count;
            return this;
        }

        public RequestBuilder setSuccessListener(Response.Listener<JSONObject> listener) {
            this.successListener = listener;
            return this;
        }

        public RequestBuilder setErrorListener(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        /** Gives a request without a body an empty JSON one. */
        public void prepare() {
            // Leaves a body that is already set untouched; without a body, send would fail on
            // jsonBody.toString().
            if (jsonBody == null) {
                jsonBody = new JSONObject();
            }
        }

        public abstract NetRequest<?> build();
    }
}
