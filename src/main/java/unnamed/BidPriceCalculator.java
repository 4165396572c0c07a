/*
 * Turns a raw bid price into a BidResult whose win price is rounded to the cent, and gives no
 * result for a price that is not above zero. createDefault builds a result from a known highest
 * price when no source was priced.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * Prices the bids of a chain's sources, rounded to the cent.
 */
public final class BidPriceCalculator {

    private BidPriceCalculator() {
    }

    /** The bid of a chain at level with priority for source, or null when there is no price */
    @Nullable
    public static BidResult calculate(int level, String sourceKey, int priority, double bidPrice, String source) {
        // Written as a negated comparison so that NaN, which fails every comparison, returns null
        // just as zero and negative prices do.
        if (!(bidPrice > 0)) {
            return null;
        }
        // Scales, rounds half up and scales back: 1.234 × 100 = 123.4, which rounds to 123 and
        // gives 1.23.
        return new BidResult(Math.round(bidPrice * 100) / 100.0);
    }

    public static class BidResult {
        /**
         * Fixed at construction; the public fields may be filled in afterwards.
         */
        private final double winPrice;
        public double highestPrice;
        public double averagePrice;
        public String bestSource;
        /** The source whose price stood in for a missing one */
        public String replacedSource;

        BidResult(double winPrice) {
            this.winPrice = winPrice;
        }

        public double getWinPrice() {
            return winPrice;
        }

        /** The best source's bid, when no source was priced */
        public static BidResult createDefault(String sourceKey, double highestPrice, double averagePrice, String bestSource) {
            // Here the win price is the highest price exactly as given, without rounding.
            BidResult result = new BidResult(highestPrice);
            result.highestPrice = highestPrice;
            result.averagePrice = averagePrice;
            result.bestSource = bestSource;
            return result;
        }
    }
}
