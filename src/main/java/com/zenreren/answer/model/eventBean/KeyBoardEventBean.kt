package com.zenreren.answer.model.eventBean

/** Tells the answer views whether the soft keyboard is shown. */
class KeyBoardEventBean {
    var keyBoardShowState: Int = 0
}
