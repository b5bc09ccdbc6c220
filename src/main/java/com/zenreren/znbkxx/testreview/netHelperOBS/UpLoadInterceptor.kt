/*
 * Adds the current user's Token and UserID headers to each request this OkHttp interceptor sees,
 * then passes it on.
 */
package com.zenreren.znbkxx.testreview.netHelperOBS

import com.zenreren.cpbase.authentication.base.CurrentUser
import okhttp3.Interceptor
import okhttp3.Response

/** Signs every file-service request with the user's token and id. */
class UpLoadInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // A null token or id goes out as an empty header value.
        val request = chain.request().newBuilder()
            .header("Token", CurrentUser.Token ?: "")
            .header("UserID", CurrentUser.UserID ?: "")
            .build()
        return chain.proceed(request)
    }
}
