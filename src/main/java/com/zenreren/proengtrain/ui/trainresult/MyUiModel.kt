/*
 * Holds one training result for display; isUpgrade flags any stage change, and isFullLevel flags
 * stage "高级" with old plus added integration of at least 100.
 */
package com.zenreren.proengtrain.ui.trainresult

data class MyUiModel(
    val isPass: Boolean,
    var score: Float,
    val oldIntegration: Int,
    val addIntegration: Int,
    val oldTrainStage: String,
    val newTrainStage: String,
    val comment: String,
    val bagTotalScore:Int
) {
    val isUpgrade: Boolean
        get() = newTrainStage != oldTrainStage//等级发生变化

    val isFullLevel: Boolean
        get() = "高级" == newTrainStage && oldIntegration + addIntegration >= 100
}
