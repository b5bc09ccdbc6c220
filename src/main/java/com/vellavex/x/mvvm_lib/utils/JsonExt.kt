/*
 * Serializes any receiver to JSON with one Gson instance shared in this module.
 */
package com.vellavex.x.mvvm_lib.utils

import com.google.gson.Gson

/**
 * Also used by the top-level toJson function in this package.
 */
internal val gson = Gson()

fun Any.toJson(): String = gson.toJson(this)
