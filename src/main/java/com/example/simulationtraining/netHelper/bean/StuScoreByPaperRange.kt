package com.example.simulationtraining.netHelper.bean

/**
 * All fields are val, so instances never change; equals and copy() compare all five.
 */
data class StuScoreByPaperRange(
    val FinishedPaperNum: Int,
    val PaperAvgScore: Double,
    val PaperTrainDays: Int,
    val PersonScore: Int,
    val ScoreChange: Int
)
