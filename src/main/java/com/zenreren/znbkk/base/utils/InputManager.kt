/*
 * Holds an Activity so it can close that activity's soft keyboard on request.
 */
package com.zenreren.znbkk.base.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

class InputManager(private val activity: Activity) {
    /** Hides the soft keyboard of the activity's focused view. */
    fun hideALlSoftInput() {
        // With no focused view, the decor view supplies the token, which belongs to the same
        // window.
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
