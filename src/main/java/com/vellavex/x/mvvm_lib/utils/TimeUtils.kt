package com.vellavex.x.mvvm_lib.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    /**
     * The device's current time, by default as "yyyy-MM-dd HH:mm:ss".
     */
    fun getCurrentTimeByFormat(pattern: String = "yyyy-MM-dd HH:mm:ss"): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
}
