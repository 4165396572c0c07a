/*
 * Holds the optional container an ad is placed in. Null means a full-screen ad that needs no
 * container.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Where an ad goes: the container it is shown in, or none for a full-screen ad.
 */
public class AdSlot {
    @Nullable
    private ViewGroup adContainer;

    public void setAdContainer(@Nullable ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    @Nullable
    public ViewGroup getAdContainer() {
        return adContainer;
    }
}
