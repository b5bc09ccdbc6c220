/*
 * Groups the answer of the cognition overview into three immutable parts: usage counts, score and
 * index with their changes and ranks, and the detail of each row. The data classes supply equality
 * and copying.
 */
package com.zenreren.znbkxx.stuanalysis.bean

/** Answer of the cognition overview (GetStuOverview / GetStuRzzdOverviewApp_KF). */
data class RzzdOverviewInfo(
    val stuSummaryAnalysisInfo: StuSummaryAnalysisInfo,
    val indexAndScoreInfo: IndexAndScoreInfo,
    val detailInfo: DetailInfo
)

data class StuSummaryAnalysisInfo(
    val experienceCount: Int,
    val usingDays: Int,
    val paperCount: Int,
    val zsdCount: Int,
    val consolidateQuesCount: Int,
    val trainNewWords: Int
)

data class IndexAndScoreInfo(
    val personScore: Int,
    val scoreChange: Int,
    val fullScore: Int,
    val personIndex: Int,
    val indexChange: Int,
    val classRank: Int,
    val gradeRank: Int
)
