/*
 * A base callback class whose methods are all empty, so a subclass overrides only the events it
 * handles. AdLoader.loadAd overrides five of them and leaves the rest, such as clicks and play
 * events, silent.
 */
package unnamed;

/**
 * Callbacks of one ad. Each does nothing unless overridden.
 */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed(String message) {
    }

    public void onAdShowed() {
    }

    public void onAdShowFailed(AdError error) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onDismiss() {
    }

    public void onPlayStart() {
    }

    public void onPlayEnd() {
    }

    public void onSkippedVideo() {
    }

    public void onRewardVerify() {
    }

    /** An error that came without its details */
    public void onFail() {
    }
}
