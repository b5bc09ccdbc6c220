package com.zenreren.proengtrain.entity

/**
 * One page of the user's training records.
 */
data class UserTrainRecords(
    val total: Int = 0,
    val list: List<TrainRecordDetail> = emptyList()
) {
    val recordDetails: List<TrainRecordDetail> get() = list ?: emptyList()
}
