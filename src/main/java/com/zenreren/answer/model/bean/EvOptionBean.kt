package com.zenreren.answer.model.bean

/** One option of a choice question: its letter and its text. */
class EvOptionBean(
    var optionIndex: String? = "",
    var optionContent: String? = ""
)
