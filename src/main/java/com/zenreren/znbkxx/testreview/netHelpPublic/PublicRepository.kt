/*
 * Wraps the PublicService Retrofit endpoints as suspend calls that return ZnbkBaseResponse. Each
 * call fills in the session token, user ID and school ID from CurrentUser, and profile fields from
 * UserInfoBean. Each method first obtains a service for one base URL, either fixed per method or
 * picked by getPersonalHttpUrl from whether the global grade contains "K". It then issues a single
 * call inside the request wrapper inherited from BaseRepository. Answer payloads arrive as ready
 * JSON strings and are sent unchanged, while field maps are serialized with Gson first;
 * CurrentUser and UserInfoBean are read at call time, so they must be filled before any method
 * runs.
 */
package com.zenreren.znbkxx.testreview.netHelpPublic

import com.google.gson.Gson
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.bean.CompositionComment
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.helper.BaseDataHelper
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.networkRequest.entity.NewSameResultBean
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseRepository
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseRetrofitClient
import com.zenreren.znbkxx.testreview.netHelpPublic.data.CognitiveGradeBean
import com.zenreren.znbkxx.testreview.netHelpPublic.data.NotationBean
import com.zenreren.znbkxx.testreview.netHelpPublic.data.NoteAndFavBean
import com.zenreren.znbkxx.testreview.netHelpPublic.data.PaperDetailInfo
import com.zenreren.znbkxx.testreview.netHelpPublic.data.WrongQuesStatistics
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Keeps no fields of its own: every call reads the session afresh, so a change of login or grade
 * takes effect on the next call.
 */
class PublicRepository : BaseRepository() {

    /**
     * Chooses the host for the personal-study endpoints by a substring test on the grade. "K10" or
     * "K6" contains "K" and yields URL_P18, while any grade string without a capital K yields
     * URL_P17.
     */
    private fun getPersonalHttpUrl(): String {
        return if (CurrentUser.GlobalGrade.contains("K")) {
            URLConstant.URL_P18
        } else {
            URLConstant.URL_P17
        }
    }

