/*
 * Immutable record of a grade's ID, name, Int level and stage strings.
 */
package com.example.photographyreview.netHelper.data

data class CognitiveGrade(
    val CognitiveGradeID: String,
    val CognitiveGradeName: String,
    val Level: Int,
    val StageName: String,
    val StageNo: String
)
