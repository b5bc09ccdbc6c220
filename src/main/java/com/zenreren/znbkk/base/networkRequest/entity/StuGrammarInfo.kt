package com.zenreren.znbkk.base.networkRequest.entity

import java.math.BigDecimal

/**
 * The student's grammar, as StuVocabularyInfo for words: conclusion 0 none, 1 weak, 2 common, else
 * good; rates of 0 or -1 mean no data; grammerList the score rate of each grammar point.
 */
class StuGrammarInfo(
    var conclusion: Int = 0,
    var rankIndex: Int = 0,
    var grammerScoreRate: BigDecimal = BigDecimal.ZERO,
    var grammerChangeRate: BigDecimal = BigDecimal.ZERO,
    var excellentStuGrammerScoreRate: BigDecimal = BigDecimal.ZERO,
    var firstScoreRate: Float = 0f,
    var secondScoreRate: Float = 0f,
    var thirdScoreRate: Float = 0f,
    var grammerList: List<GrammerScore> = emptyList()
)

/** Score rate (0..1) of one grammar point. */
class GrammerScore(var grammerName: String = "", var scoreRate: Float = 0f)
