/*
 * Carries paper score statistics that Gson decodes from JSON keys.
 */
package com.example.simulationtraining.netHelper.bean

import com.google.gson.annotations.SerializedName

/**
 * PersonScore has no SerializedName, so Gson reads it from the identically spelled JSON key.
 */
data class StuScoreByPaperRange(
    @SerializedName("FinishedPaperNum") val finishedPaperNum: Int,
    @SerializedName("PaperAvgScore") val paperAvgScore: Double,
    @SerializedName("PaperTrainDays") val paperTrainDays: Int,
    val PersonScore: Int,
    @SerializedName("ScoreChange") val scoreChange: Int
)
