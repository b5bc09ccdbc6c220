/*
 * Copies a response's message into the view model's errorMsg; its integer data is not read.
 */
package com.zenreren.znbkxx.testreview.netHelpPublic

import com.zenreren.znbkk.base.base.ZnbkBaseResponse

fun PublicViewModel.postStateMockMessage(result: ZnbkBaseResponse<Int>) {
    errorMsg.value = result.message
}
