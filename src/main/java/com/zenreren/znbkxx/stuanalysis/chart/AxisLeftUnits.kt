package com.zenreren.znbkxx.stuanalysis.chart

import kotlin.math.ceil
import kotlin.math.log10
import kotlin.math.pow

/** Top of a line chart's left axis: the largest value rounded up to a round step (4 steps). */
object AxisLeftUnits {
    fun getYmax(values: Array<Float>): Float {
        val max = values.maxOrNull() ?: 0f
        if (max <= 0f) return 4f
        val step = max / 4f
        val magnitude = 10.0.pow(ceil(log10(step.toDouble())) - 1).toFloat()
        val roundStep = ceil(step / magnitude) * magnitude
        return roundStep * 4f
    }
}
