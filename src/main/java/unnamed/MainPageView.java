/*
 * Callbacks through which the presenter drives the main page: it shows tabs (with whether cached
 * ones exist), steps through the ad flow and its countdown, sets the loading view, shows prompts
 * and the guide, and exits.
 */
package unnamed;

import com.renrilin.stepaward.base.bean.MainTabBean;

import java.util.List;

/** What MainTabPresenter asks of the main page. */
public interface MainPageView {

    void showTabs(List<MainTabBean> tabs, boolean hasCachedTabs);

    void onAdShowing();

    void onAdDismissed();

    void onAdFlowFinished();

    void onCountdown(int seconds);

    void setLoadingVisibility(int visibility);

    void exitApp();

    void showUserPrompt();

    void showGuide();

    void showGuideWithFeed();

    void onGuideFinished();
}
