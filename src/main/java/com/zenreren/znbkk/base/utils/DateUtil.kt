/*
 * Current wall-clock time in milliseconds since the Unix epoch.
 */
package com.zenreren.znbkk.base.utils

object DateUtil {
    @JvmStatic
    fun getCurTimeLong(): Long = System.currentTimeMillis()
}
