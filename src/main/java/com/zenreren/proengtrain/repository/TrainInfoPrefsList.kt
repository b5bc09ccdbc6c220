/*
 * A property delegate that keeps a List<TrainInfo> as one JSON string in SharedPreferences. It
 * uses the given key, or the property's name when the key is null.
 */
package com.zenreren.proengtrain.repository

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenreren.proengtrain.entity.TrainInfo

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class TrainInfoPrefsList(private val preferences: SharedPreferences, private val key: String?) : ReadWriteProperty<Any, List<TrainInfo>> {
    private val gson = Gson()

    override fun getValue(thisRef: Any, property: KProperty<*>): List<TrainInfo> {
        // A missing, empty or blank value reads as an empty list. Each read parses the JSON again,
        // so changing a returned list does not change what is stored.
        return preferences.getString(key ?: property.name, "").let {
            if (it.isNullOrBlank()) {
                emptyList()
            } else {
                // The TypeToken carries the element type that erasure would drop. Without it, Gson
                // would not build TrainInfo objects.
                gson.fromJson<List<TrainInfo>>(it, object : TypeToken<List<TrainInfo>>() {}.type)
            }
        }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: List<TrainInfo>) {
        // apply() writes in the background, so the next read in this process already sees the new
        // list.
        preferences.edit()
                .putString(key ?: property.name, gson.toJson(value))
                .apply()
    }
}
