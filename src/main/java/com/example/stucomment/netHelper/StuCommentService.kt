/*
 * Retrofit declaration of a single GET call. The four arguments go into the query string under the
 * given keys, and the suspend function returns the wrapped list of teacher comments.
 */
package com.example.stucomment.netHelper

import com.example.stucomment.netHelper.bean.CommentItemBean
import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 老师讲评（难题解答）服务
 */
interface StuCommentService {
    @GET("api/HardSolution/GetTeaHardSolutionByStuID")
    suspend fun getTeaHardSolutionByStuID(
        @Query("Token") token: String,
        @Query("StuID") stuId: String,
        @Query("CourseClassID") courseClassId: String,
        @Query("QuesID") quesId: String
    ): ZnbkBaseResponse<List<CommentItemBean>>
}
