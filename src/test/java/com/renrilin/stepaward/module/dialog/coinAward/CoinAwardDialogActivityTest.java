/*
 * Drives CoinAwardDialogActivity under Robolectric against TestServer. open puts the award JSON in
 * the extra, runs the activity through setup and drains the main looper; click does the same after
 * a button press, so every assertion sees the state after posted work. The tests cover a video
 * award that is granted and then refused, unparsable JSON, a video ad not yet loaded, and the back
 * and close buttons.
 */
package com.renrilin.stepaward.module.dialog.coinAward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renrilin.stepaward.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.TestServer;

@RunWith(RobolectricTestRunner.class)
public class CoinAwardDialogActivityTest {

    /**
     * allCoin 1000 is the base that the granted coins are added to in the first test.
     */
    private static final String AWARD = "{\"reward\":\"50\",\"allCoin\":\"1000\",\"exchangeMoney\":\"0.10\","
            + "\"btnContent\":\"Double it\",\"rewardUnit\":\"coins\",\"flowAd\":\"101\",\"videoAd\":\"102\","
            + "\"autoAddVideoAward\":true}";

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        TestServer.server.reset(); // today's video award unclaimed
    }

    /** Opens the dialog as the app does: the Autowired class reads its extras under StringDecoder.decode(""), i.e. "". */
    private static CoinAwardDialogActivity open(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoinAwardDialogActivity.class)
                .putExtra("", json);
        CoinAwardDialogActivity activity = Robolectric.buildActivity(CoinAwardDialogActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void click(CoinAwardDialogActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsAwardThenVideoAwardIsGrantedOnceAndThenRefused() {
        CoinAwardDialogActivity a = open(AWARD);
        assertEquals("50", a.rewardTicker.getText().toString());
        assertEquals("coins", a.rewardUnitText.getText().toString());
        assertEquals(a.getString(R.string.congratulations_text), a.titleLeftText.getText().toString());
        assertEquals("Double it", a.getCoinButton.getText().toString());
        assertTrue(a.adLayout.getChildCount() > 0);
        assertTrue(a.videoAdLoaded);

        click(a, R.id.ll_coin_award_dialog_get_coin_btn);
        // The grant happens asynchronously; the dialog finishing is the sign that it completed.
        TestServer.await(a::isFinishing);
        int coin = Integer.parseInt(a.awardInfo.getReward());
        assertTrue(coin > 0);
        // If the server grants 30, for example, allCoin must read "1030" and the ticker "30",
        // replacing the 50 shown at first.
        assertEquals(String.valueOf(1000 + coin), a.awardInfo.getAllCoin());
        assertEquals(String.valueOf(coin), a.rewardTicker.getText().toString());

        CoinAwardDialogActivity b = open(AWARD);
        // The second open uses the same day's award, which is already claimed, so the server
        // refuses. The test waits for a new toast and expects the dialog to stay open with allCoin
        // unchanged.
        int toasts = ShadowToast.shownToastCount();
        click(b, R.id.ll_coin_award_dialog_get_coin_btn);
        TestServer.await(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(b.isFinishing());
        assertEquals("1000", b.awardInfo.getAllCoin());
    }

    @Test
    public void badJsonFallsBackToAnEmptyAwardWithoutVideoAwardSoGetCoinCloses() {
        // Unparsable JSON leaves an empty award with no reward, a blank ticker and no video ad
        // handler, so get-coin simply closes.
        CoinAwardDialogActivity a = open("{not json");
        assertNull(a.awardInfo.getReward());
        assertEquals("", a.rewardTicker.getText().toString());
        assertNull(a.videoAdHandler);
        click(a, R.id.ll_coin_award_dialog_get_coin_btn);
        assertTrue(a.isFinishing());
    }

    @Test
    public void videoNotYetLoadedToasts() {
        CoinAwardDialogActivity a = open(AWARD);
        a.videoAdLoaded = false; // as before the video ad reports loaded
        click(a, R.id.ll_coin_award_dialog_get_coin_btn);
        // Exactly one toast is expected, since Robolectric starts each test with no toasts shown.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
    }

    @Test
    public void backIsIgnoredAndCloseButtonCloses() {
        CoinAwardDialogActivity a = open(AWARD);
        // Back does nothing here; only the close button finishes the dialog.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        click(a, R.id.iv_coin_award_dialog_close);
        assertTrue(a.isFinishing());
    }
}
