/*
 * Hides the soft keyboard for an activity. It uses the focused view's window token or, when
 * nothing has focus, the decor view's token.
 */
package com.zenreren.znbkk.base.helper

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object KeyboardUseHelp {
    @JvmStatic
    fun closeKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
