// Stand-in for the Kuaishou ad SDK's video play config. The SDK can't be had here, and the stand-in video
// plays no picture or sound, so the orientation and sound settings are taken and not kept.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    public void setVideoSoundEnable(boolean videoSoundEnable) {
    }

    public static class Builder {

        public Builder showLandscape(boolean showLandscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
