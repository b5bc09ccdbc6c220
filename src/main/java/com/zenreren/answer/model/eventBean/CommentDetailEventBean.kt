package com.zenreren.answer.model.eventBean

/** Asks the host screen to fetch the marking comment of one answer entry. */
data class CommentDetailEventBean(
    val quesID: String,
    val childIndex: Int,
    val itemIndex: Int,
    val commentType: Int
)
