package com.zenreren.znbkxx.stuanalysis.netManager

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.bean.StuGradeForCenterInfo
import com.zenreren.znbkk.base.networkRequest.entity.FirstVocab
import com.zenreren.znbkk.base.networkRequest.entity.HistoryScoreTrailInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuExerciseTraitInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuGrammarInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuKnowledgeSpeedInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuLanguageInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyPlanGrammarInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyPlanVocabInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyTimeInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuVocabularyInfo
import com.zenreren.znbkxx.stuanalysis.bean.RzzdOverviewInfo

import retrofit2.http.GET
import retrofit2.http.Query

interface DiagnosisService {

    /**
     * 获取认知诊断学情总览
     *
     * @param token
     * @param stuId
     * @param courseClassId
     * @param globalGrade
     * @param schoolId
     * @param stageNo
     * @param zsdArea
     * @param examType
     */
    @GET("api/StuRZZD/GetStuOverview")
    suspend fun getStuRzzdOverview(
        @Query("Token") token: String,
        @Query("StuID") stuId: String,
        @Query("CourseClassID") courseClassId: String,
        @Query("GlobalGrade") globalGrade: String,
        @Query("SchoolID") schoolId: String,
        @Query("StageNo") stageNo: String,
        @Query("ZsdArea") zsdArea: String,
        @Query("HTestID") examType: String,
    ) : ZnbkBaseResponse<RzzdOverviewInfo>


    /**
     * 获取认知诊断学情总览中学/不包含考试相关
     *
     * @param token
     * @param stuId
     * @param courseClassId
     * @param globalGrade
     * @param schoolId
     * @param stageNo
     * @param zsdArea
     */
    @GET("api/StuRZZD/GetStuRzzdOverviewApp_KF")
    suspend fun getStuRzzdOverviewMiddle(
        @Query("Token") token: String,
        @Query("StuID") stuId: String,
        @Query("CourseClassID") courseClassId: String,
        @Query("GlobalGrade") globalGrade: String,
        @Query("SchoolID") schoolId: String,
        @Query("StageNo") stageNo: String,
        @Query("ZsdArea") zsdArea: String
    ) : ZnbkBaseResponse<RzzdOverviewInfo>


    /**
     * 获取课时信息
     *
     * @param stageNo 学段编号
     * @param uniqueCode 课时ID
     * @param useType 课件用途
     * @param hTestId 考试ID
     */
    @GET("api/RZZD/GetZSDCourseware")
    suspend fun getZSDCourseware(
        @Query("StageNo") stageNo: String,
        @Query("UniqueCode") uniqueCode: String,
        @Query("UseType") useType: Int,
        @Query("HTestID") hTestId: String
    ) : ZnbkBaseResponse<String>

    /**
     * 获取学习进度
     *
     * @param stuId
     * @param schoolId
     * @param courseClassId
     * @param hTestId
     * @param globalGrade
     */
    @GET("api/StuRZZD/GetStuStudyTimeApp")
    suspend fun getStuStudyTime(
        @Query("StuID") stuId: String,
        @Query("SchoolID") schoolId: String,
        @Query("CourseClassID") courseClassId: String,
        @Query("HTestID") hTestId: String,
        @Query("GlobalGrade") globalGrade: String,
    ) : ZnbkBaseResponse<StuStudyTimeInfo>

    /**
     * 获取知识点诊断
     *
     * @param stuId
     * @param schoolId
     * @param courseClassId
     * @param hTestId
     * @param globalGrade
     */
    @GET("api/StuRZZD/GetStuStudySpeedApp")
    suspend fun getStuStudySpeed(
        @Query("StuID") stuId: String,
        @Query("SchoolID") schoolId: String,
        @Query("CourseClassID") courseClassId: String,
        @Query("HTestID") hTestId: String,
        @Query("GlobalGrade") globalGrade: String,
    ) : ZnbkBaseResponse<StuKnowledgeSpeedInfo>

