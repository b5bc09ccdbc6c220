/*
 * Retrofit declaration of one GET call with userID and clientIP as query parameters. The RxJava
 * Observable sends no request until it is subscribed.
 */
package com.ralrato.xiansheng.net;

import com.ralrato.xiansheng.entity.ApiSmallResponse;
import com.ralrato.xiansheng.entity.SingSoundInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SSoundApi {
    @GET("api/DecryptPublic/getSingSoundInfo")
    Observable<ApiSmallResponse<SingSoundInfo>> getSingSoundInfo(@Query("userID") String userID, @Query("clientIP") String clientIP);
}
