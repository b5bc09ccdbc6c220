package com.zenreren.znbkxx.stuanalysis.bean

/** The rows of the cognition overview: stars (0..5) and the value each row shows. */
data class DetailInfo(
    val vocaStar: Float,
    val grammerStar: Float,
    val languageStar: Float,
    val exerciseTraitStar: Float,
    val studySpeedStar: Float,
    val vocaTotalNum: Int,
    val vocaNum: Int,
    val grammerTotalRate: Double,
    val grammerMasterRate: Double,
    val exerciseTraitMasterRate: Double,
    val studyTime: Double,
    val zHLanguageConclusion: Int,
    val studySpeedConclusion: Int
)
