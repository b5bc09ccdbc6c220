package com.zenreren.answer.util.paperUtils

import java.math.BigDecimal
import java.math.RoundingMode

object DecimalFormatUtils {
    /** A price to two decimals without trailing zeros: 19.9 gives "19.9", 20.0 gives "20". */
    @JvmStatic
    fun RoundToTheNearestDecimalPlace(value: Float): String =
        BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    /** A score to one decimal without a trailing zero: 7.25 gives "7.3", 8.0 gives "8". */
    @JvmStatic
    fun RoundToTheNearestDecimalPlace1(value: Double): String =
        BigDecimal(value.toString()).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
