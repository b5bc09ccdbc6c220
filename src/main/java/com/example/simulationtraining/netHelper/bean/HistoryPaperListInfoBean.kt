package com.example.simulationtraining.netHelper.bean

import com.google.gson.annotations.SerializedName

/**
 * 历史试卷列表信息
 */
data class HistoryPaperListInfoBean(
    val Count: Int,
    @SerializedName("List") val list: List<ListItem>,
    val PageIndex: Int,
    val PageSize: Int
)
