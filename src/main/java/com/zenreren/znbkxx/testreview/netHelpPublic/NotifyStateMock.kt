/*
 * Hands the integer data of a response straight to the listener's onStateMock callback; the
 * response message is not read.
 */
package com.zenreren.znbkxx.testreview.netHelpPublic

import com.zenreren.znbkk.base.base.ZnbkBaseResponse

fun notifyStateMock(listener: PublicViewModel.OnStateMockListener,
                    result: ZnbkBaseResponse<Int>) {
    listener.onStateMock(result.data)
}
