/*
 * Paper record with answered and total Int counts, an Int answer state, three Boolean flags, and
 * TargetIncrIndex as a String.
 */
package com.example.photographyreview.netHelper.data

data class MakePaperBean(
    val AnswerState: Int,
    val AnsweredCount: Int,
    val IsListening: Boolean,
    val IsReading: Boolean,
    val IsWriting: Boolean,
    val KlgCount: Int,
    val PaperID: String,
    val TargetIncrIndex: String,
    val TotalCount: Int
)
