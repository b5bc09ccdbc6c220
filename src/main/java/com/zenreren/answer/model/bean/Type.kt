package com.zenreren.answer.model.bean

/** One big question of a paper (a question type) with its questions and scores. */
class Type(
    var typeIndex: Int = 0,
    var typeName: String? = "",
    var genreName: String? = "",
    var totalScore: String? = "",
    var evalScore: String? = "",
    var quesList: MutableList<Ques>? = null
)
