package com.zenreren.answer.model.eventBean

/** Posted when a bubble of the result answer sheet is tapped: type, question and entry index. */
data class ResultChildClickEvent(
    val kindIndex: Int,
    val quesIndex: Int,
    val childIndex: Int
)
