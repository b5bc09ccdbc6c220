package com.zenreren.proengtrain.entity

import com.zenreren.proengtrain.ui.proengmain.ProMainUIModel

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

fun MonthlyData.toProMainUIModel(): ProMainUIModel = ProMainUIModel(
    trainSystem = trainSystem,
    trainStage = trainStage,
    integration = integration,
    trainRank = trainRank,
    avgPassRate = avgPassRate,
    trainTimeMin = trainTimeMin,
    totalTrainCount = totalTrainCount,
    ruleUrlWithoutBase = ruleUrl
)

fun List<MonthlyData>.toProMainUIModel(): List<ProMainUIModel> = map { it.toProMainUIModel() }

fun MonthlyData.toTrainInfo(): TrainInfo =
    TrainInfo(trainSystem, trainStage, trainStageHighLevel, integration, userId)
