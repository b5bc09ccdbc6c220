/*
 * Nullable counterpart of Any.toJson, sharing its Gson; Gson writes a null as the text null.
 */
package com.vellavex.x.mvvm_lib.utils

fun toJson(any: Any?): String = gson.toJson(any)
