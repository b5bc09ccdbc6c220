/*
 * Decimal-exact division and trimming of zeros from number text.
 */
package com.zenreren.znbkk.base.utils

import java.math.BigDecimal
import java.math.RoundingMode

object DoubleUtil {
    /** a / b rounded half up to scale decimals. */
    @JvmStatic
    fun div(a: Double, b: Double, scale: Int): Double =
        BigDecimal(a.toString()).divide(BigDecimal(b.toString()), scale, RoundingMode.HALF_UP).toDouble()

    /** "12.50" gives "12.5", "3.0" gives "3". */
    @JvmStatic
    fun subZeroAndDot(s: String): String {
        // Without a dot, trailing zeros are significant, so "100" stays "100".
        if (s.indexOf('.') < 0) return s
        // Trailing zeros are removed first, then any dot left bare.
        return s.replace(Regex("0+$"), "").replace(Regex("\\.$"), "")
    }
}
