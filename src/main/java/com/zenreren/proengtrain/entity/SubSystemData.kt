/*
 * Room entity for the sub_system_data table, keyed by id, with ProEngConverters registered as the
 * entity's type converters. codeId defaults to moduleId when no value is given. The two read-only
 * aliases below are marked @get:Ignore, so Room maps only the reviewed and subjective columns, not
 * the aliases.
 */
package com.zenreren.proengtrain.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.zenreren.proengtrain.data.db.ProEngConverters

/**
 * A training bag (sub-system) of one stage, stored in ProEng.db.
 */
@Entity(tableName = "sub_system_data")
@TypeConverters(ProEngConverters::class)
data class SubSystemData(
    var moduleContent: String,
    var moduleId: String,
    var trainStatus: Int,
    var commonMaxNum: Int,
    var description: String,
    var moduleName: String,
    var moduleType: String,
    var newContent: String,
    var score: Float,
    var subScore: Float,
    var subTopicWordsMaxNum: Int,
    var trainTime: Int,
    var wordBags: WordBags,
    var commonTrainBags: List<CommonTrainBag>,
    @PrimaryKey
    var id: String,
    var codeId: String = moduleId,
    var userId: String = "",
    var baseUrl: String = "",
    var trainSystem: String = "",
    var trainStage: String = "",
    var bagScore: Float = 0f,
    var reviewed: Boolean = false,
    var subjective: Boolean = false,
    var trainUsedTimeInSec: Int = 0
) {
    @get:Ignore
    val isReviewed: Boolean get() = reviewed

    /**
     * The same for subjective: this getter is skipped by Room and only reads the stored field.
     */
    @get:Ignore
    val isSubjective: Boolean get() = subjective

    /** trainStatus 2: the bag has been trained to the end. */
    val isTrainComplete: Boolean get() = trainStatus == 2
}
