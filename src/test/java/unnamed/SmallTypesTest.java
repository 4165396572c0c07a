/*
 * Checks several small app types under Robolectric, which supplies the Application and builds a
 * real activity. Each test stands alone. The helpers get worked inputs, DisplayOptions is built
 * and then copied through a second Builder, and CircleIndicator is drawn into a bitmap whose
 * pixels are sampled.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Dates and URLs, display options, the circle indicator and the integer message. */
@RunWith(RobolectricTestRunner.class)
public class SmallTypesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Public and static so Robolectric can create it by reflection; it just gives a
     * FragmentActivity with a support fragment manager.
     */
    public static class Host extends FragmentActivity {
    }

    @Test
    public void datesAndUrls() {
        DateUtils d = DateUtils.INSTANCE;
        // The instant falls mid-year, so the year reads the same in every time zone.
        assertEquals("2023", d.formatDate(1_688_000_000_000L, "yyyy"));
        assertEquals("", d.formatDate(0L, "q")); // bad pattern
        assertFalse(d.isSameDate(1L, 1L)); // its pattern is hidden (""): no date to compare
        assertEquals("http://h/p?a=1", UrlUtilsKt.appendQueryParam("http://h/p", "a=1"));
        // The new parameter joins the existing query after b=2 and stays ahead of the #f fragment.
        assertEquals("http://h/p?b=2&a=1#f", UrlUtilsKt.appendQueryParam("http://h/p?b=2#f", "a=1"));
        // A URL containing a space comes back unchanged instead of with the parameter added.
        assertEquals("http://bad url", UrlUtilsKt.appendQueryParam("http://bad url", "a=1"));
        assertEquals("", UrlUtilsKt.appendQueryParam(null, "a=1"));
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        assertSame(activity.getSupportFragmentManager(), UrlUtilsKt.getFragmentManager(activity));
        // The Application is no FragmentActivity, so there is no manager to return.
        assertNull(UrlUtilsKt.getFragmentManager(app));
    }

    @Test
    public void displayOptions() {
        assertEquals(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2,
                DisplayOptions.createDefault().getImageScaleType());
        DisplayOptions.Builder b = new DisplayOptions.Builder().setCacheOnDisk(true);
        b.loadingResId = android.R.color.black;
        b.failDrawable = new ColorDrawable(Color.RED);
        b.preProcessor = bitmap -> bitmap;
        // Passing the built options through copyFrom into a fresh Builder shows that every field
        // set on b survives both build and copy.
        DisplayOptions o = new DisplayOptions.Builder().copyFrom(b.build()).build();
        assertTrue(o.isCacheOnDisk() && o.shouldPreProcess() && !o.hasImageForEmptyUri());
        assertTrue(o.getImageOnLoading(app.getResources()) instanceof ColorDrawable);
        // The fail drawable comes back as the very object put on the builder, not one loaded
        // again.
        assertSame(b.failDrawable, o.getImageOnFail(app.getResources()));
    }

    /**
     * NATIVE graphics make Robolectric really draw into the bitmap, so getPixel reads painted
     * colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circleIndicatorDrawsAtCentre() {
        CircleIndicator c = new CircleIndicator();
        c.setCenterX(10);
        c.setCenterY(10);
        c.bindIndicatorInfo(new SpriteFrame(Color.RED, 5f));
        c.register();
        assertTrue(Renderable.ATTACHED.contains(c));
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        c.drawIndicator(new Canvas(bitmap), new Paint());
        // The centre and the point 3 px to its right are red. The point 7 px below is still 0, the
        // transparent start value, so the shape reaches 3 px but not 7 px.
        assertEquals(Color.RED, bitmap.getPixel(10, 10));
        assertEquals(Color.RED, bitmap.getPixel(13, 10));
        assertEquals(0, bitmap.getPixel(10, 17));
    }

    @Test
    public void integerMessageCarriesItsData() {
        IntegerMessage m = new IntegerMessage(7);
        assertEquals(1, m.type);
        assertEquals(Integer.valueOf(7), m.data);
    }
}
