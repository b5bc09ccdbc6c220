/*
 * Retrofit interface for a single suspend GET whose relative path resolves against the client's
 * base URL.
 */
package com.example.speechsynthesis.netManager

import com.example.speechsynthesis.netManager.entity.AlyTtsInfo
import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import retrofit2.http.GET

interface TtsService {
    /**
     * 获取阿里云 Token
     */
    @GET("api/Config/GetIsiToken")
    suspend fun getIsiToken(): ZnbkBaseResponse<AlyTtsInfo>
}
