/*
 * Retrofit endpoints returning RxJava Observables: the salt and login pair that sign-in chains,
 * and GET queries keyed by app id and access token for product info, course classes, sub-system
 * servers and the term. All answers but product info come in LoginBaseResponse; product info uses
 * BaseResult.
 */
package com.zenreren.cpbase.authentication.api;

import com.zenreren.cpbase.authentication.base.ProductUserBean;
import com.zenreren.cpbase.authentication.bean.CourseClassBean;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.entity.LoginRequestBean;
import com.zenreren.cpbase.authentication.entity.LoginTokenResponse;
import com.zenreren.cpbase.authentication.entity.SaltBean;
import com.zenreren.cpbase.authentication.entity.TermResponse;
import com.zenreren.cpbase.authentication.library.BaseResult;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The base platform's sign-in and configuration service.
 */
public interface LoginApi {
    /**
     * First step of sign-in: the per-user salt that LoginOperate appends to the password before
     * digesting.
     */
    @GET("BaseApi/openapi/auth/getSalt")
    Observable<LoginBaseResponse<SaltBean>> getSalt(@Query("userId") String userId);

    /**
     * Posts the request as a body; the token and user come back in LoginTokenResponse.
     */
    @POST("BaseApi/openapi/auth/login")
    Observable<LoginBaseResponse<LoginTokenResponse>> login(@Body LoginRequestBean request);

    /**
     * The Java parameter sysId is sent as appid and key as access_token, here and in the three
     * GETs below.
     */
    @GET("BaseApi/Global/GetBaseProductsInfo")
    Observable<BaseResult<ProductUserBean>> getBaseProductsInfo(@Query("appid") String sysId, @Query("access_token") String key);

    @GET("BaseApi/Global/GetCourseClassInfo")
    Observable<LoginBaseResponse<List<CourseClassBean.CourseClassModel>>> getCourseClassInfo(@Query("appid") String sysId, @Query("access_token") String key,
                                                                                            @Query("userID") String userId, @Query("schoolID") String schoolId);

    @GET("BaseApi/Global/GetSubSystemsMainServerBySubjectID")
    Observable<LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>>> getSubSystemsMainServerBySubjectID(
            @Query("appid") String sysId, @Query("access_token") String key, @Query("sysIDs") String sysIds,
            @Query("schoolID") String schoolId, @Query("subjectID") String subjectId);

    @GET("BaseApi/Global/GetTerm")
    Observable<LoginBaseResponse<TermResponse>> getTerm(@Query("appid") String sysId, @Query("access_token") String key, @Query("schoolID") String schoolId);
}
