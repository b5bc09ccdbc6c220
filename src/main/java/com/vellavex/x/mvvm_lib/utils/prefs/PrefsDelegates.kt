/*
 * Builds a property delegate that reads a Boolean from SharedPreferences on every get and writes
 * it back on every set.
 */
package com.vellavex.x.mvvm_lib.utils.prefs

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A Boolean property stored in [prefs] under [key].
 */
fun boolean_(prefs: SharedPreferences, key: String, default: Boolean): ReadWriteProperty<Any, Boolean> =
    object : ReadWriteProperty<Any, Boolean> {
        // Nothing is cached, and default is returned while the key is absent.
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean = prefs.getBoolean(key, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            // apply() updates memory at once and writes to disk in the background, so a set does
            // not block.
            prefs.edit().putBoolean(key, value).apply()
        }
    }
