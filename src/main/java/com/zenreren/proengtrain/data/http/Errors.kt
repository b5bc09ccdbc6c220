/*
 * Sealed set of Throwable error kinds, so a when over Errors can be exhaustive.
 */
package com.zenreren.proengtrain.data.http

/**
 *
 * **描述:** Errors
 *
 */
sealed class Errors : Throwable() {

    object TokenExpiredError : Errors()

    object EmptyInputError : Errors()

    object EmptyResultsError : Errors()

    object NetWorkError : Errors()

    class ResponseError(val errorMsg: String) : Errors()

    /**
     * Carries a code string plus an integer type.
     */
    class BaseLockError(val errorCode: String,val errorType: Int) : Errors()

}
