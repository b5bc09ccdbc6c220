/*
 * Declares the Retrofit endpoints this module calls; each returns an RxJava Observable that
 * performs its HTTP request when subscribed. Most are GET requests whose arguments become query
 * parameters under the exact key written in @Query, while logOff posts form fields instead. No
 * base URL is fixed here: InitKfHelper builds a TocApi for a different base URL on each call, so
 * this one interface serves several servers. Responses arrive wrapped in ZnbkBaseData, except for
 * logOff (LoginBaseResponse) and getExamTypeCodeFunc (ApiResponse).
 */
package com.zenreren.toclibrary.api;

import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.toclibrary.main.bean.BusinessEnglishInfo;
import com.zenreren.toclibrary.main.bean.ClassItemInfo;
import com.zenreren.toclibrary.main.bean.ExamTypeCodeFuncResponce;
import com.zenreren.znbkk.base.bean.RelativePathBean;
import com.zenreren.znbkk.base.bean.SystemConfigInfo;

import io.reactivex.Observable;

import java.util.List;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.ZnbkBaseData;
import zenreren.com.learningbaselib.data.znbk.ZnbkObsInfo;
import zenreren.com.learningbaselib.data.znbk.ZnbkUserInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TocApi {

    //START------------------P10教学班-------------------------

    //  获取教学班
    @GET("api/CourseClass/GetCourseClassList")
    Observable<ZnbkBaseData<List<ClassItemInfo>>> getCourseClassList(@Query("Token") String token,
                                                                     @Query("UserID") String userID,
                                                                     @Query("SchoolID") String schoolID
    );

    /**
     * InitKfHelper calls this with ExamType "S", the province ID stored in UserInfoBean and the
     * current school. It reads the Boolean through getData() and stores it with
     * UserInfoBean.setZsbIsCanMakePaper.
     */
    @GET("api/MockPaper/IsExamTypeCanMakePaper")
    Observable<ZnbkBaseData<Boolean>> getIsExamTypeCanMakePaper(@Query("Token") String Token,
                                                                   @Query("UserID") String UserID,
                                                                   @Query("ExamType") String examType,
                                                                   @Query("ProvinceID") String ProvinceID,
                                                                   @Query("SchoolID") String SchoolID
    );


    //  获取系统配置信息
    @GET("api/SystemConfig/GetSystemConfigInfo")
    Observable<ZnbkBaseData<SystemConfigInfo>> getSystemConfigInfo(@Query("Token") String token,
                                                                   @Query("UserID") String userID,
                                                                   @Query("CourseClassID") String courseClassID,
                                                                   @Query("SubjectID") String subjectID,
                                                                   @Query("Platform") int platform,
                                                                   @Query("Identity") int identity
    );

    // 获取用户基础信息
    @GET("api/Common/GetBaseUserInfo")
    Observable<ZnbkBaseData<ZnbkUserInfo>> getBaseUserInfo(
            @Query("Token") String token
    );

    // 获取作答的上传路径
    @GET("api/System/GetAnswerUpLoadPath")
    Observable<ZnbkBaseData<RelativePathBean>> getAnswerUpLoadPath(
            @Query("Token") String Token,
            @Query("UserID") String UserID,
            @Query("StuType") int StuType
    );

    // 获取OBTS相对路径
    @GET("api/System/GetOBTSRelativePath")
    Observable<ZnbkBaseData<String>> getOBTSRelativePath(
            @Query("Token") String Token,
            @Query("UserID") String UserID
    );

    // 获取obs信息
    @GET("api/Common/GetObsInfo")
    Observable<ZnbkBaseData<ZnbkObsInfo>> getObsInfo(
            @Query("Token") String Token,
            @Query("UserID") String UserID
    );

    //  商务英语的开关（PageName值包含商务英语时，开通）
    @GET("api/CJPT/GetSchoolMainPageInfo")
    Observable<ZnbkBaseData<BusinessEnglishInfo>> getBusinessEnglishInfo(
            @Query("SchoolID") String schoolID
    );

    // 获取考福模块的地址
    @Headers({"AppKey:YOUR_APP_KEY"})
    @GET("api/Common/GetUrl")
    Observable<ZnbkBaseData<String>> getKfUrl(
            @Query("sysId") String sysId,
            @Query("site") int site,
            @Query("urlflag") int urlflag,
            @Query("Token") String Token,
            @Query("UserID") String UserID
    );



    /**
     * 记录登陆时间
     */
    @GET("api/RZZD/AddLoginRecord")
    Observable<ZnbkBaseData<Boolean>> addLoginRecord(@Query("UserID") String userID,
                                                     @Query("SchoolID") String schoolID,
                                                     @Query("ProvinceID") String provinceID,
                                                     @Query("CityID") String cityID,
                                                     @Query("CountyID") String countyID
    );

    /**
     * 请求注销用户
     */
    @FormUrlEncoded
    @Headers({"Content-Type:application/json", "User-Agent:Android"})
    @POST("BaseApi/Login/CancelUserAccount")
    Observable<LoginBaseResponse<Object>>
    logOff(@Field("appid") String appid,
           @Field("UserID") String UserID,
           @Field("token") String Token,
           @Field("DeviceType") int DeviceType
    );

    /**
     * Unlike the other endpoints, its result is wrapped in ApiResponse. Its province key is
     * spelled provinceID in lower case, while getIsExamTypeCanMakePaper and addLoginRecord send
     * ProvinceID, and Retrofit sends each key exactly as written.
     */
    @GET("api/DecryptBusiness/MainExamTypeCode")
    Observable<ApiResponse<ExamTypeCodeFuncResponce>> getExamTypeCodeFunc(
            @Query("SchoolID") String SchoolID,
            @Query("UserID") String UserID,
            @Query("Token") String Token,
            @Query("SubjectID") String SubjectID,
            @Query("GlobalGrade") String GlobalGrade,
            @Query("IsEnglish") int IsEnglish,
            @Query("OPTExamTypeCode") String OPTExamTypeCode,
            @Query("provinceID") String provinceID
    );

}
