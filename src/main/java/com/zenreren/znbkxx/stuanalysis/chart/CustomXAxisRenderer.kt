/*
 * Replaces the drawing of x-axis labels so that a label with line breaks is drawn one line at a
 * time from the same anchor, each line below the one before.
 */
package com.zenreren.znbkxx.stuanalysis.chart

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/** X-axis labels that wrap: a label that holds "\n" is drawn as several lines. */
class CustomXAxisRenderer(viewPortHandler: ViewPortHandler, xAxis: XAxis, trans: Transformer) :
    XAxisRenderer(viewPortHandler, xAxis, trans) {

    override fun drawLabel(c: Canvas, formattedLabel: String, x: Float, y: Float, anchor: MPPointF, angleDegrees: Float) {
        val lines = formattedLabel.split("\n")
        // The paint's text size is the step between lines, so the second line of a two-line label
        // sits one text size below y.
        val lineHeight = mAxisLabelPaint.textSize
        lines.forEachIndexed { i, line ->
            Utils.drawXAxisValue(c, line, x, y + i * lineHeight, mAxisLabelPaint, anchor, angleDegrees)
        }
    }
}
