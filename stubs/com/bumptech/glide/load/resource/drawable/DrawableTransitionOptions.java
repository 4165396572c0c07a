// Stand-in for Glide's DrawableTransitionOptions (real Glide needs androidx.core at run time, not served here).
package com.bumptech.glide.load.resource.drawable;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class DrawableTransitionOptions {

    public DrawableCrossFadeFactory factory;

    public static DrawableTransitionOptions with(DrawableCrossFadeFactory factory) {
        DrawableTransitionOptions options = new DrawableTransitionOptions();
        options.factory = factory;
        return options;
    }

    public DrawableTransitionOptions crossFade() {
        factory = new DrawableCrossFadeFactory.Builder().build();
        return this;
    }
}
