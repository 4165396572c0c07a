// Stand-in for the Kuaishou ad SDK's reward video ad. The SDK can't be had here, so this plain stand-in
// plays its callbacks in order when shown (start, end, reward, extra reward, dismiss), or reports a play
// error when the activity is going away. An ad plays once.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;

import java.util.Collections;
import java.util.Map;

public class KsRewardVideoAd {
    /** Play error: no window to play in */
    public static final int PLAY_ERROR_NO_WINDOW = 1;

    private final long posId;
    /** RewardVideoAd reads it by reflection */
    private final AdInfo adInfo = new AdInfo();
    private RewardAdInteractionListener listener;
    private boolean played;

    public KsRewardVideoAd(long posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return !played;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Collections.singletonMap("posId", posId);
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            listener.onVideoPlayError(PLAY_ERROR_NO_WINDOW, 0);
            return;
        }
        played = true;
        // Plays every callback through before returning, unlike the Kuaishou SDK, whose callbacks
        // arrive while the user watches and closes its video page.
        listener.onVideoPlayStart();
        listener.onVideoPlayEnd();
        listener.onRewardVerify();
        listener.onExtraRewardVerify(KsExtraRewardType.EXTRA_REWARD_TYPE_LIMITED_TIME);
        listener.onPageDismiss();
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onExtraRewardVerify(@KsExtraRewardType int extraRewardType);

        void onPageDismiss();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onRewardVerify();

        void onVideoPlayEnd();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);
    }
}
