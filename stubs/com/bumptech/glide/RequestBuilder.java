// Stand-in for Glide's RequestBuilder (real Glide needs androidx.core at run time, not served here).
// Shows the placeholder, decodes the URL's image (file path, file:, content:, android.resource: or http(s):) off the
// main thread, runs the transformations at the view's size and sets the result (or the error drawable) on the main
// thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class RequestBuilder {

    private static final Executor WORKERS = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "image-loader");
        t.setDaemon(true);
        return t;
    });

    private final Context context;
    private final String url;
    private DrawableTransitionOptions transition;
    private RequestOptions options;

    RequestBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public RequestBuilder transition(DrawableTransitionOptions transition) {
        this.transition = transition;
        return this;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * No main-thread check and no cancelling of an earlier load into this view, both of which
     * Glide's into does.
     */
    public void into(ImageView view) {
        view.setImageDrawable(context.getDrawable(options.placeholderId));
        int width = view.getWidth();
        int height = view.getHeight();
        Handler main = new Handler(Looper.getMainLooper());
        WORKERS.execute(() -> {
            Bitmap bitmap;
            try {
                bitmap = decode(width, height);
            } catch (Exception e) {
                bitmap = null;
            }
            Bitmap result = bitmap;
            main.post(() -> deliver(view, result));
        });
    }

    private Bitmap decode(int width, int height) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = options.format.config;
        Bitmap bitmap;
        try (InputStream in = open()) {
            // Decodes at full size on every call; Glide downsamples and caches.
            bitmap = BitmapFactory.decodeStream(in, null, o);
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + url);
        }
        // A view not laid out yet gets the image's own size, where Glide waits for layout.
        int outWidth = width > 0 && height > 0 ? width : bitmap.getWidth();
        int outHeight = width > 0 && height > 0 ? height : bitmap.getHeight();
        for (Transformation<Bitmap> t : options.transformations) {
            bitmap = t.transform(bitmap, outWidth, outHeight);
        }
        return bitmap;
    }

    private InputStream open() throws IOException {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return new URL(url).openStream();
        }
        return scheme == null ? new FileInputStream(url) : context.getContentResolver().openInputStream(uri);
    }

    private void deliver(ImageView view, Bitmap bitmap) {
        if (bitmap == null) {
            view.setImageDrawable(context.getDrawable(options.errorId));
            return;
        }
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        if (options.animate) {
            drawable = transition.factory.transition(view.getDrawable(), drawable);
        }
        view.setImageDrawable(drawable);
    }
}
