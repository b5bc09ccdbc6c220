package com.zenreren.proengtrain.entity

/**
 * Stage and points of one train system (listen, read, write) for one user; kept as JSON in the
 * preferences to tell when stored training bags are stale.
 */
data class TrainInfo(
    var trainSystem: String = "",
    var trainStage: String = "junior",
    var trainStageHighLevel: String = "junior",
    var trainIntegration: Int = 0,
    var userId: String = ""
)
