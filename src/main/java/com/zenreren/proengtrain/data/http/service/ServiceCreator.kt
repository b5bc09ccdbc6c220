/*
 * Builds Retrofit service proxies over one OkHttp client with request-encryption and logging
 * interceptors, Gson conversion and RxJava2 call adapters. The Retrofit builder is made on the
 * first create call and kept. Every later call writes the current ProEngInfoManager.baseUrl into
 * it before building. A changed base URL therefore reaches services created afterwards, while
 * services already created keep their old one.
 */
package com.zenreren.proengtrain.data.http.service

import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import com.zenreren.proengtrain.manager.ProEngInfoManager
import java.util.concurrent.TimeUnit
import zenreren.com.net.retrofitrxjava.interceptor.RequestEncryptInterceptor
import zenreren.com.net.retrofitrxjava.okhttp.Okhttp
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 *
 * **描述:** ServiceCreator
 *
 * 每次创建服务时都会重新设置 baseUrl，以便动态修改
 *
 */
object ServiceCreator {

    /**
     * Used in seconds for the connect, read and write timeouts alike.
     */
    private const val TIME_OUT_SECONDS = 30

    private var retrofitBuilder: Retrofit.Builder? = null

    private val httpLogInterceptor: LoggingInterceptor = LoggingInterceptor
        .Builder()
        .tag("PRETTY_HTTP")
        .setLevel(Level.NONE)
        .log(android.util.Log.INFO)
        .build()

    private val okHttpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
        .addInterceptor(RequestEncryptInterceptor())
        .addInterceptor(Okhttp.getHttpLoggingInterceptor())
        .connectTimeout(TIME_OUT_SECONDS.toLong(), TimeUnit.SECONDS)
        .readTimeout(TIME_OUT_SECONDS.toLong(), TimeUnit.SECONDS)
        .writeTimeout(TIME_OUT_SECONDS.toLong(), TimeUnit.SECONDS)


    fun <T> create(serviceClass: Class<T>): T {
        if (retrofitBuilder == null) {
            retrofitBuilder = Retrofit.Builder()
                .baseUrl(ProEngInfoManager.baseUrl)
                .client(okHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        } else {
            // Reused builder: only the base URL is reset, and the client, converter and adapter
            // from the first call stay.
            retrofitBuilder?.also {
                it.baseUrl(ProEngInfoManager.baseUrl)
            }
        }

        return retrofitBuilder!!.build().create(serviceClass)
    }
}
