/*
 * Does the same JSON-in-preferences storage as the train info delegate, here for lists of
 * WordBookRequestModel. Reads and writes go through the key, or the property name when no key is
 * given.
 */
package com.zenreren.proengtrain.repository

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenreren.proengtrain.data.http.service.bean.WordBookRequestModel

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class WordBookRequestModelPrefsList(private val preferences: SharedPreferences, private val key: String?) : ReadWriteProperty<Any, List<WordBookRequestModel>> {
    private val gson = Gson()

    override fun getValue(thisRef: Any, property: KProperty<*>): List<WordBookRequestModel> {
        // When nothing is stored yet, reads give an empty list instead of null.
        return preferences.getString(key ?: property.name, "").let {
            if (it.isNullOrBlank()) {
                emptyList()
            } else {
                // Malformed stored JSON makes Gson throw here, and the exception reaches the
                // caller of the property.
                gson.fromJson<List<WordBookRequestModel>>(it, object : TypeToken<List<WordBookRequestModel>>() {}.type)
            }
        }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: List<WordBookRequestModel>) {
        // The whole list is written on each assignment, so adding one model means reading, copying
        // and assigning the full list.
        preferences.edit()
                .putString(key ?: property.name, gson.toJson(value))
                .apply()
    }
}
