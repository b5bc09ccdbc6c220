package com.zenreren.answer.util

/** Drops a tap that follows the previous accepted one within 500 ms. */
object ClickUtils {
    private var lastClickTime = 0L

    @JvmStatic
    fun isFastDoubleClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < 500) return true
        lastClickTime = now
        return false
    }
}
