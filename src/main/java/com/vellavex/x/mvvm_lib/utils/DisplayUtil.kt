/*
 * Scales sizes by the screen density and rounds to whole pixels by adding 0.5 before truncating.
 */
package com.vellavex.x.mvvm_lib.utils

import android.content.Context

/**
 * Converts between pixels and density-independent pixels.
 */
object DisplayUtil {
    /**
     * Divides by density: 3 px at density 2 gives 1.5 + 0.5, truncated to 2.
     */
    @JvmStatic
    fun px2dp(context: Context, pxValue: Int): Int =
        (pxValue / context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
