// Stand-in for the ad SDK's position config (which ad sources serve a position, at what price and order),
// which the SDK's server hands out. The SDK can't be had here, so the stand-in handler makes one.
package com.xiang.yun.major.adcore.ad.data;

import java.util.List;

public class PositionConfigBean {

    private final List<PositionConfigItem> adConfig;

    public PositionConfigBean(List<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    public List<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    /** One ad source of a position */
    public static class PositionConfigItem {
        private final int adPositionType;
        private final String adId;
        private final String sourceType;
        private final double ecpm;
        private final int bidWeight;
        private final int sortOrder;

        public PositionConfigItem(int adPositionType, String adId, String sourceType, double ecpm, int bidWeight, int sortOrder) {
            this.adPositionType = adPositionType;
            this.adId = adId;
            this.sourceType = sourceType;
            this.ecpm = ecpm;
            this.bidWeight = bidWeight;
            this.sortOrder = sortOrder;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        /** The ad network's own id of the position */
        public String getAdId() {
            return adId;
        }

        /** The ad network serving it */
        public String getSourceType() {
            return sourceType;
        }

        public double getEcpm() {
            return ecpm;
        }

        public int getBidWeight() {
            return bidWeight;
        }

        public int getSortOrder() {
            return sortOrder;
        }
    }
}
