package com.zenreren.znbkxx.testreview.netHelpPublic.data

import com.google.gson.annotations.SerializedName

/** The cognitive grade reached with a set of papers (RZZD/GetCognitiveGrade_KF). */
data class CognitiveGradeBean(
    @SerializedName("CognitiveGrade") val cognitiveGrade: String = "",
    @SerializedName("CognitiveScore") val cognitiveScore: Int = 0
)
