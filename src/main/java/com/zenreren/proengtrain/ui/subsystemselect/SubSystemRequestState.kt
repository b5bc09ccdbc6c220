package com.zenreren.proengtrain.ui.subsystemselect

import com.zenreren.proengtrain.base.Result
import com.zenreren.proengtrain.entity.model.PackgeListInfo

/**
 * One step (loading, result) of the recommendation request of a stage.
 */
data class SubSystemRequestState(val trainStage: String, val result: Result<List<PackgeListInfo>>)
