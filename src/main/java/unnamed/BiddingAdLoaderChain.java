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
 * The bidding chain: loads its loaders at once (only those forced by a source override, when any; one after
 * another when single-load) and shows the best priced one that loaded.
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
        Set<AdLoader> seen = new HashSet<>();
        for (AdLoader loader = head; loader != null && seen.add(loader); loader = loader.getNext()) {
            list.add(loader);
        }
        return list;
    }

    @Override
    public void loadAd() {
        if (destroyed || head == null) {
            return;
        }
        if (!started) {
            started = true;
            markStarted(head);
        }
        requesting = true;
        requestSent = true;
        if (singleLoad) {
            AdLoader loader = firstUnready();
            if (loader != null) {
                loadAsync(loader);
            }
            return;
        }
        List<AdLoader> all = loaders();
        List<AdLoader> forced = new ArrayList<>();
        for (AdLoader loader : all) {
            if (sourceConfig != null && TextUtils.isEmpty(loader.sourceSettings.getPreferredSource())) {
                loader.sourceSettings.setPreferredSource(sourceConfig.getPreferredSource());
            }
            if (handleSourceOverride(loader)) {
                forced.add(loader);
            }
        }
        for (AdLoader loader : forced.isEmpty() ? all : forced) {
            loadAsync(loader);
        }
    }

    @Override
    public void doLoad(AdLoader loader) {
        if (!destroyed) {
            loader.loadAd();
        }
    }

    @Override
    public void onLoaderStart(AdLoader loader) {
        logBuffer.append("load ").append(loader.getLoaderName()).append('\n');
        doLoad(loader);
    }

    /** After loaders were inserted or the chain refilled: index them again and load the new ones */
    @Override
    public void refresh() {
        if (!dirty) {
            return;
        }
        dirty = false;
        for (AdLoader loader : loaders()) {
            loader.setChain(this);
            loader.setIndex(indexOf(loader));
            if (started && !destroyed && !singleLoad && !loader.loadStarted && !loader.loadFinished) {
                loadAsync(loader);
            }
        }
    }

    /** A loader was shown and its ad is not over yet */
    @Override
    public boolean isAdShowing() {
        for (AdLoader loader : loaders()) {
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
            if (loader.loadSucceeded && !loader.consumed && canPrecede(loader)) {
                return loader;
            }
        }
        return null;
    }

    @Override
    public void showAd(Activity activity, int powerSeat) {
        AdLoader loader = nextLoader(true);
        if (loader == null) {
            if (head != null) {
                forwardError(createError(head, false, requestSent));
            }
            return;
        }
        logBuffer.append("show ").append(loader.getLoaderName()).append(" at ").append(powerSeat).append('\n');
        loader.markUsed();
        consumeCachedLoader(loader);
        loader.showAd(activity);
    }

    /**
     * A loader's load ended: a loaded one is kept if best and handed to the handler; when all ended (single-load:
     * one loaded, or none left to try) the chain is ready, or reports its error.
     */
    public void onLoaderFinished(AdLoader loader) {
        if (destroyed) {
            return;
        }
        if (loader.loadSucceeded) {
            updateBestLoader(loader);
            notifyHandler(slotId, loader);
        }
        AdLoader pending = firstUnready();
        if (pending != null && singleLoad && !loader.loadSucceeded) {
            loadAsync(pending);
            return;
        }
        if (pending != null && !singleLoad) {
            return;
        }
        requesting = false;
        ready = bestLoader != null;
        if (!ready) {
            forwardError(createError(loader, false, requestSent));
        }
    }
}
