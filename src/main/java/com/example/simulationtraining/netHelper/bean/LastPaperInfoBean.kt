package com.example.simulationtraining.netHelper.bean

/**
 * 上次做卷信息
 */
data class LastPaperInfoBean(
    val Count: Int,
    val PaperID: String,
    val Round: Int,
    val State: Int,
    val TotalCount: Int
)
