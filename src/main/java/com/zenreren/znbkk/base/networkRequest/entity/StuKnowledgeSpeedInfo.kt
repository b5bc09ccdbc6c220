package com.zenreren.znbkk.base.networkRequest.entity

import java.math.BigDecimal

/** The student's speed of learning knowledge points per day, against the grade's average and best. */
class StuKnowledgeSpeedInfo(
    var studySpeedList: List<StudySpeed> = emptyList(),
    var stuStudySpeed: BigDecimal = BigDecimal.ZERO,
    var gradeAvgStudySpeed: BigDecimal = BigDecimal.ZERO,
    var excellentStudySpeed: BigDecimal = BigDecimal.ZERO
)

class StudySpeed(var perSpeed: Float = 0f, var dayTime: String = "")
