/*
 * Error-level logging through Android Log, callable statically from Java.
 */
package com.zenreren.znbkk.base.utils

import android.util.Log

object LogUtil {
    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
