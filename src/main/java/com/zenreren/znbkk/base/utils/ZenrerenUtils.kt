/*
 * Shows a short toast through a Context the caller passes in, unlike ToastUtils.
 */
package com.zenreren.znbkk.base.utils

import android.content.Context
import android.widget.Toast

object ZenrerenUtils {
    @JvmStatic
    fun showShort(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
