/*
 * Tests Glide image loading, the bitmap helpers and ScreenUtils2 with Robolectric native graphics,
 * so decoded bitmaps hold real pixels to check. Images are written as PNG bytes by png(). await
 * then runs the main looper until the view's drawable is replaced. ScreenUtils2 keeps static
 * state, which screenMetrics resets before init and puts back afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** Image loading, bitmaps, screen metrics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final GlideImageLoader loader = GlideImageLoader.INSTANCE;

    @Test
    public void roundedImageFromFileIsCroppedAndRounded() throws Exception {
        int[] pixels = new int[200 * 100];
        int[] stripes = {Color.GREEN, Color.RED, Color.BLUE, Color.GREEN};
        for (int i = 0; i < pixels.length; i++) {
            // i % 200 is the column and / 50 picks the stripe: columns 0–49 green, 50–99 red,
            // 100–149 blue, 150–199 green.
            pixels[i] = stripes[i % 200 / 50];
        }
        File file = new File(app.getCacheDir(), "stripes.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(Bitmap.createBitmap(pixels, 200, 100, Bitmap.Config.ARGB_8888)));
        }
        ImageView view = new ImageView(app);
        // A 50 by 50 view gives the load its target size. Scaling the 100-pixel height down to 50
        // leaves the middle 100 columns, so the left half is red and the right half blue.
        view.layout(0, 0, 50, 50);
        loader.loadRoundedImage(app, file.getPath(), view, 20, 0);
        // The result is a cross-fade, and its second layer holds the loaded bitmap.
        Drawable shown = ((TransitionDrawable) await(view)).getDrawable(1);
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        assertEquals(50, bitmap.getWidth());
        assertEquals(50, bitmap.getHeight());
        // Radius 20 cuts the corner, so the corner pixel is fully transparent.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        assertEquals(Color.RED, bitmap.getPixel(2, 25)); // the outer green stripes are cropped away
        assertEquals(Color.BLUE, bitmap.getPixel(47, 25));
        assertEquals(Color.RED, bitmap.getPixel(22, 0)); // no edge left empty
        assertEquals(Color.BLUE, bitmap.getPixel(27, 49));
    }

    @Test
    public void failingUrlShowsPlaceholderThenErrorAndDestroyedActivityNothing() throws Exception {
        ImageView view = new ImageView(app);
        // The activity is created and then destroyed before the load, so nothing should ever be
        // set on the view.
        Activity gone = Robolectric.buildActivity(Activity.class).create().destroy().get();
        loader.loadRoundedImage(gone, "file:///missing.png", view, 8, 0);
        ShadowLooper.idleMainLooper();
        assertNull(view.getDrawable());

        loader.loadImage(app, "file:///missing.png", loader.buildRequestOptions(
                android.R.color.black, android.R.color.white, true, null, DiskCacheStrategy.ALL), view);
        // The black placeholder is set at once, before the missing file fails; the white error
        // drawable replaces it after await.
        assertEquals(Color.BLACK, ((ColorDrawable) view.getDrawable()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) await(view)).getColor());
    }

    @Test
    public void bitmapUtils() {
        BitmapUtils utils = BitmapUtils.INSTANCE;
        // The expected output ends with a line feed after the encoded text.
        assertEquals("aGk=\n", utils.encodeToBase64("hi".getBytes()));
        assertNull(utils.bitmapToBytes(null));
        byte[] jpeg = utils.bitmapToBytes(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // JPEG data always starts with the bytes FF D8, so a D8 at index 1 shows the bitmap was
        // written as JPEG.
        assertEquals((byte) 0xD8, jpeg[1]);

        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // A bitmap four times the screen in each direction must be sampled down to exactly the
        // screen size.
        byte[] large = png(Bitmap.createBitmap(metrics.widthPixels * 4, metrics.heightPixels * 4, Bitmap.Config.ARGB_8888));
        Uri uri = Uri.parse("content://images/large.png");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(large));
        Bitmap sampled = utils.decodeSampledBitmap(uri);
        assertEquals(metrics.widthPixels, sampled.getWidth());
        assertEquals(metrics.heightPixels, sampled.getHeight());
        assertNull(utils.decodeSampledBitmap(null));
    }

    @Test
    public void screenMetrics() {
        // Clearing the flag makes init run again, even if an earlier test already set up the
        // static fields.
        ScreenUtils2.initialized = false;
        try {
            ScreenUtils2.init(app);
        } catch (RuntimeException expected) {
            // updateRealScreenSize asks for a service under a hidden name, and none answers
        }
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertTrue(ScreenUtils2.initialized);
        assertEquals(metrics.widthPixels, ScreenUtils2.getScreenWidth());
        assertEquals(metrics.heightPixels, ScreenUtils2.screenHeight);
        assertEquals(metrics.density, ScreenUtils2.density, 0f);
        // widthScale is the screen width over 480.
        assertEquals(metrics.widthPixels / 480f, ScreenUtils2.widthScale, 1e-4f);
        assertEquals(ViewConfiguration.get(app).getScaledTouchSlop(), ScreenUtils2.touchSlop);
        ScreenUtils2.density = 2f;
        // With density 2, 10.3 dp is 20.6 px and comes out as 21, while 10.3 px is 5.15 dp and
        // comes out as 5.
        assertEquals(21, ScreenUtils2.dp2px(10.3f));
        assertEquals(5, ScreenUtils2.px2dp(10.3f));
        // Puts back the real density so later tests reading the static field see the device value.
        ScreenUtils2.density = metrics.density;
    }

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Runs the main thread until the loader replaces the view's drawable (bounded wait). */
    private static Drawable await(ImageView view) throws InterruptedException {
        Drawable before = view.getDrawable();
        // At most 500 rounds of 10 ms each, so the wait stops after about five seconds even if
        // nothing changes.
        for (int i = 0; i < 500 && view.getDrawable() == before; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return view.getDrawable();
    }
}
