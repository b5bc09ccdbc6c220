/*
 * Shows a short toast for a string, or for a lambda's result computed immediately.
 */
package com.vellavex.x.mvvm_lib.ext

import android.content.Context
import android.widget.Toast

fun Context.toast(value: () -> String) {
    Toast.makeText(this, value(), Toast.LENGTH_SHORT).show()
}

fun Context.toast(value: String) {
    Toast.makeText(this, value, Toast.LENGTH_SHORT).show()
}
