/*
 * Holds four integer conclusion values that Gson maps from capitalised JSON keys to lowercase
 * properties.
 */
package com.example.simulationtraining.netHelper.bean

import com.google.gson.annotations.SerializedName

/**
 * A key absent from the JSON leaves its Int at 0.
 */
data class StuConclusionSetByPaperTrain(
    @SerializedName("LanguageConclusion") val languageConclusion: Int,
    @SerializedName("StudySpeedConclusion") val studySpeedConclusion: Int,
    @SerializedName("VocabulConclusion") val vocabulConclusion: Int,
    @SerializedName("GrammerConclusion") val grammerConclusion: Int,
)
