/*
 * Converts dp to whole pixels; adding 0.5 rounds positive results to nearest.
 */
package com.zenreren.answer.util

import android.content.Context

object DensityUtils {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
