package com.example.simulationtraining.netHelper.bean

import com.google.gson.annotations.SerializedName

/**
 * 上次做卷信息
 */
data class LastPaperInfoBean(
    @SerializedName("Count") val count: Int,
    @SerializedName("PaperID") val paperID: String,
    @SerializedName("Round") val round: Int,
    @SerializedName("State") val state: Int,
    @SerializedName("TotalCount") val totalCount: Int
)
