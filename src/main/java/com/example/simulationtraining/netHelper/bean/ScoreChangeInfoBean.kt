/*
 * Carries paper count, score and score change, keyed by exact property names.
 */
package com.example.simulationtraining.netHelper.bean

data class ScoreChangeInfoBean(
    val FinishedPaperNum: Int,
    val PersonScore: Int,
    val ScoreChange: Int
)
