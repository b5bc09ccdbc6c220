/*
 * Activity extensions that hide or show the soft keyboard through the system InputMethodManager.
 */
package com.vellavex.x.mvvm_lib.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun Activity.hideInputManager() {
    // When nothing has focus, the decor view's window token still names this window, so the hide
    // request has a target.
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.showInputManager(view: View) {
    // The view takes focus first so the keyboard attaches to it.
    view.requestFocus()
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
