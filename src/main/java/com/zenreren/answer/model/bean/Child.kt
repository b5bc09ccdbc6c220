package com.zenreren.answer.model.bean

/** One answer area (small question) of a question, with its items. */
class Child(
    var sortIndexType: String? = "",
    var childAsk: String? = "",
    var tkAnswerType: Int = 0,
    var selectedItemIndex: Int = -1,
    var imagePath: String? = "",
    var scanImagePath: String? = "",
    var optionList: MutableList<EvOptionBean>? = null,
    var itemList: MutableList<Item>? = null
)
