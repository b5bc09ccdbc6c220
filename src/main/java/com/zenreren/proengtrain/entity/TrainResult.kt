package com.zenreren.proengtrain.entity

/**
 * Stage and total points after a training, when the result changed them.
 */
class TrainResult(
    var newTrainStage: String? = null,
    var newTotalIntegration: String? = null
)
