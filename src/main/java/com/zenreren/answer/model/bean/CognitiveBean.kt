package com.zenreren.answer.model.bean

/**
 * A looked-at paper with its result: the answered types, the score, the time spent (seconds) and,
 * for cognitive papers, the change of the cognitive index.
 */
class CognitiveBean(
    var paperID: String? = "",
    var paperName: String? = "",
    var setName: String? = "",
    var score: String? = "",
    var fullScore: String? = "",
    var duration: Int = 0,
    var globalGrade: String? = "",
    var typeList: MutableList<Type>? = null,
    var cognitionInfo: CognitionInfo? = null
)

/**
 * Cognitive change after a paper. returnFlag is true once the server has finished the evaluation.
 */
class CognitionInfo(
    var returnFlag: Boolean = false,
    var incrCognitiveIndex: String = "",
    var incrEstimateScore: String = "",
    var lastCognitiveGradeName: String = "",
    var currCognitiveGradeName: String = ""
)
