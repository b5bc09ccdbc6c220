/*
 * Truncates toward zero to one decimal before formatting: 2.79f becomes "2.7".
 */
package com.vellavex.x.mvvm_lib.ext

fun Float.toPoint1Str(): String {
    return String.format("%.1f", (10 * this).toInt() * 0.1)
}
