package com.example.simulationtraining.netHelper.bean

import com.google.gson.annotations.SerializedName

/**
 * 试卷列表详情
 */
data class ListItem(
    @SerializedName("PaperList") val paperList: List<ListPaper>,
    @SerializedName("Round") val round: Int,
    var totalCount: Int =0
)
