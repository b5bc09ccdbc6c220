package com.zenreren.znbkk.base.networkRequest.entity

import java.math.BigDecimal

/** The student's study time per day, against the grade's average and best. */
class StuStudyTimeInfo(
    var studyTimeList: List<StudyTime> = emptyList(),
    var stuStudyTime: BigDecimal = BigDecimal.ZERO,
    var gradeAvgStudyTime: BigDecimal = BigDecimal.ZERO,
    var excellentStudyTime: BigDecimal = BigDecimal.ZERO
)

class StudyTime(var perTime: Float = 0f, var dayTime: String = "")
