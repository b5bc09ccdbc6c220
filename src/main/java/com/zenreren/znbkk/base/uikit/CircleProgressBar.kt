/*
 * Draws a circular progress ring with a gradient arc, round caps at both ends, a white dot at the
 * progress tip and a percentage label below the center. The constructor reads XML attributes into
 * fields and sets up the paints. onSizeChanged works out the radius, the arc bounds and the text
 * baseline, and rebuilds the gradient shader, which needs the view size. setValue animates a
 * fraction from 0 up to value/max. Each animation frame stores that fraction and the value derived
 * from it, then invalidates, and onDraw reads both. setMaxValue therefore has to be called before
 * setValue, because the fraction is fixed when setValue runs.
 */
package com.zenreren.znbkk.base.uikit

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import com.zenreren.znbkk.base.R
import com.zenreren.znbkk.base.utils.DensityUtils

import java.math.BigDecimal

class CircleProgressBar : View {

    //是否防锯齿
    private var antiAlias: Boolean = false
    /**
     * Scratch value that drawArc reuses: it holds the progress sweep in degrees at some points and
     * the tip's math angle in radians at others.
     */
    private var currentAngle:Float = 0F
    //弧的宽度
    private var mArcWidth: Float = 0.toFloat()
    //背景弧的颜色
    private var mBgArcColor: Int = 0
    //背景弧的宽度
    private var mBgArcWidth: Float = 0.toFloat()
    //指示背景弧
    private var mBgRadius: Float = 0.toFloat()
    //内容文字颜色
    private var mValueColor: Int = 0
    //-最大值
    private var mMaxValue: Float = 0.toFloat()
    //进度
    private var mValue: Float = 0.toFloat()
    //百分比
    private var mPercent:Float = 0.toFloat()
    //内容文字精度
    private var mPrecision: Int = 0
    //内容文字大小
    private var mValueSize: Float = 0.toFloat()
    //内容文字画笔
    private val mValuePaint = TextPaint()
    //绘制文字时，垂直方向的偏移量
    private var mValueOffset: Float = 0.toFloat()
    //精度的格式化
    private var mPrecisionFormat = ""
    //圆弧半径
    private var mRadius: Float = 0.toFloat()
    //整个圆弧的起始角度
    private var mStartAngle: Float = 0.toFloat()
    //整个圆弧的总扫过角度，默认360度，即一个完整的闭合圆
    private var mSweepAngle: Float = 0.toFloat()
    //内容文字距离圆心的偏移量占半径的百分比
    private var mTextOffsetPercentInRadius: Float = 0.toFloat()
    //动画时间
    private var mAnimTime: Long = 0
    //画笔
    private val mArrowPaint = Paint()
    /**
     * Shared by the end caps and the progress arc; drawArc switches its style between FILL and
     * STROKE, and updateArcPaint sets its shader.
     */
    private val mArcPaint = Paint()
    /**
     * Bounds of the ring, set in onSizeChanged; both arcs and all tip positions are derived from
     * it.
     */
    private val mRectF = RectF()
    //分割线画笔
    private val mSpiltPaint = Paint()

    //绘制圆弧的渐变色颜色整体，可自行设置两种或多种颜色
    private var mGradientColors = intArrayOf(-0xff0100, -0x100, -0x10000)
    //分割线颜色
    private val mSpiltColors = intArrayOf(0xFFFFFF, -0x1)
    //属性动画
    private var mAnimator = ValueAnimator()
    //背景圆弧画笔
    private val mBgArcPaint = Paint()
    //绘制的中心点
    private val mCenterPoint = Point()

    //默认大小
    private var mDefaultSize = DensityUtils.dp2px(150f).toInt()

    /**
     * 设置值
     * @param value \
     */
    fun setValue(value: Float) {
        var value = value
        // Only the upper end is clamped; a negative value passes through and gives a negative
        // fraction.
        value = if (value > mMaxValue) mMaxValue else value
        // Each call animates again from 0. With max 100, a value of 120 is clamped to 100 and
        // animates 0 to 1. With max 0, any positive value is clamped to 0, and 0/0 gives NaN.
        startAnimator(0f, value / mMaxValue, mAnimTime)
    }

