/*
 * Redirects OkHttp requests that carry a "urlName" header. The header is stripped, and its first
 * value picks a base URL from URLConstant. The request's path and query are then placed under that
 * base's scheme, host and port. A base with a path prefix keeps that prefix ahead of the request
 * path, while a base at the root goes through setUrl, which swaps only scheme, host and port.
 * Every redirected request also gets "Connection: close" and "User-Agent: android", and a few
 * branches add multipart and AppKey headers. Requests without the header pass through untouched.
 */
package com.zenreren.znbkk.base.networkRequest

import android.util.Log
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.networkRequest.helper.AesHelp
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class MoreBaseUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val oldUrl = originalRequest.url
        lateinit var newHttpUrl: HttpUrl
        lateinit var newRequest: Request
        val newBuilder: Request.Builder = originalRequest.newBuilder()
        // headers() returns every value of "urlName". Only the first value selects the route.
        val header = originalRequest.headers("urlName")

        if (header.isNotEmpty()) {
            // The routing marker is removed so it is not sent to the server.
            newBuilder.removeHeader("urlName")

            val headerStr = header[0]

            when (headerStr) {
                "base" -> {

                    var url = URLConstant.URL_P12.toHttpUrlOrNull()!!
                    newHttpUrl = if (url.pathSegments[0] != "") {
                        HttpUrl.Builder().scheme(url.scheme).host(url.host).port(url.port)
                            .addPathSegments(url.encodedPath.substring(1))
                            .addPathSegments(oldUrl.encodedPath.substring(1))
                            .encodedQuery(oldUrl.encodedQuery).build()
                    } else {
                        // Keeps the old path and query, and moves only scheme, host and port to
                        // the base.
                        setUrl(url, oldUrl)
                    }
                }

                "1v1" -> {

                    var url = URLConstant.URL_P12.toHttpUrlOrNull()!!

                    //没有域名时  host为url
                    newHttpUrl = if (url.pathSegments[0] != "") {
                        HttpUrl.Builder().scheme(url.scheme).host(url.host).port(url.port)
                            .addPathSegments(url.encodedPath.substring(1))
                            .addPathSegments(oldUrl.encodedPath.substring(1))
                            .encodedQuery(oldUrl.encodedQuery).build()
                    } else {
                        setUrl(url, oldUrl)
                    }
                }

                "1v1_url" -> {

                    var url = URLConstant.URL_P12.toHttpUrlOrNull()!!
                    if (url.pathSegments[0] != "") {
                        // Unlike the other branches, a null or empty query is left off entirely
                        // rather than passed to encodedQuery.
                        if (oldUrl.encodedQuery == null || oldUrl.encodedQuery!!.isEmpty()) {
                            newHttpUrl =
                                HttpUrl.Builder().scheme(url.scheme)
                                    .host(url.host).port(url.port)
                                    .addPathSegments(url.encodedPath.substring(1))
                                    .addPathSegments(oldUrl.encodedPath.substring(1))
                                    .build()
                        } else {
                            newHttpUrl =
                                HttpUrl.Builder().scheme(url.scheme)
                                    .host(url.host).port(url.port)
                                    .addPathSegments(url.encodedPath.substring(1))
                                    .addPathSegments(oldUrl.encodedPath.substring(1))
                                    .encodedQuery(oldUrl.encodedQuery).build()
                        }
                    } else {
                        newHttpUrl = setUrl(url, oldUrl)
                    }
                    // Logs the final URL at error level.
                    Log.e("MoreBaseUrlInterceptor", "newHttpUrl=======${newHttpUrl}")

                }

                "wrong" -> {

                    // "wrong" and "wrongPicture" both target URL_640 with the same prefix rule.
                    val url = URLConstant.URL_640.toHttpUrlOrNull()!!
                    //没有域名时  host为url
                    newHttpUrl = if (url.pathSegments[0] != "") {
                        HttpUrl.Builder().scheme(url.scheme).host(url.host).port(url.port)
                            .addPathSegments(url.encodedPath.substring(1))
                            .addPathSegments(oldUrl.encodedPath.substring(1))
                            .encodedQuery(oldUrl.encodedQuery).build()
                    } else {
                        setUrl(url, oldUrl)
                    }

                }

                "wrongPicture" -> {

                    var url = URLConstant.URL_640.toHttpUrlOrNull()!!
                    //没有域名时  host为url
                    if (url.pathSegments[0] != "") {
                        newHttpUrl =
                            HttpUrl.Builder().scheme(url.scheme)
                                .host(url.host).port(url.port)
                                .addPathSegments(url.encodedPath.substring(1))
                                .addPathSegments(oldUrl.encodedPath.substring(1))
                                .encodedQuery(oldUrl.encodedQuery).build()
                    } else {
                        newHttpUrl = setUrl(url, oldUrl)
                    }
                    // addHeader appends rather than replaces, so any Content-Type already on the
                    // request stays alongside this one.
                    newBuilder.addHeader("Content-Type", "multipart/form-data")
                    // AppKey is derived from UserInfoBean.bucketName and timeSpan through AesHelp.
                    // Newlines are stripped because OkHttp rejects header values that contain
                    // them.
                    newBuilder.addHeader(
                        "AppKey",
                        AesHelp().AppKeyEncrypt(
                            UserInfoBean.bucketName,
                            UserInfoBean.timeSpan
                        )!!.replace("\n", "")
                    )
                }

                "SC" -> {

                    // Always uses setUrl, so any path in WORDS_URL is dropped. WORDS_URL may come
                    // from MMKV when no value has been assigned.
                    var url = URLConstant.WORDS_URL.toHttpUrlOrNull()!!
                    newHttpUrl = setUrl(url, oldUrl)
                }

                "U11" -> {

                    // Applies the base path prefix without the root check the other branches make.
                    // It then adds the same multipart and AppKey headers as "wrongPicture".
                    var url = URLConstant.URL_U11.toHttpUrlOrNull()!!
                    newHttpUrl =
                        HttpUrl.Builder().scheme(url.scheme).host(url.host).port(url.port)
                            .addPathSegments(url.encodedPath.substring(1))
                            .addPathSegments(oldUrl.encodedPath.substring(1))
                            .encodedQuery(oldUrl.encodedQuery).build()
                    newBuilder.addHeader("Content-Type", "multipart/form-data")
                    newBuilder.addHeader(
                        "AppKey",
                        AesHelp().AppKeyEncrypt(
                            UserInfoBean.bucketName,
                            UserInfoBean.timeSpan
                        )!!.replace("\n", "")
                    )
                }

                "cognition_url" -> {

                    var url = URLConstant.URL_831.toHttpUrlOrNull()!!
                    //没有域名时  host为url
                    newHttpUrl = if (url.pathSegments[0] != "") {
                        HttpUrl.Builder().scheme(url.scheme).host(url.host).port(url.port)
                            .addPathSegments(url.encodedPath.substring(1))
                            .addPathSegments(oldUrl.encodedPath.substring(1))
                            .encodedQuery(oldUrl.encodedQuery).build()
                    } else {
                        setUrl(url, oldUrl)
                    }

                }

                "rzzd" -> {

                    // Takes only scheme, host and port from URL_831 and drops its path.
                    // "cognition_url" on the same base keeps the path.
                    var url = URLConstant.URL_831.toHttpUrlOrNull()!!
                    newHttpUrl =
                        HttpUrl.Builder().scheme(url.scheme).host(url.host).port(url.port)
                            .addPathSegments(oldUrl.encodedPath.substring(1))
                            .encodedQuery(oldUrl.encodedQuery).build()
                }
                //Os url
                "OS" -> {

                    // FromSysID chooses the base. "P47" selects URL_P47, and any other value
                    // selects KAOFU_URL. With the default "P41", KAOFU_URL is used.
                    var url = if (URLConstant.FromSysID == "P47") {
                        URLConstant.URL_P47.toHttpUrlOrNull()!!
                    } else {
                        URLConstant.KAOFU_URL.toHttpUrlOrNull()!!
                    }

                    newHttpUrl = if (url.pathSegments[0] != "") {
                        HttpUrl.Builder().scheme(url.scheme)
                            .host(url.host).port(url.port)
                            .addPathSegments(url.encodedPath.substring(1))
                            .addPathSegments(oldUrl.encodedPath.substring(1))
                            .encodedQuery(oldUrl.encodedQuery).build()
                    } else {
                        setUrl(url, oldUrl)
                    }
                }
                //英语跨端登录
                "english" -> {

                    // Like "U11", the ENGLISH_URL path prefix is added without checking whether
                    // the base is at the root.
                    var url = URLConstant.ENGLISH_URL.toHttpUrlOrNull()!!

                    newHttpUrl = HttpUrl.Builder().scheme(url.scheme)
                        .host(url.host).port(url.port)
                        .addPathSegments(url.encodedPath.substring(1))
                        .addPathSegments(oldUrl.encodedPath.substring(1))
                        .encodedQuery(oldUrl.encodedQuery).build()

                }
                else -> {

                }
            }
            // These two headers are added for every routed request, whichever branch ran.
            newBuilder.addHeader("Connection", "close")
            newBuilder.addHeader("User-Agent", "android")
            // The rebuilt URL is set only after all header changes, so one build() carries both.
            newBuilder.url(newHttpUrl)

            //要把新的 url 重新覆盖进 builder 里, 要不然无法完成 request 的修改
            newRequest = newBuilder.build()
            return chain.proceed(newRequest)
        } else {
            // Requests without "urlName" continue with the original request unchanged.
            return chain.proceed(originalRequest)
        }
    }

    private fun setUrl(baseURL: HttpUrl, oldUrl: HttpUrl): HttpUrl {
        // Builds the same URL a first time solely for this log line, and then builds it again for
        // the return value.
        Log.e(
            "setUrlAAA",
            "url===========" + oldUrl.newBuilder()
                .scheme(baseURL.scheme)
                .host(baseURL.host)
                .port(baseURL.port).build()
        )
        return oldUrl.newBuilder()
            .scheme(baseURL.scheme)
            .host(baseURL.host)
            .port(baseURL.port).build()
    }
}
