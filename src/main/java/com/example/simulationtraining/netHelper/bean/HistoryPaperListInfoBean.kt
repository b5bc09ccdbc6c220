package com.example.simulationtraining.netHelper.bean

/**
 * 历史试卷列表信息
 */
data class HistoryPaperListInfoBean(
    val Count: Int,
    val List: List<ListItem>,
    val PageIndex: Int,
    val PageSize: Int
)
