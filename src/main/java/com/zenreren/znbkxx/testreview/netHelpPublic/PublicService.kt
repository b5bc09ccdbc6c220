/*
 * Declares the Retrofit endpoints that the paper-practice, review, favourite and learning-activity
 * screens call. Each suspend method maps to one HTTP GET or POST. Its arguments go out as the
 * query keys named in @Query, and POST data goes as a RequestBody the caller has already built.
 * Every method except getCognitiveGradeKf sends Token and UserID as query parameters. Most results
 * are a nullable ZnbkBaseResponse, so callers must null-check them. The export call and the three
 * comment-detail calls are declared non-null.
 */
package com.zenreren.znbkxx.testreview.netHelpPublic

import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.bean.CompositionComment
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.networkRequest.entity.NewSameResultBean
import com.zenreren.znbkxx.testreview.netHelpPublic.data.CognitiveGradeBean
import com.zenreren.znbkxx.testreview.netHelpPublic.data.NotationBean
import com.zenreren.znbkxx.testreview.netHelpPublic.data.NoteAndFavBean
import com.zenreren.znbkxx.testreview.netHelpPublic.data.PaperDetailInfo
import com.zenreren.znbkxx.testreview.netHelpPublic.data.WrongQuesStatistics

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface PublicService {


    /*
    获取个人练的试卷状态
     */
    @GET("api/MockPaper/GetPaperState")
    suspend fun getPaperStateMock(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Query("PaperID") paperID: String,//试卷ID
            @Query("ExamType") examType: String,//试卷类别
            @Query("CourseClassID") courseClassID: String//课堂节点ID
    ): ZnbkBaseResponse<Int>?

    /*
    试卷详情
     */
    @GET("api/MockPaper/GetPaperDetail")
    @Headers("User-Agent: android")
    suspend fun getPaperDetailPersonalFzLearn(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Query("SchoolID") schoolID: String,    //学校ID
            @Query("PaperID") paperID: String,  //试卷ID
            @Query("ExamType") examType: String
    ): ZnbkBaseResponse<ExamViewBean>?

    /*
    保存个人练数据
     */
    @POST("api/MockPaper/SavePaper")
    @Headers("User-Agent: android")
    suspend fun savePaperPersonalFzLearn(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Body postBody: RequestBody
    ): ZnbkBaseResponse<String>?

    /*
    交卷个人练
     */
    @POST("api/MockPaper/SubmitPaper")
    @Headers("User-Agent: android")
    suspend fun submitPaperPersonalFzLearn(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Body postBody: RequestBody
    ): ZnbkBaseResponse<String>?


    /*
    获取个人练识别结果（初高中）
     */
    @GET("api/MockPaper/GetPaperResult")
    @Headers("User-Agent: android")
    suspend fun getPaperResult(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Query("SchoolID") schoolID: String,
            @Query("PaperID") paperID: String
    ): ZnbkBaseResponse<CognitiveBean>?

    /*
    获取个人练识别结果
     */
    @GET("api/MockPaper/GetPaperRecognitionAndResult")
    @Headers("User-Agent: android")
    suspend fun getPaperRecognitionAndResultPersonalFzLearn(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Query("SchoolID") schoolID: String,
            @Query("PaperID") paperID: String,
            @Query("ExamType") examType: String
    ): ZnbkBaseResponse<CognitiveBean>?

    /**
     *
     * 保存填空题答案
     * @param requestBody
     * @return
     *
     */
    @Headers("User-Agent: android")
    @POST("api/TestQues/SaveTestQues")
    suspend fun saveTestQues(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Body requestBody: RequestBody
    ): ZnbkBaseResponse<String>?

    /**
     *
     * 提交填空题答案
     * @param requestBody
     * @return
     *
     */
    @Headers("User-Agent: android")
    @POST("api/TestQues/SubmitTestQues")
    suspend fun submitTestQues(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Body requestBody: RequestBody
    ): ZnbkBaseResponse<String>?

    /*
    查看老师发布的活动状态
     */
    @GET("api/MobilePaper/GetTaskScan")
    suspend fun getTaskScan(
        @Query("Token") token: String,
        @Query("UserID") userID: String,
        @Query("PaperID") PaperID: String,
        @Query("SetID") SetID: String
    ): ZnbkBaseResponse<Boolean>?

    /*
    获取成绩显示的状态（获取试卷状态）
     */
    @GET("api/MobilePaper/GetPaperState")
    suspend fun getMobilePaperStateKf(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Query("PaperID") PaperID: String,
            @Query("SetID") SetID: String,
            @Query("ExamType") ExamType: String,
            @Query("CourseClassID") CourseClassID: String
    ): ZnbkBaseResponse<Int>?

    /*
    获取试卷的数据
     */
    @GET("api/TestQues/GetStuAnswerDetails")
    @Headers("User-Agent: android")
    suspend fun getKfPaperLookMiddle(
            @Query("PaperID") paperId: String,
            @Query("SetID") examSetId: String,
            @Query("SchoolID") schoolId: String,
            @Query("CourseClassID") courseClassId: String,
            @Query("StageNo") examEduc: String,
            @Query("Token") examToken: String,
            @Query("UserID") stuId: String,
            @Query("TID") teacherId: String,
            @Query("ProvinceID") provinceId: String,
            @Query("CityID") cityId: String
    ): ZnbkBaseResponse<ExamViewBean>?

    /*
    获取试卷详情
     */
    @GET("api/MobilePaper/GetPaperDetail")
    @Headers("User-Agent: android")
    suspend fun getPaperDetailKfCollege(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Query("ProvinceID") provinceId: String,
            @Query("PaperID") PaperID: String,
            @Query("SetID") SetID: String,
            @Query("ExamType") ExamType: String,
            @Query("CourseClassID") CourseClassID: String
    ): ZnbkBaseResponse<PaperDetailInfo>?

    /*
    保存成绩
     */
    @POST("api/MobilePaper/SavePaper")
    @Headers("User-Agent: android")
    suspend fun savePaperKfCollege(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Body postBody: RequestBody
    ): ZnbkBaseResponse<String>?

    /*
    获取成绩
     */
    @POST("api/MobilePaper/SubmitPaper")
    @Headers("User-Agent: android")
    suspend fun submitPaperKfCollege(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Body postBody: RequestBody
    ): ZnbkBaseResponse<String>?

    /*
    获取识别结果
     */
    @GET("api/MobilePaper/GetPaperRecognitionAndResult")
    suspend fun getKfPaperLookCollege(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Query("SchoolID") schoolID: String,
            @Query("PaperID") paperID: String,
            @Query("SetID") setID: String,
            @Query("CourseClassID") courseClassID: String,
            @Query("ExamType") examType: String,
    ): ZnbkBaseResponse<CognitiveBean>?

    /*
    老师获取识别结果
     */
    @GET("api/MobileTea/GetPaperRecognitionAndResult")
    suspend fun getKfPaperLookCollegeTea(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Query("SchoolID") schoolID: String,
            @Query("PaperID") paperId: String,
            @Query("SetID") setId: String,
            @Query("CourseClassID") courseClassID: String,
            @Query("ExamType") examType: String,
            @Query("StuID") stuId: String
    ): ZnbkBaseResponse<CognitiveBean>?


    /**
     *
     * 获取试题笔记
     * @return
     * @param paperId 试卷id
     * @param quesId 试题id
     *
     */
    @GET("api/TestQues/GetQuesNotations")
    suspend fun getQuesNotations(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Query("SchoolID") schoolID: String,
            @Query("PaperID") paperId: String,
            @Query("QuesID") quesId : String,
            @Query("StuID") stuId: String
    ): ZnbkBaseResponse<List<NotationBean>>?

    /*
     获取试题收藏及笔记状态
      */
    @GET("api/Mobile/W_ZNBK_NoteAndFav")
    suspend fun getNoteAndFav(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Query("SchoolID") schoolID: String,
            @Query("CourseClassID") courseClassID: String,
            @Query("QuesIDs") quesId: String,
            @Query("SysID") sysId: String,
    ): ZnbkBaseResponse<List<NoteAndFavBean>>?

    /**
     *
     * 收藏取消收藏
     * @return
     * @param requestBody
     */
    @POST("api/Mobile/W_ZNBK_SaveOrDeletelFavourite")
    suspend fun saveOrDeleteFavourite(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Body requestBody: RequestBody
    ): ZnbkBaseResponse<String>?

    /**
     *
     * 上传课堂学习动态(个人练模拟考转段考老师课程节点)
     * @return
     */
    @POST("api/MobilePaper/PostClassLearnActivity")
    suspend fun postClassLearnActivity(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Body requestBody: RequestBody
    ): ZnbkBaseResponse<String>?

    /**
     * 上传学习动态，学生端查看了成绩提交
     * @return
     */
    @POST("api/Paper/PostLearnActivity")
    suspend fun postLearnActivity(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Body requestBody: RequestBody
    ): ZnbkBaseResponse<String>?


    /**
     * 上传学习风采FZLearn
     * @return
     */
    @POST("api/MockPaper/PostFZLearnActivity")
    suspend fun postLearnActivityFzLearn(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Body requestBody: RequestBody
    ): ZnbkBaseResponse<String>?


    /**
     * 同步学校的批阅队列到大数据平台知识点添加到批阅队列
     * @param quesId   试题id 老师给的知识点标签的试题id（知识点添加到批阅队列）
     * @return
     */
    @GET("api/Mobile/W_ZNBK_GetPushToBigData")
    suspend fun pushToBigData(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Query("SchoolID") schoolID: String,
            @Query("QuesID") quesId: String,
    ): ZnbkBaseResponse<String>?

    /*
    老师获取相同试题推荐练习的id
     */
    @POST("api/Mobile/GetRecQuesPY_DX")
    suspend fun getRecQuesPYCollege(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Body requestBody: RequestBody
    ): ZnbkBaseResponse<NewSameResultBean>?

    /*
       老师获取相同试题推荐练习的id
        */
    @POST("api/Mobile/GetRecQuesPY")
    suspend fun getRecQuesPYMiddle(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Body requestBody: RequestBody
    ): ZnbkBaseResponse<NewSameResultBean>?
    /*
    ipad端获取某个同步试题卷子id，调解口获取试卷id，知识点
     */
    @GET("api/Mobile/GetRecDetailComment")
    suspend fun getRecDetailComment(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Query("SchoolID") schoolID: String,
            @Query("QuesID") quesID: String,
            @Query("StuID") stuID: String,
            @Query("ChildIndex") childIndex: Int,
            @Query("ItemIndex") itemIndex: Int
    ): ZnbkBaseResponse<CompositionComment>?
    /*
  通过本节课所有题目id，获取同卷的试卷名称，状态等信息
   */
    @POST("api/Mobile/W_ZNBK_GetWrongRecommendItem")
    suspend fun getSameQuesDetail(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Body requestBody: RequestBody
    ): ZnbkBaseResponse<List<Ques>>?

    /*
 老师端上报中 获取试题详情
 */
    @POST("api/Mobile/W_ZNBK_GetWrongQuesDetail")
    suspend fun getWrongQuesDetail(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Body requestBody: RequestBody
    ): ZnbkBaseResponse<Ques>?


    /**简单题 课堂节点查看学习动态，上传状态
     *
     * @param token
     * @param userID
     * @param requestBody
     * @return
     */
    @POST("api/TestQues/PushLearnActivity")
    suspend fun pushLearnActivity(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Body requestBody: RequestBody
    ): ZnbkBaseResponse<String>?

    /**
     * IPAD平台 课堂学习动态查阅状态上传
     *
     * @param token
     * @param userId
     * @param schoolId
     * @param task 活动内容名称
     *
     * @return
     */
    @GET("api/Mobile/W_ZNBK_PostLearningActivityInfo")
    suspend fun pushLearningActivityInfo(
            @Query("Token") token: String,
            @Query("UserID") userId: String,
            @Query("SchoolID") schoolId: String,
            @Query("StartTime") startTime: String,
            @Query("EndTime") endTime: String,
            @Query("TaskName") task: String,
    ): ZnbkBaseResponse<Boolean>?


    /**
     * 获取认知等级接口_大学预览
     *
     * @param stuId
     * @param paperId
     * @return
     */
    @GET("api/RZZD/GetCognitiveGrade_KF")
    suspend fun getCognitiveGradeKf(
            @Query("ZsdArea") zsdArea: String,
            @Query("StuID") stuId: String,
            @Query("PaperIDs") paperId: String,
            @Query("SchoolID") schoolId: String,
            @Query("StageNo") stageNo: String
    ): ZnbkBaseResponse<CognitiveGradeBean>?

    /**
     * 在线批阅 导出word
     */
    @POST("api/Mobile/ExportQuesToPack")
    suspend fun exportQuesToPack(
            @Query("Token") token: String,
            @Query("UserID") userID: String,
            @Body requestBody: RequestBody
    ): ZnbkBaseResponse<String>

    /**
     * 获取评语详情 课程批改结果使用
     */
    @GET("api/Paper/GetCommentDetail")
    suspend fun getCommentDetailToC(
        @Query("Token") token: String,
        @Query("UserID") loginUserId: String,
        @Query("SchoolID") schoolId: String,
        @Query("PaperID") paperId: String,
        @Query("QuesID") quesId: String,
        @Query("StuID") stuId: String,
        @Query("ChildIndex") childIndex: Int,
        @Query("ItemIndex") itemIndex: Int,
        @Query("ExamType") examType: String,
        @Query("CourseClassID") courseClassId: String
    ): ZnbkBaseResponse<CompositionComment>

    /**
     * 获取中学评语详情
     */
    @GET("api/PaperEval/GetDetailComment")
    suspend fun getCommentDetailMiddleKf(
        @Query("Token") token: String,
        @Query("UserID") loginUserId: String,
        @Query("SchoolID") schoolId: String,
        @Query("PaperID") paperId: String,
        @Query("QuesID") quesId: String,
        @Query("StuID") stuId: String,
        @Query("ChildIndex") childIndex: Int,
        @Query("ItemIndex") itemIndex: Int
    ): ZnbkBaseResponse<CompositionComment>

    /**
     * 获取大学评语详情
     */
    @GET("api/MobilePaper/GetCommentDetail")
    suspend fun getCommentDetailCollegeKf(
        @Query("Token") token: String,
        @Query("UserID") loginUserId: String,
        @Query("SchoolID") schoolId: String,
        @Query("PaperID") paperId: String,
        @Query("QuesID") quesId: String,
        @Query("StuID") stuId: String,
        @Query("ChildIndex") childIndex: Int,
        @Query("ItemIndex") itemIndex: Int,
        @Query("ExamType") examType: String,
        @Query("CourseClassID") courseClassId: String,
    ): ZnbkBaseResponse<CompositionComment>

    /*
    初高中交卷后合并试卷（错题、成绩归档）
     */
    @POST("api/TestQues/MergePaper")
    suspend fun getKfPaperToMergePaper(
        @Query("Token") token: String,
        @Query("UserID") userID: String,
        @Query("PaperID") paperId: String,
        @Query("StuID") stuId: String,
        @Query("GlobalID") globalId: String,
        @Query("Type") type: String
    ): ZnbkBaseResponse<String>?

    /*
    错题本：本周新增、已巩固及按错因分类的错题
     */
    @GET("api/Mobile/W_ZNBK_GetWrongQuesStatistics")
    suspend fun getWrongQuesStatistics(
        @Query("Token") token: String,
        @Query("UserID") userID: String,
        @Query("SchoolID") schoolID: String,
        @Query("CourseClassID") courseClassID: String
    ): ZnbkBaseResponse<WrongQuesStatistics>?
}
