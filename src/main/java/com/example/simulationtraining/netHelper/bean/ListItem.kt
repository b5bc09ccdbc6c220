package com.example.simulationtraining.netHelper.bean

/**
 * 试卷列表详情
 */
data class ListItem(
    val PaperList: List<ListPaper>,
    val Round: Int,
    var totalCount: Int =0
)
