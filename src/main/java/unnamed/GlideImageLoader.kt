/*
 * Wraps Glide loading into an ImageView. buildRequestOptions assembles a RequestOptions with
 * centre crop, placeholder and error drawables, ARGB_8888 decoding and normal priority. It also
 * sets a disk cache strategy, ALL by default, can switch animation off and can add a bitmap
 * transformation. loadImage applies those options with a cross-fade transition. loadRoundedImage
 * chains the two, using a rounded-corner transformation on all four corners.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.image.scanner.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

object GlideImageLoader {

    fun loadImage(
        context: Context,
        imgUrl: String?,
        options: RequestOptions,
        imageView: ImageView
    ) {
        // Glide.with rejects an Activity that is already destroyed, so the load is skipped
        // instead. Any other Context goes straight to Glide.
        if (context is Activity) {
            if (context.isDestroyed) return
        }
        val factory: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder().apply {
            setCrossFadeEnabled(true)
        }.build()

        // Each transition call replaces the previous one. The factory-based cross-fade is
        // therefore the one used, and setCrossFadeEnabled(true) makes the placeholder fade out
        // while the image fades in.
        Glide.with(context)
            .load(imgUrl)
            .transition(DrawableTransitionOptions().crossFade())
            .transition(DrawableTransitionOptions.with(factory))
            .apply(options)
            .into(imageView)
    }

    fun buildRequestOptions(
        @DrawableRes placeholderDrawable: Int,
        @DrawableRes errorDrawable: Int,
        dontAnimate: Boolean,
        targetTransformation: Transformation<Bitmap>?,
        diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ) = RequestOptions()
        .centerCrop()
        .placeholder(placeholderDrawable)
        .error(errorDrawable)
        .format(DecodeFormat.PREFER_ARGB_8888)
        .priority(Priority.NORMAL)
        .diskCacheStrategy(diskCacheStrategy)
        .apply {
            // RequestOptions returns itself from these calls, so dontAnimate() inside apply
            // changes the returned options without needing reassignment.
            if (dontAnimate) {
                dontAnimate()
            }
            // transform replaces the earlier centerCrop() with a chain of CenterCrop followed by
            // the given transformation. A rounded-corner transform is therefore cut on the already
            // cropped bitmap.
            targetTransformation?.let {
                transform(CenterCrop(), targetTransformation)
            }
        }

    fun loadRoundedImage(
        context: Context,
        imgUrl: String?,
        imageView: ImageView,
        radius: Int,
        targetMargin: Int,
    ) {
        // The same colour resource serves as both placeholder and error image.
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
