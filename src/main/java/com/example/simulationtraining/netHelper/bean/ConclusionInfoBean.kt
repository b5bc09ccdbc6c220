package com.example.simulationtraining.netHelper.bean

/**
 * 结论信息
 */
data class ConclusionInfoBean(
    val GrammerConclusion: Int,
    val LanguageConclusion: Int,
    val StudySpeedConclusion: Int,
    val VocabulConclusion: Int
)
