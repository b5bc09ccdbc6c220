/*
 * Declares the Retrofit endpoints for the exam-support setup, each returning an RxJava Observable
 * that emits one parsed response. The base URL is given per call through Network.getJsonData1, so
 * one interface serves the P10, P12, 640, English and P41/P47 hosts, and the paths here are
 * relative to that base. The GET calls put Token, UserID and their other values in the query
 * string, while the account-cancel call sends form fields in a POST body.
 */
package com.zenreren.znbkk.base.initBaseInfo;

import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.znbkk.base.bean.RelativePathBean;
import com.zenreren.znbkk.base.bean.SystemConfigInfo;
import com.zenreren.znbkk.base.initBaseInfo.bean.BusinessEnglishInfo;
import com.zenreren.znbkk.base.initBaseInfo.bean.ClassItemInfo;
import com.zenreren.znbkk.base.initBaseInfo.bean.ZnbkObsInfo;
import com.zenreren.znbkk.base.initBaseInfo.bean.ZnbkUserInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TobKfApi {
    // 我的教学班列表
    @GET("api/CourseClass/GetCourseClassList")
    Observable<ZnbkBaseData<List<ClassItemInfo>>> getCourseClassList(
            @Query("Token") String token,
            @Query("UserID") String userId,
            @Query("SchoolID") String schoolId
    );

    // 获取相对路径信息
    @GET("api/Common/GetObsInfo")
    Observable<ZnbkBaseData<ZnbkObsInfo>> getObsInfo(
            @Query("Token") String token,
            @Query("UserID") String userId
    );

    // 教学班的接口及考务配置接口
    @GET("api/SystemConfig/GetSystemConfigInfo")
    Observable<ZnbkBaseData<SystemConfigInfo>> getSystemConfigInfo(
            @Query("Token") String token,
            @Query("UserID") String userId,
            @Query("CourseClassID") String courseClassId,
            @Query("SubjectID") String subjectId,
            @Query("Platform") int platform,
            @Query("Identity") int identity
    );

    // 获取上传作答信息的相对路径
    @GET("api/System/GetOBTSRelativePath")
    Observable<ZnbkBaseData<String>> getOBTSRelativePath(
            @Query("Token") String token,
            @Query("UserID") String userId
    );

    /**
     * 用户基本信息
     */
    @GET("api/Common/GetBaseUserInfo")
    Observable<ZnbkBaseData<ZnbkUserInfo>> getBaseUserInfo(@Query("Token") String token);

    /**
     * 商务英语判断
     */
    @GET("api/CJPT/GetSchoolMainPageInfo")
    Observable<ZnbkBaseData<BusinessEnglishInfo>> getBusinessEnglishInfo(@Query("SchoolID") String schoolId);

    // 注销接口
    @Headers({"Content-Type:application/json", "User-Agent:Android"})
    @FormUrlEncoded
    @POST("BaseApi/Login/CancelUserAccount")
    Observable<LoginBaseResponse<Object>> logOff(
            @Field("appid") String appId,
            @Field("UserID") String userId,
            @Field("token") String token,
            @Field("DeviceType") int deviceType
    );

    // P41,P47考务接口
    @GET("api/Common/GetUrl")
    @Headers({"AppKey:YOUR_APP_KEY"})
    Observable<ZnbkBaseData<String>> getKfUrl(
            @Query("sysId") String sysId,
            @Query("site") int site,
            @Query("urlflag") int urlFlag,
            @Query("Token") String token,
            @Query("UserID") String userId);

    // 专升本：查询该考试类型用户是否可以组卷
    @GET("api/MockPaper/IsExamTypeCanMakePaper")
    Observable<ZnbkBaseData<Boolean>> getIsExamTypeCanMakePaper(
            @Query("Token") String token,
            @Query("UserID") String userId,
            @Query("ExamType") String examType,
            @Query("ProvinceID") String provinceId,
            @Query("SchoolID") String schoolId
    );

    // 获取上传作答信息的相对路径
    @GET("api/System/GetAnswerUpLoadPath")
    Observable<ZnbkBaseData<RelativePathBean>> getAnswerUpLoadPath(
            @Query("Token") String token,
            @Query("UserID") String userId,
            @Query("StuType") int stuType
    );
}
