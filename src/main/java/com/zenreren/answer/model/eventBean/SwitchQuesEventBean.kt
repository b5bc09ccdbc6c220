package com.zenreren.answer.model.eventBean

/** Posted when the answering screen moves to another question. */
data class SwitchQuesEventBean(
    val switchType: Int,
    val typeIndex: Int,
    val quesIndex: Int
)
