/*
 * Adapts a kwad SDK reward video ad to the BaseAdAdapter contract. loadAd hands loadRewardVideo to
 * postTask. The SDK callback then keeps the first ad it returns in rewardVideoAd and tells the
 * listener, or resets and reports a load failure. showAd attaches an interaction listener that
 * forwards SDK events to the shared listener and tracker. It then sets sound from volumeMode,
 * records the show with AdManager under slotId and plays the ad. Both showAd and getAdInfo rely on
 * an earlier successful load having set rewardVideoAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RewardVideoAd extends BaseAdAdapter {

    public String slotId;
    public KsRewardVideoAd rewardVideoAd;
    public ArrayList<String> extras;

    public RewardVideoAd(Context context, AdContext adContext, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener listener, AdLoadParams params, String positionId) {
        super(context, adContext, positionConfigItem, listener, params, positionId);
        // The slot key joins a decoded string, the position type and this instance's hashCode, so
        // adapters for the same position type normally get distinct keys for checkSlot and
        // recordShow.
        this.slotId = StringDecoder.decode("") + positionConfigItem.getAdPositionType() + hashCode();
        extras = new ArrayList<>();
        // This single decoded entry is passed along with every recordShow call.
        extras.add(StringDecoder.decode(""));
    }

    @Override
    public boolean isPreloadSupported() {
        return true;
    }

    @Override
    public boolean isCacheSupported() {
        return true;
    }

    /**
     * Only a RewardEventListener receives the code and message, wrapped in an ErrorEvent; any
     * other listener just gets onFail and loses both. With a null listener nothing happens.
     */
    public void notifyError(int code, String message) {
        if (listener != null) {
            if (listener instanceof RewardEventListener) {
                ((RewardEventListener) listener).onError(new ErrorEvent(code, message));
            } else {
                listener.onFail();
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        // If any condition fails, showAd returns without a callback, so a caller gets no error for
        // an unloaded or disabled ad or a null activity.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {
            // A new interaction listener is attached on each show and replaces the one set before.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    StringDecoder.decode("");
                    if (listener != null) {
                        // The click is tracked against AdManager's current page before the
                        // listener hears of it.
                        tracker.track(AdManager.getInstance().getCurrentPage());
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int rewardType) {
                    String msg = StringDecoder.decode("") + rewardType;
                    // Only reward type 1 is forwarded, and only to a RewardEventListener; other
                    // types and plain listeners are ignored.
                    if (rewardType == 1) {
                        if (listener != null && listener instanceof RewardEventListener) {
                            ((RewardEventListener) listener).onRewardVerify(new RewardVerifyEvent());
                        }
                    } else {
                        String err_msg = StringDecoder.decode("") + rewardType + StringDecoder.decode("");
                    }
                }

                @Override
                public void onPageDismiss() {
                    StringDecoder.decode("");
                    if (listener != null) {
                        tracker.track(AdManager.getInstance().getCurrentPage());
                        // A dismissal fires both callbacks, onDismiss first and then onAdClosed.
                        listener.onDismiss();
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                }

                @Override
                public void onRewardVerify() {
                    StringDecoder.decode("");
                    if (listener != null) {
                        listener.onRewardVerify();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    StringDecoder.decode("");
                    if (listener != null) {
                        listener.onPlayEnd();
                    }
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    // The checkSlot result is discarded here. The error then goes to
                    // reportPlayError and to the listener, with what as the code and extra in the
                    // message.
                    AdManager.getInstance().checkSlot(slotId);
                    String msg = StringDecoder.decode("") + what + StringDecoder.decode("") + extra;
                    reportPlayError(what + StringDecoder.decode("") + extra);
                    notifyError(what, StringDecoder.decode("") + extra);
                }

                @Override
                public void onVideoPlayStart() {
                    StringDecoder.decode("");
                    // Both the slot check and the isEnabled result for the tracker's id are stored
                    // on the tracker before onPlayStart, so they are already set when the listener
                    // runs.
                    boolean result = AdManager.getInstance().checkSlot(slotId);
                    tracker.setCheckResult(result);
                    boolean allowPlay = AdManager.getInstance().isEnabled(StringDecoder.decode(""), tracker.getTrackingId());
                    tracker.setPlayEnabled(allowPlay);

                    if (listener != null) {
                        listener.onPlayStart();
                    }
                }

                @Override
                public void onVideoSkipToEnd(long playDuration) {
                    StringDecoder.decode("");
                    if (listener != null) {
                        listener.onSkippedVideo();
                    }
                }
            });

            String msg = StringDecoder.decode("") + positionId;
            // Playback is always portrait, since showLandscape is false.
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            int vm = this.volumeMode;
            // volumeMode 0 keeps the SDK's default sound and 1 mutes; any other value, for example
            // 2, calls setVideoSoundEnable(true).
            if(vm != 0){
                playConfig.setVideoSoundEnable(vm != 1);//1 静音
            }

            // The show is recorded before the SDK is asked to play, so it counts even if playback
            // later fails.
            AdManager.getInstance().recordShow(slotId, extras);
            rewardVideoAd.showRewardVideoAd(activity, playConfig);
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // The private field is read by reflection. A null rewardVideoAd, a missing field or a
        // non-AdInfo value throws, and the exception propagates to the caller.
        Field adInfoField = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        adInfoField.setAccessible(true);
        AdInfo adInfo = (AdInfo) adInfoField.get(rewardVideoAd);
        return adInfo;
    }

    @Override
    public void loadAd() {
        postTask(this::loadRewardVideo);
    }

    private void loadRewardVideo() {
        KsScene.Builder builder = createSceneBuilder();
        KsAdSDK.getLoadManager().loadRewardVideoAd(builder.build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                String err_msg = StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                resetAfterLoadFail();
                reportLoadError(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                StringDecoder.decode("");
                // Only the first ad is used; a null or empty list, or a null first element, counts
                // as a load failure.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    rewardVideoAd = adList.get(0);
                    // The media extra info is stored before onAdLoaded so the listener can already
                    // read it.
                    setExtraInfo(rewardVideoAd.getMediaExtraInfo());
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else {
                    resetAfterLoadFail();
                    reportLoadError(StringDecoder.decode(""));
                }
            }

            // This callback is ignored; only onRewardVideoAdLoad completes a load.
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList) {
            }
        });
    }
}
