package com.zenreren.proengtrain.entity

import androidx.room.Entity

/**
 * A word-book change from the server: operation 1 adds the word, 2 deletes it. Added words are
 * stored in ProEng.db per train system and server.
 */
@Entity(tableName = "word", primaryKeys = ["id", "trainSystem", "baseUrl"])
data class Word(
    var id: String,
    var phonetic: String?,
    var word: String,
    var usPhonetic: String,
    var translation: String,
    var trainSystem: String,
    var updateTime: String,
    var operation: Int,
    var baseUrl: String = ""
)

