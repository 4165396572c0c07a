/*
 * Both instances use one map from key to a list of loaders. The main cache keys by
 * "cacheType:positionId", the fallback by position id alone. findCachedLoader prunes as it scans
 * and moves stale ads to the fallback. Loaders here are the imported adcore AdLoader, not this
 * package's builder class of the same name.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Loaded ads kept for later, by slot type and position. Ads older than {@link #FRESH_MILLIS} move to the
 * fallback cache, where they serve, by position, only as a last resort.
 */
public final class AdLoaderCache {
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, that is, 30 minutes.
     */
    public static final long FRESH_MILLIS = 30 * 60 * 1000L;

    private static final AdLoaderCache INSTANCE = new AdLoaderCache();
    private static final AdLoaderCache FALLBACK = new AdLoaderCache();

    private final Map<String, List<AdLoader>> entries = new HashMap<>();

    public static AdLoaderCache getInstance() {
        return INSTANCE;
    }

    public static AdLoaderCache getFallback() {
        return FALLBACK;
    }

    public synchronized void put(int cacheType, String positionId, AdLoader loader) {
        // For example, cacheType 2 with position "1001" is stored under "2:1001".
        put(cacheType + ":" + positionId, loader);
    }

    private synchronized void put(String key, AdLoader loader) {
        loader.markCached();
        entries.computeIfAbsent(key, k -> new ArrayList<>()).add(loader);
    }

    /**
     * The best priced cached ad of the position that another session put there.
     *
     * @param sourceType    only ads of this source (null: any)
     * @param remove        take the ad out of the cache
     * @param creativeValid whether the asker still waits for an ad; if not, nothing is handed out
     * @param expiredToo    stale ads count too
     */
    @Nullable
    public synchronized AdLoader findCachedLoader(int cacheType, String positionId, String sessionKey,
                                                  @Nullable String sourceType, boolean remove,
                                                  boolean creativeValid, boolean expiredToo) {
        List<AdLoader> list = entries.get(cacheType + ":" + positionId);
        // A caller that no longer waits gets null even when matching ads exist, and no pruning
        // happens.
        if (!creativeValid || list == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        AdLoader best = null;
        for (Iterator<AdLoader> it = list.iterator(); it.hasNext(); ) {
            AdLoader loader = it.next();
            // Loaders that are no longer ready are dropped for good as the scan passes them.
            if (loader.getCacheState() != AdLoader.CACHE_READY) {
                it.remove();
                continue;
            }
            // An ad cached 31 minutes ago has an age of 1,860,000 ms, which is more than
            // 1,800,000. Unless expiredToo is set, it leaves this list for the fallback under its
            // bare position id.
            if (!expiredToo && now - loader.getCachedAt() > FRESH_MILLIS) {
                it.remove();
                FALLBACK.put(positionId, loader);
                continue;
            }
            // Ads from the asking session itself, or from another source when one is named, stay
            // cached but are not candidates.
            if (loader.getAdHandler().getSessionKey().equals(sessionKey)
                    || sourceType != null && !sourceType.equals(loader.getSourceName())) {
                continue;
            }
            // Strict > keeps the earliest of equal ecpms: 5 beats 3, but a later 5 does not
            // replace the first 5.
            if (best == null || loader.getEcpm() > best.getEcpm()) {
                best = loader;
            }
        }
        // With remove false, the winner stays cached, so a later caller can get the same ad.
        if (best != null && remove) {
            list.remove(best);
        }
        return best;
    }

    /** Takes out the latest ad kept under key */
    @Nullable
    public synchronized AdLoader pollLoader(String key) {
        List<AdLoader> list = entries.get(key);
        while (list != null && !list.isEmpty()) {
            // Takes from the end, which is the last put. Non-ready loaders met on the way are
            // discarded, and a missing or exhausted key returns null.
            AdLoader loader = list.remove(list.size() - 1);
            if (loader.getCacheState() == AdLoader.CACHE_READY) {
                return loader;
            }
        }
        return null;
    }
}
