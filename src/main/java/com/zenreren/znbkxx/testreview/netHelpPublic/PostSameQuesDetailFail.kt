/*
 * Stores the message of a question-list response in sameQuesDetailFail; the list data itself is
 * not read.
 */
package com.zenreren.znbkxx.testreview.netHelpPublic

import com.zenreren.answer.model.bean.Ques
import com.zenreren.znbkk.base.base.ZnbkBaseResponse

fun PublicViewModel.postSameQuesDetailFail(result: ZnbkBaseResponse<List<Ques>>){
    sameQuesDetailFail.value = result.message
}
