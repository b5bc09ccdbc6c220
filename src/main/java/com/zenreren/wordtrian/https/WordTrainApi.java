/*
 * Declares the Retrofit endpoints of the plan-based word review service, all returning RxJava
 * Observables. Most wrap their payload in ApiResponse, the two weekly export calls use
 * ApiSmallResponse, and getTermInfo returns the raw String body. Plans are listed, created from a
 * CreateRequestBean and resized with alterPlan. The PlanID then identifies the plan in the calls
 * that fetch training words, page through learned or favourite words, set or cancel favourite and
 * mastery marks, and submit results. Login and logout events post their own bodies under the
 * DecryptPublic path.
 */
package com.zenreren.wordtrian.https;

import com.zenreren.wordtrian.entity.CreateBean;
import com.zenreren.wordtrian.entity.CreateRequestBean;
import com.zenreren.wordtrian.entity.OutPutWordBean;
import com.zenreren.wordtrian.entity.TrainCheckAnswerRequestBean;
import com.zenreren.wordtrian.entity.TrainWordResponseBean;
import com.zenreren.wordtrian.entity.WordStudySubmitRequestBean;
import com.zenreren.wordtrian.entity.WordTrainCognitionResponseBean;
import com.zenreren.wordtrian.entity.WordTrainResultBean;

import io.reactivex.Observable;

