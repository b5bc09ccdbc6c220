package com.zenreren.answer.util

object MethodUtils {
    private val digits = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")

    /** 1 gives "一", 10 "十", 12 "十二", 25 "二十五" (numbers below 100). */
    @JvmStatic
    fun numberToChinese(n: Int): String {
        if (n < 10) return digits[n]
        val tens = n / 10
        val ones = n % 10
        return (if (tens == 1) "" else digits[tens]) + "十" + (if (ones == 0) "" else digits[ones])
    }

    /** The share a of b; 0 when b is 0. */
    @JvmStatic
    fun getBusiness(a: Double, b: Double): Double = if (b == 0.0) 0.0 else a / b
}
