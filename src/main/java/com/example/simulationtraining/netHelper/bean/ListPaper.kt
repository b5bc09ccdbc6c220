package com.example.simulationtraining.netHelper.bean

/**
 * 试卷信息
 */
data class ListPaper(
    val FullScore: String,
    val PaperID: String,
    val PaperName: String,
    val Score: String,
    val State: Int,
    val SubmitTime: String
)