    /**
     * 设置最大值
     * @param maxValue \
     */
    fun setMaxValue(maxValue: Float) {
        // Neither restarts nor rescales the running animation; it only changes later setValue
        // calls and the value each frame derives from its fraction.
        mMaxValue = maxValue
    }

    /**
     * 设置画笔渐变颜色
     * @param gradientColors \
     */
    fun setGradientColors(gradientColors: IntArray) {
        this.mGradientColors = gradientColors
        // Before layout, width and height are 0, so this gradient has no extent until
        // onSizeChanged builds it again.
        updateArcPaint()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // attrs must be non-null; a null throws a NullPointerException before any attribute is
        // read.
        initAttrs(attrs!!)
        initPaint()
    }

    private fun initAttrs(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar)
        val res = resources
        antiAlias = typedArray.getBoolean(R.styleable.CircleProgressBar_antiAlias, true)
        mValue = typedArray.getFloat(R.styleable.CircleProgressBar_value, 0f)

        mMaxValue = typedArray.getFloat(R.styleable.CircleProgressBar_znbkMaxValue, 100f)
        mPrecision = typedArray.getInt(R.styleable.CircleProgressBar_precision, 0)
        mPrecisionFormat = DensityUtils.getPrecisionFormat(mPrecision)
        mValueColor = typedArray.getColor(R.styleable.CircleProgressBar_valueColor, Color.BLACK)
        // getDimension returns pixels, so these 15f fallbacks are 15 px, not 15 dp.
        mValueSize = typedArray.getDimension(R.styleable.CircleProgressBar_valueSize, 15f)

        mArcWidth = typedArray.getDimension(R.styleable.CircleProgressBar_arcWidth, 15f)
        mStartAngle = typedArray.getFloat(R.styleable.CircleProgressBar_znbkMaxValue, 270f)
        mSweepAngle = typedArray.getFloat(R.styleable.CircleProgressBar_sweepAngle, 360f)
        mBgArcColor = typedArray.getColor(R.styleable.CircleProgressBar_bgArcColor, Color.WHITE)
        mBgArcWidth = typedArray.getDimension(R.styleable.CircleProgressBar_bgArcWidth, 15f)
        mBgRadius = typedArray.getDimension(R.styleable.CircleProgressBar_bgRadius, 15f)

        mTextOffsetPercentInRadius = typedArray.getFloat(R.styleable.CircleProgressBar_textOffsetPercentInRadius, 0.5f)
        mAnimTime = typedArray.getInt(R.styleable.CircleProgressBar_animTime, 1000).toLong()

        // arcColors may point to either an int array or a single color resource; 0 means the
        // attribute is absent, so the default colors are kept.
        val arcColorsId = typedArray.getResourceId(R.styleable.CircleProgressBar_arcColors, 0)
        if (arcColorsId != 0) {
            try {
                val intArray = res.getIntArray(arcColorsId)
                // Empty and one-element results are doubled into two colors, because
                // updateArcPaint reads indices 0 and 1.
                if (intArray.isEmpty()) {
                    val color = res.getColor(arcColorsId)
                    mGradientColors = intArrayOf(color, color)
                } else if (intArray.size == 1) {
                    mGradientColors = intArrayOf(intArray[0], intArray[0])
                } else {
                    mGradientColors = intArray
                }
            } catch (e: Resources.NotFoundException) {
                // A resource that isn't an int array lands here and is treated as a single color,
                // used at both ends of the gradient.
                val color = res.getColor(arcColorsId)
                mGradientColors = intArrayOf(color, color)
            }

        }