    /**
     * 获取单词掌握情况
     *
     * @param stuId
     * @param courseClassId
     * @param globalGrade
     * @param schoolId
     * @param stageNo
     * @param zsdArea
     * @param hTestId
     */
    @GET("api/StuRZZD/GetStuVocabularyApp")
    suspend fun getStuVocabulary(
        @Query("StuID") stuId: String,
        @Query("CourseClassID") courseClassId: String,
        @Query("GlobalGrade") globalGrade: String,
        @Query("SchoolID") schoolId: String,
        @Query("StageNo") stageNo: String,
        @Query("ZsdArea") zsdArea: String,
        @Query("HTestID") hTestId: String,
    ) : ZnbkBaseResponse<StuVocabularyInfo>


    /**
     * 获取语言能力诊断
     *
     * @param stuId
     * @param schoolId
     * @param courseClassId
     * @param globalGrade
     * @param hTestId
     */
    @GET("api/StuRZZD/GetStuLanguageApp")
    suspend fun getStuLanguage(
        @Query("StuID") stuId: String,
        @Query("SchoolID") schoolId: String,
        @Query("CourseClassID") courseClassId: String,
        @Query("GlobalGrade") globalGrade: String,
        @Query("HTestID") hTestId: String,
    ) : ZnbkBaseResponse<StuLanguageInfo>


    /**
     * 获取试卷分析（历次考试成绩变化轨迹）
     *
     * @param stuId
     * @param schoolId
     * @param pageNum
     * @param zsdArea
     * @param hTestId
     */
    @GET("api/StuRZZD/GetStuCognitiveTrajectoryChartApp")
    suspend fun getStuCognitiveTrajectoryChart(
        @Query("StuID") stuId: String,
        @Query("SchoolID") schoolId: String,
        @Query("PageNum") pageNum: Int,
        @Query("ZsdArea") zsdArea: String,
        @Query("HTestID") hTestId: String
    ): ZnbkBaseResponse<HistoryScoreTrailInfo>

    /**
     * 获取练习特征
     *
     * @param token
     * @param stuId
     * @param schoolId
     * @param stageNo
     * @param courseClassId
     * @param globalGrade
     * @param pageNum
     * @param hTestId
     */
    @GET("api/StuRZZD/GetStuExerciseTraitApp")
    suspend fun getStuExerciseTrait(
        @Query("Token") token: String,
        @Query("StuID") stuId: String,
        @Query("SchoolID") schoolId: String,
        @Query("StageNo") stageNo: String,
        @Query("CourseClassID") courseClassId: String,
        @Query("GlobalGrade") globalGrade: String,
        @Query("PageNum") pageNum: Int,
        @Query("HTestID") hTestId: String
    ): ZnbkBaseResponse<StuExerciseTraitInfo>

    /**
     * 获取语法掌握情况
     *
     * @param stuId
     * @param schoolId
     * @param courseClassId
     * @param globalGrade
     * @param pageNum
     * @param zsdArea
     * @param hTestId
     */
    @GET("api/StuRZZD/GetStuGrammerApp")
    suspend fun getStuGrammar(
        @Query("StuID") stuId: String,
        @Query("SchoolID") schoolId: String,
        @Query("CourseClassID") courseClassId: String,
        @Query("GlobalGrade") globalGrade: String,
        @Query("PageNum") pageNum: Int,
        @Query("ZsdArea") zsdArea: String,
        @Query("HTestID") hTestId: String
    ): ZnbkBaseResponse<StuGrammarInfo>

    /**
     * 语法掌握情况清单
     *
     * @param stuId
     * @param schoolId
     * @param searchText
     * @param pageNum
     * @param pageSize
     * @param zsdArea
     * @param zsdType
     * @param hTestId
     */
    @GET("api/StuRZZD/GetStuGrammerListApp")
    suspend fun getStuGrammarList(
        @Query("StuID") stuId: String,
        @Query("SchoolID") schoolId: String,
        @Query("SearchText") searchText: String,
        @Query("PageNum") pageNum: Int,
        @Query("PageSize") pageSize: Int,
        @Query("ZsdArea") zsdArea: String,
        @Query("ZsdType") zsdType: Int,
        @Query("HTestID") hTestId: String
    ): ZnbkBaseResponse<StuStudyPlanGrammarInfo>

