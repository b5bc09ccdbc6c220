package com.zenreren.znbkk.base.networkRequest.entity

import java.io.Serializable

/** How many grammar points of each tier the study plan holds, and the first of each. */
class StuStudyPlanGrammarInfo(
    var firstGrammer: Int = 0,
    var secondGrammer: Int = 0,
    var thirdGrammer: Int = 0,
    var firstGrammerList: List<FirstVocab> = emptyList(),
    var secondGrammerList: List<FirstVocab> = emptyList(),
    var thirdGrammerList: List<FirstVocab> = emptyList()
) : Serializable
