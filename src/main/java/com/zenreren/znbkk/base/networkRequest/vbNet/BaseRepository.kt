package com.zenreren.znbkk.base.networkRequest.vbNet

import com.zenreren.znbkk.base.base.ObsBaseResponse
import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Base of the coroutine repositories: runs a request and hands its answer to success or error. */
open class BaseRepository {

    /** Runs the service call; an empty answer body fails like a network error. */
    suspend fun <T> request(block: suspend () -> T?): T =
        block() ?: throw IllegalStateException("empty response")

    suspend fun <T> executeResponse(
        response: ZnbkBaseResponse<T>,
        successBlock: suspend CoroutineScope.() -> Unit,
        errorBlock: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            if (response.isSuccess) successBlock() else errorBlock()
        }
    }

    suspend fun <T> executeObsResponse(
        response: ObsBaseResponse<T>,
        successBlock: suspend CoroutineScope.() -> Unit,
        errorBlock: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            if (response.isSuccess) successBlock() else errorBlock()
        }
    }
}
