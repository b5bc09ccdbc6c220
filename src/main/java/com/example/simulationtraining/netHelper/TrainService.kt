package com.example.simulationtraining.netHelper

import com.example.simulationtraining.netHelper.bean.HistoryPaperListInfoBean
import com.example.simulationtraining.netHelper.bean.LastPaperInfoBean
import com.example.simulationtraining.netHelper.bean.PersonalWeakAnalysisInfoBean
import com.example.simulationtraining.netHelper.bean.ScoreExpectationBean
import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 模考训练服务类
 */
interface TrainService {

    /**
     * 生成试卷
     */
    @GET("api/MockPaper/MakePaper")
    suspend fun makePaper(
        @Query("Token") token: String,//用户登录Token
        @Query("UserID") userId: String,//用户ID
        @Query("ExamType") examType: String,//考试类型
        @Query("SchoolID") schoolId: String,//学校ID
        @Query("ProvinceID") provinceId: String//省份ID
    ): ZnbkBaseResponse<String>

    /**
     * 获取上次做卷信息
     */
    @GET("api/MockPaper/GetLastPaper")
    suspend fun getAboutLastPaperInfo(
        @Query("Token") token: String,//用户登录Token
        @Query("UserID") userId: String,//用户ID
        @Query("ExamType") examType: String,//考试类型
    ): ZnbkBaseResponse<LastPaperInfoBean>

    /**
     * 生成试卷汇总报告
     */
    @POST("api/StuRZZD/GetStuPaperTrainAssess")
    suspend fun getRoundSummaryReport(@Body postBody: RequestBody): ZnbkBaseResponse<PersonalWeakAnalysisInfoBean>

    //历史做卷详情
    @GET("api/MockPaper/GetRoundPaperList")
    suspend fun getRoundPaperList(
        @Query("Token") token: String,//用户登录Token
        @Query("UserID") userId: String,//用户ID
        @Query("ExamType") examType: String,//考试类型
        @Query("Round") round: Int,//考试轮次
    ): ZnbkBaseResponse<List<String>>

    /**
     * 生成试卷包
     */
    @GET("api/Paper/ExportPaperPacket")
    suspend fun exportPaperPacket(
        @Query("Token") token: String,//用户登录Token
        @Query("UserID") userId: String,//用户ID
        @Query("PaperID") paperId: String,//试卷ID
        @Query("Flag") flag: Int,//语言标志
    ): ZnbkBaseResponse<String>


    /**
     * 获取预计分数
     */
    @GET("api/StuRZZD/GetStuPredictedScoreExpectation")
    suspend fun getScoreExpectation(
        @Query("Token") token: String,//用户登录Token
        @Query("StuID") userId: String,//用户ID
        @Query("SchoolID") schoolId: String,//学校id
        @Query("HTestID") examType: String,//高考类型
        @Query("GlobalGrade") globalGrade: String,//年级
        @Query("ZsdArea") zsdArea: String,//知识点模块编号
    ): ZnbkBaseResponse<ScoreExpectationBean>

    /**
     * 获取我的历史做卷列表
     */
    @GET("api/MockPaper/GetHistoryPaperList")
    suspend fun getHistoryPaperList(
        @Query("Token") token: String,//用户登录Token
        @Query("UserID") userId: String,//用户ID
        @Query("ExamType") examType: String,//考试类型
        @Query("PageIndex") pageIndex: Int,//第N页
        @Query("PageSize") pageSize: Int,//一页显示的条目
    ): ZnbkBaseResponse<HistoryPaperListInfoBean>

}
