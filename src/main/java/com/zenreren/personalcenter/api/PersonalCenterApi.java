/*
 * Retrofit declarations for the personal centre, each returning an RxJava Observable. The hot
 * words and the update information are GET queries wrapped in ApiResponse; the cancellation is a
 * POST wrapped in LoginBaseResponse.
 */
package com.zenreren.personalcenter.api;

import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.personalcenter.personalCenter.sub.helpExplain.bean.FAQHotWords;
import com.zenreren.personalcenter.utils.AppUpdateController;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import zenreren.com.learningbaselib.data.ApiResponse;

/**
 * The personal centre's service: help hot words and account cancellation.
 */
public interface PersonalCenterApi {
    @GET("PublicLib/api/Help/GetFAQHotKey")
    Observable<ApiResponse<FAQHotWords>> getFAQHotKey(@Query("context") String context, @Query("userType") int userType,
                                                     @Query("schoolID") String schoolId, @Query("productType") String productType);

    /**
     * FormUrlEncoded puts the app id, user id, token and device type in the form body rather than
     * the query string.
     */
    @FormUrlEncoded
    @POST("BaseApi/Login/CancelUserAccount")
    Observable<LoginBaseResponse<Object>> logOff(@Field("appid") String appId, @Field("userID") String userId,
                                                 @Field("token") String token, @Field("deviceType") int deviceType);

    @GET("PublicLib/api/App/GetMobileUpdateInfo")
    Observable<ApiResponse<AppUpdateController.UpdateInfo>> getMobileUpdateInfo(@Query("appID") String appId);
}
