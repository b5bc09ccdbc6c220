/*
 * Part of a stand-in for SVGAPlayer-Android (com.opensource.svgaplayer), which no registry here
 * serves (JitPack only). It reads an .svga file, keeps the first picture in it, and plays that as
 * a simple pulsing animation instead of the vector animation.
 */
package com.opensource.svgaplayer

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/** Shows a video item's picture and, while animating, pulses it for the given number of loops. */
open class SVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs) {

    /** How often to play; 0 plays until stopped. */
    var loops = 0
    var clearsAfterStop = true
    var isAnimating = false
        private set

    private var animator: ValueAnimator? = null

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        setImageBitmap(videoItem?.image)
    }

    fun startAnimation() {
        stopAnimation(false)
        isAnimating = true
        animator = ValueAnimator.ofFloat(1f, 0.4f, 1f).apply {
            duration = 1000
            repeatCount = if (loops <= 0) ValueAnimator.INFINITE else loops - 1
            addUpdateListener { alpha = it.animatedValue as Float }
            start()
        }
    }

    fun stopAnimation() {
        stopAnimation(clearsAfterStop)
    }

    fun stopAnimation(clear: Boolean) {
        animator?.cancel()
        animator = null
        isAnimating = false
        alpha = 1f
        if (clear) setImageDrawable(null)
    }
}
