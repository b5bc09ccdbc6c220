/*
 * A text view that shows zero or more dots, cycling once per second while its animator runs.
 * Callers start and stop the animation, and detaching the view from its window also stops it.
 */
package com.example.simulationtraining.manager

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

class AnimatedDotsTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val maxDots = 3
    private var dotCount = 0
    private var animator: ValueAnimator? = null

    init {
        setText("")
        gravity = Gravity.BOTTOM // 底部对齐
        setLineSpacing(-2f, 1f) // 调整行距
        setupAnimation()
    }

    private fun setupAnimation() {
        // 创建一个循环动画，根据动画值更新点数
        animator = ValueAnimator.ofInt(0, maxDots + 1).apply {
            duration = 1000 // 1秒循环
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation ->
                dotCount = animation.animatedValue as Int
                updateText()
            }
        }
    }

    private fun updateText() {
        val dots = buildString {
            for (i in 0 until dotCount) {
                append(".")
            }
        }
        text = "$dots"
    }

    fun startAnimation() {
        // `isRunning == false` holds only when the animator exists and is idle, so calling this
        // again does not restart a cycle that is already running.
        if (animator?.isRunning == false) {
            animator?.start()
        }
    }

    fun stopAnimation() {
        animator?.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }
}
