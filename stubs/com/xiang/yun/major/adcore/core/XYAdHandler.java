// Stand-in for the ad SDK's handler of one ad position. The SDK can't be had here (no repository serves it),
// so this plain stand-in lets the app run: load reports loaded, show puts a small view into the slot's
// container (or, with no container, plays a video through to reward and close), destroy takes away what it
// showed. It also keeps the loaders that the app's loader chain hands it, and caches them when destroyed.
package com.xiang.yun.major.adcore.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AdError;
import unnamed.AdListener;
import unnamed.AdLoaderCache;
import unnamed.AdSlot;
import unnamed.AdStatusListener;
import unnamed.BidPriceCalculator;
import unnamed.LoaderFactory;
import unnamed.SlotTypeResolver;

public class XYAdHandler implements AdStatusListener {
    private static final AtomicInteger SESSIONS = new AtomicInteger();

    public final Activity activity;
    private final XYAdRequest request;
    @Nullable
    public final AdSlot slot;
    @Nullable
    public AdListener listener;
    private final List<AdLoader> loaders = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String sessionKey;
    private boolean loaded;
    private boolean closed;
    private boolean destroyed;
    @Nullable
    private View shownView;

    public XYAdHandler(Activity activity, XYAdRequest request) {
        this(activity, request, null, null);
    }

    public XYAdHandler(Activity activity, XYAdRequest request, @Nullable AdSlot slot, @Nullable AdListener listener) {
        this.activity = activity;
        this.request = request;
        this.slot = slot;
        this.listener = listener;
        sessionKey = request.getPositionId() + "#" + SESSIONS.incrementAndGet();
        SlotTypeResolver.register(request.getPositionId(), getCacheType());
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (destroyed) {
            return;
        }
        mainHandler.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public void show(Activity activity) {
        if (destroyed || !loaded || activity == null || activity.isFinishing()) {
            listener.onAdShowFailed(new AdError(-1, "ad not ready to show"));
            return;
        }
        closed = false;
        ViewGroup container = slot != null ? slot.getAdContainer() : null;
        if (container != null) {
            removeShownView();
            TextView ad = new TextView(container.getContext());
            ad.setText("Ad  \u00d7");
            ad.setOnClickListener(v -> close());
            container.addView(ad);
            shownView = ad;
            listener.onAdShowed();
        } else {
            mainHandler.post(() -> {
                listener.onAdShowed();
                listener.onPlayStart();
                listener.onPlayEnd();
                listener.onRewardVerify();
                close();
            });
        }
    }

    private void close() {
        removeShownView();
        closed = true;
        listener.onAdClosed();
    }

    private void removeShownView() {
        View view = shownView;
        shownView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Takes away what was shown; loaded ads not shown go to the cache when they may be cached */
    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        removeShownView();
        for (AdLoader loader : loaders) {
            if (loader.loadSucceeded && !loader.isUsed() && !loader.isReleased() && loader.isCacheSupported()) {
                AdLoaderCache.getInstance().put(getCacheType(), getPositionId(), loader);
            } else {
                loader.release();
            }
        }
        loaders.clear();
    }

    /* ---------- what the loader chain asks of its handler ---------- */

    public AdStatusListener getStatusListener() {
        return this;
    }

    @Override
    public void onLoadStart(AdLoader loader) {
        if (!loaders.contains(loader)) {
            loaders.add(loader);
        }
    }

    @Override
    public boolean isFinished() {
        return closed || destroyed;
    }

    public String getPositionId() {
        return request.getPositionId();
    }

    /** One slot a position here */
    public String getSlotId() {
        return request.getPositionId();
    }

    public String getRequestKey() {
        return request.getPositionId() + "/" + getCacheType();
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getCacheType() {
        return slot != null && slot.getAdContainer() != null ? SlotTypeResolver.CONTAINER : SlotTypeResolver.FULLSCREEN;
    }

    public String getFallbackCacheKey() {
        return request.getPositionId();
    }

    public boolean isCacheUsable() {
        return !destroyed;
    }

    /** No config server here: a position is served by one source, the Kuaishou network, under its own id */
    public PositionConfigBean getPositionConfig() {
        return new PositionConfigBean(Collections.singletonList(new PositionConfigBean.PositionConfigItem(
                getCacheType(), getPositionId(), "ks", 0, 0, 0)));
    }

    /** A loaded, unused loader: the best priced or the first */
    @Nullable
    public AdLoader fetchLoader(boolean bestSelect, boolean remove) {
        AdLoader found = null;
        for (AdLoader loader : loaders) {
            if (!loader.loadSucceeded || loader.consumed) {
                continue;
            }
            if (found == null || loader.getEcpm() > found.getEcpm()) {
                found = loader;
            }
            if (!bestSelect) {
                break;
            }
        }
        if (found != null && remove) {
            loaders.remove(found);
            found.consumed = true;
        }
        return found;
    }

    /** A loader for the configured source whose ad id is slotKey, while fewer than max are held */
    @Nullable
    public AdLoader createLoader(String slotKey, String posId, int max) {
        if (loaders.size() >= max) {
            return null;
        }
        for (PositionConfigBean.PositionConfigItem item : getPositionConfig().getAdConfig()) {
            if (item.getAdId().equals(slotKey)) {
                AdLoader loader = LoaderFactory.create(this, item, posId);
                loaders.add(loader);
                return loader;
            }
        }
        return null;
    }

    public boolean hasAvailableAd(String posId) {
        for (AdLoader loader : loaders) {
            if (posId.equals(loader.getPosId()) && loader.loadSucceeded && !loader.isUsed()) {
                return true;
            }
        }
        return false;
    }

    /** A chain's loader of this slot changed: its callback is taken care of, and a loaded one is kept */
    public void notifyLoaderChanged(String slotId, AdLoader loader) {
        if (!getSlotId().equals(slotId)) {
            return;
        }
        loader.markCallbackHandled();
        if (loader.loadSucceeded && !loader.isReleased() && !loaders.contains(loader)) {
            loaders.add(loader);
        }
    }

    public void onLoaderReplaced(String posId, AdLoader loader) {
        loaders.remove(loader);
    }

    /* The SDK reports started chains and bids to its server; there is none here, so these take nothing. */

    public void onChainStarted(String posId) {
    }

    public void onBidResult(String posId, BidPriceCalculator.BidResult winner) {
    }

    public static class BidRecorder {

        public BidRecorder(XYAdHandler handler) {
        }

        public void record(BidPriceCalculator.BidResult result) {
        }
    }
}
