/*
 * Builds loaders from the handler's position config. itemsAfter keeps the configured items whose
 * sort order follows a given loader and sorts them in ascending order. create wraps each item in a
 * RewardVideoAd, and appendTo can add the new loaders to that loader's chain. buildLoaders returns
 * every matching loader, while buildNextLoader returns only the one with the lowest order.
 * Appending needs a given loader that has a chain; without one, loaders are built but added to no
 * chain.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Makes loaders for the sources of a handler's position config. The one network adapter this build has, the
 * reward video one, serves every ad type.
 */
public final class LoaderFactory {

    private LoaderFactory() {
    }

    public static AdLoader create(XYAdHandler handler, PositionConfigBean.PositionConfigItem item, String posId) {
        // Every item becomes a RewardVideoAd, whatever its ad type, using the handler's activity
        // and listener and load params of 0.
        return new RewardVideoAd(handler.activity, new AdContext(handler), item, handler.listener,
                new AdLoadParams(0), posId);
    }

    /**
     * Loaders for the configured sources that come after the given loader (all when null), and
     * inclusive of its own sort order if asked; appended to its chain if asked.
     */
    public static AdLoader[] buildLoaders(String adType, XYAdHandler handler, @Nullable AdLoader after,
                                          boolean append, boolean inclusive) {
        List<AdLoader> built = new ArrayList<>();
        // For example, items of sort order 1, 2 and 3 after a loader of order 2 give only the 3,
        // or the 2 and the 3 when inclusive.
        for (PositionConfigBean.PositionConfigItem item : itemsAfter(handler, after, inclusive)) {
            built.add(create(handler, item, handler.getPositionId()));
        }
        appendTo(after, built, append);
        // The array is in ascending sort order, the same order in which the loaders were appended.
        return built.toArray(new AdLoader[0]);
    }

    /** The loader for the configured source that comes next after the given loader */
    @Nullable
    public static AdLoader buildNextLoader(String adType, XYAdHandler handler, @Nullable AdLoader loader, boolean append) {
        List<PositionConfigBean.PositionConfigItem> items = itemsAfter(handler, loader, false);
        // When no source comes later, the result is null and nothing is appended.
        if (items.isEmpty()) {
            return null;
        }
        AdLoader next = create(handler, items.get(0), handler.getPositionId());
        appendTo(loader, Collections.singletonList(next), append);
        return next;
    }

    private static List<PositionConfigBean.PositionConfigItem> itemsAfter(XYAdHandler handler, @Nullable AdLoader after,
                                                                          boolean inclusive) {
        List<PositionConfigBean.PositionConfigItem> items = new ArrayList<>();
        for (PositionConfigBean.PositionConfigItem item : handler.getPositionConfig().getAdConfig()) {
            // && binds tighter than ||, so inclusive only adds items whose order equals the
            // loader's.
            if (after == null || item.getSortOrder() > after.getSortOrder()
                    || inclusive && item.getSortOrder() == after.getSortOrder()) {
                items.add(item);
            }
        }
        // Sorting happens after filtering, and List.sort is stable, so items of equal order keep
        // their config order.
        items.sort(Comparator.comparingInt(PositionConfigBean.PositionConfigItem::getSortOrder));
        return items;
    }

    private static void appendTo(@Nullable AdLoader after, List<AdLoader> built, boolean append) {
        AdLoaderChain chain = after != null ? after.getChain() : null;
        // Loaders go to the chain in the order given. With append false or no chain, the list is
        // only returned.
        if (append && chain != null) {
            for (AdLoader loader : built) {
                chain.addLoader(loader);
            }
        }
    }
}
