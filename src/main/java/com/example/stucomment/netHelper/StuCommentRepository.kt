/*
 * Fetches every teacher's comment on one question for the signed-in student. getTeaHardSolution
 * builds the service for whatever base URL it is given, fills in the token and student ID from
 * CurrentUser, and runs the call inside BaseRepository's request wrapper. getMiddle and getCollege
 * differ only in the base URL they pass.
 */
package com.example.stucomment.netHelper

import com.example.stucomment.netHelper.bean.CommentItemBean
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseRepository
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseRetrofitClient

/**
 * 中学（K 年级）走 URL_P18，其余走 URL_P17
 */
class StuCommentRepository : BaseRepository() {

    suspend fun getTeaHardSolution(baseUrl: String, courseClassId: String, quesId: String): ZnbkBaseResponse<List<CommentItemBean>> =
        BaseRetrofitClient.getService(StuCommentService::class.java, baseUrl).run {
            request {
                getTeaHardSolutionByStuID(CurrentUser.Token, CurrentUser.UserID, courseClassId, quesId)
            }
        }

    suspend fun getMiddle(courseClassId: String, quesId: String) = getTeaHardSolution(URLConstant.URL_P18, courseClassId, quesId)

    suspend fun getCollege(courseClassId: String, quesId: String) = getTeaHardSolution(URLConstant.URL_P17, courseClassId, quesId)
}
