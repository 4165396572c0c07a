/*
 * Places overlay-ad containers over whichever activity is on top, and remembers which slot ids
 * have shown an ad. getAdContainer gives a container that is hidden and has no parent.
 * showContainer attaches it to the top activity's content if it has no parent, then makes it
 * visible. hideContainer hides it and detaches it, so a later showContainer can attach it again to
 * whichever activity is then on top. The shown-slot set is guarded by the instance lock, so any
 * thread may record or check a slot.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's ad bookkeeping: the container that overlay ads show in, and which slots showed an ad.
 */
public final class AdManager {
    /**
     * The private constructor keeps this eagerly built instance the only one; getInstance returns
     * the same object.
     */
    public static final AdManager INSTANCE = new AdManager();

    /**
     * Filled only by recordShow and never cleared here, so a slot stays recorded for the life of
     * the process.
     */
    private final Set<String> shownSlots = new HashSet<>();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** A container for overlay ads; hidden until {@link #showContainer} */
    public ViewGroup getAdContainer() {
        // Built on the application context rather than an activity, so the view holds no activity
        // and can later be added to any of them.
        FrameLayout container = new FrameLayout(Utils.getApp());
        container.setVisibility(View.GONE);
        return container;
    }

    /** Lays the container over the top activity and shows it */
    public void showContainer(ViewGroup container) {
        Activity top = ActivityUtils.getTopActivity();
        // A container that already has a parent is only made visible again, since adding a view
        // that has a parent throws. With no top activity it stays detached but still turns
        // VISIBLE.
        if (container.getParent() == null && top != null) {
            top.addContentView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        container.setVisibility(View.VISIBLE);
    }

    public void hideContainer(ViewGroup container) {
        container.setVisibility(View.GONE);
        // Detaching after hiding lets the next showContainer attach it to the activity that is
        // then on top.
        ViewParent parent = container.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(container);
        }
    }

    /** Records that slotId shows an ad (its extras are the network's, kept by no one here) */
    public synchronized void recordShow(String slotId, List<String> extras) {
        shownSlots.add(slotId);
    }

    /** Whether slotId's show was recorded */
    public synchronized boolean checkSlot(String slotId) {
        return shownSlots.contains(slotId);
    }

    /** The page an ad shows over: the top activity's name */
    public String getCurrentPage() {
        Activity top = ActivityUtils.getTopActivity();
        // Gives an empty string, never null, when no activity is on top.
        return top != null ? top.getClass().getSimpleName() : "";
    }

    /** Whether a tracked ad may play: every feature follows the global ad switch */
    public boolean isEnabled(String feature, String trackingId) {
        return AdGlobalConfig.getInstance().isEnabled();
    }
}
