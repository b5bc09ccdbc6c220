package com.example.simulationtraining.netHelper.bean

/**
 * 个人薄弱分析
 */
data class AnalysisOfPersonalWeak(
    val notMasteredVocabulInfo: NotMasteredVocabulInfo,
    val stuLanguageAssessment: StuLanguageAssessment
)
