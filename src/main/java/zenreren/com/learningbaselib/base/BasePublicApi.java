/*
 * Retrofit endpoint declarations for the shared public services, covering trial-card counts,
 * server time, subjects, terms, file uploads, logout records, task results and SingSound settings.
 * Each method returns a cold Observable that performs its HTTP request only when subscribed. The
 * host is chosen by the caller through Network.getJsonData; BasePresenter passes the public
 * library URL for the trial-card calls. Paths and query names must match the server exactly,
 * because Retrofit builds each request from these annotations.
 */
package zenreren.com.learningbaselib.base;

import com.ralrato.xiansheng.entity.SingSoundInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.ApiSmallResponse;
import zenreren.com.learningbaselib.data.PublicTaskApiResponse;
import zenreren.com.learningbaselib.data.model.ExperienceCardTimesBean;
import zenreren.com.learningbaselib.data.model.Loginout;
import zenreren.com.learningbaselib.data.model.SubjectModel;
import zenreren.com.learningbaselib.data.model.publicTask.UpLoadResponceBean;
import zenreren.com.learningbaselib.ui.taskResult.bean.CognitionRequestBean;
import zenreren.com.learningbaselib.ui.taskResult.bean.CognitionResponseInfo;
import zenreren.com.learningbaselib.ui.taskResult.bean.ResInfoBean;
import zenreren.com.learningbaselib.ui.taskResult.bean.ResInfoRequestBean;
import zenreren.com.learningbaselib.ui.taskResult.bean.ScoreInfo;
import zenreren.com.learningbaselib.ui.taskResult.bean.ScoreRequestBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface BasePublicApi {

    //查询免费体验卡次数信息接口
    @GET("api/DecryptPublic/searchExperienceCard")
    Observable<ApiSmallResponse<List<ExperienceCardTimesBean>>> getExperienceCardTimesBean(@Query("userID") String userID, @Query("schoolID") String schoolID, @Query("sysIdentification") String sysIdentification);

    //增加免费体验卡使用次数接口
    @GET("api/DecryptPublic/addExperienceCard")
    Observable<ApiSmallResponse<Integer>> addExperienceCard(@Query("userID") String userID, @Query("schoolID") String schoolID, @Query("sysIdentification") String sysIdentification);


    //获取智云盒子信息
    @GET("api/DecryptPublic/GetBaseLockerInfo")
    Observable<ApiResponse<Integer>> getBaseLockerInfo();


    //获取服务器时间
    @GET("api/Public/GetServerTime")
    Observable<ApiResponse<String>> getServerTime();

    /**
     * 获得科目数据
     */
    @GET("api/DecryptPublic/GetSubject")
    Observable<ApiResponse<List<SubjectModel>>> getSubject(
            @Query("Token") String content,
            @Query("SchoolID") String content1
    );

    /**
     * 获取学期
     */
    @GET("SysMgr/SysSetting/WS/Service_SysSetting.asmx/WS_SysMgr_G_GetTermInfo")
    Observable<String> getTermInfo();

    /**
     * 上报文件
     *
     * @param partHashMap 参数
     * @param fileparts   file
     */
    @Multipart
    @POST("api/UploadMobileInfos")
    Observable<ApiResponse<Boolean>> uploadErrorFile(@PartMap Map<String, RequestBody> partHashMap, @Part List<MultipartBody.Part> fileparts);

    /**
     * Each partHashMap entry becomes a form part named by its key, and each MultipartBody.Part in
     * fileparts is sent as given. The reply's data carries an UpLoadResponceBean.
     */
    @Multipart
    @POST("api/Self_UpLoadFiles")
    Observable<ApiResponse<UpLoadResponceBean>> uploadImgsFile(@PartMap Map<String, RequestBody> partHashMap, @Part List<MultipartBody.Part> fileparts);


    //登出退出
    @POST("api/DecryptPublic/AddLogoutSysInfo")
    Observable<ApiResponse<Integer>> pushLogout(@Body Loginout loginout);

    //公共获取任务结果数据接口
    @POST("api/TaskScore/GetComTaskScoreAnalysis")
    Observable<PublicTaskApiResponse<List<ScoreInfo>>> getScoreData(@Body ScoreRequestBean requestBody);

    //公共获取任务结果试题接口
    @POST("api/TaskInfo/GetComHWResourceList")
    Observable<PublicTaskApiResponse<ResInfoBean>> getResInfo(@Body ResInfoRequestBean requestBody);

    //公共获取任务结果学认知接口
    @POST("api/TaskScore/GetStuEvaluationResult")
    Observable<PublicTaskApiResponse<CognitionResponseInfo>> getStuEvaluationResult(@Body CognitionRequestBean requestBody);

    //获取SingSound信息
    @GET("api/DecryptPublic/getSingSoundInfo")
    Observable<ApiSmallResponse<SingSoundInfo>> getSingSoundInfo(@Query("userID") String userID, @Query("clientIP") String clientIP);

}
