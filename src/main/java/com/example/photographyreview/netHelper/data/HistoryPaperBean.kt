/*
 * One paper entry with its scores and submit time kept as strings and its state as an Int.
 */
package com.example.photographyreview.netHelper.data

data class HistoryPaperBean(
    val FullScore: String,
    val PaperID: String,
    val PaperName: String,
    val Score: String,
    val SubmitTime: String,
    val State: Int
)
