/*
 * Mutable holder pairing an optional index with optional answer-area text, both starting null.
 */
package com.zenreren.answer.model.bean

class AnswerArea {
    var Index: Int? = null
    var AnswerArea: String? = null
}
