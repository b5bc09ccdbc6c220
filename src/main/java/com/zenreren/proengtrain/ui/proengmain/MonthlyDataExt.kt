/*
 * Maps the server's monthly data for a train system to the main screen's row model and to a
 * TrainInfo. The fields copy across unchanged, with ruleUrl going to ruleUrlWithoutBase.
 * toTrainInfo passes the fields by position, so it must follow TrainInfo's parameter order.
 */
package com.zenreren.proengtrain.ui.proengmain

import com.zenreren.proengtrain.entity.MonthlyData
import com.zenreren.proengtrain.entity.TrainInfo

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
