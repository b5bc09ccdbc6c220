/*
 * View state for one asynchronous operation: idle, loading, success with data, or failure with a
 * throwable.
 */
package com.zenreren.proengtrain.base

import com.vellavex.x.mvvm_lib.base.viewstate.IViewState

sealed class Result<out T> : IViewState{
    object Idle : Result<Nothing>()
    object Loading : Result<Nothing>()
    data class Success<T>(val data: T) : Result<T>()
    data class Failure(val error: Throwable) : Result<Nothing>()

    companion object {
        /**
         * Factories widen the Nothing-typed singletons to any Result<T>.
         */
        fun <T> idle(): Result<T> = Idle
        fun <T> loading(): Result<T> = Loading
        fun <T> success(result: T): Result<T> = Success(result)
        fun <T> failure(error: Throwable): Result<T> = Failure(error)
    }
}
