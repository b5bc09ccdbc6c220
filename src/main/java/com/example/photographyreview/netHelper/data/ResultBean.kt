package com.example.photographyreview.netHelper.data

/**
 * ResultDataList may be null and its elements are untyped Any, while ResultStateList is never
 * null.
 */
data class ResultBean(
    val ResultDataList: List<Any>?,
    val ResultStateList : Map<String,ResultState>
){
data class ResultState(
    val Code: Int,
    val Message: String
)
}
