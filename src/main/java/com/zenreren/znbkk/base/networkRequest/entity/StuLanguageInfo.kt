package com.zenreren.znbkk.base.networkRequest.entity

/** The student's language ability: score rates (0..1) of each skill and overall, and the ranks. */
class StuLanguageInfo(
    var listen: Float = 0f,
    var read: Float = 0f,
    var spoken: Float = 0f,
    var write: Float = 0f,
    var zhLanguage: Float = 0f,
    var classRank: Int = 0,
    var classNum: Int = 0,
    var gradeRank: Int = 0,
    var gradeNum: Int = 0
)
