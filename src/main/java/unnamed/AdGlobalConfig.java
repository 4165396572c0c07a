/*
 * An eagerly built singleton. isEnabled is the inverse of AdSwitch's disabled flag, read on each
 * call. recordPriceFailure only writes a warning log.
 */
package unnamed;

import android.util.Log;

/**
 * Ads' global config: the app's ad switch, and where bids that could not be priced are reported.
 */
public final class AdGlobalConfig {
    private static final AdGlobalConfig INSTANCE = new AdGlobalConfig();

    public static AdGlobalConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return !AdSwitch.INSTANCE.isAdDisabled();
    }

    public void recordPriceFailure(String adType) {
        Log.w("AdGlobalConfig", "a bid of " + adType + " could not be priced");
    }
}
