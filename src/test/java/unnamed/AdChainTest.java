/*
 * Tests a bidding ad chain of RewardVideoAd loaders on a Robolectric activity. They cover loading,
 * picking the best loader, editing the linked list, refilling from a cache, forcing a source,
 * passing bid prices to parent chains and reward-video callbacks. Every test starts from a fresh
 * activity, handler and max-count-1 chain built in setUp. The ad helpers build loaders either with
 * a given handler, source, ad id and listener, or with price, bid weight and sort order. In these
 * tests, ad id "0" is the one that fails to load and "7" the one that loads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean.PositionConfigItem;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdChainTest {

    private Activity activity;
    private XYAdHandler handler;
    private BiddingAdLoaderChain chain;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // System.nanoTime gives each test its own position id;
        // refillFromCacheReplacesACheaperLoader builds a second handler on this same id to share
        // its cache.
        handler = new XYAdHandler(activity, new XYAdRequest("pos" + System.nanoTime()));
        chain = chain(1);
    }

    private BiddingAdLoaderChain chain(int maxCount) {
        return new BiddingAdLoaderChain(new AdChainParams(activity, handler, "video").setMaxCount(maxCount));
    }

    private RewardVideoAd ad(XYAdHandler h, String source, String adId, double ecpm, AdListener l) {
        // Bid weight 0 and sort order 1 are fixed here, so these ads differ only by handler,
        // source, id, price and listener.
        return new RewardVideoAd(activity, new AdContext(h), new PositionConfigItem(1, adId, source, ecpm, 0, 1),
                l, new AdLoadParams(0), h.getPositionId());
    }

    private RewardVideoAd ad(double ecpm, int weight, int order) {
        return new RewardVideoAd(activity, new AdContext(handler),
                new PositionConfigItem(1, "7", "ks", ecpm, weight, order), null, new AdLoadParams(0),
                handler.getPositionId());
    }

    private void add(AdLoader... loaders) {
        for (AdLoader l : loaders) {
            chain.addLoader(l);
        }
    }

    private static RewardVideoAd loaded(RewardVideoAd ad) {
        // Setting both flags directly lets selection and ordering tests treat an ad as loaded
        // without running a load.
        ad.loadFinished = true;
        ad.loadSucceeded = true;
        return ad;
    }

    /**
     * Logs every load, play, reward and error callback as a short string, so tests can assert the
     * exact order of calls; onError adds the error code.
     */
    static class Rec extends AdListener implements RewardEventListener {

        final List<String> log = new ArrayList<>();

        @Override
        public void onAdLoaded() {
            log.add("loaded");
        }

        @Override
        public void onAdFailed(String message) {
            log.add("failed");
        }

        @Override
        public void onPlayStart() {
            log.add("start");
        }

        @Override
        public void onPlayEnd() {
            log.add("end");
        }

        @Override
        public void onRewardVerify() {
            log.add("reward");
        }

        @Override
        public void onAdClosed() {
            log.add("closed");
        }

        @Override
        public void onError(ErrorEvent error) {
            log.add("error " + error.getCode());
        }

        @Override
        public void onRewardVerify(RewardVerifyEvent event) {
            log.add("extra");
        }
    }

    @Test
    public void chainLoadsEveryLoaderAndShowsTheBest() {
        // Prices 1 and 5, with equal weights, so price alone decides which loader wins.
        RewardVideoAd cheap = ad(1, 0, 1), best = ad(5, 0, 2);
        add(cheap, best);
        chain.requestLoad();
        TestServer.await(chain::isReady);
        // After loading, the chain puts the dearer ad at its head, and only that one is shown and
        // marked used.
        assertSame(best, chain.getHeadLoader());
        chain.showAd(activity, 0);
        assertTrue(best.isUsed());
        assertFalse(cheap.isUsed());
    }

    @Test
    public void insertRemoveAtHeadMiddleAndTail() {
        RewardVideoAd a = ad(1, 0, 1), b = ad(1, 0, 2), c = ad(1, 0, 3), d = ad(1, 0, 4);
        add(a, b, c);
        // insertLoader puts d in front of a, so the order is d, a, b, c and c sits at index 3.
        chain.insertLoader(d);
        assertSame(a, d.getNext());
        assertEquals(3, chain.indexOf(c));
        assertEquals(4, chain.countLoaders());
        // Removing b with false unlinks it and joins a to c directly; passing true, as for c, also
        // releases the removed loader.
        chain.removeLoader(b, false);
        assertSame(c, a.getNext());
        assertSame(a, c.getPrev());
        chain.removeLoader(c, true);
        assertSame(a, chain.tail);
        assertNull(a.getNext());
        assertTrue(c.isReleased());
        // Removing the head d makes a both head and tail, and clearLoaders(true) then releases a.
        chain.removeLoader(d, false);
        assertSame(a, chain.head);
        assertEquals(1, chain.countLoaders());
        chain.clearLoaders(true);
        assertTrue(chain.isEmpty());
        assertTrue(a.isReleased());
    }

    @Test
    public void bestLoaderByPriceThenBidWeightThenSortOrder() {
        // Arguments are price, bid weight, sort order; shown is used and idle never loaded, so
        // neither can be picked despite the higher prices.
        RewardVideoAd low = loaded(ad(1, 9, 9)), heavy = loaded(ad(5, 2, 1)), early = loaded(ad(5, 1, 2)),
                late = loaded(ad(5, 1, 3)), shown = loaded(ad(9, 0, 0)), idle = ad(8, 0, 0);
        shown.markUsed();
        // heavy, early and late tie at price 5, and heavy wins on weight 2 over 1; low loses on
        // price.
        assertSame(heavy, chain.selectBest(Arrays.asList(low, early, heavy, late, shown, idle)));
        // late and early tie on price and weight, and the higher sort order, 3 against 2, wins.
        assertSame(late, chain.selectBest(Arrays.asList(low, late, early)));
        // compareLoaders returns 1 when its first argument ranks higher and -1 when lower: heavy
        // beats late on weight, low loses to early on price, late beats early on order.
        assertEquals(1, chain.compareLoaders(heavy, late));
        assertEquals(-1, chain.compareLoaders(low, early));
        assertEquals(1, chain.compareLoaders(late, early));
        assertEquals(0, chain.compareLoaders(null, null));
    }

    @Test
    public void needsLoadBreaksACycle() {
        RewardVideoAd a = ad(1, 0, 1), b = ad(1, 0, 2), c = ad(1, 0, 3);
        add(a, b, c);
        // Linking c back to a turns the list into a loop; needsLoad must cut c's next link, so
        // that the count can end at 3.
        c.setNext(a);
        a.setPrev(c);
        assertTrue(chain.needsLoad());
        assertNull(c.getNext());
        assertEquals(3, chain.countLoaders());
    }

    @Test
    public void loaderPrecedesOnlyWhenEarlierOnesEndedAndWereTaken() {
        RewardVideoAd a = ad(1, 0, 1), b = ad(1, 0, 2), c = ad(1, 0, 3);
        add(a, b, c);
        // c may go first only once every earlier loader has finished and any earlier success has
        // been consumed.
        assertFalse(chain.canPrecede(c));
        loaded(a);
        b.loadFinished = true;
        // a succeeded and b merely finished, but a is not yet consumed, so c is still held back.
        assertFalse(chain.canPrecede(c));
        a.consumed = true;
        assertTrue(chain.canPrecede(c));
        loaded(c);
        assertTrue(chain.isNextLoader(c));
    }

    @Test
    public void refillFromCacheReplacesACheaperLoader() {
        XYAdHandler other = new XYAdHandler(activity, new XYAdRequest(handler.getPositionId()));
        // An ad priced 50 is registered on a second handler with the same position id; that
        // handler is then destroyed, leaving the ad for the chain's refill.
        RewardVideoAd cached = loaded(ad(other, "ks", "7", 50, null));
        other.onLoadStart(cached);
        other.destroy();
        RewardVideoAd cheap = ad(10, 0, 1);
        chain.addLoader(cheap);
        // The cached 50 replaces the loaded 10: it becomes head, the cheaper loader is released
        // and the cache entry is marked consumed.
        assertTrue(chain.tryRefill(cheap));
        assertSame(cached, chain.head);
        assertTrue(cheap.isReleased());
        assertEquals(AdLoader.CACHE_CONSUMED, cached.getCacheState());
    }

    @Test
    public void sourceOverrideLoadsOnlyTheForcedSourceAndReportsItsFailure() {
        Rec rec = new Rec();
        chain = new BiddingAdLoaderChain(new AdChainParams(activity, handler, "video").setListener(rec));
        // With "ks" preferred, the gdt loader is released before it starts. The ks loader has id
        // "0" and fails, so the listener hears only that error.
        chain.sourceConfig.setPreferredSource("ks");
        RewardVideoAd noAd = ad(handler, "ks", "0", 1, null), other = ad(handler, "gdt", "7", 5, null);
        add(noAd, other);
        chain.requestLoad();
        TestServer.await(() -> !rec.log.isEmpty());
        assertEquals(Arrays.asList("error 605"), rec.log);
        assertTrue(other.isReleased());
        assertFalse(other.loadStarted);
        assertEquals(1, chain.countLoaders());
    }

    @Test
    public void bidPricesGoToParentChains() {
        // child has max count 0 and hangs under parent, which hangs under root.
        BiddingAdLoaderChain child = chain(0), parent = chain(1), root = chain(1);
        child.setParent(parent);
        parent.setParent(root);
        RewardVideoAd a = ad(handler, "a", "7", 9, null);
        child.addLoader(a);
        Map<String, Double> bids = new HashMap<>();
        bids.put("a", 2.0);
        bids.put("b", 6.0);
        // A negative bid for n: its result takes the top other bid 6 from b as win price and
        // replaced source, and the mean of the positive bids, (2 + 6) / 2 = 4.
        bids.put("n", -1.0);
        child.applyPrices(bids, parent);
        BidPriceCalculator.BidResult n = child.bidResults.get("n");
        assertEquals(6.0, n.getWinPrice(), 0);
        assertEquals("b", n.replacedSource);
        assertEquals(4.0, n.averagePrice, 0);
        // Loader a's price 9 is overwritten with its bid 2.
        assertEquals(2.0, a.getEcpm(), 0);
        // All three chains share one result map and one winning bid, which is b's result.
        assertSame(child.bidResults, root.bidResults);
        assertSame(child.bidResults.get("b"), root.winningBid);
        assertSame(root.winningBid, parent.winningBid);

        Map<String, Double> none = new HashMap<>();
        none.put("x", -3.0);
        // With only a negative bid, x gets a null entry and the shared winning bid's price drops
        // to 0.
        child.applyPrices(none, parent);
        assertTrue(child.bidResults.containsKey("x"));
        assertNull(child.bidResults.get("x"));
        assertEquals(0, root.winningBid.getWinPrice(), 0);

        // Releasing the child destroys the root chain as well.
        child.release();
        assertTrue(root.destroyed);
    }

    @Test
    public void rewardVideoLoadsAndPlaysThroughToTheExtraReward() {
        Rec rec = new Rec();
        RewardVideoAd ad = ad(handler, "ks", "7", 1, rec);
        ad.loadAd();
        // The load result is delivered on the main looper, so it must be run before loadSucceeded
        // is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(ad.loadSucceeded);
        ad.showAd(activity);
        assertEquals(Arrays.asList("loaded", "start", "end", "reward", "extra", "closed"), rec.log);
    }

    @Test
    public void rewardVideoReportsLoadAndPlayErrors() {
        Rec rec = new Rec();
        boolean[] failed = {false};
        RewardVideoAd none = ad(handler, "ks", "0", 1, rec), withRec = ad(handler, "ks", "7", 1, rec),
                plain = ad(handler, "ks", "7", 1, new AdListener() {
                    @Override
                    public void onFail() {
                        failed[0] = true;
                    }
                });
        none.loadAd();
        withRec.loadAd();
        plain.loadAd();
        ShadowLooper.idleMainLooper();
        // Showing after the activity has finished fails: the Rec ad reports error 1, and the plain
        // AdListener gets onFail instead.
        activity.finish();
        withRec.showAd(activity);
        plain.showAd(activity);
        // "failed" comes from the id-"0" ad's load and "loaded" from withRec's; the plain ad logs
        // nothing here.
        assertEquals(Arrays.asList("failed", "loaded", "error 1"), rec.log);
        assertTrue(failed[0]);
    }
}
