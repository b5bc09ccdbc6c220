/*
 * Holds a summary of one paper as an immutable value: answer state and counts, plus skill flags.
 */
package com.example.photographyreview.netHelper.data

/**
 * TargetIncrIndex and TargetIncrScore are strings, not numbers.
 */
data class PaperBriefBean(
    val AnswerState: Int,
    val AnsweredCount: Int,
    val IsListening: Boolean,
    val IsReading: Boolean,
    val IsWriting: Boolean,
    val KlgCount: Int,
    val PaperID: String,
    val TargetIncrIndex: String,
    val TargetIncrScore: String,
    val TotalCount: Int
)
