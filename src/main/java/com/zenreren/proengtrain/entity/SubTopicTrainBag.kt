package com.zenreren.proengtrain.entity

/**
 * One question of a group, with the student's answer and score; [quesBags] holds its blanks when
 * it has several.
 */
class SubTopicTrainBag(
    val quesAsk: String = "",
    var answerStr: String = "",
    var stuScore: Float = 0f,
    val quesScore: Float = 0f,
    var isPass: Boolean = false,
    val quesBags: List<QuesBag>? = null
)

/**
 * One blank of a question.
 */
class QuesBag(var answerStr: String = "")
