/*
 * Draws a radar chart from a list of values on a 0..5 scale: five evenly spaced polygon rings, one
 * spoke per value and a filled polygon for the values. setData stores the list and invalidates the
 * view, and onDraw works out all geometry from the current size each time.
 */
package com.zenreren.znbkxx.stuanalysis.fragment

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Radar chart of the overview: one axis per detail row (4, or 5 for "K" grades), each value a
 * star count out of 5, drawn over five concentric rings.
 */
class RadarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val maxValue = 5f
    private var values: List<Float> = emptyList()
    private val webPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#D6E4FF")
        strokeWidth = 2f
    }
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#660077FF")
    }

    fun setData(data: List<Float>) {
        values = data
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = values.size
        // Fewer than three values cannot make a polygon, so nothing is drawn, not even the web.
        if (count < 3) return
        val cx = width / 2f
        val cy = height / 2f
        // The outer ring uses 80% of half the smaller side; in a 500 by 400 view that is 160 px.
        val radius = min(width, height) / 2f * 0.8f
        val angle = (2 * Math.PI / count).toFloat()
        for (ring in 1..5) {
            canvas.drawPath(polygon(cx, cy, angle, List(count) { radius * ring / 5f }), webPaint)
        }
        for (i in 0 until count) {
            val a = angle * i - (Math.PI / 2).toFloat()
            canvas.drawLine(cx, cy, cx + radius * cos(a), cy + radius * sin(a), webPaint)
        }
        // Values are clamped to 0..5 before scaling, so 2.5 stars lies halfway out and 7 is drawn
        // as 5.
        canvas.drawPath(polygon(cx, cy, angle, values.map { radius * it.coerceIn(0f, maxValue) / maxValue }), valuePaint)
    }

    private fun polygon(cx: Float, cy: Float, angle: Float, radii: List<Float>): Path {
        val path = Path()
        radii.forEachIndexed { i, r ->
            val a = angle * i - (Math.PI / 2).toFloat()
            val x = cx + r * cos(a)
            val y = cy + r * sin(a)
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
        return path
    }
}
