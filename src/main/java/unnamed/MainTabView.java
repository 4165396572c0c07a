/*
 * Requests the main page makes of MainTabPresenter: setup and ad loading, binding ad containers,
 * intent and back handling, building tab pages and running tab actions.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.renrilin.stepaward.base.bean.MainTabBean;
import com.renrilin.stepaward.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/** What the main page asks of its presenter (MainTabPresenter). */
public interface MainTabView {

    void init();

    void initAds();

    void initSplashAd();

    void loadInterstitial();

    void bindBannerAd(ViewGroup group);

    void bindPopupAd(ViewGroup group);

    void bindFeedAd(ViewGroup group);

    void showBannerAd();

    void handleIntent(Intent intent);

    void checkUserPrompt();

    void loadGuideReward();

    void onBackPressed();

    /**
     * MainTabPresenter returns null for a null list, sorts the given list by index in place and
     * leaves out tabs it cannot build, as MainActivityTest shows.
     */
    @Nullable
    ArrayList<BaseFragment> createFragments(@Nullable List<MainTabBean> list);

    void selectTab(int index);

    /**
     * True when the tab's action was handled here, as for a type-4 tab whose style sets the debug
     * flags; false for a type-1 tab.
     */
    boolean openTabAction(MainTabBean bean, Context context);

    void destroyInterstitial();
}
