/*
 * Turns a network response into a JSON object for callers. The body is read as text or as decoded
 * bytes, AES-decrypted unless marked plain, and then checked for a status code. On success, the
 * request's data goes to the data listener and the nested result object goes to the listener, both
 * on the main thread; any other code goes to the error path. Requests are built through the nested
 * builder.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.xiang.yun.encode.EncodeUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 加密的JSON 请求，返回内容是加密过的。
 */
public class EncryptedJsonRequest extends NetRequest<JSONObject> {

    public EncryptedJsonRequest(Builder builder) {
        super(builder);
    }

    @Override
    public void parseResponse(@NonNull ResponseBody response, JSONObject data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Throwable {
        super.parseResponse(response, data, listener, errorListener);
        // Raw mode hands the whole body, parsed as JSON, to the listener and returns before any
        // decryption or status check; with no listener the body is never read.
        if (rawResponse) {
            if (listener != null) {
                JSONObject result = new JSONObject(response.string());
                ThreadUtils.runOnMainThread(() -> {
                    listener.onResponse(result);
                });
            }
            return;
        }

        String onSuccessData;

        if (bytesBody) {
            byte[] bytes = response.bytes();
            onSuccessData = ResponseDecoder.decodeBytes(bytes);
        } else {
            onSuccessData = response.string();
        }
        // Unless the body is flagged plain, the text is AES-decrypted before it is parsed below.
        if (!plainBody) {
            onSuccessData = EncodeUtils.decryptAesBody(onSuccessData);
        }

        if (DebugLog.isEnabled()) {
            String tag = Strings.decode("");
            String content = Strings.decode("");
            content += onSuccessData;
        }

        JSONObject result = new JSONObject(onSuccessData);
        // optInt yields 0 when the key is absent, so a reply with no status field is treated as
        // success.
        final int code = result.optInt(Strings.decode(""));
        if (code == 0) {
            ThreadUtils.runOnMainThread(() -> {
                deliverResponse(data, listener, result);
            });

        } else {
            final String errMsg = result.optString(Strings.decode(""));
            ErrorDelivery.deliverError(errorListener, code, errMsg);

        }
    }

    private void deliverResponse(JSONObject data, Response.Listener<JSONObject> listener, JSONObject result) {
        if (dataListener != null) {
            dataListener.onResponse(data);
        }
        if (listener != null) {
            // Only the nested object under a decoded key reaches the listener; optJSONObject gives
            // null if that entry is missing or is not an object.
            listener.onResponse(result.optJSONObject(Strings.decode("")));
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context,null);
    }

    public static class Builder extends NetRequest.RequestBuilder {

        public Builder(Context context, RequestQueue queue) {
            super(context, queue);
        }


        @Override
        public EncryptedJsonRequest build() {

            return createRequest();
        }

        /**
         * prepare() runs before the constructor, so the request is built from whatever state
         * prepare() leaves on the builder.
         */
        public EncryptedJsonRequest createRequest() {
            prepare();
            EncryptedJsonRequest request = new EncryptedJsonRequest(this);
            return request;
        }
    }
}
