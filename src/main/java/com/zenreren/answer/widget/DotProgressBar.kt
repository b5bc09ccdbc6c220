/*
 * Draws three dots spaced at quarters of the width. An endless 900 ms animation runs phase from 0
 * to 3; the dot whose index matches phase's integer part is drawn full size and the others at 0.6.
 */
package com.zenreren.answer.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Three dots that grow in turn while a result is still being worked out. */
class DotProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#0099FF") }
    private var dotRadius = 8f
    private var phase = 0f
    private var animator: ValueAnimator? = null

    fun SetDotRadius(radius: Float) {
        dotRadius = radius
        invalidate()
    }

    fun showNow() {
        animator?.cancel()
        // Any running animation is cancelled first, so repeated calls do not stack.
        animator = ValueAnimator.ofFloat(0f, 3f).apply {
            duration = 900
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { phase = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    fun hideNow() {
        animator?.cancel()
        // Cancelling leaves phase where it stopped, so the dot that was grown stays grown.
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        val cy = height / 2f
        val step = width / 4f
        for (i in 0..2) {
            // e.g. phase 1.7 grows the middle dot; phase reaching 3.0 at the end of a cycle
            // matches no dot.
            val grow = if (phase.toInt() == i) 1f else 0.6f
            canvas.drawCircle(step * (i + 1), cy, dotRadius * grow, paint)
        }
    }

    override fun onDetachedFromWindow() {
        hideNow()
        super.onDetachedFromWindow()
    }
}