    //推送今日学习动态
    suspend fun pushLearningActivityInfo(
        startTime: String, endTime: String, taskName: String
    ): ZnbkBaseResponse<Boolean> {
        // The service is fetched on each call for the fixed URL_640 host; the time window and task
        // name travel as separate arguments, not as a JSON body.
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.URL_640)
        return request {
            apiService.pushLearningActivityInfo(CurrentUser.Token, CurrentUser.UserID, CurrentUser.SchoolID, startTime, endTime, taskName)
        }
    }

    //获取错题本详情
    suspend fun getWrongQuesDetail(quesId: String, startIndex: Int): ZnbkBaseResponse<Ques> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.URL_640)
        return request {
            // The body carries SchoolID, the question ID and StartIndex; mapOf keeps startIndex as
            // an Int, so Gson writes it as a JSON number rather than a string.
            apiService.getWrongQuesDetail(CurrentUser.Token, CurrentUser.UserID, jsonBody(mapOf("SchoolID" to CurrentUser.SchoolID, "QuesID" to quesId, "StartIndex" to startIndex)))
        }
    }

    //记录研学活动信息
    suspend fun postLearnActivity(
        paperId: String, link: String, studyStartTime: String, studyEndTime: String
    ): ZnbkBaseResponse<String> {
        // The host follows the grade via getPersonalHttpUrl, so the same call reaches URL_P18 or
        // URL_P17.
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, getPersonalHttpUrl())
        return request {
            val params = mutableMapOf<String, Any>()
            params["SchoolID"] = CurrentUser.SchoolID
            params["PaperID"] = paperId
            params["Link"] = link
            // LinkType is always sent as the integer 1; callers supply only the link text itself.
            params["LinkType"] = 1
            params["StudyStartTime"] = studyStartTime
            params["StudyEndTime"] = studyEndTime
            val jsonType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
            // Produces the same body that jsonBody(Map) would: the map serialized by Gson and sent
            // as UTF-8 JSON.
            val body: RequestBody = Gson().toJson(params).toRequestBody(jsonType)
            apiService.postLearnActivityFzLearn(
                token = CurrentUser.Token, userID = CurrentUser.UserID, requestBody = body
            )
        }
    }

    //个人获取试卷详情
    suspend fun getPaperDetailPersonal(paperId: String, examType: String): ZnbkBaseResponse<ExamViewBean> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, getPersonalHttpUrl())

        return request {
            // Named arguments tie each value to its service parameter, so reordering them here
            // cannot mix up the String IDs.
            apiService.getPaperDetailPersonalFzLearn(
                token = CurrentUser.Token,
                userID = CurrentUser.UserID,
                schoolID = CurrentUser.SchoolID,
                paperID = paperId,
                examType = examType
            )
        }
    }

    //个人保存试卷答题信息
    suspend fun savePaperPersonal(paperStuAnswer: String): ZnbkBaseResponse<String> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, getPersonalHttpUrl())

        return request {
            val jsonType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
            // paperStuAnswer must already be a JSON document; it is wrapped as a body without
            // parsing or checking.
            val body: RequestBody = paperStuAnswer.toRequestBody(jsonType)
            apiService.savePaperPersonalFzLearn(
                token = CurrentUser.Token, userID = CurrentUser.UserID, postBody = body
            )
        }
    }

    //个人提交试卷答题信息
    suspend fun submitPaperPersonal(paperStuAnswer: String): ZnbkBaseResponse<String> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, getPersonalHttpUrl())

        return request {
            val jsonType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
            // The body is built exactly as in savePaperPersonal; the two methods differ only in
            // the endpoint they call.
            val body: RequestBody = paperStuAnswer.toRequestBody(jsonType)
            apiService.submitPaperPersonalFzLearn(
                token = CurrentUser.Token, userID = CurrentUser.UserID, postBody = body
            )
        }
    }

    //获取认知层级评测 和 结果展示
    suspend fun getPaperRecognitionAndResultPersonal(
        paperId: String, examType: String
    ): ZnbkBaseResponse<CognitiveBean> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, getPersonalHttpUrl())

        return request {
            // This repeats the "K" test from getPersonalHttpUrl, so host and endpoint stay paired.
            // For a grade like "K8" the host is URL_P18 and getPaperResult is called without
            // examType; for other grades the host is URL_P17 and examType is sent. Both branches
            // form the value of the if expression, so each must yield a CognitiveBean response.
            if (CurrentUser.GlobalGrade.contains("K")) {
                apiService.getPaperResult(
                    token = CurrentUser.Token,
                    userID = CurrentUser.UserID,
                    schoolID = CurrentUser.SchoolID,
                    paperID = paperId
                )
            } else {
                apiService.getPaperRecognitionAndResultPersonalFzLearn(
                    token = CurrentUser.Token,
                    userID = CurrentUser.UserID,
                    schoolID = CurrentUser.SchoolID,
                    paperID = paperId,
                    examType = examType
                )
            }

        }
    }

    //查询笔记和收藏
    suspend fun getNoteAndFav(quesIds: String, sysId: String): ZnbkBaseResponse<List<NoteAndFavBean>> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.URL_640)
        return request {
            // quesIds is forwarded as one string; the course class comes from UserInfoBean instead
            // of a parameter.
            apiService.getNoteAndFav(CurrentUser.Token, CurrentUser.UserID, CurrentUser.SchoolID, UserInfoBean.courseClassID, quesIds, sysId)
        }
    }

    //保存或删除收藏
    suspend fun saveOrDeleteFavourite(
        flag: Int, genreId: Int, quesBrief: String, quesId: String, typeNo: String,
        isDictation: Int, sysId: String
    ): ZnbkBaseResponse<String> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.URL_640)
        return request {
            // The map mixes Int values (Flag, GenreID, IsDictation) and String values, and Gson
            // writes them as JSON numbers and strings respectively. Key spelling must match what
            // the server expects.
            apiService.saveOrDeleteFavourite(CurrentUser.Token, CurrentUser.UserID, jsonBody(mapOf("SchoolID" to CurrentUser.SchoolID, "Flag" to flag, "GenreID" to genreId,
                "QuesBrief" to quesBrief, "QuesID" to quesId, "TypeNo" to typeNo, "IsDictation" to isDictation, "SysID" to sysId)))
        }
    }

    //查询题目笔记（流程系统）
    suspend fun getQuesNotations(paperId: String, quesId: String): ZnbkBaseResponse<List<NotationBean>> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.URL_P10_STUDENT)
        return request {
            // CurrentUser.UserID fills both the identity slot and the final argument, so the two
            // always carry the same value.
            apiService.getQuesNotations(CurrentUser.Token, CurrentUser.UserID, CurrentUser.SchoolID, paperId, quesId, CurrentUser.UserID)
        }
    }

    //获取作文批注信息
    suspend fun getRecDetailComment(
        quesId: String, childIndex: Int, itemIndex: Int
    ): ZnbkBaseResponse<CompositionComment> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.URL_P10)
        return request {
            // As in getQuesNotations, the current UserID is sent twice; childIndex and itemIndex
            // pass through as Ints.
            apiService.getRecDetailComment(CurrentUser.Token, CurrentUser.UserID, CurrentUser.SchoolID, quesId, CurrentUser.UserID, childIndex, itemIndex)
        }
    }

    //中学获取作文批注信息
    suspend fun getCommentDetailMiddleKf(
        paperId: String, quesId: String, childIndex: Int, itemIndex: Int
    ): ZnbkBaseResponse<CompositionComment> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.URL_P10)
        return request {
            // The comment-fetch methods differ in host and in arguments. getRecDetailComment uses
            // URL_P10 with no paper ID; this one adds paperId on the same host. The college and
            // toC variants also add examType and courseClassId, on KAOFU_URL and URL_P12.
            apiService.getCommentDetailMiddleKf(CurrentUser.Token, CurrentUser.UserID, CurrentUser.SchoolID, paperId, quesId, CurrentUser.UserID, childIndex, itemIndex)
        }
    }

    //高校获取作文批注信息
    suspend fun getCommentDetailCollegeKf(
        paperId: String, quesId: String, childIndex: Int, itemIndex: Int, examType: String, courseClassId: String
    ): ZnbkBaseResponse<CompositionComment> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.KAOFU_URL)
        return request {
            // Argument order is positional and must match the service declaration; the session
            // UserID appears both second and sixth.
            apiService.getCommentDetailCollegeKf(CurrentUser.Token, CurrentUser.UserID, CurrentUser.SchoolID, paperId, quesId, CurrentUser.UserID, childIndex, itemIndex, examType, courseClassId)
        }
    }

    //toC获取作文批注信息
    suspend fun getCommentDetailToC(
        paperId: String, quesId: String, childIndex: Int, itemIndex: Int, examType: String, courseClassId: String
    ): ZnbkBaseResponse<CompositionComment> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.URL_P12)
        return request {
            // Same argument list as the college variant, sent to URL_P12 instead of KAOFU_URL.
            apiService.getCommentDetailToC(CurrentUser.Token, CurrentUser.UserID, CurrentUser.SchoolID, paperId, quesId, CurrentUser.UserID, childIndex, itemIndex, examType, courseClassId)
        }
    }

    // 高校推送研学活动信息
    suspend fun postClassLearnActivity(
        paperId: String, setId: String, link: String, studyStartTime: String, studyEndTime: String
    ): ZnbkBaseResponse<String> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.KAOFU_URL)
        return request {
            // Uses the same keys as pushLearnActivity but goes to KAOFU_URL. Unlike
            // postLearnActivity it includes SetID and no LinkType.
            apiService.postClassLearnActivity(CurrentUser.Token, CurrentUser.UserID, jsonBody(mapOf("SchoolID" to CurrentUser.SchoolID, "PaperID" to paperId, "SetID" to setId,
                "Link" to link, "StudyStartTime" to studyStartTime, "StudyEndTime" to studyEndTime)))
        }
    }

    // 高校获取查看卷信息
    suspend fun getKfPaperLookCollege(
        paperId: String, setId: String, courseClassId: String, examType: String, stuId: String
    ): ZnbkBaseResponse<CognitiveBean> {
        val apiService =
            BaseRetrofitClient.getService(PublicService::class.java, URLConstant.KAOFU_URL)
        return request {
            // The stuId argument takes the user slot that other methods fill with
            // CurrentUser.UserID, while the token still comes from the session.
            apiService.getKfPaperLookCollege(CurrentUser.Token, stuId, CurrentUser.SchoolID, paperId, setId, courseClassId, examType)
        }
    }

    // 高校查询答题状态(自能测)
    suspend fun getMobilePaperStateKf(
        paperId: String, setId: String, examType: String, courseClassId: String
    ): ZnbkBaseResponse<Int> {
        val apiService =
            BaseRetrofitClient.getService(PublicService::class.java, URLConstant.KAOFU_URL)
        return request {
            // The result is a bare Int state code whose meaning is set by the server response.
            apiService.getMobilePaperStateKf(CurrentUser.Token, CurrentUser.UserID, paperId, setId, examType, courseClassId)
        }
    }

    //获取试卷详情(高校)
    suspend fun getPaperDetailKfCollege(
        paperId: String, setId: String, examType: String, courseClassId: String
    ): ZnbkBaseResponse<PaperDetailInfo> {
        val apiService =
            BaseRetrofitClient.getService(PublicService::class.java, URLConstant.KAOFU_URL)
        return request {
            // UserInfoBean.provinceID is sent unless it is an empty string, in which case
            // CurrentUser.ProvinceID is used. A value made only of spaces is not empty and is sent
            // as is. No SchoolID is passed to this endpoint.
            apiService.getPaperDetailKfCollege(
                CurrentUser.Token,
                CurrentUser.UserID,
                UserInfoBean.provinceID.ifEmpty { CurrentUser.ProvinceID },
                paperId,
                setId,
                examType,
                courseClassId
            )
        }
    }

    //高校保存试卷答题信息
    suspend fun savePaperKfCollege(paperAnswer: String): ZnbkBaseResponse<String> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.KAOFU_URL)
        return request {
            // paperAnswer goes through the String overload of jsonBody, so it is sent verbatim as
            // UTF-8 JSON.
            apiService.savePaperKfCollege(CurrentUser.Token, CurrentUser.UserID, jsonBody(paperAnswer))
        }
    }

    //高校提交试卷答题信息
    suspend fun submitPaperKfCollege(paperAnswer: String): ZnbkBaseResponse<String> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.KAOFU_URL)
        return request {
            // Mirrors savePaperKfCollege with the same body handling; only the submit endpoint
            // differs.
            apiService.submitPaperKfCollege(CurrentUser.Token, CurrentUser.UserID, jsonBody(paperAnswer))
        }
    }

    //高校扫描查看答题卡
    suspend fun getTaskScan(paperId: String, setId: String): ZnbkBaseResponse<Boolean> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.KAOFU_URL)
        return request {
            // Only the paper and set IDs plus session identity are sent; the result is a Boolean.
            apiService.getTaskScan(CurrentUser.Token, CurrentUser.UserID, paperId, setId)
        }
    }

    // 按年级得出学段：K6-K9 为 B，K10-K12 为 C，其余取 StudyLevel
    fun getStageNo(): String {
        // when compares the whole string exactly, so "K6" gives "B", but "k6", "K06" or "K5" fall
        // to else. The !! throws a NullPointerException when StudyLevel is null and no listed
        // grade matched. In getKfPaperLookMiddle and getCognitiveGradeKf this happens inside their
        // request blocks, before the service method is invoked.
        return when (CurrentUser.GlobalGrade) {
            "K6", "K7", "K8", "K9" -> "B"
            "K10", "K11", "K12" -> "C"
            else -> CurrentUser.StudyLevel!!
        }
    }

    //推送研学活动
    suspend fun pushLearnActivity(
        paperId: String, setId: String, link: String, studyStartTime: String, studyEndTime: String
    ): ZnbkBaseResponse<String> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.URL_P10_STUDENT)
        return request {
            // Same payload as postClassLearnActivity, but sent to URL_P10_STUDENT.
            apiService.pushLearnActivity(CurrentUser.Token, CurrentUser.UserID, jsonBody(mapOf("SchoolID" to CurrentUser.SchoolID, "PaperID" to paperId, "SetID" to setId,
                "Link" to link, "StudyStartTime" to studyStartTime, "StudyEndTime" to studyEndTime)))
        }
    }

    //中学获取试卷详情（查看卷)
    suspend fun getKfPaperLookMiddle(
        paperId: String, setId: String,
    ): ZnbkBaseResponse<ExamViewBean> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.URL_P10_STUDENT)
        return request {
            // Arguments are positional, with paperId and setId first and token and user ID later,
            // so they must follow the service method's parameter order exactly. Swapping two
            // String arguments would still compile. Province uses the same empty-string fallback
            // as getPaperDetailKfCollege.
            apiService.getKfPaperLookMiddle(
                paperId,
                setId,
                CurrentUser.SchoolID,
                UserInfoBean.courseClassID,
                getStageNo(),
                CurrentUser.Token,
                CurrentUser.UserID,
                UserInfoBean.teacherID,
                UserInfoBean.provinceID.ifEmpty { CurrentUser.ProvinceID },
                UserInfoBean.cityID
            )
        }
    }

    //保存试卷答题信息(流程系统)
    suspend fun saveTestQues(paperStuAnswer: String): ZnbkBaseResponse<String> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.URL_P10_STUDENT)
        return request {
            // paperStuAnswer is sent verbatim as JSON to URL_P10_STUDENT.
            apiService.saveTestQues(CurrentUser.Token, CurrentUser.UserID, jsonBody(paperStuAnswer))
        }
    }

    //提交试卷答题信息(流程系统)
    suspend fun submitTestQues(paperStuAnswer: String): ZnbkBaseResponse<String> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.URL_P10_STUDENT)
        return request {
            // Same body handling as saveTestQues; only the submit endpoint differs.
            apiService.submitTestQues(CurrentUser.Token, CurrentUser.UserID, jsonBody(paperStuAnswer))
        }
    }

    //获取认知层级评测 和 结果展示
    suspend fun getCognitiveGradeKf(
        paperId: String
    ): ZnbkBaseResponse<CognitiveGradeBean> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.URL_831)
        return request {
            // No token is passed here. UserInfoBean.ZsdArea goes first and getStageNo supplies the
            // stage, so an unlisted grade with a null StudyLevel throws at this point.
            apiService.getCognitiveGradeKf(UserInfoBean.ZsdArea, CurrentUser.UserID, paperId, CurrentUser.SchoolID, getStageNo())
        }
    }

    //获取推题
    suspend fun getRecQuesPY(sameQuesStuAnswer: String): ZnbkBaseResponse<NewSameResultBean> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.URL_640)
        return request {
            // The host stays URL_640 in both cases; only the endpoint changes, Middle for grades
            // containing "K" and College otherwise, with an identical body.
            if (CurrentUser.GlobalGrade.contains("K")) apiService.getRecQuesPYMiddle(CurrentUser.Token, CurrentUser.UserID, jsonBody(sameQuesStuAnswer))
            else apiService.getRecQuesPYCollege(CurrentUser.Token, CurrentUser.UserID, jsonBody(sameQuesStuAnswer))

        }
    }

    //判分项目 推送大数据接口
    suspend fun pushToBigData(quesId: String): ZnbkBaseResponse<String> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.URL_640)
        return request {
            // Only the question ID and session identity are sent; the result is a String response.
            apiService.pushToBigData(CurrentUser.Token, CurrentUser.UserID, CurrentUser.SchoolID, quesId)
        }
    }

    //导出题目到题库
    suspend fun exportQuesToPack(
        primitiveQuesId: String,
        importUniqueCode: String,
        mainUniqueCode: String,
        typeNo: String,
        genreId: String,
        specialFeatureCodes: String,
        number: Int,
        reason: String,
    ): ZnbkBaseResponse<String> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.URL_640)
        return request {
            // Number is sent as a JSON number, while GenreID is a String here, unlike
            // getSameQuesDetail where it is an Int.
            apiService.exportQuesToPack(CurrentUser.Token, CurrentUser.UserID, jsonBody(mapOf("SchoolID" to CurrentUser.SchoolID, "PrimitiveQuesID" to primitiveQuesId,
                "ImportUniqueCode" to importUniqueCode, "MainUniqueCode" to mainUniqueCode, "TypeNo" to typeNo, "GenreID" to genreId,
                "Reason" to reason, "SpecialFeatureCodes" to specialFeatureCodes, "Number" to number)))
        }
    }

    //推题-详情
    suspend fun getSameQuesDetail(
        primitiveQuesId: String,
        importUniqueCode: String,
        mainUniqueCode: String,
        typeNo: String,
        genreId: Int,
        specialFeatureCodes: String,
        number: Int
    ): ZnbkBaseResponse<List<Ques>> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.URL_640)
        return request {
            val params = mutableMapOf<String, Any>()
            params["PrimitiveQuesID"] = primitiveQuesId
            params["ImportUniqueCode"] = importUniqueCode
            params["MainUniqueCode"] = mainUniqueCode
            params["TypeNo"] = typeNo
            params["GenreID"] = genreId
            params["StageNo"] = UserInfoBean.stageNo
            // CustomizedId joins four profile fields with "|". For example, provinceID "P1",
            // cityID "C2", SubjectID "S3" and stageNo "B" give "P1|C2|S3|B". An empty field leaves
            // neighbouring separators, as in "P1||S3|B". StageNo here comes from
            // UserInfoBean.stageNo, not from getStageNo.
            params["CustomizedId"] =
                UserInfoBean.provinceID + "|" + UserInfoBean.cityID + "|" + UserInfoBean.SubjectID + "|" + UserInfoBean.stageNo
            params["SpecialFeatureCodes"] = specialFeatureCodes
            params["Number"] = number
            params["SchoolID"] = CurrentUser.SchoolID
            // IsReplace and IsSerial are always sent as true; no parameter changes them.
            params["IsReplace"] = true
            params["IsSerial"] = true

            val jsonType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
            // Produces the same body as jsonBody(Map), built inline.
            val body: RequestBody = Gson().toJson(params).toRequestBody(jsonType)

            apiService.getSameQuesDetail(
                CurrentUser.Token, CurrentUser.UserID, body
            )
        }
    }

    //查看卷状态（模考）
    suspend fun getPaperStateMock(
        paperId: String, examType: String, courseClassId: String
    ): ZnbkBaseResponse<Int> {
        // The host follows the grade via getPersonalHttpUrl; named arguments keep the three String
        // IDs in their right slots.
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, getPersonalHttpUrl())
        return request {
            apiService.getPaperStateMock(
                token = CurrentUser.Token,
                userID = CurrentUser.UserID,
                paperID = paperId,
                examType = examType,
                courseClassID = courseClassId
            )
        }
    }

    suspend fun getKfPaperToMergePaper(paperId: String, userId: String, globalId: String, type: String): ZnbkBaseResponse<String> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.URL_P10_STUDENT)
        return request {
            // Both the session UserID and the userId argument are sent, so they may differ.
            apiService.getKfPaperToMergePaper(CurrentUser.Token, CurrentUser.UserID, paperId, userId, globalId, type)
        }
    }

    suspend fun getWrongQuesStatistics(): ZnbkBaseResponse<WrongQuesStatistics> {
        val apiService = BaseRetrofitClient.getService(PublicService::class.java, URLConstant.URL_640)
        return request {
            // Takes no parameters; every value comes from the session and the stored course class.
            apiService.getWrongQuesStatistics(CurrentUser.Token, CurrentUser.UserID, CurrentUser.SchoolID, UserInfoBean.courseClassID)
        }
    }

    /**
     * Wraps an already serialized JSON string as a UTF-8 JSON request body without validating it,
     * so malformed text reaches the server unchanged.
     */
    private fun jsonBody(json: String): RequestBody =
        json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

    /**
     * Serializes the map with a new Gson instance and delegates to the String overload, so both
     * overloads share one media type. A Map argument resolves to this overload and a String to the
     * other.
     */
    private fun jsonBody(params: Map<String, Any>): RequestBody = jsonBody(Gson().toJson(params))
}
