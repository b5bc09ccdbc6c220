/*
 * Holds either a request's successful value or its failure message.
 */
package com.zenreren.znbkk.base.networkRequest.vbNet

// 定义一个密封类来表示请求结果的成功和失败
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Failure(val error: String) : Result<Nothing>()
}
