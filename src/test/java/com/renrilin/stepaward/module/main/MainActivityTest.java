/*
 * Exercises MainActivity and its MainTabPresenter under Robolectric against TestServer. setUp
 * resets the static switches (ads on, factory plan off, review mode off), and tearDown clears
 * forced server failures. launch opens the page as the launcher does and drains the main looper.
 * The tests reach the presenter through p, compare fragment classes and tab titles through
 * helpers, and wait for asynchronous loads with TestServer.await. They cover server and cached
 * tabs, fragment building, local tabs, back handling, the banner-close countdown, the red-packet
 * feed ad, and the prompt, guide and tab actions.
 */
package com.renrilin.stepaward.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.renrilin.stepaward.R;
import com.renrilin.stepaward.base.bean.MainTabBean;
import com.renrilin.stepaward.base.fragment.BaseFragment;
import com.renrilin.stepaward.module.compass.CompassActivity;
import com.renrilin.stepaward.module.dialog.guide.GuideRewardUtils;
import com.renrilin.stepaward.module.fragment.EmptyFragment;
import com.renrilin.stepaward.module.fragment.StepFragment;
import com.renrilin.stepaward.module.fuli.fragment.DynamicFuLiFragment;
import com.renrilin.stepaward.module.fuli.fragment.FuLiFragment;
import com.renrilin.stepaward.module.main.bean.DoubleRedPackageBean;
import com.renrilin.stepaward.module.manage.FactoryPlanManager;
import com.renrilin.stepaward.module.mine.FakeMineFragment;
import com.renrilin.stepaward.module.mine.MineFrag;
import com.renrilin.stepaward.module.weightmanage.WeightManageFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdSwitch;
import unnamed.AppComponent;
import unnamed.DebugFlagSetter;
import unnamed.EventReporter;
import unnamed.MainTabPresenter;
import unnamed.TabCache;
import unnamed.TabConfigHolder;
import unnamed.TabState;
import unnamed.TestServer;
import unnamed.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        // These are static switches, so each test sets them again instead of inheriting values
        // from a previous test.
        AdSwitch.INSTANCE.setAdDisabled(false);
        FactoryPlanManager.INSTANCE.setEnabled(false);
        UserInfo.reviewMode = false;
    }

    @After
    public void serverUp() {
        // failNext(0) undoes the failNext(1000) of the cached-tab test, so later tests reach a
        // working server.
        TestServer.server.failNext(0);
    }

    /** Opens the main page from its launcher intent. */
    private static MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the tasks that setup left posted on the main looper before the test looks at the
        // page.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static MainTabPresenter p(MainActivity a) {
        // The activity's presenter is cast to MainTabPresenter so its fields can be reached.
        return (MainTabPresenter) a.presenter;
    }

    /**
     * Only id, index and type are set, which is what createFragments and openTabAction are
     * exercised with below.
     */
    private static MainTabBean tab(int id, int index, int type) {
        MainTabBean bean = new MainTabBean();
        bean.setId(id);
        bean.setIndex(index);
        bean.setType(type);
        return bean;
    }

    private static List<Object> classes(List<? extends Fragment> fragments) {
        List<Object> out = new ArrayList<>();
        fragments.forEach(f -> out.add(f.getClass()));
        return out;
    }

    private static List<String> titles(MainActivity a) {
        List<String> out = new ArrayList<>();
        a.tabs.forEach(t -> out.add(t.getTitle()));
        return out;
    }

    @Test
    public void serverTabsShownCachedSelectedAndUsedWhenServerFails() {
        MainActivity a = launch();
        // Waits for four tabs and a tab count of 4, since both are set asynchronously.
        TestServer.await(() -> a.tabs.size() == 4 && TabState.tabCount == 4);
        assertEquals(Arrays.asList("Welfare", "Steps", "More", "Mine"), titles(a));
        // The More tab maps to an EmptyFragment, while the other three get their own pages.
        assertEquals(Arrays.asList(FuLiFragment.class, StepFragment.class, EmptyFragment.class, MineFrag.class),
                classes(a.fragments));
        // Welfare sits at position 0 and Mine at 3; these are the positions the presenter records.
        assertEquals(0, p(a).welfareTabIndex);
        assertEquals(3, p(a).mineTabIndex);
        assertEquals(View.VISIBLE, a.fragments.get(0).getView().getVisibility());
        assertTrue(new TabCache(a).getTabsJson().contains("Welfare"));
        SharedPreferences prefs = a.getSharedPreferences(TabCache.PREFS_NAME, 0);
        // The pop-up config is also saved asynchronously; the test expects 3 pop-ups with the flag
        // on.
        TestServer.await(() -> prefs.getInt(TabCache.KEY_POP_UPS_NUM, 0) == 3);
        assertTrue(prefs.getBoolean(TabCache.KEY_POP_UPS, false));

        // Selecting the Steps tab clears both welfare flags, hides the first page and shows the
        // second; going back to tab 0 sets both flags again.
        a.tabBar.getChildAt(1).performClick();
        assertFalse(TabState.welfareTabSelected || TabState.fuLiTabSelected);
        assertEquals(View.GONE, a.fragments.get(0).getView().getVisibility());
        assertEquals(View.VISIBLE, a.fragments.get(1).getView().getVisibility());
        a.tabBar.getChildAt(0).performClick();
        assertTrue(TabState.welfareTabSelected && TabState.fuLiTabSelected);

        // The next 1000 requests fail, so the second launch has only the cache: the same titles
        // appear while the tab count reads 0.
        TestServer.server.failNext(1000);
        MainActivity b = launch();
        TestServer.await(() -> b.tabs.size() == 4 && TabState.tabCount == 0);
        assertTrue(p(b).hasTabs);
        assertEquals(titles(a), titles(b));
        List<BaseFragment> shown = b.fragments;
        p(b).reloadTabs(true); // the server still fails: the cached tabs again
        // A new fragments list object shows that the reload finished. Four tab views and four
        // pages mean it replaced the old ones instead of adding to them.
        TestServer.await(() -> b.fragments != shown);
        assertEquals(4, b.tabBar.getChildCount());
        assertEquals(4, b.fragmentContainer.getChildCount());
    }

    @Test
    public void fragmentsByTypeAndIdSortedByIndex() {
        MainActivity a = launch();
        TestServer.await(() -> a.tabs.size() == 4);
        MainTabPresenter p = p(a);
        // Built in review mode: here the mine tab (id 20) gets FakeMineFragment, whereas the first
        // test's normal launch got MineFrag.
        UserInfo.reviewMode = true;
        MainTabBean lost = tab(0, 7, 2);
        lost.setUrl("/lost/route");
        // Sorted by index, the ids run 377, 31, 452, 7, 1026, 20, 999, then the type-2 route, the
        // type-3 bean and id 6. The seven expected classes follow that order, so the last three
        // beans make no fragment.
        List<MainTabBean> list = new ArrayList<>(Arrays.asList(tab(6, 9, 1), tab(20, 5, 1), lost, tab(31, 1, 1),
                tab(377, 0, 1), tab(452, 2, 1), tab(7, 3, 1), tab(1026, 4, 1), tab(999, 6, 1), tab(0, 8, 3)));
        ArrayList<BaseFragment> made = p.createFragments(list);
        assertEquals(Arrays.asList(CompassActivity.class, DynamicFuLiFragment.class, WeightManageFragment.class,
                com.renrilin.stepaward.module.fuli.fragment.StepFragment.class, EmptyFragment.class,
                FakeMineFragment.class, EmptyFragment.class), classes(made));
        // createFragments sorted the caller's list in place, so position 9 now holds index 9.
        assertEquals(9, list.get(9).getIndex());
        // The welfare (id 31) and mine (id 20) positions are counted among the built fragments,
        // giving 1 and 5.
        assertEquals(1, p.welfareTabIndex);
        assertEquals(5, p.mineTabIndex);
        assertNotNull(made.get(0).getArguments());
        assertNull(p.createFragments(null));
    }

    @Test
    public void localTabModeShowsDefaultTabsWhoseIconsResolve() {
        // commit writes synchronously, so the launch below already reads local-tab mode.
        RuntimeEnvironment.getApplication().getSharedPreferences(TabCache.PREFS_NAME, 0).edit()
                .putBoolean(TabConfigHolder.KEY_LOCAL_TABS, true).commit();
        MainActivity a = launch();
        // The four tabs come from AppComponent's tab config, not from the server.
        assertEquals(4, a.tabBar.getChildCount());
        assertTrue(a.fragments.isEmpty()); // type-2 tabs route through ARouter, whose routes are lost here
        List<MainTabBean> tabs = AppComponent.getInstance().getTabConfig().getMainTabs();
        Resources res = a.getResources();
        for (int i = 0; i < 4; i++) {
            MainTabBean t = tabs.get(i);
            assertEquals(i, t.getIndex());
            assertEquals(2, t.getType());
            // Tab i uses the icons ic_(i+1)_sel and ic_(i+1)_unsel, so tab 0 gets ic_1_sel.
            assertEquals("ic_" + (i + 1) + "_sel", res.getResourceEntryName(t.getIconSelInt()));
            assertEquals("ic_" + (i + 1) + "_unsel", res.getResourceEntryName(t.getIconUnSelInt()));
            assertNotNull(res.getDrawable(t.getIconSelInt(), null));
        }
    }

    @Test
    public void backWithAdsOffToastsThenExits() {
        // Ads are switched off before launch, so back handling has no interstitial to show.
        AdSwitch.INSTANCE.setAdDisabled(true);
        MainActivity a = launch();
        a.onBackPressed();
        // The first back shows the app name as a toast, and the page stays.
        assertEquals(a.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backWithAdsOnShowsInterstitialThenExitsWithinSixSeconds() {
        MainActivity a = launch();
        MainTabPresenter p = p(a);
        // Waits for the interstitial, so that the first back shows it at once.
        TestServer.await(() -> p.interstitialLoaded);
        a.onBackPressed();
        TestServer.await(() -> p.interstitialShown);
        p.lastClickTime -= 7000; // later than 6 s: shown again
        // Moving the last click 7 s back puts it outside the 6 s window, so this back shows the ad
        // again instead of exiting, and nothing stays pending.
        a.onBackPressed();
        assertFalse(a.isFinishing() || p.interstitialPending);
        // This back comes within 6 s of the previous one, so the page finishes.
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // Second case: with the interstitial destroyed and marked unloaded, back marks it pending,
        // and the next load then shows it without another back.
        MainTabPresenter q = p(launch());
        q.destroyInterstitial();
        q.interstitialLoaded = false;
        q.onBackPressed();
        assertTrue(q.interstitialPending);
        q.loadInterstitial();
        TestServer.await(() -> q.interstitialShown);
    }

    @Test
    public void bannerCloseStartsCountdownShowingExitAdAtEightRewardAdAtThreeThenPopup() {
        MainActivity a = launch();
        MainTabPresenter p = p(a);
        // The exit, reward and pop-up ads must all be loaded and the banner placed before the
        // banner is closed.
        TestServer.await(() -> p.exitLoaded && p.rewardLoaded && p.popupLoaded
                && a.bannerContainer.getChildCount() > 0);
        a.bannerContainer.getChildAt(0).performClick(); // the banner ad closes
        // At 2.5 s the countdown reads 8 and the exit ad is in the presenter's container. Five
        // seconds later it reads 3, one step per second, and the loading view is gone.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals("8", a.countdownText.getText().toString());
        assertEquals(View.VISIBLE, p.container.getVisibility());
        assertTrue(p.container.getChildCount() > 0);
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals("3", a.countdownText.getText().toString());
        assertEquals(View.GONE, a.loadingView.getVisibility());
        // The reward ad grants its reward before the count moves on to 1.
        TestServer.await(() -> p.rewardGranted);
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals("1", a.countdownText.getText().toString());
        assertFalse(p.exitLoaded); // ads destroyed, then the pop-up ad shows once resumed
        assertEquals(View.VISIBLE, a.adLayer.getVisibility());
    }

    @Test
    public void redPacketShowsFeedAdWhenLoaded() {
        MainActivity a = launch();
        MainTabPresenter p = p(a);
        TestServer.await(() -> p.feedLoaded);
        DoubleRedPackageBean bean = new DoubleRedPackageBean();
        // The presenter keeps the exact bean and, since the feed ad is loaded, shows the ad layer.
        p.onRedPacket(bean);
        assertSame(bean, p.redPacket);
        assertEquals(View.VISIBLE, a.adLayer.getVisibility());
    }

    @Test
    public void intentTabStylePromptAndGuideOutsideReviewModeOnly() {
        MainActivity a = launch();
        MainTabPresenter p = p(a);
        assertEquals(View.VISIBLE, a.promptView.getVisibility());
        assertEquals(View.VISIBLE, a.guideView.getVisibility());
        // REPORTED is a running count, and handling an empty intent must add exactly one to it.
        int reported = EventReporter.getInt(EventReporter.REPORTED, 0);
        p.handleIntent(new Intent());
        assertEquals(reported + 1, EventReporter.getInt(EventReporter.REPORTED, 0));
        // For a type-4 tab, its style becomes the debug flags and the action counts as handled;
        // style 0 clears the flags.
        MainTabBean more = tab(5, 2, 4);
        more.setStyle(DebugFlagSetter.FLAG_DEBUG);
        assertTrue(p.openTabAction(more, a));
        assertEquals(DebugFlagSetter.FLAG_DEBUG, DebugFlagSetter.getDebugFlags());
        more.setStyle(0);
        assertTrue(p.openTabAction(more, a)); // flags back off
        // A type-1 tab has no action here, so openTabAction returns false.
        assertFalse(p.openTabAction(tab(0, 0, 1), a));
        // Clicking the guide view completes the guide.
        a.guideView.performClick();
        assertTrue(GuideRewardUtils.isFinishGuide());

        // In review mode the next launch hides both the prompt and the guide.
        UserInfo.reviewMode = true;
        MainActivity b = launch();
        assertEquals(View.GONE, b.promptView.getVisibility());
        assertEquals(View.GONE, b.guideView.getVisibility());
    }
}
