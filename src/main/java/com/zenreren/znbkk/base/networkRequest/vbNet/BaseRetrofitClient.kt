/*
 * Builds Retrofit services that all share one OkHttpClient, which is created on first use.
 */
package com.zenreren.znbkk.base.networkRequest.vbNet

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the coroutine Retrofit services of a base URL (Gson bodies, 30 s timeouts). */
object BaseRetrofitClient {
    /**
     * lazy is synchronized by default, so the client is built once and its connection pool is
     * shared.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Each call builds a new Retrofit; a baseUrl that does not end in "/" makes the builder throw.
     */
    fun <T> getService(serviceClass: Class<T>, baseUrl: String): T =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(serviceClass)
}
