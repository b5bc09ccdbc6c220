/*
 * Fetches the Aliyun speech token: each call gets a TtsService from BaseRetrofitClient for
 * URLConstant.URL_990 and runs its suspend getIsiToken through the inherited request helper,
 * returning request's ZnbkBaseResponse.
 */
package com.example.speechsynthesis.netManager

import com.example.speechsynthesis.netManager.entity.AlyTtsInfo
import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseRepository
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseRetrofitClient

class TtsRepository : BaseRepository(){
    /**
     * 获取阿里云 Token
     */
    suspend fun getIsiToken(): ZnbkBaseResponse<AlyTtsInfo>{
        val service = BaseRetrofitClient.getService(TtsService::class.java, URLConstant.URL_990)
        return request { service.getIsiToken() }
    }
}
