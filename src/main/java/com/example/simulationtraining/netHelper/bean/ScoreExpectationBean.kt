/*
 * Holds a score, the full score and an expected range kept as text, mapped from capitalised JSON
 * keys.
 */
package com.example.simulationtraining.netHelper.bean

import com.google.gson.annotations.SerializedName

data class ScoreExpectationBean(
    @SerializedName("ExpectScoreRange") val expectScoreRange: String, //预期分数范围
    @SerializedName("FullScore") val fullScore: Int, //满分
    @SerializedName("PersonScore") val personScore: Int //个人分数
)
