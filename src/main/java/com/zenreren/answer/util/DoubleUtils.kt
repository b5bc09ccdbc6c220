package com.zenreren.answer.util

import java.math.BigDecimal

object DoubleUtils {
    /** "12.50" gives "12.5", "3.0" gives "3"; a text that is no number ("--") is returned as is. */
    @JvmStatic
    fun subZeroAndDot(s: String): String {
        if (s.indexOf('.') < 0) return s
        return s.replace(Regex("0+$"), "").replace(Regex("\\.$"), "")
    }

    @JvmStatic
    fun removeTrailingZeros(d: Double): String = BigDecimal.valueOf(d).stripTrailingZeros().toPlainString()
}