        // Must come after the last typedArray read.
        typedArray.recycle()
    }

    private fun initPaint() {

        mValuePaint.isAntiAlias = antiAlias
        mValuePaint.textSize = mValueSize
        mValuePaint.color = mValueColor
        // createFromAsset throws if the font asset is missing, so construction fails without it.
        var typeface:Typeface =Typeface.createFromAsset(context.assets, "fonts/DIN Condensed Bold.ttf");
        mValuePaint.typeface = typeface
        // With center alignment, the x passed to drawText is the horizontal middle of the label.
        mValuePaint.textAlign = Paint.Align.CENTER
        mSpiltPaint.isAntiAlias = antiAlias
        mSpiltPaint.style = Paint.Style.FILL

        mArcPaint.isAntiAlias = antiAlias
        mArcPaint.style = Paint.Style.STROKE
        mArcPaint.strokeWidth = mArcWidth

        mBgArcPaint.isAntiAlias = antiAlias
        mBgArcPaint.color = mBgArcColor
        mBgArcPaint.style = Paint.Style.STROKE
        mBgArcPaint.strokeWidth = mBgArcWidth
        // Only the background arc gets round caps; the progress arc's ends are drawn as filled
        // circles in drawArc.
        mBgArcPaint.strokeCap = Paint.Cap.ROUND

        mArrowPaint.isAntiAlias = antiAlias
        mArrowPaint.style = Paint.Style.FILL
        mArrowPaint.color = Color.WHITE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            DensityUtils.measure(widthMeasureSpec, mDefaultSize),
            DensityUtils.measure(heightMeasureSpec, mDefaultSize)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The thicker of the two strokes is removed twice from each side. For example, at 300x300
        // with no padding and a 15 px stroke, the usable size is 270, so the radius is 135 and the
        // rect runs from 7.5 to 292.5, which puts the stroke centerline at radius 142.5.
        val strokeWidth = Math.max(mArcWidth, mBgArcWidth)
        //刨去padding和stroke后的高
        val measureHeight = h - paddingTop - paddingBottom - strokeWidth.toInt() * 2
        //刨去padding和stroke后的宽
        val measureWidth = w - paddingLeft - paddingRight - strokeWidth.toInt() * 2
        //理想状况下的直径
        val diameter = Math.min(measureHeight, measureWidth)
        //理想情况下的半径
        mRadius = (diameter / 2).toFloat()
        // The center is taken from the full view size, not the padded area.
        mCenterPoint.x = w / 2
        mCenterPoint.y = h / 2

        mRectF.left = mCenterPoint.x - mRadius - strokeWidth / 2//左上角x
        mRectF.top = mCenterPoint.y - mRadius - strokeWidth / 2//左上角y
        mRectF.right = mCenterPoint.x + mRadius + strokeWidth / 2//右下角x
        mRectF.bottom = mCenterPoint.y + mRadius + strokeWidth / 2//右下角y
        //内容文字垂直方向的偏移量
        mValueOffset = mCenterPoint.y + getBaselineOffsetFromY(mValuePaint)
        // Rebuilt here because the gradient spans width and height, which are only known after
        // layout.
        updateArcPaint()
    }

    /**
     * 计算文字基线相对圆心的偏移：文字高度的一半 + 5dp
     * @param mValuePaint
     * @return
     */
    private fun getBaselineOffsetFromY(mValuePaint: Paint): Float {
        return (DensityUtils.measureTextHeight(mValuePaint) / 2  + DensityUtils.dp2px(5f)).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The text is drawn first, so the arc paints over it where the two overlap.
        drawText(canvas)
        drawArc(canvas)
    }

    /**
     * 绘制文字
     * @param canvas canvas
     */
    private fun drawText(canvas: Canvas?) {
        //内容文字
        val strVal = BigDecimal(mValue.toDouble()).setScale(0, BigDecimal.ROUND_HALF_UP)
        // HALF_UP at scale 0 turns 42.6 into "43%". stripTrailingZeros turns 100 into 1E+2, and
        // toPlainString writes it back out as "100". The shown number is mValue itself, so it
        // matches a percentage only when max is 100.
        canvas?.drawText(strVal.stripTrailingZeros().toPlainString()+"%", mCenterPoint.x.toFloat(), mValueOffset, mValuePaint)
    }

    /**
     * 绘制圆弧
     * @param canvas canvas
     */
    private fun drawArc(canvas: Canvas?) {
        // Sweep in degrees: 360 × 0.25 gives 90.
        currentAngle = mSweepAngle * mPercent

        canvas?.save()
        //背景弧
        canvas?.drawArc(mRectF, 0f, mSweepAngle, false, mBgArcPaint)


        // Switched to FILL so that drawCircle produces solid caps.
        mArcPaint.style = Paint.Style.FILL
        // Converts the clockwise Canvas sweep, which starts at 12 o'clock, into a counterclockwise
        // math angle in radians. The point formula is x = left + w/2(cos θ + 1), y = top + h/2(1 −
        // sin θ). For a sweep of 90°, θ is 0, which gives (right, vertical center), the 3 o'clock
        // position.
        currentAngle = ((90 - currentAngle) * (Math.PI / 180)).toFloat()
        val top = mRectF.top
        val left = mRectF.left
        val width = mRectF.width()
        val height = mRectF.height()

        //进度弧两端的圆头
        canvas?.drawCircle(left+width / 2f, top , mArcWidth / 2f, mArcPaint)
        canvas?.drawCircle((left + width / 2f * (Math.cos(currentAngle.toDouble()) + 1)).toFloat(),
            (top + -1 * height / 2f * (Math.sin(currentAngle.toDouble()) - 1)).toFloat(),
            mArcWidth / 2, mArcPaint)

        // Back to STROKE for the arc itself, because the same paint was just used for the filled
        // caps.
        mArcPaint.style = Paint.Style.STROKE
        // Recomputed in degrees, because the line before the caps overwrote it with radians.
        currentAngle = mSweepAngle * mPercent
        //实际进度弧
        canvas?.drawArc(mRectF, 270f, currentAngle, false, mArcPaint)

        // The same degree-to-point conversion as for the end cap, so the white dot sits on the
        // arc's tip.
        currentAngle = ((90 - currentAngle) * (Math.PI / 180)).toFloat()
        //圆弧进度中的小白圆点
        canvas?.drawCircle(
                (left + width / 2f * (Math.cos(currentAngle.toDouble()) + 1)).toFloat(),
                (top + -1 * height / 2f * (Math.sin(currentAngle.toDouble()) - 1)).toFloat(),
                mBgRadius, mArrowPaint)

        //绘制中间的分割线效果
        val startX = (mCenterPoint.x - mRadius * 0.8).toFloat()
        val startY = (mCenterPoint.y + mRadius * 0.1).toFloat()
        val endX = mCenterPoint.x.toFloat()
        val endY = (mCenterPoint.y + mRadius * 0.15).toFloat()
        mSpiltPaint.shader = LinearGradient(
                startX, startY,
                mCenterPoint.x.toFloat(), endY,
                mSpiltColors[0], mSpiltColors[1],
                Shader.TileMode.MIRROR)

        canvas?.restore()
    }

    /**
     * 更新弧的渐变色
     */
    private fun updateArcPaint() {
        // The gradient runs along the view diagonal, from colors[1] at the top-left to colors[0]
        // at the bottom-right; any further colors in the array are not read.
        val sweepGradient = LinearGradient(
                0f, 0f,
                width.toFloat(), height.toFloat(),
                mGradientColors[1], mGradientColors[0], Shader.TileMode.CLAMP)
        mArcPaint.shader = sweepGradient
    }

    private fun startAnimator(start: Float, end: Float, animTime: Long) {
        // Cancels the previous animator so two animators never write mPercent at the same time.
        mAnimator.cancel()
        mAnimator = ValueAnimator.ofFloat(start, end)
        mAnimator.duration = animTime
        mAnimator.addUpdateListener { animation ->
            mPercent = animation.animatedValue as Float
            // A frame at 0.5 with max 100 gives mValue 50, which drawText shows as "50%".
            mValue = mPercent * mMaxValue
            // Schedules onDraw, which reads the mPercent and mValue just set.
            invalidate()
        }
        mAnimator.start()
    }
}
