/*
 * Bundles one student's CognitiveGrade and EstimateScoreModel with sign strings, a photo path, a
 * range list and Double index and score totals.
 */
package com.example.photographyreview.netHelper.data

/**
 * Not a data class, so equals compares identity.
 */
class CognitiveGradeForCenterBean(
    val CognitiveGrade: CognitiveGrade,
    val CourseClassID: String,
    val CourseClassName: String,
    val CurrentIndex: Double,
    val EstimateScoreModel: EstimateScoreModel,
    val InnerSign: String,
    val OuterSign: String,
    val PhotoPath: String,
    val RangeList: List<String>,
    val Sign: String,
    val StuID: String,
    val StuName: String,
    val TotalCognitiveIndex: Double,
    val TotalEstimateScore: Double
)
