/*
 * Caches display metrics in static fields so layout code can convert between dp and pixels and
 * scale against a fixed baseline. A static block seeds density from system resources, so
 * conversions work before init. initMetrics then fills sizes, scales and touch slop, and last
 * measures the real display size, from which the navigation bar sizes and type are derived.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtils2 {

    public static boolean initialized = false;

    public static int screenWidth;

    public static int screenHeight;

    public static int densityDpi;

    public static float density = 1;

    public static float scaledDensity;

    public static float widthScale = 1;

    public static float heightScale = 1;

    public static int navigationType;

    public static int navBarWidth;     // 底部导航栏宽度

    public static int navBarHeight;    // 底部导航栏高度

    public static int realWidth;

    public static int realHeight;

    public static int touchSlop = 15;

    public static Class displayClass;

    static {
        Resources systemResources = Resources.getSystem();
        if (systemResources != null) {
            density = systemResources.getDisplayMetrics().density;
        }
    }

    /**
     * 支持不重复初始化
     */
    public static void init(Context context) {

        // The flag is set only once a context with resources has been seen, so a call with a null
        // context leaves later calls free to retry.
        if (initialized) {
            return;
        }

        initMetrics(context);
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int detectNavigationType() {
        // Before any measurement both widths are 0, so the result is 2.
        if (realWidth > screenWidth) {
            return 1;
        } else {
            return 2;
        }
    }

    public static void updateRealScreenSize(Context context) {
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Strings.decode(""));
            Display display = wm.getDefaultDisplay();
            try {
                if (displayClass == null) {
                    displayClass = Class.forName(Strings.decode(""));
                }
                Point point = new Point();
                // Reflection on the display class fills the point with the full display size; any
                // failure falls back to the usable size in the catch block.
                Method method = displayClass.getMethod(Strings.decode(""), Point.class);
                method.invoke(display, point);
                realWidth = point.x;
                realHeight = point.y;

                // This relies on screenWidth and screenHeight being set already. For example, a
                // real size of 1080x2340 against a usable 1080x2208 gives navBarWidth 0 and
                // navBarHeight 132.
                navBarWidth = realWidth - screenWidth;
                navBarHeight = realHeight - screenHeight;

            } catch (Exception e) {
                realWidth = screenWidth;
                realHeight = screenHeight;
                navBarHeight = 0;
            }
        }

        // This runs even for a null context and reclassifies from whatever sizes are already
        // cached.
        navigationType = detectNavigationType();
    }


    public static int dp2px(float dpValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; 10.3 dp at
        // density 2.0 gives 21.1, stored as 21.
        return (int) (dpValue * density + 0.5f);
    }

    public static int px2dp(float pxValue) {
        return (int) (pxValue / density + 0.5f);
    }


    public static void initMetrics(Context context) {
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                initialized = true;
                DisplayMetrics metrics = resources.getDisplayMetrics();
                density = metrics.density;
                scaledDensity = metrics.scaledDensity;
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
                densityDpi = metrics.densityDpi;
                //判断横向屏幕还是纵向
                boolean isLand = screenWidth > screenHeight;
                int widthStyle = isLand ? 800 : 480;
                int heightStyle = isLand ? 480 : 800;
                //要根据屏幕的宽高来比例缩放
                widthScale = (float) screenWidth / widthStyle;
                heightScale = (float) screenHeight / heightStyle;


                // Errors from ViewConfiguration are swallowed, leaving touchSlop at its previous
                // value, which is 15 by default.
                try {
                    ViewConfiguration config = ViewConfiguration.get(context);
                    if (config != null) {
                        touchSlop = config.getScaledTouchSlop();
                    }
                } catch (Error ignored) {
                }


                // This is called last so the navigation bar sizes subtract the usable size just
                // measured.
                updateRealScreenSize(context);
            }
        }
    }

}
