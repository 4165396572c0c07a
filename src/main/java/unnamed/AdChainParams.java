/*
 * A parameter object for one loader chain. Only the listener, the max count and the source config
 * can change after construction. The other values come from the XYAdHandler given at construction
 * or are fixed constants.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.xiang.yun.major.adcore.core.XYAdHandler;

/**
 * What a loader chain is built from: its handler, position and how it loads.
 */
public class AdChainParams {

    /** The ad source a chain or loader prefers (empty: none) */
    public static class SourceConfig {
        /**
         * This starts null until it is set, so readers must handle null as well as empty.
         */
        private String preferredSource;

        public String getPreferredSource() {
            return preferredSource;
        }

        public void setPreferredSource(String preferredSource) {
            this.preferredSource = preferredSource;
        }
    }

    private final Context context;
    private final XYAdHandler adHandler;
    private final String adType;
    private final String posId;
    private final SourceConfig sourceConfig = new SourceConfig();
    /**
     * The default is 1. setMaxCount does not check its value, so 0 or a negative number passes
     * through.
     */
    private int maxCount = 1;
    @Nullable
    private RewardEventListener listener;

    public AdChainParams(Context context, XYAdHandler adHandler, String adType) {
        this.context = context;
        this.adHandler = adHandler;
        this.adType = adType;
        // The position id is read once here. getPosId and getSourceKey keep returning this stored
        // value.
        this.posId = adHandler.getPositionId();
    }

    /**
     * Returns this, so calls chain: new AdChainParams(...).setMaxCount(3).setListener(l).
     */
    public AdChainParams setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public AdChainParams setListener(@Nullable RewardEventListener listener) {
        this.listener = listener;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public XYAdHandler getAdHandler() {
        return adHandler;
    }

    public String getAdType() {
        return adType;
    }

    public String getPosId() {
        return posId;
    }

    /** Loaders of one request form one group */
    public String getGroupId() {
        // Read from the handler on every call rather than stored.
        return adHandler.getSessionKey();
    }

    public int getMaxCount() {
        return maxCount;
    }

    @Nullable
    public RewardEventListener getListener() {
        return listener;
    }

    public AdSlot getLoadStrategy() {
        // Returns the handler's own slot object, not a copy, so changes made through it show in
        // the handler.
        return adHandler.slot;
    }

    /**
     * These are constants that ignore the handler: priority 0, always bidding, never single load.
     */
    public int getPriority() {
        return 0;
    }

    public SourceConfig getSourceConfig() {
        return sourceConfig;
    }

    public boolean isBidding() {
        return true;
    }

    public boolean isSingleLoad() {
        return false;
    }

    /** The key a chain's prices go under: its position */
    public String getSourceKey() {
        return posId;
    }

    /** A chain built from params is a top chain */
    public int getLevel() {
        return 0;
    }
}
