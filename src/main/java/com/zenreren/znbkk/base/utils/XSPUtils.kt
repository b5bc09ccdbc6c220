package com.zenreren.znbkk.base.utils

import android.content.Context
import com.zenreren.znbkk.base.base.BaseApp

/** Small settings of the app in SharedPreferences ("znbk_sp"): strings, booleans, ints, longs, floats. */
object XSPUtils {
    private val sp get() = BaseApp.instance.getSharedPreferences("znbk_sp", Context.MODE_PRIVATE)

    @JvmStatic
    fun put(key: String, value: Any) {
        val editor = sp.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /** The stored value of key, of the type of defaultValue; defaultValue when none is stored. */
    @JvmStatic
    fun get(key: String, defaultValue: Any): Any = when (defaultValue) {
        is String -> sp.getString(key, defaultValue) ?: defaultValue
        is Boolean -> sp.getBoolean(key, defaultValue)
        is Int -> sp.getInt(key, defaultValue)
        is Long -> sp.getLong(key, defaultValue)
        is Float -> sp.getFloat(key, defaultValue)
        else -> sp.getString(key, defaultValue.toString()) ?: defaultValue
    }
}
