// Stand-in for Glide's RequestOptions (real Glide needs androidx.core at run time, not served here).
// Options change in place and return themselves, as Glide's do while unlocked.
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RequestOptions {

    public int placeholderId;
    public int errorId;
    public DecodeFormat format = DecodeFormat.PREFER_ARGB_8888;
    public boolean animate = true;
    public List<Transformation<Bitmap>> transformations = Collections.emptyList();

    public RequestOptions centerCrop() {
        return transform(new CenterCrop());
    }

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions format(DecodeFormat format) {
        this.format = format;
        return this;
    }

    /** One queue serves every request of the stand-in. */
    public RequestOptions priority(Priority priority) {
        return this;
    }

    /** The stand-in keeps no disk cache. */
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestOptions dontAnimate() {
        animate = false;
        return this;
    }

    /** Replaces the bitmap transformations so far; they run in the order given. */
    @SafeVarargs
    public final RequestOptions transform(Transformation<Bitmap>... transformations) {
        this.transformations = Arrays.asList(transformations);
        return this;
    }
}
