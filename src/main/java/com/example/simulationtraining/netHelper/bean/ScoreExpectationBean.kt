package com.example.simulationtraining.netHelper.bean

/**
 * ExpectScoreRange is kept as text, unlike the integer FullScore and PersonScore.
 */
data class ScoreExpectationBean(
    val ExpectScoreRange: String, //预期分数范围
    val FullScore: Int, //满分
    val PersonScore: Int //个人分数
)
