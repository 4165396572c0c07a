// Stand-in for Glide's DecodeFormat (real Glide needs androidx.core at run time, not served here).
package com.bumptech.glide.load;

import android.graphics.Bitmap;

public enum DecodeFormat {
    /**
     * Glide also has PREFER_RGB_565 and DEFAULT.
     */
    PREFER_ARGB_8888(Bitmap.Config.ARGB_8888);

    public final Bitmap.Config config;

    DecodeFormat(Bitmap.Config config) {
        this.config = config;
    }
}
