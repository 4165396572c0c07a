package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.image.scanner.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

object GlideImageLoader {

    fun loadImage(
        context: Context,
        imgUrl: String?,
        options: GlideRequestOptions,
        imageView: ImageView
    ) {
        if (context is Activity) {
            if (context.isDestroyed) return
        }
        val factory: ImageConfig = ImageConfig.Builder().apply {
            setCrossFadeEnabled(true)
        }.build()

        GlideRequests.with(context)
            .load(imgUrl)
            .transition(TransitionFactory().crossFade())
            .transition(TransitionFactory.with(factory))
            .apply(options)
            .into(imageView)
    }

    fun buildRequestOptions(
        @DrawableRes placeholderDrawable: Int,
        @DrawableRes errorDrawable: Int,
        dontAnimate: Boolean,
        targetTransformation: ImageTransformation<Bitmap>?,
        diskCacheStrategy: CacheStrategy = CacheStrategy.ALL
    ) = GlideRequestOptions()
        .centerCrop()
        .placeholder(placeholderDrawable)
        .error(errorDrawable)
        .format(DecodeFormat.PREFER_ARGB_8888)
        .priority(Priority.NORMAL)
        .diskCacheStrategy(diskCacheStrategy)
        .apply {
            if (dontAnimate) {
                dontAnimate()
            }
            targetTransformation?.let {
                transform(ImageTransformer(), targetTransformation)
            }
        }

    fun loadRoundedImage(
        context: Context,
        imgUrl: String?,
        imageView: ImageView,
        radius: Int,
        targetMargin: Int,
    ) {
        var res = R.color.color_9e9e9e
        loadImage(
            context, imgUrl,
            buildRequestOptions(
                res, res, false,
                RoundedCornersTransformation(
                    radius,
                    targetMargin,
                    RoundedCornersTransformation.CornerType.ALL
                )
            ), imageView
        )
    }
}
