/*
 * Models a response whose state entries are keyed by string and mapped through Gson annotations.
 */
package com.example.photographyreview.netHelper.data

import com.google.gson.annotations.SerializedName

/**
 * ResultDataList may be null, and its items stay untyped as Any.
 */
data class ResultBean(
    val ResultDataList: List<Any>?,
    @SerializedName("ResultStateList") val resultStateList: Map<String,ResultState>
){
/**
 * Maps the JSON keys Code and Message to lowercase properties.
 */
data class ResultState(
    @SerializedName("Code") val code: Int,
    @SerializedName("Message") val message: String
)
}
