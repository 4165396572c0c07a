/*
 * Keeps a doubly linked list of AdLoader nodes for one ad position. The links live in each
 * loader's prev/next, and this class holds head and tail. Construction copies everything from
 * AdChainParams. Subclasses supply loading, showing and nextLoader. This base class adds, removes
 * and scans nodes, picks the best successful loader, refills the list from the loader cache, and
 * turns per-source bids into results copied up the parent chain. Most list changes append text to
 * logBuffer, which needsLoad reports if it finds a cycle. loadAsync ends in the onLoaderStart
 * hook; loadAsyncDirect goes straight to doLoad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

/**
 * Subclasses implement loading, showing, refresh and nextLoader; every field is public, so list
 * state such as head, tail and dirty can be read and changed directly as well as through the
 * methods here.
 */
public abstract class AdLoaderChain {
    /**
     * 广告链是否已释放
     */
    public boolean destroyed;

    /**
     * 广告加载器链首加载器 <br>
     */
    public AdLoader head;

    /**
     * Map from source key to bid result, filled by applyPrices and shared by reference with every
     * ancestor chain; it stays null when applyPrices got an empty source map.
     */
    public Map<String, BidPriceCalculator.BidResult> bidResults;

    /**
     * Only stored and returned through setTimeoutMillis and getTimeoutMillis in this class.
     */
    public long timeoutMillis;

    /**
     * Set by insertLoader, tryRefill and markDirty and read through isDirty; nothing in this class
     * sets it back to false.
     */
    public boolean dirty; // 是否需要刷新

    public boolean requesting;
    public boolean requestSent;
    /**
     * Prepended to the log messages that tryRefill and applyPrices build.
     */
    public String logPrefix;
    /**
     * Highest-eCPM loader passed to updateBestLoader so far; a later loader with an equal price
     * does not displace it.
     */
    public AdLoader bestLoader;

    /**
     * 父链 <br>
     */
    public AdLoaderChain parent;

    /**
     * Gates the statistics report that startLoader sends; loadAsyncDirect never reports.
     */
    public boolean statsEnabled;
    /**
     * Last node, kept in step by addLoader, insertLoader and removeLoaderInternal so that
     * addLoader can append without walking the list.
     */
    public AdLoader tail;
    public final XYAdHandler adHandler;
    public String posId;
    /**
     * Two values change behaviour here: 1 makes updateBestLoader build its price message, and 0
     * makes applyPrices hand a bid result to every loader in the list.
     */
    public final int maxCount;
    public final String adType;
    public final String groupId;
    public final String slotId;

    /**
     * Target of forwardError; release sets it to null, after which errors are dropped.
     */
    @Nullable
    public RewardEventListener listener;

    public final AdSlot loadStrategy;
    public final Context context;
    public final int priority;
    public AdChainParams.SourceConfig sourceConfig;
    public boolean ready;
    /**
     * The handler's request key with a fixed suffix appended.
     */
    public String adKey;

    /**
     * 同一页面相同的广告加载器
     */
    public List<AdLoader> loaderList;

    /**
     * Read once from the global config at construction, so later config changes do not reach an
     * existing chain.
     */
    public boolean enabled;
    /**
     * StringBuffer so appends from different threads are synchronized; it only grows, because
     * nothing here clears it.
     */
    public StringBuffer logBuffer;
    public boolean biddingFlag;
    public boolean singleLoad;

    /**
     * This chain's own source key, passed to BidPriceCalculator and used for default bid results;
     * a loop variable in applyPrices shadows it.
     */
    @Nullable
    public final String sourceKey;

    public final int level;
    public boolean started;
    /**
     * Bound to the main looper; release removes everything still queued on it.
     */
    public final Handler mainHandler;

