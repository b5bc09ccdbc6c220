/*
 * Plays an AnimationDrawable taken from the view's background, which is set from an XML attribute
 * or by setAnimationResource. startAnimation resets to the first frame and starts the drawable.
 * When a repeat count is set, it also posts a runnable timed to one pass over all frames. Each
 * time that runnable fires, it either restarts the pass or ends the run through stopAnimation.
 * isAnimating and currentRepeat are shared by these paths, stopAnimation cancels any pending
 * runnable, and detaching from the window stops the animation.
 */
package com.example.speechsynthesis

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View

/**
 * 帧动画控件
 * 主要特点：
 * 1. 简洁易用的API
 * 2. 支持XML中配置动画资源
 * 3. 提供回调接口
 * 4. 自动处理尺寸测量
 * 5. 支持动画重复次数控制
 * 6. 提供资源释放机制
 */
class FrameAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 动画资源
    private var animationDrawable: AnimationDrawable? = null

    // 动画状态标志
    private var isAnimating = false
    /**
     * Number of extra passes after the first; 0 means no runnable is posted, so the drawable's own
     * looping runs until it is stopped.
     */
    private var repeatCount = 0
    /**
     * Passes counted by the finish runnable since the last startAnimation.
     */
    private var currentRepeat = 0

    // 回调接口
    private var onAnimationStartListener: (() -> Unit)? = null
    private var onAnimationEndListener: (() -> Unit)? = null
    private var onAnimationRepeatListener: (() -> Unit)? = null

    // 设置了重复次数时，每播完一轮回调 onAnimationFinished
    private val finishRunnable = Runnable { onAnimationFinished() }

    init {
        // 从XML属性中获取动画资源
        attrs?.let {
            // The styled attributes are recycled before the id is used; an id of 0 means the
            // attribute was not given.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.FrameAnimationView)
            val animationResId = typedArray.getResourceId(R.styleable.FrameAnimationView_animationResource, 0)
            typedArray.recycle()

            if (animationResId != 0) {
                setBackgroundResource(animationResId)
            }
        }

        // Null when there is no background or it is not an AnimationDrawable, and startAnimation
        // and stopAnimation then do nothing.
        animationDrawable = background as? AnimationDrawable
    }

    /**
     * 重写onDraw确保正确绘制
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        animationDrawable?.setBounds(0, 0, width, height)
    }

    /**
     * 重写测量流程确保正确尺寸
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        animationDrawable?.let {
            val width = it.intrinsicWidth
            val height = it.intrinsicHeight
            if (width > 0 && height > 0) {
                // The first frame's intrinsic size is used within the parent's spec, so an exact
                // size is kept. A drawable reporting -1 or 0 keeps the measured size from the spec.
                setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
            }
        }
    }

    /**
     * 开始动画
     */
    fun startAnimation() {
        // The isAnimating check turns repeated calls during a run into no-ops, so the start
        // listener fires once per run.
        if (animationDrawable != null && !isAnimating) {
            isAnimating = true
            currentRepeat = 0
            onAnimationStartListener?.invoke()
            animationDrawable?.selectDrawable(0) // 重置到第一帧
            animationDrawable?.start()
            postAnimationFinished()
        }
    }

    /**
     * 停止动画
     */
    fun stopAnimation() {
        if (animationDrawable != null && isAnimating) {
            isAnimating = false
            // Cancels a pending pass-end runnable so it cannot restart the drawable after the
            // stop.
            removeCallbacks(finishRunnable)
            animationDrawable?.stop()
            // 确保停在最后一帧
            animationDrawable?.selectDrawable((animationDrawable?.numberOfFrames ?: 0) - 1)
            onAnimationEndListener?.invoke()
        }
    }

    /**
     * 设置动画重复次数
     * @param repeatCount 0表示无限循环
     */
    fun setAnimationRepeatCount(repeatCount: Int) {
        this.repeatCount = repeatCount
    }

    /**
     * 设置动画开始监听器
     */
    fun setOnAnimationStartListener(listener: (() -> Unit)?) {
        onAnimationStartListener = listener
    }

    /**
     * 设置动画结束监听器
     */
    fun setOnAnimationEndListener(listener: (() -> Unit)?) {
        onAnimationEndListener = listener
    }

    /**
     * 设置动画重复监听器
     */
    fun setOnAnimationRepeatListener(listener: (() -> Unit)?) {
        onAnimationRepeatListener = listener
    }

    // 设置了重复次数时，一轮帧动画的总时长后回调 onAnimationFinished；为 0（无限循环）时不回调
    private fun postAnimationFinished() {
        val drawable = animationDrawable ?: return
        if (repeatCount > 0) {
            // The delay is one full pass: with three frames of 100 ms each, the runnable fires
            // after 300 ms.
            postDelayed(finishRunnable, (0 until drawable.numberOfFrames).sumOf { drawable.getDuration(it) }.toLong())
        }
    }

    // 内部处理动画完成回调
    private fun onAnimationFinished() {
        // With repeatCount 2 the runnable fires three times: currentRepeat goes from 0 to 1 and
        // then from 1 to 2, with a restart each time, and then 2 < 2 fails and stopAnimation ends
        // the run, giving three passes and two repeat callbacks.
        if (repeatCount == 0 || currentRepeat < repeatCount) {
            currentRepeat++
            onAnimationRepeatListener?.invoke()
            // 一次性播放结束后需先 stop 才能从第一帧重新开始
            animationDrawable?.stop()
            animationDrawable?.start() // 重新开始动画
            postAnimationFinished()
        } else {
            stopAnimation()
        }
    }

    /**
     * One-shot mode is set only here, from repeatCount at attach time, so a later
     * setAnimationRepeatCount does not change it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 设置了重复次数时只播放一次，否则循环播放
        animationDrawable?.setOneShot((repeatCount > 0))
    }

    @Suppress("unused")
    private fun release() {
        // 停止动画
        stopAnimation()

        // 清空资源
        animationDrawable = null

        // 清空所有监听器
        onAnimationStartListener = null
        onAnimationEndListener = null
        onAnimationRepeatListener = null

        // 清理背景
        background = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the animation stops; the drawable, listeners and background stay, so the view can
        // animate again after reattaching.
        stopAnimation()
    }

    /**
     * 设置动画资源
     */
    fun setAnimationResource(resId: Int) {
        // A zero id is ignored and the current drawable is kept.
        if (resId != 0) {
            // 1. 设置新的背景资源
            setBackgroundResource(resId)

            // 2. 获取新的动画资源
            animationDrawable = background as? AnimationDrawable

            // 3. 如果需要，重新开始动画
            if (isAnimating) {
                // Stopping and then starting fires the end and start listeners, resets
                // currentRepeat and restarts the new drawable from its first frame.
                stopAnimation()
                startAnimation()
            }
        }
    }
}
