/*
 * Stores the question list from a response in the view model's sameQuesDetail holder, replacing
 * its value.
 */
package com.zenreren.znbkxx.testreview.netHelpPublic

import com.zenreren.answer.model.bean.Ques
import com.zenreren.znbkk.base.base.ZnbkBaseResponse

fun PublicViewModel.postSameQuesDetail(result: ZnbkBaseResponse<List<Ques>>){
    sameQuesDetail.value = result.data
}
