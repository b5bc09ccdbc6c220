/*
 * Bundles three nested result objects that Gson fills from JSON keys spelled like the properties.
 */
package com.example.simulationtraining.netHelper.bean

data class PersonalWeakAnalysisInfoBean(
    val analysisOfPersonalWeak: AnalysisOfPersonalWeak,
    val stuConclusionSetByPaperTrain: StuConclusionSetByPaperTrain,
    val stuScoreByPaperRange: StuScoreByPaperRange,
)
