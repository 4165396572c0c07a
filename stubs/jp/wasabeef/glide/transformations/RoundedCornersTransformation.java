// Stand-in for glide-transformations' RoundedCornersTransformation (jp.wasabeef:glide-transformations): it builds on
// Glide, whose real library needs androidx.core at run time, not served here. Only the corner type the app uses.
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Transformation;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    public enum CornerType {
        ALL
    }

    private final int radius;
    private final int margin;

    /**
     * The cornerType argument is ignored and ALL is the only value, so every corner is always
     * rounded; the real class keeps the type and can round only chosen corners or sides.
     */
    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
    }

    /** Draws the bitmap inside a rounded rectangle inset by the margin; outside it stays transparent. */
    @Override
    public Bitmap transform(Bitmap src, int outWidth, int outHeight) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return out;
    }
}
