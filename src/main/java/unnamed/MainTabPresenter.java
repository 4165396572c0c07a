/*
 * Presenter behind the main tabbed screen, which does three jobs. It loads the tab list from the
 * network or from a cached JSON copy and turns it into fragments. It sends a red packet through a
 * feed ad or a router page. It runs a chain of ads around back presses and a countdown. Each ad
 * handler from AdLoader takes five callbacks (loaded, failed, show failed, rewarded, closed) that
 * set boolean flags here, and a show request made before loading finishes sets a pending flag that
 * the loaded callback honors. The chain runs banner close or failure, then resetAds, then a
 * 10-step timer whose ticks 3 and 8 show the reward and exit ads, then destroyAds and finally the
 * popup ad.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.renrilin.stepaward.R;
import com.renrilin.stepaward.base.bean.MainTabBean;
import com.renrilin.stepaward.base.fragment.BaseFragment;
import com.renrilin.stepaward.base.utils.Timer;
import com.renrilin.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.renrilin.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.renrilin.stepaward.business.web.SceneSdkWebFragment;
import com.renrilin.stepaward.module.compass.CompassActivity;
import com.renrilin.stepaward.module.dialog.guide.GuideRewardUtils;
import com.renrilin.stepaward.module.fragment.EmptyFragment;
import com.renrilin.stepaward.module.fragment.StepFragment;
import com.renrilin.stepaward.module.fuli.fragment.DynamicFuLiFragment;
import com.renrilin.stepaward.module.fuli.fragment.FuLiFragment;
import com.renrilin.stepaward.module.main.bean.DoubleRedPackageBean;
import com.renrilin.stepaward.module.manage.FactoryPlanManager;
import com.renrilin.stepaward.module.mine.AuroraMineFragment;
import com.renrilin.stepaward.module.mine.DropMineFragment;
import com.renrilin.stepaward.module.mine.FakeMineFragment;
import com.renrilin.stepaward.module.mine.HappyStepMineFragment;
import com.renrilin.stepaward.module.mine.MineFrag;
import com.renrilin.stepaward.module.mine.PocketStepMineFragment;
import com.renrilin.stepaward.module.mine.RainbowMineFragment;
import com.renrilin.stepaward.module.mine.SumMoreStepMineFragment;
import com.renrilin.stepaward.module.mine.TaurusMineFragment;
import com.renrilin.stepaward.module.weightmanage.WeightManageFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blizzard.tool.network.response.IResponse;
import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public class MainTabPresenter implements MainTabView {

    /**
     * Ad container taken from AdManager in initAds; it is shown before the exit ad plays and
     * hidden again when that ad fails or closes.
     */
    public ViewGroup container;
    /**
     * Set by the interstitial's load callback only when no show was waiting;
     * showInterstitialOrDefer reads it to show at once instead of deferring.
     */
    public boolean interstitialLoaded;
    /**
     * Makes init run its startup requests at most once per presenter; init sets it before doing
     * any work.
     */
    public volatile boolean initialized;
    /**
     * Kept by onRedPacket so showRedPacketIfReady can open the same packet after the feed ad
     * closes or fails.
     */
    public DoubleRedPackageBean redPacket;//红包信息
    /**
     * Time of the last back press on the ads-enabled path, compared against a 6000 ms window in
     * onBackPressed.
     */
    public long lastClickTime;
    public XYAdHandler interstitialAd;
    public boolean hasTabs;
    public boolean autoSwitch = true;
    /**
     * Positions found by createFragments; -1 means no tab of that kind has been seen yet.
     */
    public int mineTabIndex = -1;
    public int welfareTabIndex = -1;
    public int currentTabIndex = 0;
    /**
     * bannerRequested is set by showBannerAd so that a later load or failure acts on the request;
     * bannerFailed makes showBannerAd reset at once.
     */
    public XYAdHandler bannerAd = null;
    public boolean bannerLoaded = false;
    public boolean bannerRequested = false;
    public boolean bannerFailed = false;
    /**
     * Each loaded flag below is set by its handler's load callback and read before showing, so a
     * show can happen without waiting for a new load.
     */
    public XYAdHandler popupAd = null;
    public boolean popupLoaded = false;
    public XYAdHandler feedAd = null;
    public boolean feedLoaded = false;
    public XYAdHandler rewardAd = null;
    public boolean rewardLoaded = false;
    public XYAdHandler exitAd = null;
    public boolean exitLoaded = false;
    /**
     * rewardGranted decides whether closing the reward ad moves on to the popup; rewardPending
     * lets a late load show the ad that showRewardAd already asked for.
     */
    public boolean rewardGranted = false;
    public boolean rewardFailed = false;
    public boolean rewardPending = false;
    /**
     * Set when showExitAd runs before the exit ad has loaded, so onExitAdLoaded shows it on
     * arrival.
     */
    public boolean exitPending = false;
    public XYAdHandler timerAd = null;
    /**
     * interstitialShown and interstitialFailed switch onBackPressed from the first-press path to
     * the 6-second window; interstitialPending makes the load callback show at once.
     */
    public boolean interstitialShown = false;
    public boolean interstitialFailed = false;
    public boolean interstitialPending = false;
    /**
     * Toggle for the double-press exit used when ads are off: true means the next press only shows
     * a toast.
     */
    public boolean exitArmed = true;
    /**
     * Nullable context; init returns early without it, and createFragments skips the device flag
     * in tab URLs when it is null.
     */
    @Nullable
    public Context context;//上下文
    public ComponentActivity activity;//activity 上下文
    /**
     * Stores the tab JSON and the A/B popup setting; final and built in the constructor, so the
     * null checks on it never take their early branch here.
     */
    public final TabCache tabCache;//本地缓存
    /**
     * Nullable page view; most calls check it first, so callbacks that arrive after it is cleared
     * do nothing visible.
     */
    @Nullable
    public MainPageView view;
    /**
     * setTabs and applyTabList do nothing while this is true.
     */
    public boolean destroyed;//是否摧毁

    /**
     * The context must be a ComponentActivity, because the cast below throws ClassCastException
     * otherwise; the cache is built on the application context rather than the activity.
     */
    public MainTabPresenter(Context context, MainPageView view) {
        this.context = context;
        activity = (ComponentActivity) context;
        Context app = context.getApplicationContext();
        tabCache = new TabCache(app);
        this.view = view;
        destroyed = false;
    }

    /**
     * Callbacks return Unit null because the ad and timer helpers take Kotlin function types; the
     * static ones only build log text.
     */
    private static Unit onFeedAdShowFailed(String message) {
        String text = StringDecoder.decode("") + message;
        return null;
    }

    /**
     * If the user closed the reward ad without earning the reward, the flow moves on to the popup
     * ad; once the reward has been granted, nothing here continues the chain.
     */
    private Unit onRewardAdClosed() {
        LogUtil.log(StringDecoder.decode("") + rewardGranted, StringDecoder.decode(""));
        if (!rewardGranted) {
            showPopupAdWhenReady();
        }
        return null;
    }

    private static Unit onFeedAdRewarded() {
        StringDecoder.decode("");
        return null;
    }

    /**
     * Records the reward before the close callback fires, so onRewardAdClosed does not go on to
     * the popup.
     */
    private Unit onRewardAdRewarded() {
        rewardGranted = true;
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    private static Unit onExitAdShowFailed(String message) {
        String text = StringDecoder.decode("") + message;
        return null;
    }

    /**
     * A banner that cannot be shown is treated like a closed one: it is destroyed and the
     * countdown starts.
     */
    private Unit onBannerAdShowFailed() {
        resetAds();
        StringDecoder.decode("");
        return null;
    }

    private Unit onPopupAdLoaded() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        popupLoaded = true;
        return null;
    }

    /**
     * Shows at once if showRewardAd asked before loading finished; rewardLoaded is set either way
     * so later calls can show directly.
     */
    private Unit onRewardAdLoaded() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        if (rewardPending) {
            rewardAd.show(activity);
        }
        rewardLoaded = true;
        return null;
    }

    private static Unit onExitAdRewarded() {
        StringDecoder.decode("");
        return null;
    }

    /**
     * The banner is shown on load only when showBannerAd has already been called; otherwise it
     * waits for that call.
     */
    private Unit onBannerAdLoaded() {
        LogUtil.log(StringDecoder.decode("") + bannerRequested, StringDecoder.decode(""));
        bannerLoaded = true;
        if (bannerRequested) {
            showBannerAd();
        }
        return null;
    }

    /**
     * Runs on a background thread via loadTabs. An empty cache leaves the tabs unchanged, and a
     * parse error is printed and swallowed. A non-empty parsed list sets hasTabs true before
     * setTabs posts it to the UI thread.
     */
    private void loadTabsFromCache() {
        if (tabCache == null) {
            return;
        }
        String tabsJson = tabCache.getTabsJson();
        if (TextUtils.isEmpty(tabsJson)) {
            return;
        }
        try {
            List<MainTabBean> list = JSON.parseArray(tabsJson, MainTabBean.class);
            hasTabs = list != null && list.size() > 0;
            setTabs(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the feed ad closes, the stored red packet is opened with check false, so the
     * factory-plan route is skipped.
     */
    private Unit onFeedAdClosed() {
        showRedPacketIfReady(false);
        StringDecoder.decode("");
        return null;
    }

    private static Unit onPopupAdShowFailed(String message) {
        String text = StringDecoder.decode("") + message;
        return null;
    }

    private Unit onBannerAdClosed() {
        resetAds();
        StringDecoder.decode("");
        return null;
    }

    private static Unit onBannerAdRewarded() {
        StringDecoder.decode("");
        return null;
    }

    private static Unit onPopupAdRewarded() {
        StringDecoder.decode("");
        return null;
    }

    /**
     * A reward ad that cannot be shown ends the timed ad phase and goes on to the popup through
     * destroyAds.
     */
    private Unit onRewardAdShowFailed() {
        destroyAds();
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    /**
     * Launched through launchWhenResumed, so it only runs while the activity is resumed; it
     * completes right away and tells the view an ad is showing first.
     */
    private Object showPopupAd(CoroutineScope scope, Continuation continuation) {
        StringDecoder.decode("");
        MainPageView mainView = view;
        if (mainView != null) {
            mainView.onAdShowing();
        }
        popupAd.show(activity);
        return null;
    }

    private static Unit onTimerAdFailed() {
        StringDecoder.decode("");
        return null;
    }

    /**
     * Closed and failed popup outcomes both tell the view the ad flow is over, which is the end of
     * the chain.
     */
    private Unit onPopupAdClosed() {
        MainPageView mainView = view;
        if (mainView != null) {
            mainView.onAdFlowFinished();
        }
        StringDecoder.decode("");
        return null;
    }

    private static Unit onTimerAdShowFailed(String message) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    private Unit onFeedAdLoaded() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        feedLoaded = true;
        return null;
    }

    /**
     * Remembered so a later showRewardAd skips the ad and goes straight to destroyAds.
     */
    private Unit onRewardAdFailed(String message) {
        rewardFailed = true;
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    private static Unit onTimerAdRewarded() {
        StringDecoder.decode("");
        return null;
    }

    private Unit onPopupAdFailed() {
        MainPageView mainView = view;
        if (mainView != null) {
            mainView.onAdFlowFinished();
        }
        StringDecoder.decode("");
        return null;
    }

    private static Unit onTimerAdClosed() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    /**
     * When a show has already been requested, a load failure resets right away and starts the
     * timer; otherwise the flag makes the next showBannerAd reset instead.
     */
    private Unit onBannerAdFailed(String message) {
        if (bannerRequested) {
            resetAds();
        }
        bannerFailed = true;
        String text = StringDecoder.decode("") + message;
        return null;
    }

    // 计时回调：值为 3 时展示激励广告，为 8 时展示容器广告
    private Unit onTimerTick(Integer seconds) {
        // The view gets every tick value for its countdown display before the two trigger values
        // are checked; any other value only updates the display.
        MainPageView mainView = view;
        if (mainView != null) {
            mainView.onCountdown(seconds);
        }
        if (seconds == 3) {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            showRewardAd();
        } else if (seconds == 8) {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            showExitAd();
        }
        return null;
    }

    /**
     * Exit ad failure and close both hide the container shown for it.
     */
    private Unit onExitAdFailed() {
        AdManager.INSTANCE.hideContainer(container);
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    private Unit onExitAdClosed() {
        AdManager.INSTANCE.hideContainer(container);
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    /**
     * Handles a showExitAd that came before loading: it shows the container, tells the view, and
     * plays the ad on the top activity.
     */
    private Unit onExitAdLoaded() {
        exitLoaded = true;
        if (exitPending) {
            AdManager.INSTANCE.showContainer(container);
            MainPageView mainView = view;
            if (mainView != null) {
                mainView.onAdShowing();
            }
            exitAd.show(ActivityUtils.getTopActivity());
        }
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    /**
     * Ignores any passed list and shows the tabs from the global tab config, always with hasTabs
     * false.
     */
    private void refreshTabsView() {
        view.showTabs(AppComponent.getInstance().getTabConfig().getMainTabs(), false);
    }

    /**
     * The timer ad from initSplashAd is shown as soon as it loads, with no pending check.
     */
    private Unit onTimerAdLoaded() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        timerAd.show(activity);
        return null;
    }

    /**
     * Shows the given list with the hasTabs flag from the cache load.
     */
    private void applyTabList(List<MainTabBean> list) {
        if (destroyed) {
            return;
        }
        view.showTabs(list, hasTabs);
    }

    /**
     * When the countdown ends, the reward and exit ads are torn down and the popup ad is tried.
     */
    private Unit onTimerFinish() {
        destroyAds();
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    private static Unit onTimerStart() {
        return null;
    }

    private static Unit onTimerCancel() {
        return null;
    }

    /**
     * Reloads TabConfigHolder on every call, then picks local config tabs or the given list; both
     * paths post to the UI thread, so callers on any thread are fine. The list may be null when
     * local tabs are used, as fetchTabs passes null.
     */
    public final void setTabs(List<MainTabBean> list) {
        if (destroyed) {
            return;
        }
        TabConfigHolder configHolder = TabConfigHolder.INSTANCE;
        configHolder.load();
        if (configHolder.useLocalTabs()) {
            MainThreads.runOnUi(() -> refreshTabsView());
        } else {
            MainThreads.runOnUi(() -> applyTabList(list));
        }
    }

    /**
     * The feed ad carries the red packet offer: load sets feedLoaded, failure opens the packet
     * with check true, and close opens it with check false.
     */
    public void bindFeedAd(ViewGroup group) {
        feedAd = AdLoader.loadAd(activity, StringDecoder.decode(""), group,
                () -> onFeedAdLoaded(),
                message -> onFeedAdFailed(),
                message -> onFeedAdShowFailed(message),
                () -> onFeedAdRewarded(),
                () -> onFeedAdClosed());
        feedAd.load();
    }

    //加载本地缓存的Tabs
    public final void loadTabs() {
        // Reading and parsing the cached JSON runs off the main thread; the result comes back
        // through setTabs.
        MainThreads.runInBackground(() -> loadTabsFromCache());
    }

    //点击退出处理
    public void onBackPressed() {
        // With ads disabled, the first press shows a toast and the second exits, re-arming the
        // toggle. With ads enabled, the first presses try the interstitial until it has shown or
        // failed. After that, a press within 6000 ms of the previous one exits, and a later press
        // tries the interstitial again.
        if (AdSwitch.INSTANCE.isAdDisabled()) {
            LogUtil.log(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            if (this.exitArmed) {
                this.exitArmed = false;
                Toast.makeText(this.activity,
                        StringDecoder.decode("") + this.activity.getResources().getString(R.string.app_name),
                        Toast.LENGTH_SHORT).show();
            } else {
                this.exitArmed = true;
                MainPageView mainView = view;
                if (mainView != null) {
                    mainView.exitApp();
                }
            }
        } else {
            // Until the interstitial has shown or failed, each press tries to show it or marks it
            // pending and does not exit.
            if (!this.interstitialShown && !this.interstitialFailed) {
                showInterstitialOrDefer();
            } else {
                LogUtil.log(StringDecoder.decode("")
                                + (System.currentTimeMillis() - this.lastClickTime),
                        StringDecoder.decode(""));
                // 距上次返回超过 6 秒则展示插屏广告，否则直接退出
                if (System.currentTimeMillis() - this.lastClickTime > 6000L) {
                    // Example: a press at 0 ms and another at 4000 ms gives 4000, within the
                    // window, so the app exits; a press at 7000 ms instead shows the interstitial.
                    // lastClickTime starts at 0, so the first press here always shows it.
                    showInterstitialOrDefer();
                } else {
                    MainPageView mainView = view;
                    if (mainView != null) {
                        mainView.exitApp();
                    }
                }
            }
            // Updated after every press on the ads path, so the window is measured from the latest
            // press.
            this.lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * Loads the reward ad with no container and the exit ad in the AdManager container; both are
     * only loaded here, and the timer ticks decide when they show.
     */
    public void initAds() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        this.rewardAd = AdLoader.loadAd(this.activity, StringDecoder.decode(""), null,
                () -> onRewardAdLoaded(),
                message -> onRewardAdFailed(message),
                message -> onRewardAdShowFailed(),
                () -> onRewardAdRewarded(),
                () -> onRewardAdClosed());
        this.rewardAd.load();

        this.container = AdManager.INSTANCE.getAdContainer();
        this.exitAd = AdLoader.loadAd(this.activity, StringDecoder.decode(""), this.container,
                () -> onExitAdLoaded(),
                message -> onExitAdFailed(),
                message -> onExitAdShowFailed(message),
                () -> onExitAdRewarded(),
                () -> onExitAdClosed());
        this.exitAd.load();
    }

    /**
     * The banner is only created when FeedSwitch is on; otherwise bannerAd stays null.
     */
    public void bindBannerAd(ViewGroup group) {
        if (FeedSwitch.INSTANCE.isEnabled()) {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            this.bannerAd = AdLoader.loadAd(this.activity, StringDecoder.decode(""), group,
                    () -> onBannerAdLoaded(),
                    message -> onBannerAdFailed(message),
                    message -> onBannerAdShowFailed(),
                    () -> onBannerAdRewarded(),
                    () -> onBannerAdClosed());
            this.bannerAd.load();
        }
    }

    /**
     * Sets bannerRequested first so a late load or failure still acts. A known failure resets and
     * starts the timer, a loaded banner shows, and otherwise nothing happens until a callback
     * arrives.
     */
    public void showBannerAd() {
        String state = StringDecoder.decode("") + bannerLoaded
                + StringDecoder.decode("") + bannerFailed;
        bannerRequested = true;
        if (bannerFailed) {
            resetAds();
        } else if (bannerLoaded) {
            MainPageView mainView = view;
            if (mainView != null) {
                mainView.onAdShowing();
            }
            bannerAd.show(activity);
        }
    }

    /**
     * @return : ArrayList<BaseFragment>
     * @description 创建Fragment
     */
    @Nullable
    public ArrayList<BaseFragment> createFragments(@Nullable List<MainTabBean> list) {
        // Returns null for a null list, and otherwise sorts the caller's list in place by index.
        // Type 1 builds a native fragment by id, type 2 a route or web page, type 4 an empty
        // fragment, and any other type or unknown id adds nothing. Stored tab indices are
        // positions in the sorted input, which match positions in the result only while no earlier
        // item was skipped.
        ArrayList fragments = new ArrayList();

        if (list == null) {
            return null;
        }

        // Null entries sort before non-null ones and two nulls compare equal; example: indices 2,
        // 0, 1 come out as 0, 1, 2.
        Collections.sort(list, (first, second) -> {
            if (first != null && second != null) {
                return Integer.compare(first.getIndex(), second.getIndex());
            }
            return first == second ? 0 : (first == null ? -1 : 1);
        });

        int i = 0;
        for (int length = list.size(); i < length; i++) {
            //绑定该Fragment的初始参数
            Bundle args = new Bundle();
            Fragment fragment = null;
            MainTabBean item = list.get(i);
            int type = item.getType();

            // type 为 1 时创建原生 Fragment
            if (type == 1) {
                // Ids 0 and 31 both set welfareTabIndex, but only id 0 also sets currentTabIndex;
                // if an id appears twice, the later position wins.
                switch (item.getId()) {
                    case 0: {
                        welfareTabIndex = i;
                        currentTabIndex = i;
                        fragment = new FuLiFragment();
                        break;
                    }
                    case 3: {
                        mineTabIndex = i;
                        fragment = new MineFrag();
                        break;
                    }
                    case 1075: {
                        fragment = AppComponent.getInstance().getTab1075Module().createTab1075Fragment();
                        break;
                    }
                    case 1076: {
                        fragment = AppComponent.getInstance().getTab1075Module().createTab1076Fragment();
                        break;
                    }
                    case 1077: {
                        fragment = AppComponent.getInstance().getTab1075Module().createTab1077Fragment();
                        break;
                    }
                    case 1078: {
                        fragment = AppComponent.getInstance().getTab1075Module().createTab1078Fragment();
                        break;
                    }
                    case 31: {
                        welfareTabIndex = i;
                        fragment = new DynamicFuLiFragment();
                        break;
                    }
                    case 99: {
                        fragment = new SumMoreStepMineFragment();
                        break;
                    }
                    case 164: {
                        fragment = AppComponent.getInstance().getTab164Module().createTab164Fragment();
                        break;
                    }
                    case 165: {
                        fragment = new AuroraMineFragment();
                        break;
                    }
                    case 267: {
                        fragment = AppComponent.getInstance().getTab267Module().createTab267Fragment();
                        break;
                    }
                    case 268: {
                        fragment = AppComponent.getInstance().getTab267Module().createTab268Fragment();
                        break;
                    }
                    case 377: {
                        fragment = new CompassActivity();
                        break;
                    }
                    case 452:
                    case 453: {
                        fragment = new WeightManageFragment();
                        break;
                    }
                    case 489:
                    case 508: {
                        fragment = AppComponent.getInstance().getTab489Module().createTab489Fragment();
                        break;
                    }
                    case 490: {
                        fragment = AppComponent.getInstance().getTab489Module().createTab490Fragment();
                        break;
                    }
                    case 491:
                    case 509: {
                        fragment = AppComponent.getInstance().getTab489Module().createTab491Fragment();
                        break;
                    }
                    case 57: {
                        fragment = new HappyStepMineFragment();
                        break;
                    }
                    case 20: {
                        mineTabIndex = i;
                        fragment = new FakeMineFragment();
                        break;
                    }
                    case 21: {
                        fragment = AppComponent.getInstance().getTab21Module().createTab21Fragment();
                        break;
                    }
                    case 1034: {
                        fragment = new AppComponent().getTab1034Module().createTab1034Fragment();
                        break;
                    }
                    case 1035: {
                        fragment = new AppComponent().getTab1034Module().createTab1035Fragment();
                        break;
                    }
                    case 68: {
                        fragment = new TaurusMineFragment();
                        break;
                    }
                    case 77: {
                        fragment = AppComponent.getInstance().getTab49Module().createTab77Fragment();
                        break;
                    }
                    case 49: {
                        fragment = AppComponent.getInstance().getTab49Module().createTab49Fragment();
                        break;
                    }
                    case 66: {
                        fragment = AppComponent.getInstance().getTab49Module().createTab66Fragment();
                        break;
                    }
                    case 67: {
                        fragment = AppComponent.getInstance().getTab49Module().createTab67Fragment();
                        break;
                    }
                    case 1026: {
                        Tab1026Module module = AppComponent.getInstance().getTab1026Module();
                        Objects.requireNonNull(module);
                        fragment = module.createTab1026Fragment();
                        break;
                    }
                    case 78: {
                        fragment = new DropMineFragment();
                        break;
                    }
                    case 82: {
                        fragment = new PocketStepMineFragment();
                        break;
                    }
                    case 5:
                    case 6: {
                        fragment = new EmptyFragment();
                        break;
                    }
                    case 101: {
                        fragment = new AuroraMineFragment();
                        break;
                    }
                    case 102: {
                        fragment = new RainbowMineFragment();
                        break;
                    }
                    case 691: {
                        fragment = AppComponent.getInstance().getTab691Module().createTab691Fragment();
                        break;
                    }
                    case 7: {
                        // Outside review and simple modes the step tab uses the full StepFragment;
                        // in either mode it uses the fuli package version.
                        if (!UserInfo.isReviewMode() && !UserInfo.isSimpleMode()) {
                            fragment = new StepFragment();
                        } else {
                            fragment = new com.renrilin.stepaward.module.fuli.fragment.StepFragment();
                        }
                        break;
                    }
                    default: {
                        fragment = null;
                        break;
                    }
                }
                // type 为 2 时加载路由页面或 Web 页面
            } else if (type == 2) {
                // A URL with the router prefix becomes an ARouter page, which must be a
                // BaseFragment for the cast to work; any other URL opens the web fragment.
                String url = item.getUrl();
                if (url.startsWith(StringDecoder.decode(""))) {
                    fragment = (BaseFragment) ARouter.getInstance().build(url).navigation();
                } else {
                    fragment = new SceneSdkWebFragment();
                }
            } else if (type != 3) {
                if (type == 4) {
                    fragment = new EmptyFragment();
                }
            }

            // Each fragment gets its id, title and URL as arguments; when a context exists and the
            // URL is not null, a query parameter set to 1 or 0 from DeviceChecker is added to the
            // URL.
            if (fragment != null) {
                args.putInt(StringDecoder.decode(""), item.getId());
                String url = item.getUrl();
                if (this.context != null && url != null) {
                    url = UrlUtilsKt.appendQueryParam(url, StringDecoder.decode("") + (DeviceChecker.isSupported(this.context) ? 1 : 0));
                }

                args.putString(StringDecoder.decode(""), url);
                args.putString(StringDecoder.decode(""), item.getTitle());
                fragment.setArguments(args);
                fragments.add(fragment);
            }
        }
        return fragments;
    }

    public int getWelfareTabIndex() {
        return this.welfareTabIndex;
    }

    // 关闭横幅广告并开始计时
    public final void resetAds() {
        // Starting point of the timed phase, reached from banner close, show failure or load
        // failure.
        bannerAd.destroy();
        view.onAdDismissed();
        startTimer();
    }

    /**
     * A loaded exit ad shows at once in the container on the current top activity; otherwise it is
     * marked pending for onExitAdLoaded.
     */
    public void showExitAd() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        if (this.exitLoaded) {
            AdManager.INSTANCE.showContainer(this.container);
            this.exitAd.show(ActivityUtils.getTopActivity());//当前顶层activity
        } else {
            this.exitPending = true;
        }
    }

    /**
     * Hides the loading view, then shows the popup once the activity is resumed if it has loaded;
     * if not, it ends the ad flow on the view at once.
     */
    public final void showPopupAdWhenReady() {
        MainPageView mainView = view;
        if (mainView != null) {
            mainView.setLoadingVisibility(View.GONE);
        }
        if (popupLoaded) {
            LifecycleOwnerKt.getLifecycleScope(activity)
                    .launchWhenResumed((scope, continuation) -> showPopupAd(scope, continuation));
        } else {
            MainPageView pageView = view;
            if (pageView != null) {
                pageView.onAdFlowFinished();
            }
            StringDecoder.decode("");
        }
    }

    /**
     * Reads one string extra from the intent and reports one of three events, depending on which
     * of two decoded values it matches.
     */
    public void handleIntent(Intent intent) {
        String action = IntentChecker.getStringExtra(intent, StringDecoder.decode(""));
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + action;
        if (action.equals(StringDecoder.decode(""))) {
            EventReporter.report(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        } else if (action.equals(StringDecoder.decode(""))) {
            EventReporter.report(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        } else {
            EventReporter.report(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }
    }

    /**
     * Shared exit of the timed phase, reached from timer finish, reward show failure and a known
     * reward load failure. It clears exitLoaded so a later showExitAd waits for a fresh load, then
     * moves on to the popup.
     */
    public void destroyAds() {
        this.exitAd.destroy();
        this.rewardAd.destroy();
        MainPageView mainView = view;
        if (mainView != null) {
            mainView.onAdDismissed();
        }
        this.exitLoaded = false;
        showPopupAdWhenReady();
    }

    /**
     * The user prompt is only shown outside review and simple modes, and only while a view is
     * attached.
     */
    public void checkUserPrompt() {
        String state = StringDecoder.decode("") + UserInfo.isReviewMode()
                + StringDecoder.decode("") + UserInfo.isSimpleMode();
        if (this.view == null) {
            return;
        }
        if (!UserInfo.isReviewMode() && !UserInfo.isSimpleMode()) {
            view.showUserPrompt();
        }
    }

    /**
     * Only type 4 tabs are handled: their style is applied through DebugFlagSetter, returning true
     * on success and false when that throws. Any other bean returns false.
     */
    public boolean openTabAction(@NonNull MainTabBean bean, Context context) {
        if (bean != null && bean.getType() == 4) {
            try {
                DebugFlagSetter.apply(context, bean.getStyle());
                return true;
            } catch (Exception exc) {
                exc.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Keeps the packet, then uses the feed ad if it has loaded; its close callback opens the kept
     * packet later. Without a loaded feed ad, the factory plan route wins, and otherwise the
     * packet opens directly unless its close flag is set.
     */
    public void onRedPacket(DoubleRedPackageBean bean) {
        this.redPacket = bean;
        MainPageView mainView = this.view;
        if (mainView != null) {
            mainView.onAdDismissed();
        }
        if (this.feedLoaded) {
            MainPageView pageView = this.view;
            if (pageView != null) {
                pageView.onAdShowing();
            }
            feedAd.show(activity);
        } else {
            StringDecoder.decode("");
            if (FactoryPlanManager.INSTANCE.isEnabled()) {
                RedPacketRouter.open(this.context, StringDecoder.decode(""));
            } else if (!bean.getClose()) {
                this.openRedPacket(bean);
            }
        }
    }

    /**
     * Always applies the fetched tabs; showErrorPage only matters when the request fails.
     */
    public void reloadTabs(boolean showErrorPage) {
        this.fetchTabs(showErrorPage, true);
    }

    /**
     * With local tabs, setTabs(null) refreshes from config without a request. On network success,
     * a non-null list is cached as JSON and applied only when applyTabs is set. On failure, it
     * falls back to the cache and may open the error page.
     */
    public final void fetchTabs(boolean showErrorPage, boolean applyTabs) {
        if (TabConfigHolder.INSTANCE.useLocalTabs()) {
            setTabs(null);
        } else {
            NetworkRequester.requestTabs(new IResponse<List<MainTabBean>>() {
                @Override
                public void onSuccess(List<MainTabBean> list) {
                    if (list != null && tabCache != null) {
                        tabCache.saveTabsJson(JSON.toJSONString(list));
                    }
                    if (applyTabs) {
                        setTabs(list);
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    loadTabs();
                    if (showErrorPage) {
                        openTabErrorPage();
                    }
                }
            });
        }
    }

    //展示红包
    public final void showRedPacketIfReady(boolean check) {
        // check true lets the factory plan route win, which is how the feed ad failure path calls
        // it; check false always goes to the kept packet, which is skipped when null or closed.
        MainPageView mainView = this.view;
        if (mainView != null) {
            mainView.onAdDismissed();
        }

        if (check && FactoryPlanManager.INSTANCE.isEnabled()) {
            RedPacketRouter.open(this.context, StringDecoder.decode(""));
        } else {
            DoubleRedPackageBean bean = this.redPacket;
            if (bean != null && !bean.getClose()) {
                this.openRedPacket(this.redPacket);
            }
        }
    }

    /**
     * Opens the red packet page through ARouter with three string extras: one fixed value, the
     * bean's ecpm and its packet value.
     */
    public void openRedPacket(DoubleRedPackageBean bean) {
        ARouter.getInstance().build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), bean.getEcpm())
                .withString(StringDecoder.decode(""), bean.getRedPacketValue()).navigation();
    }

    /**
     * Starts a 10-step countdown on the activity's lifecycle scope; ticks go to onTimerTick and
     * the finish goes to onTimerFinish.
     */
    public void startTimer() {
        Timer.INSTANCE.start(10, LifecycleOwnerKt.getLifecycleScope(this.activity),
                seconds -> onTimerTick(seconds),
                () -> onTimerStart(),
                () -> onTimerFinish(),
                () -> onTimerCancel());
    }

    /**
     * Sets two global flags for whether the selected index is the welfare tab or the tab chosen as
     * current in createFragments.
     */
    public void selectTab(int index) {
        TabState.welfareTabSelected = index == this.welfareTabIndex;
        TabState.fuLiTabSelected = index == this.currentTabIndex;
    }

    /**
     * Stores the tab count globally, falling back to 0 when the request fails.
     */
    public void fetchTabCount() {
        NetworkRequester.requestTabCount(new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                TabState.tabCount = count;
            }

            @Override
            public void onFailure(String msg, String desc) {
                TabState.tabCount = 0;
            }
        });
    }

    /**
     * Runs only outside review and simple modes with the guide unfinished, and returns when no
     * view is attached. Because the outer check already needs an unfinished guide, the finished
     * branch inside is only reached if that state changes between the two calls. FeedSwitch picks
     * the guide variant.
     */
    public void loadGuideReward() {
        String state = StringDecoder.decode("") + UserInfo.isReviewMode()
                + StringDecoder.decode("") + UserInfo.isSimpleMode();
        if (!UserInfo.isReviewMode() && !UserInfo.isSimpleMode() && !GuideRewardUtils.isFinishGuide()) {
            StringDecoder.decode("");
            if (view == null) {
                return;
            }

            if (!GuideRewardUtils.isFinishGuide()) {
                if (FeedSwitch.INSTANCE.isEnabled()) {
                    view.showGuideWithFeed();
                } else {
                    view.showGuide();
                }
            } else {
                view.onGuideFinished();
            }

            NetworkRequester.requestGuideReward(new IResponse<GuideRewardInfo>() {
                @Override
                public void onSuccess(GuideRewardInfo guideRewardInfo) {
                }

                @Override
                public void onFailure(String code, String msg) {
                }
            });
        }
    }

    /**
     * Does nothing without a context or after the first call. It sets the flag before the work so
     * a second call returns early, then reloads tabs, fetches the tab count, loads the popup
     * setting and runs startup tasks.
     */
    public void init() {
        if (this.context == null) {
            return;
        }
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        this.reloadTabs(false);
        this.fetchTabCount();
        this.loadAbTestPopups();
        StartupTasks.run();
    }

    /**
     * Loads the timer ad, which onTimerAdLoaded shows as soon as it arrives.
     */
    public void initSplashAd() {
        this.timerAd = AdLoader.loadAd(this.activity, StringDecoder.decode(""), null,
                () -> onTimerAdLoaded(),
                message -> onTimerAdFailed(),
                message -> onTimerAdShowFailed(message),
                () -> onTimerAdRewarded(),
                () -> onTimerAdClosed());
        this.timerAd.load();
    }

    /**
     * Shows only when the load callback has marked the ad loaded and the handler still exists;
     * otherwise it sets pending so the load callback shows it.
     */
    public void showInterstitialOrDefer() {
        if (this.interstitialLoaded) {
            XYAdHandler handler = this.interstitialAd;
            if (handler != null) {
                handler.show(this.activity);
                this.interstitialPending = false;
                return;
            }
        }

        this.interstitialPending = true;
    }

    /**
     * Saves the A/B popup switch and its count into the tab cache; a failure leaves the saved
     * values unchanged.
     */
    public void loadAbTestPopups() {
        AbTestApi.requestMyViewPopUps(new IResponse<ABTestMyViewPopUpsInfo>() {
            @Override
            public void onSuccess(ABTestMyViewPopUpsInfo info) {
                tabCache.savePopUpConfig(info.isPopUps(), info.getNum());
            }

            @Override
            public void onFailure(String msg, String desc) {
            }
        });
    }

    /**
     * Clearing the handler makes later showInterstitialOrDefer calls defer instead of showing.
     */
    public void destroyInterstitial() {
        XYAdHandler handler = this.interstitialAd;
        if (handler != null) {
            handler.destroy();
        }

        this.interstitialAd = null;
    }

    /**
     * Builds the interstitial handler directly with its own listener rather than through AdLoader;
     * nothing is created when ads are disabled.
     */
    public void loadInterstitial() {
        if (AdSwitch.INSTANCE.isAdDisabled()) {
            LogUtil.log(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        } else {
            XYAdRequest request = new XYAdRequest(StringDecoder.decode(""));
            this.interstitialAd = new XYAdHandler(this.activity, request);
            this.interstitialAd.setAdListener(new AdListenerAdapter() {
                @Override
                public void onAdShowFailed(AdError error) {
                    super.onAdShowFailed(error);
                    Toast.makeText(activity,
                            StringDecoder.decode("")
                                    + activity.getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // Marks the interstitial as shown so onBackPressed switches to the time-window
                    // path.
                    interstitialShown = true;
                    interstitialFailed = false;
                    LogUtil.log(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Toast.makeText(activity,
                            StringDecoder.decode("")
                                    + activity.getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdFailed(String message) {
                    // A failed load also switches onBackPressed to the time-window path.
                    interstitialFailed = true;
                    LogUtil.log(StringDecoder.decode("") + message,
                            StringDecoder.decode(""));
                }

                @Override
                public void onAdLoaded() {
                    // A back press while loading already asked for the ad, so it shows right away
                    // and interstitialLoaded stays false; otherwise it is marked loaded for the
                    // next press.
                    if (interstitialPending) {
                        interstitialAd.show(activity);
                    } else {
                        interstitialLoaded = true;
                    }
                    LogUtil.log(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                }
            });
            this.interstitialAd.load();
        }
    }

    /**
     * The popup ad only records its load here; showPopupAdWhenReady decides whether to show it at
     * the end of the chain.
     */
    public void bindPopupAd(ViewGroup group) {
        this.popupAd = AdLoader.loadAd(this.activity, StringDecoder.decode(""), group,
                () -> onPopupAdLoaded(),
                message -> onPopupAdFailed(),
                message -> onPopupAdShowFailed(message),
                () -> onPopupAdRewarded(),
                () -> onPopupAdClosed());
        this.popupAd.load();
    }

    /**
     * Hides the loading view first. A known load failure skips straight to destroyAds, a loaded ad
     * shows at once, and otherwise the request is marked pending for onRewardAdLoaded.
     */
    public void showRewardAd() {
        MainPageView mainView = this.view;
        if (mainView != null) {
            mainView.setLoadingVisibility(View.GONE);
        }

        if (this.rewardFailed) {
            this.destroyAds();
        } else if (this.rewardLoaded) {
            this.rewardAd.show(this.activity);
        } else {
            this.rewardPending = true;
        }
    }

    /**
     * Opens a router page in place of tabs that failed to load.
     */
    public final void openTabErrorPage() {
        RedPacketRouter.open(context, StringDecoder.decode(""));
    }

    /**
     * Opens the red packet with check true, so the factory plan route can win when it is enabled.
     */
    private Unit onFeedAdFailed() {
        showRedPacketIfReady(true);
        StringDecoder.decode("");
        return null;
    }

    public boolean shouldInterceptTab(Context context, int index) {
        return false;
    }

    /**
     * Ids 5 and 6 are the same ids that createFragments maps to EmptyFragment.
     */
    public boolean isEmptyTab(int id) {
        return id == 5 || id == 6;
    }

    public boolean isAdBlocked() {
        return false;
    }
}
