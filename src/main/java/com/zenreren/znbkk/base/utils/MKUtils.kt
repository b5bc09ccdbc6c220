package com.zenreren.znbkk.base.utils

import com.tencent.mmkv.MMKV

/**
 * Values kept in the default MMKV store, where URLConstant reads them back.
 */
object MKUtils {
    fun encode(key: String, value: String?): Boolean = MMKV.defaultMMKV()?.encode(key, value) ?: false
}
