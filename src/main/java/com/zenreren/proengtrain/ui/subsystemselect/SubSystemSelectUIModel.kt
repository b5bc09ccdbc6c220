package com.zenreren.proengtrain.ui.subsystemselect

/**
 * The request state and bags of one stage tab.
 */
class SubSystemSelectUIModel(val trainStage: String) {
    var isRequestLoading: Boolean = false
    var requestByIntegration: Boolean = false
    @Transient
    var throwable: Throwable? = null
    var subSystemUiDetails: List<SubSystemUiDetail>? = null
}

fun List<SubSystemSelectUIModel>.item(stage: String): SubSystemSelectUIModel = first { it.trainStage == stage }
