/*
 * Lock request outcome; error code and type default to empty and zero.
 */
package com.zenreren.proengtrain.baselocker

data class BaseLockerResponse(
    val acquired: Boolean,
    val errorCode: String = "",
    val errorType: Int = 0
)
