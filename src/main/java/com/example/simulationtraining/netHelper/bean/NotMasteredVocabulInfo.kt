package com.example.simulationtraining.netHelper.bean

/**
 * All counts are non-null Int; destructuring follows this declaration order, so reordering breaks
 * positional use.
 */
data class NotMasteredVocabulInfo(
    val AdviseVocabulCount: Int,
    val HighWordNum: Int,//高频单词数量
    val MasterWordNum: Int,//已掌握单词数量
    val MidWordNum: Int,// 中频单词数量
    val OneWordNum: Int,
    val StrengthenFirstVocabulCount: Int,
    val StrengthenSecondVocabulCount: Int,
    val ThreeWordNum: Int,
    val TowWordNum: Int,
    val UnMasteredFirstVocabulCount: Int,
    val UnMasteredSecondVocabulCount: Int,
    val WeakWordNum: Int,
)
