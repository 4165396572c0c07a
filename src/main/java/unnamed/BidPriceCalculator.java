package unnamed;

import androidx.annotation.Nullable;

/**
 * Prices the bids of a chain's sources, in cents.
 */
public final class BidPriceCalculator {

    private BidPriceCalculator() {
    }

    /** The bid of a chain at level with priority for source, or null when there is no price */
    @Nullable
    public static BidResult calculate(int level, String sourceKey, int priority, double bidPrice, String source) {
        if (!(bidPrice > 0)) {
            return null;
        }
        return new BidResult(level, sourceKey, priority, source, Math.round(bidPrice * 100) / 100.0);
    }

    public static class BidResult {
        public final int level;
        public final String sourceKey;
        public final int priority;
        public final String source;
        private final double winPrice;
        public double highestPrice;
        public double averagePrice;
        public String bestSource;
        /** The source whose price stood in for a missing one */
        public String replacedSource;

        BidResult(int level, String sourceKey, int priority, String source, double winPrice) {
            this.level = level;
            this.sourceKey = sourceKey;
            this.priority = priority;
            this.source = source;
            this.winPrice = winPrice;
        }

        public double getWinPrice() {
            return winPrice;
        }

        /** The best source's bid, when no source was priced */
        public static BidResult createDefault(String sourceKey, double highestPrice, double averagePrice, String bestSource) {
            BidResult result = new BidResult(0, sourceKey, 0, bestSource, highestPrice);
            result.highestPrice = highestPrice;
            result.averagePrice = averagePrice;
            result.bestSource = bestSource;
            return result;
        }
    }
}
