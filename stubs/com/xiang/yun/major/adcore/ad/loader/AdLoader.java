// Stand-in for the ad SDK's loader: one ad source of a position and a node of the app's loader chain.
// The SDK can't be had here (no repository serves it), so this plain stand-in carries the links, load state,
// price and cache state that the chain works on; a network adapter (the app's BaseAdAdapter) does the loading.
package com.xiang.yun.major.adcore.ad.loader;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import java.util.HashSet;
import java.util.Set;

import unnamed.AdChainParams;
import unnamed.AdLoaderChain;
import unnamed.BidPriceCalculator;

public abstract class AdLoader {
    public static final int CACHE_NONE = -1;
    public static final int CACHE_READY = 0;
    public static final int CACHE_CONSUMED = 1;

    public boolean loadStarted;
    public boolean loadFinished;
    public boolean loadSucceeded;
    /** Claimed by a chain or handler */
    public boolean consumed;
    public final AdChainParams.SourceConfig sourceSettings = new AdChainParams.SourceConfig();

    protected final PositionConfigBean.PositionConfigItem item;
    protected final String positionId;
    private final XYAdHandler adHandler;
    private AdLoader prev;
    private AdLoader next;
    private AdLoaderChain chain;
    private int index;
    private int flags;
    private int cacheState = CACHE_NONE;
    private long cachedAt;
    private boolean used;
    private boolean released;
    private boolean callbackHandled;
    @Nullable
    private BidPriceCalculator.BidResult bidResult;

    protected AdLoader(XYAdHandler adHandler, PositionConfigBean.PositionConfigItem item, String positionId) {
        this.adHandler = adHandler;
        this.item = item;
        this.positionId = positionId;
    }

    public abstract void loadAd();

    public abstract void showAd(Activity activity);

    public abstract Object getAdInfo() throws Throwable;

    public boolean isPreloadSupported() {
        return false;
    }

    public boolean isCacheSupported() {
        return false;
    }

    public boolean isPreloaded() {
        return isPreloadSupported();
    }

    public AdLoader getPrev() {
        return prev;
    }

    public void setPrev(AdLoader prev) {
        this.prev = prev;
    }

    public AdLoader getNext() {
        return next;
    }

    public void setNext(AdLoader next) {
        this.next = next;
    }

    public AdLoaderChain getChain() {
        return chain;
    }

    public void setChain(AdLoaderChain chain) {
        this.chain = chain;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** A new load starts: the last one's result no longer stands */
    public void markLoadStart() {
        loadFinished = false;
        loadSucceeded = false;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return new StatisticsAdBean(adHandler.getSessionKey(), positionId,
                item.getAdId(), item.getSourceType());
    }

    /** 1 preloaded, 0 loaded when asked */
    public int getLoadType() {
        return isPreloaded() ? 1 : 0;
    }

    public String getLoaderName() {
        return getSourceName() + "/" + item.getAdId();
    }

    public int getLoadSequence() {
        return index;
    }

    public int getSortOrder() {
        return item.getSortOrder();
    }

    public String getSourceName() {
        return item.getSourceType();
    }

    public PositionConfigBean.PositionConfigItem getSource() {
        return item;
    }

    /** The price: the bid once one is set, else the configured one */
    public double getEcpm() {
        return bidResult != null ? bidResult.getWinPrice() : item.getEcpm();
    }

    public int getBidWeight() {
        return item.getBidWeight();
    }

    public void setBidResult(BidPriceCalculator.BidResult result, @Nullable Runnable onApplied) {
        bidResult = result;
        if (onApplied != null) {
            onApplied.run();
        }
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    /** Nothing here reads the mark but flag 8, which the chain adds with it */
    public void setForced(boolean forced) {
    }

    public boolean isUsed() {
        return used;
    }

    /** Shown: used and claimed */
    public void markUsed() {
        used = true;
        consumed = true;
    }

    public void release() {
        released = true;
    }

    /** Releases this loader and every one after it */
    public void releaseAll() {
        Set<AdLoader> seen = new HashSet<>();
        for (AdLoader loader = this; loader != null && seen.add(loader); loader = loader.next) {
            loader.release();
        }
    }

    public boolean isReleased() {
        return released;
    }

    public XYAdHandler getAdHandler() {
        return adHandler;
    }

    public String getPosId() {
        return positionId;
    }

    public boolean isCallbackHandled() {
        return callbackHandled;
    }

    public void markCallbackHandled() {
        callbackHandled = true;
    }

    public void markCached() {
        cacheState = CACHE_READY;
        cachedAt = System.currentTimeMillis();
    }

    public void consumeCache() {
        cacheState = CACHE_CONSUMED;
    }

    public int getCacheState() {
        return cacheState;
    }

    public long getCachedAt() {
        return cachedAt;
    }

    /** What a load is reported under */
    public static class StatisticsAdBean {
        private final String sessionId;
        private final String positionId;
        private final String sourceId;
        private final String strategyId;

        public StatisticsAdBean(String sessionId, String positionId, String sourceId, String strategyId) {
            this.sessionId = sessionId;
            this.positionId = positionId;
            this.sourceId = sourceId;
            this.strategyId = strategyId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getPositionId() {
            return positionId;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getStrategyId() {
            return strategyId;
        }
    }
}
