package com.zenreren.znbkk.base.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.view.View

object DensityUtils {
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** "%.2f" for precision 2: the format of a value with that many decimals. */
    @JvmStatic
    fun getPrecisionFormat(precision: Int): String = "%.${precision}f"

    /** The size a view takes for a measure spec: the exact size, else at most defaultSize. */
    @JvmStatic
    fun measure(measureSpec: Int, defaultSize: Int): Int {
        val size = View.MeasureSpec.getSize(measureSpec)
        return when (View.MeasureSpec.getMode(measureSpec)) {
            View.MeasureSpec.EXACTLY -> size
            View.MeasureSpec.AT_MOST -> minOf(defaultSize, size)
            else -> defaultSize
        }
    }

    @JvmStatic
    fun measureTextHeight(paint: Paint): Float = paint.fontMetrics.let { it.descent - it.ascent }
}
