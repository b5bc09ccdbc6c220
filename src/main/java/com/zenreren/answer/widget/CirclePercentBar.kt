/*
 * Draws a grey full ring, a blue arc clockwise from the top for the percentage, and the
 * whole-number value with its unit in the centre. setPercentData animates the value up from 0 over
 * one second, redrawing on each frame.
 */
package com.zenreren.answer.widget

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring that fills up to a percentage, with the value and its unit in the middle. */
class CirclePercentBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * 10 dp; also used to inset the ring so the stroke stays inside the view.
     */
    private val ringWidth = 10 * resources.displayMetrics.density
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = ringWidth; color = Color.parseColor("#E6EEF5")
    }
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = ringWidth; strokeCap = Paint.Cap.ROUND; color = Color.parseColor("#0099FF")
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333"); textAlign = Paint.Align.CENTER; textSize = 18 * resources.displayMetrics.density
    }
    private var percent = 0f
    private var unit = ""

    fun setPercentData(data: Float, unit: String, interpolator: TimeInterpolator) {
        this.unit = unit
        // Values outside 0 to 100 are clamped; each call starts a fresh animation from 0.
        ValueAnimator.ofFloat(0f, data.coerceIn(0f, 100f)).apply {
            duration = 1000
            this.interpolator = interpolator
            addUpdateListener { percent = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // e.g. a 200 px square at density 2 gives r = (200 - 20) / 2 = 90.
        val r = (minOf(width, height) - ringWidth) / 2f
        val rect = RectF(width / 2f - r, height / 2f - r, width / 2f + r, height / 2f + r)
        canvas.drawArc(rect, 0f, 360f, false, bgPaint)
        // -90 degrees is the top; e.g. 25 percent sweeps 90 degrees.
        canvas.drawArc(rect, -90f, 360f * percent / 100f, false, arcPaint)
        // The value is truncated, so 99.9 shows as 99; the baseline is lowered by a third of the
        // text size so the text sits near the centre.
        canvas.drawText("${percent.toInt()}$unit", width / 2f, height / 2f + textPaint.textSize / 3, textPaint)
    }
}
