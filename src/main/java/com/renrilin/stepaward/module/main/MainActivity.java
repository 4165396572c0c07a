/*
 * Builds its whole view tree in code, then hands control to a MainTabPresenter, held as a
 * MainTabView. The presenter calls back through the MainPageView methods to show tabs, the ad
 * layer, the countdown, the prompt and the guide. Tabs and fragments are two lists paired by
 * position: showTabs replaces them together and selectTab walks them together.
 */
package com.renrilin.stepaward.module.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.renrilin.stepaward.base.bean.MainTabBean;
import com.renrilin.stepaward.base.fragment.BaseFragment;
import com.renrilin.stepaward.module.dialog.guide.GuideRewardUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainPageView;
import unnamed.MainTabPresenter;
import unnamed.MainTabView;
import unnamed.TabConfigHolder;

/**
 * The main page (the launcher): loading mark, ad countdown and user prompt, the tabs that MainTabPresenter hands
 * it, each over its fragment, a banner ad above the tab bar; an ad layer and the guide over it.
 */
public class MainActivity extends FragmentActivity implements MainPageView {

    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    public MainTabView presenter;
    public List<MainTabBean> tabs = new ArrayList<>();
    public List<BaseFragment> fragments = new ArrayList<>();

    public FrameLayout fragmentContainer;
    public FrameLayout bannerContainer;
    public LinearLayout tabBar;
    public FrameLayout adLayer;
    public FrameLayout feedContainer;
    public TextView countdownText;
    public TextView loadingView;
    public TextView promptView;
    public TextView guideView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are built before the presenter, so the containers passed to the bind calls
        // below already exist.
        setContentView(buildViews());
        TabConfigHolder.INSTANCE.load();
        presenter = new MainTabPresenter(this, this);
        presenter.init();
        presenter.initAds();
        presenter.initSplashAd();
        presenter.loadInterstitial();
        presenter.bindBannerAd(bannerContainer);
        presenter.bindPopupAd(adLayer);
        // feedContainer sits inside adLayer, so the feed ad is visible only while adLayer is.
        presenter.bindFeedAd(feedContainer);
        presenter.showBannerAd();
        presenter.handleIntent(getIntent());
        presenter.checkUserPrompt();
        presenter.loadGuideReward();
    }

    private View buildViews() {
        loadingView = label("Loading");
        loadingView.setVisibility(View.VISIBLE);
        countdownText = label("");
        promptView = label("Welcome");
        fragmentContainer = new FrameLayout(this);
        // showTabs passes this generated id to add(), because a fragment transaction places
        // fragments by container id.
        fragmentContainer.setId(View.generateViewId());
        bannerContainer = new FrameLayout(this);
        tabBar = new LinearLayout(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        for (View row : new View[] {loadingView, countdownText, promptView}) {
            page.addView(row, MATCH, WRAP);
        }
        // Height 0 with weight 1 gives the fragment area all the height the fixed rows leave. This
        // keeps the banner and the tab bar at the bottom.
        page.addView(fragmentContainer, new LinearLayout.LayoutParams(MATCH, 0, 1));
        page.addView(bannerContainer, MATCH, WRAP);
        page.addView(tabBar, MATCH, WRAP);

        adLayer = new FrameLayout(this);
        // The color is ARGB with alpha 0x99 over black, a veil about 60% opaque behind any ad
        // shown on it.
        adLayer.setBackgroundColor(0x99000000);
        adLayer.setVisibility(View.GONE);
        feedContainer = new FrameLayout(this);
        adLayer.addView(feedContainer, new FrameLayout.LayoutParams(MATCH, WRAP, Gravity.BOTTOM));
        guideView = label("Guide");
        // A tap records the guide as done, so the choice survives restarts, and then hides the
        // guide.
        guideView.setOnClickListener(v -> {
            GuideRewardUtils.finishGuide();
            onGuideFinished();
        });

        FrameLayout root = new FrameLayout(this);
        root.addView(page, MATCH, MATCH);
        root.addView(adLayer, MATCH, MATCH);
        // The guide is added last, so it draws above both the page and the ad layer.
        root.addView(guideView, new FrameLayout.LayoutParams(MATCH, WRAP, Gravity.CENTER));
        return root;
    }

    private TextView label(String text) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setPadding(24, 24, 24, 24);
        label.setBackgroundColor(Color.WHITE);
        // Labels start hidden. buildViews shows loadingView at once; the others appear only when
        // the presenter asks.
        label.setVisibility(View.GONE);
        return label;
    }

    /** Shows the tabs (sorted by createFragments) in the tab bar, each over its fragment, and selects the first. */
    @Override
    public void showTabs(List<MainTabBean> list, boolean hasCachedTabs) {
        ArrayList<BaseFragment> made = presenter.createFragments(list);
        // A null from createFragments leaves the tabs and fragments already showing untouched.
        if (made == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The old fragments are removed and the new ones added hidden in one transaction.
        // commitNow applies it before selectTab runs its own transaction over the new list.
        for (BaseFragment fragment : fragments) {
            transaction.remove(fragment);
        }
        for (BaseFragment fragment : made) {
            transaction.add(fragmentContainer.getId(), fragment).hide(fragment);
        }
        transaction.commitNow();
        // Both lists are swapped only after the commit, and always together, because selectTab and
        // onTabClicked index them by the same position.
        tabs = list;
        fragments = made;
        tabBar.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // The lambda needs an effectively final copy of i. Clicking the third tab calls
            // onTabClicked(2).
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(list.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 12, 0, 12);
            tab.setOnClickListener(v -> onTabClicked(index));
            // Width 0 with weight 1 splits the bar evenly, so four tabs each take a quarter.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, WRAP, 1));
        }
        // The first tab is selected on every call. With an empty list nothing is shown, but
        // presenter.selectTab(0) is still called.
        selectTab(0);
    }

    private void onTabClicked(int index) {
        // When openTabAction returns true, the current selection stays as it is.
        if (!presenter.openTabAction(tabs.get(index), this)) {
            selectTab(index);
        }
    }

    /** Shows the tab's fragment (fragments pair with tabs by position), hides the others, marks the tab. */
    public void selectTab(int index) {
        presenter.selectTab(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commitNow();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView tab = (TextView) tabBar.getChildAt(i);
            // tabs.get(i) relies on the bar having one child per tab, which is how showTabs builds
            // it.
            MainTabBean bean = tabs.get(i);
            // The selected tab gets the first color and the others the second. Icons switch the
            // same way, and an id of 0 clears the icon.
            tab.setTextColor(i == index ? 0xFFFF5722 : 0xFF9E9E9E);
            int icon = i == index ? bean.getIconSelInt() : bean.getIconUnSelInt();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }

    @Override
    public void onAdShowing() {
        adLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdDismissed() {
        adLayer.setVisibility(View.GONE);
    }

    @Override
    public void onAdFlowFinished() {
        // Ends the ad phase by hiding the veil, the countdown and the loading mark, whatever state
        // each was in.
        adLayer.setVisibility(View.GONE);
        countdownText.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCountdown(int seconds) {
        // Each call replaces the number and makes the countdown row visible. The row stays until
        // onAdFlowFinished hides it.
        countdownText.setText(String.valueOf(seconds));
        countdownText.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoadingVisibility(int visibility) {
        loadingView.setVisibility(visibility);
    }

    @Override
    public void exitApp() {
        finish();
    }

    @Override
    public void showUserPrompt() {
        promptView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGuide() {
        guideView.setVisibility(View.VISIBLE);
    }

    /** The guide over the feed ad (the ad layer holds the feed). */
    @Override
    public void showGuideWithFeed() {
        // The guide was added after adLayer, so it stays above the feed ad that showing adLayer
        // reveals.
        showGuide();
        onAdShowing();
    }

    @Override
    public void onGuideFinished() {
        guideView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back closes the page only if the presenter acts, for example
        // through exitApp.
        presenter.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The interstitial is released before the activity itself is torn down.
        presenter.destroyInterstitial();
        super.onDestroy();
    }
}
