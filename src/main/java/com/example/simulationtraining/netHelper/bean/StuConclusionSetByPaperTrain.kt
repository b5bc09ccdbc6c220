package com.example.simulationtraining.netHelper.bean

/**
 * The four conclusions are plain Int values; equality compares all four.
 */
data class StuConclusionSetByPaperTrain(
    val LanguageConclusion: Int,
    val StudySpeedConclusion: Int,
    val VocabulConclusion: Int,
    val GrammerConclusion: Int,
)
