// Stand-in for Glide's DiskCacheStrategy (real Glide needs androidx.core at run time, not served here).
// The stand-in keeps no disk cache, so a strategy is accepted and nothing more.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {

    /**
     * Glide also defines NONE, DATA, RESOURCE and AUTOMATIC.
     */
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
