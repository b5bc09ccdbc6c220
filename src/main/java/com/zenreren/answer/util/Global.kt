package com.zenreren.answer.util

import android.os.Handler
import android.os.Looper

object Global {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs the block on the main thread, at once when already there. */
    @JvmStatic
    fun runOnUiThread(block: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) block.run() else mainHandler.post(block)
    }

    fun runOnUiThread(block: () -> Unit) = runOnUiThread(Runnable { block() })
}
