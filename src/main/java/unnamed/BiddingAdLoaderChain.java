/*
 * The chain walks its loader list from head on every use instead of keeping a copy, so newly
 * inserted loaders show up on the next walk. loadAd starts every loader at once. When some loaders
 * claim a source override, only those load and the rest are removed. Each loader's result comes
 * back through onLoaderFinished, which keeps the best loaded one and declares the chain ready or
 * failed once no loader is unready. showAd then takes the best loaded loader, marks it used and
 * shows it.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The bidding chain: loads its loaders at once (when a source override forces some, only those, the rest
 * leaving the chain) and shows the best priced one that loaded.
 */
public class BiddingAdLoaderChain extends AdLoaderChain {

    /** The winning bid that a descendant chain's prices handed up */
    @Nullable
    public BidPriceCalculator.BidResult winningBid;

    public BiddingAdLoaderChain(AdChainParams params) {
        super(params);
    }

    /** The chain's loaders in order, stopping at a loop */
    private List<AdLoader> loaders() {
        List<AdLoader> list = new ArrayList<>();
        // The seen set ends the walk if getNext leads back to an earlier loader, so a cyclic chain
        // gives each loader once instead of looping forever.
        Set<AdLoader> seen = new HashSet<>();
        for (AdLoader loader = head; loader != null && seen.add(loader); loader = loader.getNext()) {
            list.add(loader);
        }
        return list;
    }

    @Override
    public void loadAd() {
        // A destroyed or empty chain ignores the call, and nothing is marked started.
        if (destroyed || head == null) {
            return;
        }
        // Only the first call marks the head started; later calls go on loading without that step.
        if (!started) {
            started = true;
            markStarted(head);
        }
        requesting = true;
        requestSent = true;
        List<AdLoader> all = loaders();
        List<AdLoader> forced = new ArrayList<>();
        for (AdLoader loader : all) {
            // A loader without its own preferred source takes the chain's; one that already has a
            // preferred source keeps it.
            if (TextUtils.isEmpty(loader.sourceSettings.getPreferredSource())) {
                loader.sourceSettings.setPreferredSource(sourceConfig.getPreferredSource());
            }
            // Every loader is checked before any is removed, so removals cannot change which
            // loaders get checked.
            if (handleSourceOverride(loader)) {
                forced.add(loader);
            }
        }
        // Loaders are removed only when at least one was forced; when none is forced, every loader
        // loads.
        if (!forced.isEmpty()) {
            for (AdLoader loader : all) {
                if (!forced.contains(loader)) {
                    removeAndRelease(loader);
                }
            }
            all = forced;
        }
        // All remaining loaders start together, and their results come back in any order through
        // onLoaderFinished.
        for (AdLoader loader : all) {
            loadAsync(loader);
        }
    }

    @Override
    public void doLoad(AdLoader loader) {
        // A destroyed chain starts no loader, whichever path asked for the load.
        if (!destroyed) {
            loader.loadAd();
        }
    }

    @Override
    public void onLoaderStart(AdLoader loader) {
        // Goes straight to doLoad, so the destroyed check applies here too.
        doLoad(loader);
    }

    /** After loaders were inserted or the chain refilled: index them again and load the new ones */
    @Override
    public void refresh() {
        // Without dirty set, nothing changed since the last refresh, and the walk is skipped.
        if (!dirty) {
            return;
        }
        dirty = false;
        for (AdLoader loader : loaders()) {
            loader.setChain(this);
            loader.setIndex(indexOf(loader));
            // Loads only loaders that have neither started nor finished, and only once the chain
            // itself has started. Loaders added before loadAd wait for it.
            if (started && !destroyed && !loader.loadStarted && !loader.loadFinished) {
                loadAsync(loader);
            }
        }
    }

    /** A loader was shown and its ad is not over yet */
    @Override
    public boolean isAdShowing() {
        for (AdLoader loader : loaders()) {
            // The first used loader decides the answer, which is then whatever isCreativeValid
            // returns.
            if (loader.isUsed()) {
                return isCreativeValid();
            }
        }
        return false;
    }

    /**
     * @param multi the best priced of all loaded loaders; else the first loaded one that may go before the rest
     */
    @Override
    @Nullable
    public AdLoader nextLoader(boolean multi) {
        List<AdLoader> list = loaders();
        if (multi) {
            return selectBest(list);
        }
        for (AdLoader loader : list) {
            // In order from head: the first loaded, unconsumed loader that canPrecede allows. Null
            // when no loader qualifies.
            if (loader.loadSucceeded && !loader.consumed && canPrecede(loader)) {
                return loader;
            }
        }
        return null;
    }

    @Override
    public void showAd(Activity activity, int powerSeat) {
        AdLoader loader = nextLoader(true);
        // When nothing loaded, the error is built against the head loader and forwarded; an empty
        // chain reports nothing.
        if (loader == null) {
            if (head != null) {
                forwardError(createError(head, false, requestSent));
            }
            return;
        }
        // Marked used before it is shown, so isAdShowing counts it from the start of its show.
        loader.markUsed();
        consumeCachedLoader(loader);
        loader.showAd(activity);
    }

    /**
     * A loader's load ended: a loaded one is kept if best and handed to the handler; when all ended the chain
     * is ready, or reports its error.
     */
    public void onLoaderFinished(AdLoader loader) {
        if (destroyed) {
            return;
        }
        // Only loaders that loaded compete for best and reach the handler; failed ones only count
        // toward completion.
        if (loader.loadSucceeded) {
            updateBestLoader(loader);
            notifyHandler(slotId, loader);
        }
        // While any loader is still unready the chain waits, so only the last loader to finish
        // settles between ready and error.
        if (firstUnready() != null) {
            return;
        }
        requesting = false;
        // The chain is ready exactly when some loader was kept as best. For example, if three
        // loaders all fail, the error is built from the last one to finish.
        ready = bestLoader != null;
        if (!ready) {
            forwardError(createError(loader, false, requestSent));
        }
    }
}
