/*
 * Robolectric entry point that renders one app page and records it. startServer brings up
 * TestServer before each test, and each test builds an activity through setup. show prints every
 * visible text in the view tree and draws the window into a PNG file. coinAward feeds the award
 * JSON to CoinAwardDialogActivity; mainPage waits for the main page's tabs before capturing.
 * Native graphics mode makes the drawing produce real pixels.
 */
package com.renrilin.stepaward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilin.stepaward.module.dialog.coinAward.CoinAwardDialogActivity;
import com.renrilin.stepaward.module.main.MainActivity;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.TestServer;

/**
 * The start: opens a page of the app under Robolectric against the server stand-in, prints what it shows and
 * saves a PNG of it in target/. Run as the README says (not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Default award JSON; passing -Daward=... on the command line replaces it.
     */
    private static final String SAMPLE_AWARD = "{\"reward\":\"88\",\"allCoin\":\"1200\",\"exchangeMoney\":\"0.12\","
            + "\"btnContent\":\"Watch a video to double it\",\"rewardUnit\":\"coins\",\"flowAd\":\"201\","
            + "\"videoAd\":\"202\",\"autoAddVideoAward\":true}";

    @Before
    public void startServer() {
        System.out.println("server stand-in at " + TestServer.start());
    }

    @Test
    public void coinAward() throws Exception {
        // The extra key is the empty string, which is the key CoinAwardDialogActivity reads its
        // award under.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoinAwardDialogActivity.class)
                .putExtra("", System.getProperty("award", SAMPLE_AWARD));
        Activity activity = Robolectric.buildActivity(CoinAwardDialogActivity.class, intent).setup().get();
        show(activity, "coin-award");
    }

    @Test
    public void mainPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        // Waits until tabs have arrived, so the capture shows a filled tab bar.
        TestServer.await(() -> !activity.tabs.isEmpty());
        show(activity, "main-page");
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println(activity.getClass().getSimpleName() + " shows:");
        print(root, "  ");
        // A view that is not yet laid out has zero size, and createBitmap rejects zero sizes, so
        // each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, because FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/" + name + ".png");
    }

    private static void print(View view, String indent) {
        // An invisible view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children get the same indent, so the printout is flat rather than nested.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
