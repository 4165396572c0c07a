/*
 * Shows a coin award screen built from award data passed in as JSON through the intent. initViews
 * parses that data, optionally adds the pending reward to the running total, and starts a
 * banner-style ad in the ad container and a video ad. It then fills the texts and starts the
 * button and light animations. When the get-coin button is pressed and video awards apply, the
 * loaded video ad is shown. Its close event goes to the CoinAwardPresenter, which reports back
 * through onVideoReward, where the totals are updated and the screen closes.
 */
package com.renrilin.stepaward.module.dialog.coinAward;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilin.stepaward.R;
import com.renrilin.stepaward.base.activity.BaseSimpleActivity;
import com.renrilin.stepaward.business.net.bean.coin.CoinAwardInfo;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.component.views.ticker.TickerView;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import unnamed.AdListener;
import unnamed.AdSlot;
import unnamed.CoinAwardPresenter;
import unnamed.CoinAwardView;
import unnamed.Presenter;
import unnamed.StringDecoder;

@Route(path = "/main/Dialog/CoinAwardDialog")
public class CoinAwardDialogActivity extends BaseSimpleActivity
        implements CoinAwardView {

    public FrameLayout adLayout;
    public TickerView rewardTicker;
    public TextView titleLeftText;
    public TextView rewardUnitText;
    public TextView getCoinButton;
    public ImageView lightImage;

    public TextView contentTitleText;
    public TextView contentTipText;

    /**
     * When true, initViews adds the parsed reward into the total coin count before anything is
     * shown.
     */
    @Autowired
    public boolean rewarded;
    @Autowired
    public String awardInfoJson;

    public XYAdHandler videoAdHandler;
    public XYAdHandler flowAdHandler;

    /**
     * Set by the video ad's load callback and checked by the get-coin click handler before it
     * shows the video.
     */
    public boolean videoAdLoaded;

    /**
     * Never null after initViews; the ad loaders and bindAwardInfo read from it without a null
     * check.
     */
    public CoinAwardInfo awardInfo;

    /***************Override***************/
    @Override
    public int getLayoutId() {
        return R.layout.activity_coin_award_page;
    }

    @Override
    public void initViews() {
        adLayout = findViewById(R.id.fl_coin_award_ad_layout);

        lightImage = findViewById(R.id.iv_coin_award_dialog_light);
        rewardTicker = findViewById(R.id.tv_coin_award_dialog_title);
        titleLeftText = findViewById(R.id.tv_coin_award_dialog_title_left);
        rewardUnitText = findViewById(R.id.tv_coin_award_dialog_title_right);
        getCoinButton = findViewById(R.id.tv_coin_award_dialog_get_coin_btn);
        findViewById(R.id.ll_coin_award_dialog_get_coin_btn).setOnClickListener(this::onGetCoinClicked);

        contentTitleText =findViewById(R.id.tv_coin_award_dialog_content_title);
        contentTipText =findViewById( R.id.tv_coin_award_dialog_content_tip);

        findViewById(R.id.iv_coin_award_dialog_close).setOnClickListener(this::onCloseClicked);

        // A bad JSON or a non-numeric reward or total is caught here, so the screen still opens
        // with whatever was parsed.
        try {
            awardInfo = JSON.parseObject(awardInfoJson,CoinAwardInfo.class);

            if(rewarded){
                int reward = Integer.parseInt(awardInfo.getReward());
                int allCoin =  Integer.parseInt(awardInfo.getAllCoin());
                int latestAllCoin = reward + allCoin;
                awardInfo.setAllCoin(String.valueOf(latestAllCoin));
                // For example, a reward of 500 on a total of 9500 gives 10000 coins and an
                // exchange value of 1.0.
                float exchangeMoney = latestAllCoin/10000.0F;
                awardInfo.setExchangeMoney(String.format(StringDecoder.decode(""),exchangeMoney));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Covers both a parse failure and JSON that parses to null, so the later steps get an
        // empty CoinAwardInfo.
        if (awardInfo == null) {
            awardInfo = new CoinAwardInfo();
        }

        // Both ad loaders need awardInfo for their slot ids, so they run only after the fallback
        // above.
        loadFlowAd();
        loadVideoAd();

        bindAwardInfo();
        startBtnTipAnimation();
        startLightRotation();
    }

    public final void startBtnTipAnimation(){
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_sign_btn_tip_scale);

        if(animation != null) {
            animation.setInterpolator(new LinearInterpolator());
            getCoinButton.startAnimation(animation);
        }
    }

    public CoinAwardPresenter createPresenter() {
        return  new CoinAwardPresenter(this,this);
    }

    @Override
    public Presenter newPresenter() {
        return createPresenter();
    }

    /**
     * The handler check keeps a second call from starting another load; when loaded, the ad is
     * shown inside adLayout.
     */
    public final void loadFlowAd(){
        if(flowAdHandler != null)
            return;

        String slotAdId = awardInfo.getFlowAd();

        // An empty or missing slot id from the award data falls back to a built-in one.
        if(TextUtils.isEmpty(slotAdId))
            slotAdId = StringDecoder.decode("");

        XYAdRequest request = new XYAdRequest(slotAdId);
        AdSlot slot = new AdSlot();
        slot.setAdContainer(adLayout);

        flowAdHandler = new XYAdHandler(this, request, slot, new AdListener() {

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded() {

                if( flowAdHandler != null)
                     flowAdHandler.show(CoinAwardDialogActivity.this);
            }
        });

        flowAdHandler.load();
    }

    private void showToast(String msg){
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds the coins earned from the video to the total, recomputes the exchange value, redraws
     * and closes the screen.
     */
    private void addReward(int coin){
        try {
            int allCoin = Integer.parseInt(awardInfo.getAllCoin());
             allCoin += coin;
            awardInfo.setAllCoin(String.valueOf(allCoin));
            // 10000 coins are worth one unit of money
            float exchangeMoney = allCoin / 10000.0F;
            awardInfo.setExchangeMoney(String.format(StringDecoder.decode(""),exchangeMoney));
            //添加奖励,
            awardInfo.setReward(String.valueOf(coin));
            bindAwardInfo();
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs after finish in the normal path as well, and after a caught parse error, when the
        // screen stays open without the button.
        getCoinButton.setVisibility(View.GONE);
    }

    /**
     * Loads the video ad only when the award data asks for video awards; the video is shown later
     * from the get-coin click.
     */
    public final void loadVideoAd(){
        if(videoAdHandler != null)
            return;
        if(awardInfo != null && !awardInfo.isAutoAddVideoAward())
            return;

        String slotAdId = awardInfo.getVideoAd();
        if(TextUtils.isEmpty(slotAdId))
            slotAdId = StringDecoder.decode("");

        XYAdRequest request = new XYAdRequest(slotAdId);

        videoAdHandler = new XYAdHandler(this, request, null, new AdListener() {

            @Override
            public void onAdClosed() {
                // Closing the video hands control to the presenter, which may answer with
                // onVideoReward or onErrorMessage.
                if(presenter != null){
                    ((CoinAwardPresenter) presenter).onVideoClosed();
                }
            }

            @Override
            public void onAdLoaded() {
                videoAdLoaded =  true;
            }
        });
        videoAdHandler.load();
    }

    /**
     * Spins the light image around its own center, one full turn every 3 seconds, with no end.
     */
    public final void startLightRotation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        lightImage.startAnimation(rotateAnimation);
    }

    @Override
    public void onVideoReward(int coin) {
        // Presenter callbacks are posted to the UI thread because addReward changes views and
        // finishes the activity.
        runOnUiThread(()->{
            addReward(coin);
        });
    }

    @Override
    public void onErrorMessage(String errMsg) {
        runOnUiThread(()->{
            showToast(errMsg);
        });
    }

    /**
     * The empty onBackPressed below is what keeps the back key from closing this screen; it closes
     * only via the close icon or the button.
     */
    @Override
    public boolean canGoBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back press is deliberately ignored.
    }

    /**
     * Copies the current awardInfo strings into the views; the total and exchange value are filled
     * into a decoded template.
     */
    public final void bindAwardInfo(){
        String coin = awardInfo.getReward();
        String allCoin = awardInfo.getAllCoin();
        String exchangeMoney = awardInfo.getExchangeMoney();

        String btnContent = awardInfo.getBtnContent();
        String unit = awardInfo.getRewardUnit();
        titleLeftText.setText(getString(R.string.congratulations_text));
        rewardTicker.setText(coin);
        rewardUnitText.setText(unit);


        contentTitleText.setText(String.format(StringDecoder.decode(""),unit));
        String contentResult = StringDecoder.decode("");
        String finalContent = String.format(contentResult,allCoin,exchangeMoney);
        // The filled template is rendered as HTML, so markup in it can style the total and the
        // money amount.
        contentTipText.setText(Html.fromHtml(finalContent));
        getCoinButton.setText(btnContent);
    }

    @SensorsDataInstrumented
    private void onGetCoinClicked(View v){
        // With video awards on, a click shows the video only once it has loaded and otherwise just
        // shows a toast; without them, the click simply closes the screen.
        if(awardInfo != null && awardInfo.isAutoAddVideoAward()){
            if(!videoAdLoaded){
                Toast.makeText(this.getApplicationContext(),StringDecoder.decode(""),Toast.LENGTH_SHORT).show();
            }else {
                videoAdHandler.show(this);
            }
        }else {
            finish();
        }
        // The click is reported to the Sensors Data tracker after the handling above, on every
        // branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClicked(View v){
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