import java.util.List;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.ApiSmallResponse;
import zenreren.com.learningbaselib.data.model.AutoLearingCollection;
import zenreren.com.learningbaselib.data.model.Loginout;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WordTrainApi {


    /**
     * 获取学期信息
     */
    @GET("SysMgr/SysSetting/WS/Service_SysSetting.asmx/WS_SysMgr_G_GetTermInfo")
    Observable<String> getTermInfo();

    /**
     * 获取用户的生词复习计划
     */
    @GET("api/DecryptWordReview/GetPlanList")
    Observable<ApiResponse<List<PlanListModel>>> getPlanList(@Query("UserID") String UserID, @Query("Context") String Context, @Query("SchoolID") String SchoolID, @Query("ScenStatus") int ScenStatus);

    /**
     * 创建计划
     */
    @POST("api/DecryptWordReview/CreatePlan")
    Observable<ApiResponse<Boolean>> createPlan(@Body CreateRequestBean planSetting);

    /**
     * 获取创建计划列表
     */
    @GET("api/DecryptWordReview/GetCPLists")
    Observable<ApiResponse<List<CreateBean>>> getCPLists(@Query("UserID") String UserID,
                                                         @Query("SubjectID") String SubjectID,
                                                         @Query("Context") String Context,
                                                         @Query("SchoolID") String SchoolID,
                                                         @Query("GlobalGrade") String GlobalGrade);

    /**
     * 变更计划
     *
     * @param PlanNum  变更的总计划量
     */
    @GET("api/DecryptWordReview/AlterPlan")
    Observable<ApiResponse<Boolean>> alterPlan(@Query("PlanID") String PlanID, @Query("PlanNum") int PlanNum, @Query("SchoolID") String SchoolID, @Query("Context") String Context);

    /**
     * 学生学习词
     *
     * @param RecLearnNum    复习词个数
     * @param NewLearnNum    新词个数
     * @param IncNum         增量词个数
     */
    @GET("api/DecryptWordReview/GetTrainWordDetail")
    Observable<ApiResponse<List<TrainWordResponseBean>>> getTrainWordDetail(@Query("PlanID") String PlanID,
                                                                              @Query("UserID") String UserID,
                                                                              @Query("LearnNum") int LearnNum,
                                                                              @Query("Context") String Context,
                                                                              @Query("SchoolID") String SchoolID,
                                                                              @Query("NewLearnNum") int NewLearnNum,
                                                                              @Query("RecLearnNum") int RecLearnNum,
                                                                              @Query("IncNum") int IncNum);

    /**
     * 获取收藏的训练词
     */
    @GET("api/DecryptWordReview/TrainCollectWord")
    Observable<ApiResponse<List<TrainWordResponseBean>>> getTrainCollectWord(@Query("PlanID") String PlanID,
                                                                               @Query("UserID") String UserID,
                                                                               @Query("PageIndex") int PageIndex,
                                                                               @Query("PageSize") int PageSize,
                                                                               @Query("Context") String Context,
                                                                               @Query("SchoolID") String SchoolID,
                                                                               @Query("SubjectID") String SubjectID);

    /**
     * 学习查看词
     *
     * @param PageIndex  起点位置
     * @param PageSize   每次取词的个数
     */
    @GET("api/DecryptWordReview/GetLearnDetail")
    Observable<ApiResponse<List<TrainWordResponseBean>>> getLearnDetail(@Query("PlanID") String PlanID,
                                                                          @Query("UserID") String UserID,
                                                                          @Query("LStatus") int LStatus,
                                                                          @Query("PageIndex") int PageIndex,
                                                                          @Query("PageSize") int PageSize,
                                                                          @Query("Context") String Context,
                                                                          @Query("SchoolID") String SchoolID);

    /**
     * 提交学习结果
     */
    @POST("api/DecryptWordReview/SubmitTrainWordDetail")
    Observable<ApiResponse<WordTrainResultBean>> submitTrainWordDetail(@Body WordStudySubmitRequestBean trainWordListRequestBean);

    /**
     * 收藏
     */
    @GET("api/DecryptWordReview/SetCollct")
    Observable<ApiResponse<Boolean>> collct(@Query("PlanID") String PlanID,
                                            @Query("UserID") String UserID,
                                            @Query("WordID") String WordID,
                                            @Query("Context") String Context,
                                            @Query("SchoolID") String SchoolID,
                                            @Query("SubjectID") String SubjectID);

    /**
     * 取消收藏
     */
    @GET("api/DecryptWordReview/SetCancelCollct")
    Observable<ApiResponse<Boolean>> cancelCollct(@Query("PlanID") String PlanID,
                                                  @Query("UserID") String UserID,
                                                  @Query("WordID") String WordID,
                                                  @Query("Context") String Context,
                                                  @Query("SchoolID") String SchoolID,
                                                  @Query("SubjectID") String SubjectID);

    /**
     * 设置掌握状态
     */
    @GET("api/DecryptWordReview/SetMaster")
    Observable<ApiResponse<Boolean>> master(@Query("PlanID") String PlanID,
                                            @Query("UserID") String UserID,
                                            @Query("WordID") String WordID,
                                            @Query("Context") String Context,
                                            @Query("SchoolID") String SchoolID,
                                            @Query("SubjectID") String SubjectID);
    /**
     * 取消收藏
     */
    @GET("api/DecryptWordReview/SetCancelCollct")
    Observable<ApiResponse<Boolean>> setCancelCollct(@Query("PlanID") String PlanID,
                                                     @Query("UserID") String UserID,
                                                     @Query("WordID") String WordID);

    /**
     * 校验书写答案
     */
    @POST("api/DecryptPublic/CheckAnswerWrite")
    Observable<ApiResponse<Float>> checkAnswerWrite(@Body TrainCheckAnswerRequestBean requestBean);

    /**
     * 取消掌握
     */
    @GET("api/DecryptWordReview/CancelMasterWord")
    Observable<ApiResponse<Boolean>> cancelMaster(@Query("PlanID") String PlanID,
                                                  @Query("UserID") String UserID,
                                                  @Query("WordID") String WordID,
                                                  @Query("Context") String Context,
                                                  @Query("SchoolID") String SchoolID
    );

    /**
     * 获得认知状态分数
     */
    @GET("api/DecryptBigData/CogniAndEstimate")
    Observable<ApiResponse<WordTrainCognitionResponseBean>> geGetCognScoreChange(@Query("PapaerID") String PapaerID,
                                                                                 @Query("ExamTypeCode") String ExamTypeCode,
                                                                                 @Query("UserID") String UserID,
                                                                                 @Query("SchoolID") String SchoolID,
                                                                                 @Query("SysID") String SysID);

    /**
     * 导出生词列表
     */
    @GET("api/DecryptWordReview/getExportWordDetailByWeek")
    Observable<ApiSmallResponse<String>> getExportWordDetailByWeek(@Query("planID") String planID,
                                                                    @Query("schoolID") String schoolID,
                                                                    @Query("exportStatus") int exportStatus);

    /**
     * 获取生词列表（移动端）
     */
    @GET("api/DecryptWordReview/getExportWordDetailByWeekOfMobile")
    Observable<ApiSmallResponse<List<OutPutWordBean>>> getWordDetailByWeek(@Query("planID") String planID,
                                                                           @Query("schoolID") String schoolID,
                                                                           @Query("exportStatus") int exportStatus);

    /**
     * 学生登陆事件记录
     */
    @POST("api/DecryptPublic/LoginWordReview")
    Observable<ApiResponse<String>> addLoginSysInfo(@Body AutoLearingCollection addLoginEventBean);

    /**
     * 学生退出事件记录
     */
    @POST("api/DecryptPublic/LogoutWordReview")
    Observable<ApiResponse<Boolean>> logoutSysInfo(@Body Loginout loginout);
}
