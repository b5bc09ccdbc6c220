/*
 * Formats a second count as hours, minutes and seconds, dropping leading zero units.
 */
package com.zenreren.answer.util

object TimeUtils {
    /** 75 seconds gives "1'15\"", 3725 gives "1h2'5\"". */
    @JvmStatic
    fun secondToTimeEnglish(seconds: Int): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        // Minutes show whenever hours do, so 3605 gives 1h0'5".
        return (if (h > 0) "${h}h" else "") + (if (h > 0 || m > 0) "$m'" else "") + "$s\""
    }
}
