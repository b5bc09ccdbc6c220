/*
 * Null counts as empty, as does a zero-length sequence; whitespace alone does not.
 */
package com.zenreren.answer.util.encodeUtils

object TextUtils {
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()
}
