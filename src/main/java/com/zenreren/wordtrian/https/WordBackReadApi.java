/*
 * Declares the Retrofit endpoints of the back-read word service. Each returns an RxJava Observable
 * whose payload is wrapped in ApiSmallResponse. The beans link the calls: the exam type list from
 * getHomePageExamTypeCodes supplies the examTypeCode for getHomePageInformation, which returns a
 * WordBackReadPlanInfoBean. The weak-word and wrong-word exercise calls return
 * WordBackReadTrainBean lists, and the same bean type fills the trainResult list that
 * submitStudyRecords posts. Two export calls complete the set: one returns a String, the other a
 * list of OutPutWordBean for display on the device.
 */
package com.zenreren.wordtrian.https;

import com.zenreren.wordtrian.entity.OutPutWordBean;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadExamTypeBean;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadPlanInfoBean;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadSubmitBean;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;
import com.zenreren.wordtrian.wordBackRead.main.entity.WordBackReadPlanOutPutFileRequestBean;
import com.zenreren.wordtrian.wordBackRead.main.entity.WordBackReadPlanOutPutRequestBean;

import io.reactivex.Observable;

import java.util.List;

import zenreren.com.learningbaselib.data.ApiSmallResponse;
import zenreren.com.learningbaselib.data.model.wordReview.AddLoginEventBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WordBackReadApi {

    /**
     * 学生登陆事件记录
     */
    @POST("api/DecryptWordReviewV1/loginWordReview")
    Observable<ApiSmallResponse<String>> addLoginSysInfo(@Body AddLoginEventBean addLoginEventBean);

    /**
     * APP首页获取详细解密成绩和考试类型code
     */
    @GET("api/DecryptWordReviewV1/homePageExamTypeCodes")
    Observable<ApiSmallResponse<List<WordBackReadExamTypeBean>>> getHomePageExamTypeCodes(@Query("token") String token,
                                                                                          @Query("userID") String userID,
                                                                                          @Query("subjectID") String subjectID,
                                                                                          @Query("context") String context,
                                                                                          @Query("schoolID") String schoolID,
                                                                                          @Query("clsLevel") String clsLevel,
                                                                                          @Query("provinceID") String provinceID);
    /**
     * 获得单次考试学习详情，用于主页面信息展示
     */
    @GET("api/DecryptWordReviewV1/homePageInformation")
    Observable<ApiSmallResponse<WordBackReadPlanInfoBean>> getHomePageInformation(@Query("examTypeCode") String examTypeCode,
                                                                                  @Query("userID") String userID,
                                                                                  @Query("subjectID") String subjectID,
                                                                                  @Query("schoolID") String schoolID,
                                                                                  @Query("learnStatus") int learnStatus);

    /**
     * 生成薄弱词列表
     */
    @POST("api/DecryptWordReviewV1/lexicalRecitationExercises")
    Observable<ApiSmallResponse<List<WordBackReadTrainBean>>> getLexicalRecitationExercises(@Body WordBackReadPlanOutPutRequestBean requestBean);

    /**
     * 生成错题词列表
     */
    @POST("api/DecryptWordReviewV1/wrongVocabularyExercises")
    Observable<ApiSmallResponse<List<WordBackReadTrainBean>>> getWrongVocabularyExercises(@Body WordBackReadPlanOutPutRequestBean requestBean);

    /**
     * 提交背诵记录
     */
    @POST("api/DecryptWordReviewV1/submitStudyRecords")
    Observable<ApiSmallResponse<Boolean>> submitStudyRecords(@Body WordBackReadSubmitBean requestBean);

    //导出生词列表
    @POST("api/DecryptWordReviewV1/getExportWordDetailByWeek")
    Observable<ApiSmallResponse<String>> getExportWordDetailByWeek(@Body WordBackReadPlanOutPutFileRequestBean requestBean);

    //获取导出的生词列表（移动端）
    @POST("api/DecryptWordReviewV1/exportWordDetailByWeekOfMobile")
    Observable<ApiSmallResponse<List<OutPutWordBean>>> getExportWordDetailByWeekOfMobile(@Body WordBackReadPlanOutPutRequestBean requestBean);

}
