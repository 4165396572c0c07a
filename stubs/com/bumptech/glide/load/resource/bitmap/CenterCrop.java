// Stand-in for Glide's CenterCrop (real Glide needs androidx.core at run time, not served here).
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.Transformation;

public class CenterCrop implements Transformation<Bitmap> {

    @Override
    public Bitmap transform(Bitmap src, int outWidth, int outHeight) {
        // Always draws a new bitmap, even at the right size, which Glide returns unchanged.
        int w = src.getWidth();
        int h = src.getHeight();
        float scale = Math.max(outWidth / (float) w, outHeight / (float) h);
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate((int) ((outWidth - w * scale) * 0.5f + 0.5f), (int) ((outHeight - h * scale) * 0.5f + 0.5f));
        Bitmap out = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        return out;
    }
}
