/*
 * Holds word-count figures that Gson reads from one JSON object into a read-only data class.
 */
package com.example.simulationtraining.netHelper.bean

import com.google.gson.annotations.SerializedName

data class NotMasteredVocabulInfo(
    val AdviseVocabulCount: Int,
    @SerializedName("HighWordNum") val highWordNum: Int,//高频单词数量
    @SerializedName("MasterWordNum") val masterWordNum: Int,//已掌握单词数量
    @SerializedName("MidWordNum") val midWordNum: Int,// 中频单词数量
    val OneWordNum: Int,
    val StrengthenFirstVocabulCount: Int,
    val StrengthenSecondVocabulCount: Int,
    val ThreeWordNum: Int,
    val TowWordNum: Int,
    val UnMasteredFirstVocabulCount: Int,
    val UnMasteredSecondVocabulCount: Int,
    val WeakWordNum: Int,
)
