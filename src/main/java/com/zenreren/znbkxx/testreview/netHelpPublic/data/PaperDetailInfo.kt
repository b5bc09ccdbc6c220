package com.zenreren.znbkxx.testreview.netHelpPublic.data

import com.google.gson.annotations.SerializedName
import com.zenreren.answer.model.bean.Type

/** A teacher-assigned college paper with the student's saved answers (MobilePaper/GetPaperDetail). */
data class PaperDetailInfo(
    @SerializedName("PaperID") val paperID: String = "",
    @SerializedName("PaperName") val paperName: String = "",
    @SerializedName("SetName") val setName: String = "",
    @SerializedName("Duration") val duration: Int = 0,
    @SerializedName("PaperTime") val paperTime: Int = 0,
    @SerializedName("CurrentIndex") val currentIndex: Int = 0,
    @SerializedName("Score") val score: String = "",
    @SerializedName("State") val state: Int = 1,
    @SerializedName("TypeList") val typeList: List<Type>? = null
)
