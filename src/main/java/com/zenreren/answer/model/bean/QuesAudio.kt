package com.zenreren.answer.model.bean

/** An audio clip of a question. */
class QuesAudio(
    var path: String? = "",
    var type: Int = 0,
    var duration: Int = 0,
    var childIndex: Int = 0
)
