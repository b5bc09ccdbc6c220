/*
 * Room type converters that store WordBags and lists of CommonTrainBag as JSON text through one
 * shared Gson, each reader undoing its matching writer.
 */
package com.zenreren.proengtrain.data.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenreren.proengtrain.entity.CommonTrainBag
import com.zenreren.proengtrain.entity.WordBags

/**
 * Stores a bag's nested parts as JSON columns.
 */
class ProEngConverters {
    private val gson = Gson()

    @TypeConverter
    fun wordBagsToJson(value: WordBags): String = gson.toJson(value)

    @TypeConverter
    fun jsonToWordBags(value: String): WordBags = gson.fromJson(value, WordBags::class.java)

    @TypeConverter
    fun commonTrainBagsToJson(value: List<CommonTrainBag>): String = gson.toJson(value)

    @TypeConverter
    fun jsonToCommonTrainBags(value: String): List<CommonTrainBag> =
        gson.fromJson(value, object : TypeToken<List<CommonTrainBag>>() {}.type)
}