    /**
     * 单词掌握情况清单
     *
     * @param stuId
     * @param schoolId
     * @param searchText
     * @param pageNum
     * @param pageSize
     * @param zsdArea
     * @param zsdType
     * @param hTestId
     */
    @GET("api/StuRZZD/GetStuVocabInfoListApp")
    suspend fun getStuVocabInfoList(
        @Query("StuID") stuId: String,
        @Query("SchoolID") schoolId: String,
        @Query("SearchText") searchText: String,
        @Query("PageNum") pageNum: Int,
        @Query("PageSize") pageSize: Int,
        @Query("ZsdArea") zsdArea: String,
        @Query("ZsdType") zsdType: Int,
        @Query("HTestID") hTestId: String
    ): ZnbkBaseResponse<StuStudyPlanVocabInfo>

    /**
     * 单词掌握情况详情
     *
     * @param stuId
     * @param schoolId
     * @param searchText
     * @param pageNum
     * @param zsdArea
     * @param hTestId
     */
    @GET("api/StuRZZD/GetStuSearchVocabInfoListApp")
    suspend fun getStuSearchVocabInfoList(
        @Query("StuID") stuId: String,
        @Query("SchoolID") schoolId: String,
        @Query("SearchText") searchText: String,
        @Query("PageNum") pageNum: Int,
        @Query("ZsdArea") zsdArea: String,
        @Query("HTestID") hTestId: String
    ) : ZnbkBaseResponse<List<FirstVocab>>

    /**
     * 获取学习计划语法
     *
     * @param token
     * @param stuId
     * @param tId
     * @param schoolId
     * @param zsdArea
     * @param hTestId
     */
    @GET("api/StuRZZD/GetExportStuGrammerPlans")
    suspend fun getExportStuGrammarPlans(
        @Query("Token") token: String,
        @Query("StuID") stuId: String,
        @Query("TID") tId: String,
        @Query("SchoolID") schoolId: String,
        @Query("ZsdArea") zsdArea: String,
        @Query("HTestID") hTestId: String
    ) : ZnbkBaseResponse<String>

    /**
     * 获取学习计划单词
     *
     * @param token
     * @param stuId
     * @param tId
     * @param schoolId
     * @param zsdArea
     */
    @GET("api/StuRZZD/GetExportStuVocabPlans")
    suspend fun getExportStuVocabPlansMiddle(
        @Query("Token") token: String,
        @Query("StuID") stuId: String,
        @Query("TID") tId: String,
        @Query("SchoolID") schoolId: String,
        @Query("ZsdArea") zsdArea: String
    ) : ZnbkBaseResponse<String>

    /**
     * 获取学习计划单词-高校
     *
     * @param token
     * @param stuId
     * @param tId
     * @param schoolId
     * @param zsdArea
     * @param hTestId
     */
    @GET("api/StuRZZD/GetExportStuVocabPlansApp")
    suspend fun getExportStuVocabPlansCollege(
        @Query("Token") token: String,
        @Query("StuID") stuId: String,
        @Query("TID") tId: String,
        @Query("SchoolID") schoolId: String,
        @Query("ZsdArea") zsdArea: String,
        @Query("HTestID") hTestId: String
    ) : ZnbkBaseResponse<String>

    /**
     * 获取个体总览知能诊断
     *
     * @param stuId
     * @param schoolId
     * @param stageNo
     * @param zsdArea
     * @param hTestId
     */
    @GET("api/RZZD/GetCognitiveGradeForCenter")
    suspend fun getCognitiveGradeForCenter(
        @Query("StuID") stuId: String,
        @Query("SchoolID") schoolId: String,
        @Query("StageNo") stageNo: String,
        @Query("ZsdArea") zsdArea: String,
        @Query("HTestID") hTestId: String
    ) : ZnbkBaseResponse<StuGradeForCenterInfo>

}
