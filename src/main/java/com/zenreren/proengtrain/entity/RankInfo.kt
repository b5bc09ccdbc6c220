package com.zenreren.proengtrain.entity

/**
 * One student of a train system's ranking: place, name, total points and stage.
 */
data class RankInfo(
    val rank: Int = 0,
    val userId: String = "",
    val userName: String = "",
    val totalIntegration: Int = 0,
    val trainStage: String = "junior"
)
