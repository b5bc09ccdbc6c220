package com.zenreren.znbkk.base.utils

import android.os.SystemClock
import android.widget.Chronometer

object TimeUtils {
    /** "01:02:03" or "02:03" to the base of a chronometer that has counted that time. */
    @JvmStatic
    fun convertStrTimeToLong(time: String): Long {
        var seconds = 0L
        time.split(":").forEach { seconds = seconds * 60 + (it.trim().toLongOrNull() ?: 0L) }
        return SystemClock.elapsedRealtime() - seconds * 1000
    }

    /** Seconds to "mm:ss", or "hh:mm:ss" from an hour up. */
    @JvmStatic
    fun secToTime(seconds: Int): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format("%02d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
    }

    /** The seconds a running chronometer has counted. */
    @JvmStatic
    fun getChronometerSeconds(chronometer: Chronometer): Long = (SystemClock.elapsedRealtime() - chronometer.base) / 1000
}
