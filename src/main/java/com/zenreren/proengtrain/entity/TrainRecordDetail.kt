package com.zenreren.proengtrain.entity

/**
 * One finished training in the record list.
 */
data class TrainRecordDetail(
    val subSystemTypeStr: String = "",
    val subSystemId: String = "",
    val subSystemType: String = "",
    val isPass: Boolean = false,
    val trainScore: Float = 0f,
    val trainAddScore: Float = 0f,
    val comment: String = ""
)
