/*
 * Posts to the popups path with a converter that parses the response data's text into
 * ABTestMyViewPopUpsInfo using fastjson.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.blizzard.tool.network.response.IResponse;
import com.renrilin.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;

/** A/B test settings from the server. */
public final class AbTestApi {

    public static void requestMyViewPopUps(IResponse<ABTestMyViewPopUpsInfo> callback) {
        NetworkRequester.post("abtest/popups", callback,
                data -> JSON.parseObject(data.toString(), ABTestMyViewPopUpsInfo.class));
    }
}
