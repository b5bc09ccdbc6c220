/*
 * Null checks as top-level functions, exposed to Java as IsNullKt.
 */
@file:JvmName("IsNullKt")
package com.zenreren.znbkk.base.utils

fun isNull(any: Any?): Boolean = any == null

fun isNotNull(any: Any?): Boolean = any != null
