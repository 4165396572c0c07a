// Stand-in for the Kuaishou ad SDK's load manager. The SDK can't be had here, so this plain stand-in
// loads one reward video ad for a valid position id and fails with a code for an invalid one.
package com.kwad.sdk.api;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    /** No ad for the position */
    public static final int ERROR_NO_AD = 40003;

    /**
     * Calls back before returning, unlike the Kuaishou SDK, which loads over the network and
     * answers later.
     */
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (scene.getPosId() <= 0) {
            listener.onError(ERROR_NO_AD, "no ad for position " + scene.getPosId());
            return;
        }
        List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd(scene.getPosId()));
        listener.onRewardVideoResult(ads);
        listener.onRewardVideoAdLoad(ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList);

        void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList);
    }
}
