/*
 * A single static factory. It wraps the position in an XYAdRequest, builds an AdSlot only when a
 * container is given, and wires an AdListener that forwards five events to the Kotlin functions.
 * The caller loads the ad through the returned handler.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Builds an ad handler for a position whose callbacks go to the given functions. The caller loads it.
 */
public final class AdLoader {

    private AdLoader() {
    }

    /**
     * @param container where the ad shows; null for a full-screen ad
     */
    public static XYAdHandler loadAd(Activity activity, String position, @Nullable ViewGroup container,
                                     Function0<Unit> onLoaded, Function1<String, Unit> onFailed,
                                     Function1<String, Unit> onShowFailed, Function0<Unit> onRewarded,
                                     Function0<Unit> onClosed) {
        // Full-screen ads get no slot, so a null slot goes to the handler.
        AdSlot slot = null;
        if (container != null) {
            slot = new AdSlot();
            slot.setAdContainer(container);
        }
        return new XYAdHandler(activity, new XYAdRequest(position), slot, new AdListener() {
            @Override
            public void onAdLoaded() {
                onLoaded.invoke();
            }

            @Override
            public void onAdFailed(String message) {
                onFailed.invoke(message);
            }

            @Override
            public void onAdShowFailed(AdError error) {
                // Only the show error's message reaches onShowFailed; its code is dropped.
                onShowFailed.invoke(error.getMessage());
            }

            @Override
            public void onRewardVerify() {
                // The reward function fires on onRewardVerify, not on play end or close.
                onRewarded.invoke();
            }

            @Override
            public void onAdClosed() {
                onClosed.invoke();
            }
        });
    }
}
