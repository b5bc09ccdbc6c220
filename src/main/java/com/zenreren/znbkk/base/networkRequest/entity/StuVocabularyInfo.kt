package com.zenreren.znbkk.base.networkRequest.entity

import java.math.BigDecimal

/**
 * The student's vocabulary: conclusion 0 none, 1 weak, 2 common, else good; rates of 0 or -1 mean
 * no data.
 */
class StuVocabularyInfo(
    var conclusion: Int = 0,
    var vocabularyTotalCount: Int = 0,
    var masteredCount: Int = 0,
    var vocalChangeCount: Int = 0,
    var rankIndex: Int = 0,
    var vocabularyScoreRate: BigDecimal = BigDecimal.ZERO,
    var vocalChangeRate: BigDecimal = BigDecimal.ZERO,
    var excellentStuVocalScoreRate: BigDecimal = BigDecimal.ZERO,
    var firstScoreRate: Float = 0f,
    var secondScoreRate: Float = 0f,
    var thirdScoreRate: Float = 0f
)
