package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's ad bookkeeping: the container that overlay ads show in, and which slots showed an ad.
 */
public final class AdManager {
    public static final AdManager INSTANCE = new AdManager();

    private final Map<String, List<String>> shows = new HashMap<>();
    @Nullable
    private FrameLayout adContainer;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** The container overlay ads show in (one for the running app); hidden until {@link #showContainer} */
    public ViewGroup getAdContainer() {
        if (adContainer == null || adContainer.getContext() != Utils.getApp()) {
            adContainer = new FrameLayout(Utils.getApp());
            adContainer.setVisibility(View.GONE);
        }
        return adContainer;
    }

    /** Lays the container over the top activity and shows it */
    public void showContainer(@Nullable ViewGroup container) {
        if (container == null) {
            return;
        }
        Activity top = ActivityUtils.getTopActivity();
        if (container.getParent() == null && top != null) {
            top.addContentView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        container.setVisibility(View.VISIBLE);
    }

    public void hideContainer(@Nullable ViewGroup container) {
        if (container == null) {
            return;
        }
        container.setVisibility(View.GONE);
        ViewParent parent = container.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(container);
        }
    }

    /** Records that slotId shows an ad, with its extras */
    public synchronized void recordShow(String slotId, List<String> extras) {
        shows.put(slotId, new ArrayList<>(extras));
    }

    /** Whether slotId's show was recorded */
    public synchronized boolean checkSlot(String slotId) {
        return shows.containsKey(slotId);
    }

    /** The page an ad shows over: the top activity's name */
    public String getCurrentPage() {
        Activity top = ActivityUtils.getTopActivity();
        return top != null ? top.getClass().getSimpleName() : "";
    }

    /** Whether a tracked ad may play: every feature follows the global ad switch */
    public boolean isEnabled(String feature, String trackingId) {
        return AdGlobalConfig.getInstance().isEnabled() && !TextUtils.isEmpty(trackingId);
    }
}
