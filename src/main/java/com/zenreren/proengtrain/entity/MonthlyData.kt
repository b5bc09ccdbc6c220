package com.zenreren.proengtrain.entity

/**
 * The stats of one train system (listen, read, write) for the main screen's carousel.
 */
data class MonthlyData(
    val trainSystem: String = "",
    val trainStage: String = "junior",
    val trainStageHighLevel: String = "junior",
    val integration: Int = 0,
    val trainRank: Int = 0,
    val avgPassRate: Float = 0f,
    val trainTimeMin: Int = 0,
    val totalTrainCount: Int = 0,
    val ruleUrl: String = "",
    val userId: String = ""
)

