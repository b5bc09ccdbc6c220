package com.zenreren.znbkk.base.networkRequest.entity

import java.io.Serializable

/** How many words of each tier the study plan holds, and the first of each. */
class StuStudyPlanVocabInfo(
    var firstVocab: Int = 0,
    var secondVocab: Int = 0,
    var thirdVocab: Int = 0,
    var firstVocabList: List<FirstVocab> = emptyList(),
    var secondVocabList: List<FirstVocab> = emptyList(),
    var thirdVocabList: List<FirstVocab> = emptyList()
) : Serializable
