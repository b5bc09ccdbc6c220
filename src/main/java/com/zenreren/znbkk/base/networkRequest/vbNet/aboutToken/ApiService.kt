/*
 * Declares the two Retrofit endpoints: one fetches an account's salt, and the other logs in for a
 * token.
 */
package com.zenreren.znbkk.base.networkRequest.vbNet.aboutToken

import com.zenreren.cpbase.authentication.entity.LoginBaseResponse
import com.zenreren.cpbase.authentication.entity.LoginTokenResponse
import com.zenreren.cpbase.authentication.entity.SaltBean
import com.zenreren.znbkk.base.networkRequest.vbNet.aboutToken.bean.LoginRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    /**
     * This path is relative, so it resolves against the base address given to Retrofit.
     */
    @GET("BaseApi/openapi/auth/getSalt")
    fun getSalt(@Query("userId") userId: String): Call<LoginBaseResponse<SaltBean>>

    /**
     * The LoginRequest is serialized into the request body by the converter registered on
     * Retrofit.
     */
    @POST("BaseApi/openapi/auth/login")
    fun login(@Body loginRequest: LoginRequest): Call<LoginBaseResponse<LoginTokenResponse>>
}
