package com.example.simulationtraining.netHelper.bean

import com.google.gson.annotations.SerializedName

/**
 * 试卷信息
 */
data class ListPaper(
    val FullScore: String,
    @SerializedName("PaperID") val paperID: String,
    @SerializedName("PaperName") val paperName: String,
    val Score: String,
    @SerializedName("State") val state: Int,
    @SerializedName("SubmitTime") val submitTime: String
)
