/*
 * Wraps each server endpoint in one call. post builds an EncryptedJsonRequest for the path with
 * one retry, turns the answer's JSON into a typed value with the endpoint's Parser, and reports to
 * the IResponse. Every failure reaches the callback as onFailure with a string code: the request's
 * code, or "-1" when parsing throws.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.blizzard.tool.network.response.IResponse;
import com.renrilin.stepaward.base.bean.MainTabBean;
import com.renrilin.stepaward.business.net.bean.account.PlaqueConfig;
import com.renrilin.stepaward.business.net.bean.guide.GuideRewardInfo;

import org.json.JSONObject;

import java.util.List;

/** The app's server requests whose answers go to an {@link IResponse}. */
public final class NetworkRequester {

    /** Reads the answer's data into what the callback takes. */
    interface Parser<T> {
        T parse(JSONObject data) throws Exception;
    }

    public static void requestTabs(IResponse<List<MainTabBean>> callback) {
        // If the data has no "list" array, getJSONArray throws, and post reports that as code -1.
        post("tabs", callback, data -> JSON.parseArray(data.getJSONArray("list").toString(), MainTabBean.class));
    }

    public static void requestTabCount(IResponse<Integer> callback) {
        post("tabs/count", callback, data -> data.getInt("count"));
    }

    public static void requestGuideReward(IResponse<GuideRewardInfo> callback) {
        post("guide/reward", callback, data -> JSON.parseObject(data.toString(), GuideRewardInfo.class));
    }

    public static void requestPlaqueConfigList(IResponse<List<PlaqueConfig>> callback) {
        post("plaque/list", callback, data -> JSON.parseArray(data.getJSONArray("list").toString(), PlaqueConfig.class));
    }

    /** Asks the server for the video award; the callback gets the coins granted. */
    public static void requestVideoAward(IResponse<Integer> callback) {
        post("video/award", callback, data -> data.getInt("award"));
    }

    /** POSTs to the path; the callback hears the parsed data or the failure's code and message. */
    static <T> void post(String path, IResponse<T> callback, Parser<T> parser) {
        // requests need no context (see NetRequest.RequestBuilder)
        EncryptedJsonRequest.newBuilder(null)
                .setUrl(UrlBuilder.build(path))
                .setRetryCount(1)
                .setSuccessListener(data -> {
                    // The parse is caught on its own so that only a parse error becomes failure
                    // "-1"; onSuccess runs outside the try.
                    T value;
                    try {
                        value = parser.parse(data);
                    } catch (Exception e) {
                        callback.onFailure("-1", e.toString());
                        return;
                    }
                    callback.onSuccess(value);
                })
                .setErrorListener(error -> callback.onFailure(
                        String.valueOf(((ErrorDelivery.CodeError) error).code), error.getMessage()))
                .build()
                .start();
    }
}
