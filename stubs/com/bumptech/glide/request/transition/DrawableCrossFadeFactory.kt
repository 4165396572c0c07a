// Stand-in for Glide's DrawableCrossFadeFactory (real Glide needs androidx.core at run time, not served here).
// Kotlin, so that its companion lets `Builder()` be reached through a typealias, where Kotlin resolves no nested class.
package com.bumptech.glide.request.transition

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable

class DrawableCrossFadeFactory private constructor(private val crossFadeEnabled: Boolean) {

    /** Fades from the view's drawable so far (or nothing) to [current] in 300 ms. */
    fun transition(previous: Drawable?, current: Drawable): Drawable =
        TransitionDrawable(arrayOf(previous ?: ColorDrawable(Color.TRANSPARENT), current)).apply {
            isCrossFadeEnabled = crossFadeEnabled
            startTransition(300)
        }

    class Builder {
        private var crossFadeEnabled = false

        fun setCrossFadeEnabled(enabled: Boolean) = apply { crossFadeEnabled = enabled }

        fun build() = DrawableCrossFadeFactory(crossFadeEnabled)
    }

    companion object {
        fun Builder() = DrawableCrossFadeFactory.Builder()
    }
}
