package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Ads' global switch, and the count of bids that could not be priced, by ad type.
 */
public final class AdGlobalConfig {
    private static final AdGlobalConfig INSTANCE = new AdGlobalConfig();

    public volatile boolean enabled = true;
    private final Map<String, Integer> priceFailures = new HashMap<>();

    public static AdGlobalConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public synchronized void recordPriceFailure(String adType) {
        priceFailures.merge(adType, 1, Integer::sum);
    }

    public synchronized int getPriceFailures(String adType) {
        Integer count = priceFailures.get(adType);
        return count != null ? count : 0;
    }
}
