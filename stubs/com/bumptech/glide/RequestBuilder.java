// Stand-in for Glide's RequestBuilder (real Glide needs androidx.core at run time, not served here).
// Shows the placeholder, decodes the URL's image (file path, file:, content:, android.resource: or http(s):) off the
// main thread, sampled to the view's size, runs the transformations and sets the result (or the error drawable) on
// the main thread, unless the view has been given a newer request or the activity is gone.
package com.bumptech.glide;

import android.app.Activity;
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

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class RequestBuilder {

    private static final Executor WORKERS = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "image-loader");
        t.setDaemon(true);
        return t;
    });
    /** The latest request of each view (touched on the main thread only). */
    private static final Map<ImageView, RequestBuilder> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final String url;
    private DrawableTransitionOptions transition;
    private RequestOptions options = new RequestOptions();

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

    public void into(ImageView view) {
        CURRENT.put(view, this);
        if (options.placeholderId != 0) {
            view.setImageDrawable(context.getDrawable(options.placeholderId));
        }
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
        byte[] data = read();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, o);
        int sample = 1;
        while (width > 0 && height > 0 && o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        o.inPreferredConfig = options.format.config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, o);
        if (bitmap == null) {
            throw new IOException("not an image: " + url);
        }
        int outWidth = width > 0 && height > 0 ? width : bitmap.getWidth();
        int outHeight = width > 0 && height > 0 ? height : bitmap.getHeight();
        for (Transformation<Bitmap> t : options.transformations) {
            bitmap = t.transform(bitmap, outWidth, outHeight);
        }
        return bitmap;
    }

    private byte[] read() throws IOException {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        InputStream in;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            in = ((HttpURLConnection) new URL(url).openConnection()).getInputStream();
        } else if (scheme == null) {
            in = new FileInputStream(url);
        } else {
            in = context.getContentResolver().openInputStream(uri);
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private void deliver(ImageView view, Bitmap bitmap) {
        if (CURRENT.get(view) != this || context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        CURRENT.remove(view);
        if (bitmap == null) {
            if (options.errorId != 0) {
                view.setImageDrawable(context.getDrawable(options.errorId));
            }
            return;
        }
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        if (options.animate && transition != null && transition.factory != null) {
            drawable = transition.factory.transition(view.getDrawable(), drawable);
        }
        view.setImageDrawable(drawable);
    }
}
