/*
 * Supplies a default displayer by adapting universal-image-loader's SimpleBitmapDisplayer to this
 * package's interface.
 */
package unnamed;

import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public final class DisplayerDefaults {
    private DisplayerDefaults() {
    }

    /** The library's default displayer: sets the bitmap on the view as it is. */
    public static BitmapDisplayer createDefault() {
        // Each call creates a new SimpleBitmapDisplayer and wraps it in a new adapter.
        return new SimpleBitmapDisplayer()::display;
    }
}
