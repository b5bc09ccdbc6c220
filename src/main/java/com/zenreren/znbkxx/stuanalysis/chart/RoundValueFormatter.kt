/*
 * Rounds each value to the nearest whole number and appends a percent sign, so 67.6 shows as 68%.
 */
package com.zenreren.znbkxx.stuanalysis.chart

import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

/** Bar values as whole percentages ("68%"). */
class RoundValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = "${value.roundToInt()}%"
}
