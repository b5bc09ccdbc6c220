/*
 * Wraps HistoryPaperBean entries; TotalCount is stored separately, not computed from PaperList.
 */
package com.example.photographyreview.netHelper.data

data class HistoryPaperListBean(
    val PaperList: List<HistoryPaperBean>,
    val TotalCount: Int
)
