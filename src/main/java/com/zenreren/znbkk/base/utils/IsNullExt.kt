/*
 * The same checks as extensions, callable on a null receiver.
 */
@file:JvmName("IsNullExtKt")
package com.zenreren.znbkk.base.utils

fun Any?.isNull(): Boolean = this == null

fun Any?.isNotNull(): Boolean = this != null
