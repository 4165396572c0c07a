/*
 * The common base for network adapters: a loader in the SDK's chain whose results go through a
 * wrapping listener. Every load outcome sent to listener first marks the loader finished and
 * whether it succeeded. Then, if the loader sits in a BiddingAdLoaderChain, the chain's
 * onLoaderFinished runs, and only after that does the caller's listener hear of it. Network work
 * is posted to the main looper through postTask. Each adapter owns a Tracker that writes its
 * events to the log under a random id.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsScene;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.Map;
import java.util.UUID;

/**
 * An ad network's adapter: a loader of the SDK that loads and shows through the network and reports to
 * an {@link AdListener}. Its load results also go into the loader's state and on to its chain.
 */
public abstract class BaseAdAdapter extends AdLoader {

    /** The caller's listener, behind one that keeps the load state */
    public final AdListener listener;
    /**
     * One Tracker per adapter, so all of its log lines share one tracking id.
     */
    public final Tracker tracker = new Tracker();
    /**
     * Read once from the load params, at construction.
     */
    public final int volumeMode;
    /**
     * Bound to the main looper at construction, so posted tasks run on the main thread whichever
     * thread posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseAdAdapter(Context context, AdContext adContext, PositionConfigBean.PositionConfigItem item,
                         @Nullable AdListener listener, AdLoadParams params, String positionId) {
        super(adContext.getAdHandler(), item, positionId);
        // Because of this wrapping, a subclass that reports through listener always updates the
        // loader's flags and its chain before the caller is told. A null caller listener is
        // replaced by a plain AdListener, so forwarding needs no null checks.
        this.listener = new StateListener(this, listener);
        this.volumeMode = params.getVolumeMode();
    }

    /** Networks load on the main thread */
    public void postTask(Runnable task) {
        mainHandler.post(task);
    }

    public KsScene.Builder createSceneBuilder() {
        long posId;
        try {
            // The builder takes a numeric id. A null id or one that is not a number, such as
            // "abc", throws NumberFormatException and gives 0.
            posId = Long.parseLong(item.getAdId());
        } catch (NumberFormatException e) {
            posId = 0;
        }
        return new KsScene.Builder(posId);
    }

    /** A failed load may be started again */
    public void resetAfterLoadFail() {
        // loadFinished is left as the failure set it, and BiddingAdLoaderChain.refresh skips
        // finished loaders. So clearing these two flags does not by itself make the chain load
        // this loader again.
        loadStarted = false;
        loadSucceeded = false;
    }

    public void reportLoadError(String message) {
        // Goes through the wrapping listener, so the loader is marked failed and its chain is told
        // before the caller.
        listener.onAdFailed(message);
    }

    public void reportPlayError(String message) {
        // Only logged: a play error leaves the loader's load flags as they were.
        tracker.report("play error " + message);
    }

    /** The network's extra info of the loaded ad */
    public void setExtraInfo(@Nullable Map<String, Object> extraInfo) {
        // Only logged, using the map's string form; a null map logs "extra null".
        tracker.report("extra " + extraInfo);
    }

    /** Reports one ad's show to the log under its own id, as the chain's statistics go to the log */
    public static class Tracker {
        /**
         * Random for each Tracker, so the lines of one ad can be picked out of the log.
         */
        private final String trackingId = UUID.randomUUID().toString();

        public void track(String page) {
            report("on page " + page);
        }

        public String getTrackingId() {
            return trackingId;
        }

        public void setCheckResult(boolean checkResult) {
            report("slot checked " + checkResult);
        }

        public void setPlayEnabled(boolean playEnabled) {
            report("play enabled " + playEnabled);
        }

        void report(String event) {
            Log.i("AdTracker", trackingId + " " + event);
        }
    }

    /** Marks the loader's load result, tells its chain, and passes every callback on */
    private static final class StateListener extends AdListener implements RewardEventListener {
        private final AdLoader loader;
        private final AdListener target;

        StateListener(AdLoader loader, @Nullable AdListener target) {
            this.loader = loader;
            this.target = target != null ? target : new AdListener();
        }

        /**
         * Sets both flags before telling the chain, because onLoaderFinished reads loadSucceeded
         * and checks whether any loader is still unready. Chains of any other type get no call.
         */
        private void finish(boolean succeeded) {
            loader.loadFinished = true;
            loader.loadSucceeded = succeeded;
            if (loader.getChain() instanceof BiddingAdLoaderChain) {
                ((BiddingAdLoaderChain) loader.getChain()).onLoaderFinished(loader);
            }
        }

        @Override
        public void onAdLoaded() {
            finish(true);
            // The caller hears after the chain, so by then the chain may already have declared
            // itself ready.
            target.onAdLoaded();
        }

        @Override
        public void onAdFailed(String message) {
            finish(false);
            target.onAdFailed(message);
        }

        @Override
        public void onError(ErrorEvent error) {
            // A caller that does not take reward events gets the error as a plain onFail, without
            // the code or message.
            if (target instanceof RewardEventListener) {
                ((RewardEventListener) target).onError(error);
            } else {
                target.onFail();
            }
        }

        @Override
        public void onRewardVerify(RewardVerifyEvent event) {
            // Dropped when the caller is not a RewardEventListener.
            if (target instanceof RewardEventListener) {
                ((RewardEventListener) target).onRewardVerify(event);
            }
        }

        @Override
        public void onAdClicked() {
            // This callback and those below only forward; they do not touch the load flags.
            target.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            target.onAdClosed();
        }

        @Override
        public void onDismiss() {
            target.onDismiss();
        }

        @Override
        public void onPlayStart() {
            target.onPlayStart();
        }

        @Override
        public void onPlayEnd() {
            target.onPlayEnd();
        }

        @Override
        public void onSkippedVideo() {
            target.onSkippedVideo();
        }

        @Override
        public void onRewardVerify() {
            target.onRewardVerify();
        }
    }
}