    /**
     * Reads the handler first because slotId and adKey are taken from the handler, not from
     * params, so params must carry a non-null handler. Each chain starts not ready and not
     * started.
     */
    public AdLoaderChain(AdChainParams params) {
        adHandler = params.getAdHandler();
        posId = params.getPosId();
        maxCount = params.getMaxCount();
        adType = params.getAdType();
        groupId = params.getGroupId();
        slotId = adHandler.getSlotId();
        listener = params.getListener();
        loadStrategy = params.getLoadStrategy();
        context = params.getContext();
        priority = params.getPriority();
        sourceConfig = params.getSourceConfig();
        ready = false;
        adKey = adHandler.getRequestKey() + yp.o0o00O0O("");
        loaderList = new ArrayList<>();
        enabled = AdGlobalConfig.getInstance().isEnabled();
        logBuffer = new StringBuffer();
        biddingFlag = params.isBidding();
        singleLoad = params.isSingleLoad();
        sourceKey = params.getSourceKey();
        level = params.getLevel();
        started = false;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取广告类型 <br>
     *
     * @return String
     */
    public String getAdType() {
        String ret = adType;
        return ret;
    }

    /**
     * 获取广告处理器 <br>
     *
     * @return XYAdHandler
     */
    public XYAdHandler getAdHandler() {
        XYAdHandler ret = adHandler;
        return ret;
    }

    /**
     * 判断链表中的加载器是否都已预加载，同时断开成环的链表 <br>
     *
     * @return 全部预加载返回true，否则false
     */
    public boolean needsLoad() {
        // Walks from head and returns false at the first loader that is not preloaded; an empty
        // list gives true. Visited nodes go into a set so that a list whose links loop back ends
        // instead of spinning.
        AdLoader loader = head;
        // 为防止loaderChain被覆盖，出现死循环，节点加入Set中进行判断
        Set<AdLoader> breakSet = new HashSet<>();

        while (loader != null) {
            // 链表中的加载器不是预加载状态，返回false
            if (!isLoaderReady(loader)) {
                return false;
            }

            // A node seen twice means the links form a loop. The path from head to that node is
            // logged, the link from its previous node is cut, the log is reported with code 1, and
            // the walk ends with true, because every node passed so far was preloaded.
            if (breakSet.contains(loader)) {
                logBuffer.append(yp.o0o00O0O(""));
                appendLoaderChain(head, loader);
                logBuffer.append(yp.o0o00O0O(""));
                AdLoader tailLoader = loader.getPrev();
                if (tailLoader != null) {
                    tailLoader.setNext(null);
                }

                ChainLogReporter.report(1, logBuffer.toString());
                loader = null;
            } else {
                breakSet.add(loader);
                loader = loader.getNext();
            }
        }
        return true;
    }

    /**
     * 加载广告 <br>
     *
     */
    public abstract void loadAd();

    /**
     * 直接加载广告加载器 <br>
     *
     * @param loader 广告加载器
     */
    public abstract void doLoad(AdLoader loader);

    public abstract void refresh();

    /**
     * 获取广告加载器对应的配置 <br>
     *
     * @return LoaderConfig
     */
    public LoaderConfig currentConfig() {
        LoaderConfig ret = null;
        return ret;
    }

    /**
     * 请求加载广告 <br>
     *
     */
    public void requestLoad() {
        // Only a root chain starts loading, and only once needsLoad has confirmed every loader is
        // preloaded; chains with a parent never call loadAd from here.
        if (parent == null && needsLoad()) {
            String stage = logPrefix + yp.o0o00O0O("");
            loadAd();
        }
    }

    /**
     * 判断广告加载器链是否准备完成 <br>
     *
     * @return Boolean 准备完成返回true，否则false
     */
    public boolean isReady() {
        boolean ret = ready;
        return ret;
    }

    /**
     * 判断当前广告链是否展示广告 <br>
     *
     * @return boolean 是否展示广告
     */
    public abstract boolean isAdShowing();

    /**
     * 获取广告回调 <br>
     *
     * @return AdStatusListener
     */
    @Nullable
    public AdStatusListener getListener() {
        // This is the handler's status listener, distinct from the listener field that
        // forwardError uses; it returns null when there is no handler.
        AdStatusListener ret = getAdHandler() != null ? getAdHandler().getStatusListener() : null;
        return ret;
    }

    /**
     * 异步加载广告 <br>
     *
     * @param loader 广告加载器
     */
    public void loadAsync(final AdLoader loader) {
        // Runs startLoader through TaskRunner, so the hook, listener and statistics calls happen
        // off the caller's thread.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                startLoader(loader);
            }
        }, false);
    }

    /**
     * 异步直接加载广告 <br>
     *
     * @param loader 广告加载器
     */
    public void loadAsyncDirect(final AdLoader loader) {
        // Same hand-off as loadAsync, but it ends in doLoad with no listener callback or
        // statistics.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                startLoaderSilently(loader);
            }
        }, false);
    }

    /**
     * 开始加载广告 <br>
     *
     * @param loader 广告加载器
     */
    private void startLoader(AdLoader loader) {
        // The loadStarted check is shared with startLoaderSilently, so a loader already started by
        // either path is skipped by both. This path calls the onLoaderStart hook rather than
        // doLoad.
        if (loader.loadStarted) {
            return;
        }
        loader.markLoadStart();
        loader.loadStarted = true;
        onLoaderStart(loader);
        if (getListener() != null) {
            getListener().onLoadStart(loader);
        }
        if (statsEnabled) {
            // Reported with the current wall-clock time and the session, position, source and
            // strategy ids from the loader's statistics bean.
            StatisticsReporter.getInstance().reportLoad(false,
                    loader.getStatisticsAdBean().getSessionId(),
                    loader.getLoadType(),
                    loader.getStatisticsAdBean().getPositionId(),
                    loader.getLoaderName(),
                    loader.getLoadSequence(),
                    loader.getStatisticsAdBean().getSourceId(),
                    loader.getStatisticsAdBean().getStrategyId(),
                    false, System.currentTimeMillis());
        }
    }

    /**
     * 开始加载广告，不做回调和统计 <br>
     *
     * @param loader 广告加载器
     */
    private void startLoaderSilently(AdLoader loader) {
        // Marks the loader started before doLoad, so a second call made while doLoad is running
        // returns at the guard.
        if (loader.loadStarted) {
            return;
        }
        loader.markLoadStart();
        loader.loadStarted = true;
        doLoad(loader);
    }

    /**
     * 在链表头部插入广告加载器 <br>
     *
     * @param loader 广告加载器
     */
    public void insertLoader(AdLoader loader) {
        // Logs the loader's name and sort order even when it is already head and nothing changes.
        logBuffer.append(yp.o0o00O0O("")).append(loader.getLoaderName()).append(yp.o0o00O0O("")).append(loader.getSortOrder()).append(yp.o0o00O0O(""));
        if (loader == head) {
            return;
        }
        logBuffer.append(yp.o0o00O0O(""));
        // Detaches the loader from whichever chain owns it, without releasing it, before it is
        // relinked as the new head.
        removeLoader(loader, false);
        if (head != null) {
            head.setPrev(loader);
            loader.setNext(head);
            // If the old head had no successor it was the only node, so it becomes the tail behind
            // the inserted loader.
            if (head.getNext() == null) {
                tail = head;
            }
        } else {
            loader.setPrev(null);
            loader.setNext(null);
            tail = loader;
        }
        head = loader;
        dirty = true;
        loader.setChain(this);
        // The loader now sits at head, so indexOf returns 0 here.
        loader.setIndex(indexOf(loader));
    }

    /**
     * 在链表尾部添加广告加载器 <br>
     *
     * @param loader 广告加载器
     */
    public void addLoader(AdLoader loader) {
        // Appends without detaching the loader from any earlier chain or clearing its next link,
        // and does not set dirty.
        logBuffer.append(yp.o0o00O0O("")).append(loader.getLoaderName()).append(yp.o0o00O0O("")).append(loader.getSortOrder()).append(yp.o0o00O0O(""));
        if (head == null) {
            head = loader;
        } else {
            tail.setNext(loader);
            loader.setPrev(tail);
        }
        tail = loader;
        loader.setChain(this);
        // indexOf walks from head, so with two nodes already present the appended loader gets
        // index 2.
        loader.setIndex(indexOf(loader));
    }

    /**
     * 从链表中移除广告加载器 <br>
     *
     * @param loader 广告加载器
     * @param needReleased 是否需要释放
     */
    public void removeLoader(AdLoader loader, boolean needReleased) {
        logBuffer.append(yp.o0o00O0O("")).append(loader.getLoaderName()).append(yp.o0o00O0O("")).append(loader.getSortOrder()).append(yp.o0o00O0O(""));
        removeLoaderInternal(loader, needReleased);
    }

    /**
     * Removal always runs on the chain that owns the loader: another owner gets the call
     * forwarded, and a loader with no owner but with live links is only logged.
     */
    public final void removeLoaderInternal(AdLoader loader, boolean needReleased) {
        if (loader == null) {
            return;
        }

        AdLoaderChain owner = loader.getChain();
        if (owner == this) {
            AdLoader current = head;
            if (loader != current) {
                // Searches for the loader by walking next links; if it is not in this list,
                // current ends as null and no links change, but the release request is still
                // honoured.
                while (current != null && current != loader) {
                    current = current.getNext();
                }
                if (current == head) {
                    current = null;
                }
            }
            if (current != null) {
                if (current == head) {
                    // Removing the head moves head to its successor.
                    head = current.getNext();
                } else if (current == tail) {
                    // Removing the tail moves tail back one node and cuts the forward link that
                    // pointed at the removed loader.
                    tail = current.getPrev();
                    if (current.getPrev() != null) {
                        current.getPrev().setNext(null);
                    }
                } else {
                    // A middle node is unlinked by joining its neighbours to each other.
                    if (current.getPrev() != null) {
                        current.getPrev().setNext(current.getNext());
                    }
                    if (current.getNext() != null) {
                        current.getNext().setPrev(current.getPrev());
                    }
                }
                // The removed loader keeps no links into this list.
                current.setPrev(null);
                current.setNext(null);
            }
            if (needReleased) {
                loader.release();
            }
        } else if (owner != null) {
            owner.removeLoaderInternal(loader, needReleased);
        } else if (loader.getPrev() != null || loader.getNext() != null) {
            logBuffer.append(yp.o0o00O0O(""));
            logBuffer.append(yp.o0o00O0O(""));
        }
    }

    /**
     * 移除并释放广告加载器 <br>
     *
     * @param loader 广告加载器
     */
    public void removeAndRelease(AdLoader loader) {
        // Release only takes effect when this chain or the forwarded-to chain owns the loader,
        // because removeLoaderInternal releases only in that branch.
        removeLoader(loader, true);
    }

    /**
     * 以该加载器初始化链表 <br>
     *
     * @param loader 加载器
     */
    public void initChain(AdLoader loader) {
        // Makes the loader the only node by pointing head and tail at it, without touching its own
        // prev/next links.
        logBuffer.append(yp.o0o00O0O(""));
        head = loader;
        tail = loader;

        /*
         * 加载器不属于任何链时，先移除并释放，再设置为头尾并归属当前链
         */
        if (loader.getChain() == null) {
            logBuffer.append(yp.o0o00O0O(""));
            removeAndRelease(loader);
            head = loader;
            tail = loader;
            loader.setChain(this);
        }
    }

    /**
     * 清空当前链表 <br>
     *
     * @param release boolean 是否释放加载器
     */
    public void clearLoaders(boolean release) {
        // releaseAll starts from head. Afterwards only head is reset, which is what isEmpty
        // checks.
        if (head == null) {
            return;
        }
        if (release) {
            head.releaseAll();
        }
        head = null;
    }

    /**
     * 从列表中选出未使用且加载成功、价格最高的广告加载器 <br>
     *
     * @param loaderList 广告加载器列表
     * @return AdLoader 价高的广告加载器
     */
    public AdLoader selectBest(List<AdLoader> loaderList) {
        // Only loaders that are unused and loaded successfully compete. A higher eCPM wins, then a
        // higher bid weight, then a higher sort order. On a full tie the earlier loader stays, and
        // null is returned when nothing qualifies. Example: ecpm 10 with weight 1 against ecpm 10
        // with weight 2 picks the second.
        AdLoader bestLoader = null;

        if (loaderList == null || loaderList.size() == 0) {
            return null;
        }

        for (AdLoader loader : loaderList) {
            /* 当前广告加载器没有使用且加载成功 */
            if (!loader.isUsed() && loader.loadSucceeded) {
                if (bestLoader == null) {
                    bestLoader = loader;
                } else if (bestLoader.getEcpm() < loader.getEcpm()) {
                    bestLoader = loader;
                } else if (bestLoader.getEcpm() == loader.getEcpm()) {
                    if (bestLoader.getBidWeight() < loader.getBidWeight()) {
                        bestLoader = loader;
                    } else if (bestLoader.getBidWeight() == loader.getBidWeight()) {
                        if (bestLoader.getSortOrder() < loader.getSortOrder()) {
                            bestLoader = loader;
                        }
                    }
                }
            }
        }
        return bestLoader;
    }

    /**
     * 获取下一个广告加载器 <br>
     *
     * @return AdLoader 下一个加载器
     */
    public abstract AdLoader nextLoader(boolean multi);

    /**
     * 开始加载广告加载器时回调 <br>
     *
     * @param loader 广告加载器
     */
    public abstract void onLoaderStart(AdLoader loader);

    /**
     * 添加观察者 <br>
     *
     */
    public void addObserver(Observer observer) {
    }

    /**
     * 通知广告处理器加载器状态变化 <br>
     *
     * @param slotId String 广告位
     * @param loader AdLoader 当前的加载器
     */
    public void notifyHandler(String slotId, AdLoader loader) {
        // The handler is dereferenced directly, so a chain built with a null handler fails here.
        adHandler.notifyLoaderChanged(slotId, loader);
    }

    /**
     * 通知回调错误 <br>
     *
     */
    public void forwardError(ErrorEvent error) {
        // Reaches the RewardEventListener, not the handler's status listener.
        if (listener == null) {
            return;
        }
        listener.onError(error);
    }

    /**
     * 是否请求广告 <br>
     *
     */
    public boolean isRequestSent() {
        boolean ret = requestSent;
        return ret;
    }

    /**
     * 判断广告是否是可用的 <br>
     *
     * @return boolean 广告是可用
     */
    public boolean hasAvailableAd() {
        // Delegates to the handler for this chain's posId and returns false when there is no
        // handler.
        boolean ret = getAdHandler() != null && getAdHandler().hasAvailableAd(posId);
        return ret;
    }

    /**
     * 返回第一个还没有加载完成的广告加载器 <br>
     *
     * @return AdLoader
     */
    public AdLoader firstUnready() {
        // Returns the first node whose loadFinished is false; null means every loader finished or
        // the list is empty.
        AdLoader loader = head;
        while (loader != null) {
            if (!loader.loadFinished) {
                return loader;
            }
            loader = loader.getNext();
        }
        return null;
    }

    /**
     * 判断广告加载器是否预加载 <br>
     *
     * @param loader AdLoader 广告加载器
     * @return Boolean 预加载true，否则false
     */
    public boolean isLoaderReady(AdLoader loader) {
        boolean ret = loader.isPreloaded();
        return ret;
    }

    /**
     * 展示广告 <br>
     *
     * @param activity Activity 展示广告的页面
     * @param powerSeat int 展示位置
     */
    public abstract void showAd(Activity activity, int powerSeat);

    /**
     * 判断链表中的加载器是否都已加载完成且均未加载成功 <br>
     *
     * @return Boolean 是返回true，否则false
     */
    public boolean isAllLoaded() {
        // True only when every loader has finished and none succeeded; an empty list counts as
        // true. Example: A finished and failed, B finished and succeeded, so the walk returns
        // false at B.
        AdLoader prev = head;
        while (prev != null) {
            if (prev.loadFinished) {
                if (prev.loadSucceeded) {
                    return false;
                }
            } else {
                return false;
            }
            prev = prev.getNext();
        }
        return true;
    }

    /**
     * 判断目标加载器之前的加载器是否都已加载完成，且加载成功的都已被占用 <br>
     *
     * @return boolean 可以返回true，不可以false
     */
    public boolean canPrecede(AdLoader targetLoader) {
        // Walks from head towards the target. If head is null while the target is not, the first
        // field read fails, so the list must hold a node before the target. A target that is head
        // returns true at once.
        AdLoader currentLoader = head;
        while (currentLoader != targetLoader) {
            if (!currentLoader.loadFinished) {
                return false;
            }
            // A loader that succeeded but is not yet consumed still has a usable ad, so the target
            // must wait behind it.
            if (currentLoader.loadSucceeded && !currentLoader.consumed) {
                return false;
            }
            currentLoader = currentLoader.getNext();
            // Stops at the end of the list or at the first loader ranked after the target.
            // Example: target sort order 5, nodes with sort orders 1 (finished, failed) then 7, so
            // the walk stops at 7 and returns true.
            if (currentLoader == null || currentLoader.getSortOrder() > targetLoader.getSortOrder()) {
                break;
            }
        }
        return true;
    }

    /**
     * 依次比较两个广告加载器的价格、竞价权重和排序值 <br>
     *
     * @param primary AdLoader 当前的加载器
     * @param secondary AdLoader 待比较的加载器
     * @return int 大于返回1，否则返回-1；均为空返回0
     */
    public int compareLoaders(AdLoader primary, AdLoader secondary) {
        // Nulls rank lowest and two nulls give 0. Two non-null loaders never compare equal: a tie
        // on eCPM, weight and sort order returns -1. Example: ecpm 3.0 and weight 1 for both, with
        // sort order 2 for both, gives -1.
        if (primary == null || secondary == null) {
            if (primary != null && secondary == null) {
                return 1;
            } else if (primary == null && secondary != null) {
                return -1;
            }
            return 0;
        }

        /* 价格相同比较竞价权重和排序值 */
        if (primary.getEcpm() == secondary.getEcpm()) {
            if (primary.getBidWeight() == secondary.getBidWeight()) {
                return primary.getSortOrder() > secondary.getSortOrder() ? 1 : -1;
            } else {
                return primary.getBidWeight() > secondary.getBidWeight() ? 1 : -1;
            }
        } else {
            return primary.getEcpm() > secondary.getEcpm() ? 1 : -1;
        }
    }

    /**
     * 加载器数量 <br>
     *
     * @return int
     */
    public int countLoaders() {
        // Walks next links to the end; there is no guard against links that loop back, unlike
        // needsLoad.
        AdLoader loader = head;
        int count = 0;
        while (loader != null) {
            loader = loader.getNext();
            count++;
        }
        return count;
    }

    /**
     * 查询第几个位置的广告 <br>
     *
     * @param target AdLoader 加载器
     * @return int 位置
     */
    public int indexOf(AdLoader target) {
        // Returns -1 for an empty list. A loader that is not in the list gives the list length,
        // because the walk runs off the end. Example: three nodes and an absent target give 3.
        int index = 0;
        AdLoader current = head;
        if (current == null) {
            return -1;
        }
        while (current != null && current != target) {
            current = current.getNext();
            index++;
        }
        return index;
    }

    /**
     * 链表是否为空 <br>
     *
     * @return boolean
     */
    public boolean isEmpty() {
        boolean ret = head == null;
        return ret;
    }

    /**
     * 是否需要刷新 <br>
     *
     * @return boolean
     */
    public boolean isDirty() {
        boolean ret = dirty;
        return ret;
    }

    /**
     * 尝试用缓存中的广告加载器重建链表 <br>
     *
     * @param loader 加载器
     * @return boolean 链表被替换返回true
     */
    public boolean tryRefill(AdLoader loader) {
        // Returns false without a handler or when the handler's cache cannot be used. Otherwise it
        // looks up a cached loader for the handler's cache type, position and session.
        XYAdHandler handler = this.adHandler;
        if (handler != null) {
            if (!handler.isCacheUsable()) {
                String message = logPrefix + yp.o0o00O0O("");
                return false;
            }
            AdLoader newLoader = AdLoaderCache.getInstance()
                    .findCachedLoader(this.adHandler.getCacheType(),
                            this.adHandler.getPositionId(),
                            this.adHandler.getSessionKey(),
                            null,
                            false, isCreativeValid(), false);

            // Depending on what the cache holds, the chain may be rebuilt around a cached loader
            // from another handler or around one from the fallback cache.
            if (newLoader != null) {
                /* 缓存的加载器不属于当前处理器时，与当前加载器比较价格后决定是否替换 */
                if (newLoader.getAdHandler() != this.adHandler) {
                    String message = logPrefix + yp.o0o00O0O("");
                    boolean shouldReplace = false;
                    if (loader != null) {
                        shouldReplace = loader.getEcpm() < newLoader.getEcpm();
                    }
                    if (loader == null || shouldReplace) {
                        newLoader.consumeCache();
                        if (shouldReplace) {
                            String replaceMessage = logPrefix + yp.o0o00O0O("");
                            logBuffer.append(yp.o0o00O0O(""));
                            // The old loader is removed and released first. Its callback flag is
                            // then checked, so its own handler is told only if the chain had not
                            // yet handled it. Finally the loader's handler is told it was
                            // replaced.
                            removeAndRelease(loader);
                            if (!loader.isCallbackHandled()) {
                                notifyHandler(slotId, loader);
                            }
                            if (loader.getAdHandler() != null) {
                                loader.getAdHandler().onLoaderReplaced(loader.getPosId(), loader);
                            }
                        } else {
                            String replaceMessage = logPrefix + yp.o0o00O0O("");
                        }
                        logBuffer.append(yp.o0o00O0O(""));
                        // The cached loader becomes the single node of the list, and dirty marks
                        // the change.
                        initChain(newLoader);
                        dirty = true;
                        return true;
                    }
                } else {
                    // A cached loader belonging to this same handler is not used here, so the
                    // method returns false.
                    String message = logPrefix + yp.o0o00O0O("");
                }
            } else {
                String message = logPrefix + yp.o0o00O0O("");
                // With nothing in the main cache, flow control decides whether the fallback cache
                // may be used for this position and its resolved slot type.
                boolean isNeedCache = FlowControlManager.getInstance().isCacheAllowed(this.adHandler.getPositionId(),
                        SlotTypeResolver.resolve(this.adHandler.getPositionId()));
                // The fallback cache is polled only when there is no current loader and caching is
                // allowed. A polled loader is removed from that cache and becomes the list's
                // single node.
                if (loader == null && isNeedCache) {
                    String checkMessage = logPrefix + yp.o0o00O0O("");
                    AdLoader cacheLoader = AdLoaderCache.getFallback().pollLoader(this.adHandler.getFallbackCacheKey());
                    if (cacheLoader != null) {
                        String source = logPrefix + yp.o0o00O0O("") + cacheLoader.getLoaderName()
                                + yp.o0o00O0O("") + cacheLoader.getCachedAt();
                        logBuffer.append(yp.o0o00O0O(""));
                        initChain(cacheLoader);
                        dirty = true;
                        return true;
                    }
                } else if (!isNeedCache) {
                    String failMessage = yp.o0o00O0O("") + this.adHandler.getPositionId()
                            + yp.o0o00O0O("");
                }
            }
        }
        return false;
    }

    /**
     * 同一广告位且未使用的缓存加载器标记为已消费 <br>
     *
     * @param loader 加载器
     */
    public void consumeCachedLoader(@Nullable AdLoader loader) {
        // Applies only to a loader for this chain's posId whose cache state is 0, and only when
        // the handler's cache is usable. posId must be non-null because equals is called on it.
        if (loader != null && getPosId().equals(loader.getPosId()) && loader.getCacheState() == 0) {
            XYAdHandler handler = this.adHandler;
            if (handler != null && handler.isCacheUsable()) {
                loader.consumeCache();
            }
        }
    }

    /**
     * 记录价格最高的广告加载器 <br>
     *
     * @param loader 加载器
     */
    public void updateBestLoader(AdLoader loader) {
        // Replaces the recorded best only when the new eCPM is strictly higher.
        if (loader == null) {
            return;
        }
        double ecpm = loader.getEcpm();
        AdLoader current = this.bestLoader;
        if (current == null) {
            this.bestLoader = loader;
        } else if (current.getEcpm() < ecpm) {
            this.bestLoader = loader;
        }
        if (maxCount == 1) {
            yp.o0o00O0O("");
            String message = yp.o0o00O0O("") + getAdType()
                    + yp.o0o00O0O("")
                    + this.bestLoader.getEcpm();
        }
    }

    /**
     * 根据加载结果生成错误 <br>
     *
     * @param loader 加载器
     * @return ErrorEvent
     */
    public ErrorEvent createError(AdLoader loader, boolean loaded, boolean requested) {
        // The message depends on whether the load finished and whether flag 8 is set, the flag
        // that handleSourceOverride adds.
        String message = loaded
                ? loader.hasFlag(8) ? yp.o0o00O0O("")
                : yp.o0o00O0O("")
                : yp.o0o00O0O("");
        // Flag 8 always gives 605. Otherwise a loader that neither loaded nor sent a request gives
        // -500, and every other case gives 503. Example: loaded false, requested true, no flag 8,
        // so the code is 503.
        int code = loader.hasFlag(8) ? 605 : !loaded && !requested ? -500 : 503;
        ErrorEvent error = new ErrorEvent(code, message);
        return error;
    }

    /**
     * 通知处理器广告位已开始 <br>
     *
     */
    public void markStarted(AdLoader loader) {
        // The loader argument is not read; only the posId is passed on, and a null handler fails
        // here.
        getAdHandler().onChainStarted(posId);
    }

    /**
     * 获取广告位 <br>
     *
     * @return String
     */
    public String getPosId() {
        String ret = posId;
        return ret;
    }

    /**
     * 设置超时时间 <br>
     *
     * @param millis 超时时间
     */
    public void setTimeoutMillis(long millis) {
        this.timeoutMillis = millis;
    }

    /**
     * 获取超时时间 <br>
     *
     * @return long 超时时间毫秒
     */
    public long getTimeoutMillis() {
        long ret = timeoutMillis;
        return ret;
    }

    /**
     * 获取加载的父链表 <br>
     *
     * @return AdLoaderChain
     */
    public AdLoaderChain getParent() {
        AdLoaderChain ret = parent;
        return ret;
    }

    /**
     * 是否是下一个广告加载器 <br>
     *
     * @param loader 广告加载器
     */
    public boolean isNextLoader(AdLoader loader) {
        // True only when nextLoader(false) returns this exact instance.
        AdLoader nextAdLoader = nextLoader(false);
        boolean ret = nextAdLoader != null && nextAdLoader == loader;
        return ret;
    }

    /**
     * 返回广告加载器 <br>
     *
     * @param bestSelect boolean 是否是最高价
     * @return AdLoader 选出的广告加载器
     */
    public AdLoader peekLoader(boolean bestSelect) {
        // Same lookup as fetchLoader, but with remove set to false, so the handler keeps the
        // loader.
        AdLoader ret = fetchLoader(bestSelect, false);
        return ret;
    }

    /**
     * 从广告处理器获取广告加载器 <br>
     *
     * @return AdLoader
     */
    public AdLoader fetchLoader(boolean bestSelect, boolean remove) {
        // The handler owns the loader pool; the flags choose best-price selection and whether the
        // loader is taken out.
        AdLoader ret = adHandler.fetchLoader(bestSelect, remove);
        return ret;
    }

    /**
     * 标记链表需要刷新 <br>
     *
     */
    public void markDirty() {
        dirty = true;
    }

    /**
     * 查找头部loader <br>
     *
     * @return AdLoader
     */
    public AdLoader getHeadLoader() {
        // Comes from nextLoader(true) in the subclass, not from the head field.
        AdLoader ret = nextLoader(true);
        return ret;
    }

    public int getMaxCount() {
        int ret = maxCount;
        return ret;
    }

    public int getPriority() {
        int ret = priority;
        return ret;
    }

    /**
     * 创建广告加载器 <br>
     *
     * @param slotKey 向Handler请求广告加载器
     */
    public AdLoader createLoader(String slotKey, int max) {
        // The handler builds the loader from the slot key, this chain's posId and the given
        // maximum.
        AdLoader ret = adHandler.createLoader(slotKey, posId, max);
        return ret;
    }

    /**
     * 设置父链，父链必须与当前链类型相同 <br>
     *
     */
    public void setParent(AdLoaderChain parent) {
        // The runtime classes must match exactly, so a subclass and its parent class do not count
        // as the same type. A null parent throws NullPointerException from getClass.
        if (parent.getClass() != getClass()) {
            IllegalArgumentException ret = new IllegalArgumentException(yp.o0o00O0O(""));
            throw ret;
        }
        this.parent = parent;
    }

    /**
     * 是否开启统计上报 <br>
     *
     * @return boolean 是否开启
     */
    public boolean isStatsEnabled() {
        boolean ret = statsEnabled;
        return ret;
    }

    public boolean isStarted() {
        boolean ret = started;
        return ret;
    }

    /**
     * 广告回调存在且未结束 <br>
     *
     * @return boolean
     */
    public boolean isCreativeValid() {
        // True only when the handler has a status listener and that listener is not finished.
        // tryRefill passes this into the cache lookup.
        boolean ret = getAdHandler() != null && getAdHandler().getStatusListener() != null
                && !getAdHandler().getStatusListener().isFinished();
        return ret;
    }

    /**
     * 释放 <br>
     *
     */
    public void release() {
        // Marks the chain destroyed, drops the error listener and clears queued main-thread work.
        // Releasing recurses up through every ancestor, but the loaders in the list are not
        // released; clearLoaders does that.
        destroyed = true;
        listener = null;
        AdLoaderChain parentChain = this.parent;
        if (parentChain != null) {
            parentChain.release();
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    public AdLoader[] createLoaders(AdLoader loader, boolean needAppend) {
        // LoaderFactory builds the loaders from this chain's ad type and handler.
        AdLoader[] ret = LoaderFactory.buildLoaders(adType, adHandler, loader, needAppend, false);
        return ret;
    }

    public AdLoader createNextLoader(AdLoader loader, boolean needAppend) {
        AdLoader ret = LoaderFactory.buildNextLoader(adType, adHandler, loader, needAppend);
        return ret;
    }

    /**
     * 处理源覆盖
     */
    public boolean handleSourceOverride(final AdLoader loader) {
        // The loader's preferred source is the default choice. In test mode a non-empty forced
        // source overwrites it on the loader itself, so the change outlasts this call.
        String sourceToUse = loader.sourceSettings.getPreferredSource();
        // 测试模式强制使用指定广告源
        if (DebugFlagSetter.isTestMode() && !TextUtils.isEmpty(SourceOverrideConfig.forcedSource)) {
            loader.sourceSettings.setPreferredSource(SourceOverrideConfig.forcedSource);
            sourceToUse = SourceOverrideConfig.forcedSource;
        }

        if (!TextUtils.isEmpty(sourceToUse)) {
            yp.o0o00O0O("");
            String message = yp.o0o00O0O("") + loader.getSourceName() + yp.o0o00O0O("") + loader.getLoaderName()
                    + yp.o0o00O0O("");
            // On a match the loader gets flag 8, which makes createError report 605, and is marked
            // forced. An empty source or a mismatch returns false and leaves the loader unflagged.
            boolean shouldSwitch = SourceOverrideConfig.matches(loader.getLoaderName(), sourceToUse);
            if (shouldSwitch) {
                String matchMessage = yp.o0o00O0O("") + loader.getLoaderName() + yp.o0o00O0O("") + sourceToUse
                        + yp.o0o00O0O("");
                loader.addFlag(8);
                loader.setForced(true);
                return true;
            }
            yp.o0o00O0O("");
            String missMessage = yp.o0o00O0O("") + sourceToUse + yp.o0o00O0O("");
        }
        return false;
    }

    /**
     * 记录从 loader 到 targetLoader 的链表节点 <br>
     */
    public void appendLoaderChain(AdLoader loader, AdLoader targetLoader) {
        // Logs names from the start node up to and including the target. If the target is never
        // reached, it logs to the end of the list.
        while (loader != null) {
            logBuffer.append(loader.getLoaderName());
            logBuffer.append(yp.o0o00O0O(""));
            if (loader == targetLoader) {
                loader = null;
            } else {
                loader = loader.getNext();
            }
        }
    }

    /**
     * 根据各广告源出价计算竞价结果，并同步到父链 <br>
     *
     * @param parent AdLoaderChain 广告链表的父链表
     */
    public void applyPrices(Map<String, Double> bidSources, AdLoaderChain parent) {
        // Both prices start at 0, so a source becomes the best only with a bid above 0. Among
        // equal bids, the first one in map iteration order wins.
        double highestPrice = 0;
        double averagePrice = 0;
        String bestSource = yp.o0o00O0O("");
        XYAdHandler.BidRecorder bidRecorder = new XYAdHandler.BidRecorder(adHandler);
        BidPriceCalculator.BidResult winner = null;
        Map<String, BidPriceCalculator.BidResult> resultMap = null;

        if (bidSources.size() > 0) {
            resultMap = new HashMap<>();
            double totalPrice = 0;
            int validSources = 0;

            for (Map.Entry<String, Double> entry : bidSources.entrySet()) {
                double bidPrice = entry.getValue().doubleValue();
                String source = entry.getKey();

                // Negative bids are left out of the highest, total and count, but they still get
                // results in the second pass.
                if (bidPrice < 0) {
                    continue;
                }

                validSources++;
                if (highestPrice < bidPrice) {
                    bestSource = source;
                    highestPrice = bidPrice;
                }
                totalPrice += bidPrice;
            }

            // Example: {a: 2.0, b: 4.0, c: -1.0} gives 2 valid sources, highest 4.0 from b, total
            // 6.0 and average 3.0.
            averagePrice = totalPrice > 0 ? totalPrice / validSources : 0;
            // The average is written into the caller's map under a fixed key, so the second pass
            // also produces a result for that entry.
            bidSources.put(yp.o0o00O0O(""), averagePrice);

            for (Map.Entry<String, Double> entry : bidSources.entrySet()) {
                String sourceKey = entry.getKey();
                String displayKey = yp.o0o00O0O("").equals(sourceKey) ? yp.o0o00O0O("") : sourceKey;

                BidPriceCalculator.BidResult bidResult = null;
                // Results are calculated only when a parent chain is given. Without one, every key
                // maps to null, and no winner forms except the default built later.
                if (parent != null) {
                    double bidPrice = entry.getValue().doubleValue();
                    boolean shouldReplace = false;

                    // A negative bid is replaced by the highest price and remembers the best
                    // source. In the example, c is priced at 4.0 with b as its replaced source.
                    if (bidPrice < 0) {
                        bidPrice = highestPrice;
                        shouldReplace = true;
                    }

                    String message = logPrefix + yp.o0o00O0O("") + this.sourceKey
                            + yp.o0o00O0O("") + displayKey + yp.o0o00O0O("")
                            + bidPrice + yp.o0o00O0O("");
                    bidResult = BidPriceCalculator.calculate(level, this.sourceKey, priority, bidPrice, sourceKey);

                    // The first result becomes the winner, and the best source's own result
                    // overrides it, even when that result is null.
                    if (winner == null || sourceKey.equals(bestSource)) {
                        winner = bidResult;
                    }

                    if (bidResult == null) {
                        String failMessage = logPrefix + yp.o0o00O0O("") + this.sourceKey
                                + yp.o0o00O0O("") + displayKey + yp.o0o00O0O("")
                                + bidPrice + yp.o0o00O0O("");
                        // A failed calculation is counted against the parent chain's ad type in
                        // the global config.
                        AdGlobalConfig.getInstance().recordPriceFailure(parent.getAdType());
                    } else {
                        bidResult.highestPrice = highestPrice;
                        bidResult.averagePrice = averagePrice;
                        bidResult.bestSource = bestSource;
                        if (shouldReplace) {
                            bidResult.replacedSource = bestSource;
                        }
                        String successMessage = logPrefix + yp.o0o00O0O("") + this.sourceKey
                                + yp.o0o00O0O("") + displayKey + yp.o0o00O0O("")
                                + bidPrice + yp.o0o00O0O("")
                                + bidResult.getWinPrice();
                        bidRecorder.record(bidResult);
                    }
                }
                resultMap.put(sourceKey, bidResult);
            }

            // With maxCount 0, each loader receives the result for its own source type. A loader
            // whose source got no result receives a default built from this chain's source key and
            // the computed prices.
            if (maxCount == 0) {
                AdLoader currentLoader = head;
                while (currentLoader != null) {
                    BidPriceCalculator.BidResult loaderBid = resultMap.get(currentLoader.getSource().getSourceType());
                    if (loaderBid == null) {
                        loaderBid = BidPriceCalculator.BidResult.createDefault(sourceKey, highestPrice, averagePrice, bestSource);
                    }
                    currentLoader.setBidResult(loaderBid, null);
                    currentLoader = currentLoader.getNext();
                }
            }
        }

        // Without any winner, the handler still gets a default result built from the computed
        // prices.
        bidResults = resultMap;
        if (winner == null) {
            winner = BidPriceCalculator.BidResult.createDefault(sourceKey, highestPrice, averagePrice, bestSource);
        }

        if (getAdHandler() != null) {
            getAdHandler().onBidResult(posId, winner);
        }

        // Walks the ancestors of the given parent, not of this.parent. Each one shares the same
        // result map, and any BiddingAdLoaderChain among them also records the winner.
        AdLoaderChain currentParent = parent;
        while (currentParent != null) {
            currentParent.bidResults = resultMap;
            if (currentParent instanceof BiddingAdLoaderChain) {
                ((BiddingAdLoaderChain) currentParent).winningBid = winner;
            }
            currentParent = currentParent.parent;
        }
    }
}
