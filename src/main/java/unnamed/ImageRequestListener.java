package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface ImageRequestListener<R> {
    /**
     * 加载失败时调用
     *
     * @param model               加载的数据
     * @param errorDrawableHolder Drawable 持有者，可以通过 getDrawable() 读取 Drawable
     * @return 是否已处理
     */
    boolean onLoadFailed(R model, DrawableHolder errorDrawableHolder);

    /**
     * Drawable 的持有者
     */
    interface DrawableHolder {

        @Nullable
        Drawable getDrawable();

        void setDrawable(Drawable drawable);

    }
}
