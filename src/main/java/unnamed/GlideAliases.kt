package unnamed

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

/** GlideImageLoader's names for the Glide classes it uses. */
typealias GlideRequests = Glide
typealias GlideRequestOptions = RequestOptions
typealias TransitionFactory = DrawableTransitionOptions
typealias ImageConfig = DrawableCrossFadeFactory
typealias CacheStrategy = DiskCacheStrategy
typealias ImageTransformation<T> = Transformation<T>
typealias ImageTransformer = CenterCrop
