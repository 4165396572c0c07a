/*
 * Sends the three user-info calls through send as EncryptedJsonRequests, each with one retry and
 * the caller's listeners. fetchUserInfo posts an empty object. The other two post coins,
 * activeFlag and deviceId under those names, each to its own path.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** The server's user info requests. */
public class UserInfoApi {

    private final Context context;

    public UserInfoApi(Context context) {
        this.context = context;
    }

    public void fetchUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send("user/info", new JSONObject(), listener, errorListener);
    }

    public void requestUserInfo(int coins, int activeFlag, String deviceId,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send("user/request", body(coins, activeFlag, deviceId), listener, errorListener);
    }

    public void requestRefreshInfo(int coins, int activeFlag, String deviceId,
                                   Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send("user/refresh", body(coins, activeFlag, deviceId), listener, errorListener);
    }

    /**
     * JSONObject.put declares JSONException, so it is rethrown unchecked and callers never see a
     * checked exception.
     */
    private static JSONObject body(int coins, int activeFlag, String deviceId) {
        try {
            return new JSONObject().put("coins", coins).put("activeFlag", activeFlag).put("deviceId", deviceId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Every call builds a new request with the context given at construction.
     */
    private void send(String path, JSONObject body, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        EncryptedJsonRequest.newBuilder(context)
                .setUrl(UrlBuilder.build(path))
                .setJsonBody(body)
                .setRetryCount(1)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .build()
                .start();
    }
}
