package com.zenreren.znbkxx.testreview.netHelpPublic.data

import com.google.gson.annotations.SerializedName
import com.zenreren.znbkk.base.data.ReasonDistribut

/** The wrong-question book's summary and its questions by wrong reason (W_ZNBK_GetWrongQuesStatistics). */
data class WrongQuesStatistics(
    @SerializedName("AddNum") val addNum: Int = 0,
    @SerializedName("FinishNum") val finishNum: Int = 0,
    @SerializedName("FinishAddNum") val finishAddNum: Int = 0,
    @SerializedName("TotalNum") val totalNum: Int = 0,
    @SerializedName("ReasonList") val reasonList: List<ReasonDistribut> = emptyList()
)
