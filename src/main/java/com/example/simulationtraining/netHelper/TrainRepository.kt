/*
 * Wraps the simulation-training endpoints of TrainService, filling each call with the signed-in
 * user's data read from CurrentUser, UserInfoBean and VipDataManager at the moment of the call.
 * Each suspend method gets a service for one base URL from BaseRetrofitClient.getService and makes
 * its call inside BaseRepository's request block, returning a ZnbkBaseResponse. Most methods use
 * the grade-dependent httpUrl, while the score expectation and round summary calls always go to
 * URL_831. The repository keeps no state of its own, so calls may be made in any order.
 */
package com.example.simulationtraining.netHelper

import com.example.simulationtraining.manager.VipDataManager
import com.example.simulationtraining.netHelper.bean.HistoryPaperListInfoBean
import com.example.simulationtraining.netHelper.bean.LastPaperInfoBean
import com.example.simulationtraining.netHelper.bean.PersonalWeakAnalysisInfoBean
import com.example.simulationtraining.netHelper.bean.ScoreExpectationBean
import com.google.gson.Gson
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseRepository
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseRetrofitClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class TrainRepository : BaseRepository() {
    /**
     * The getter runs on every access, so a change to GlobalGrade takes effect on the next call. A
     * grade string containing "K" anywhere selects URL_P18, and any other string selects URL_P17.
     */
    private val httpUrl: String
        // 获取BaseUrl
        get() =
            if (CurrentUser.GlobalGrade.contains("K")) URLConstant.URL_P18 else URLConstant.URL_P17


    // 获取模考信息
    suspend fun getAboutLastPaperInfo(): ZnbkBaseResponse<LastPaperInfoBean> =
        BaseRetrofitClient.getService(TrainService::class.java, httpUrl).run {
            request {
                getAboutLastPaperInfo(
                    CurrentUser.Token,
                    CurrentUser.UserID,
                    VipDataManager.examType
                )
            }
        }

    // 获取成绩期望
    suspend fun getScoreExpectation(): ZnbkBaseResponse<ScoreExpectationBean> =
        BaseRetrofitClient.getService(TrainService::class.java, URLConstant.URL_831).run {
            // Uses URL_831 whatever the grade, but still passes GlobalGrade and ZsdArea so the
            // server receives them as arguments.
            request {
                getScoreExpectation(
                    CurrentUser.Token,
                    CurrentUser.UserID,
                    CurrentUser.SchoolID,
                    VipDataManager.examType,
                    CurrentUser.GlobalGrade,
                    UserInfoBean.ZsdArea
                )
            }
        }

    // 生成试卷
    suspend fun makePaper(): ZnbkBaseResponse<String> =
        BaseRetrofitClient.getService(TrainService::class.java, httpUrl).run {
            request {
                makePaper(
                    CurrentUser.Token,
                    CurrentUser.UserID,
                    VipDataManager.examType,
                    CurrentUser.SchoolID,
                    UserInfoBean.provinceID
                )
            }
        }

    // 获取历史试卷
    suspend fun getHistoryPaperList(): ZnbkBaseResponse<HistoryPaperListInfoBean> =
        BaseRetrofitClient.getService(TrainService::class.java, httpUrl).run {
            request {
                // The 1 and 9999999 are fixed constants, so callers cannot choose them.
                getHistoryPaperList(
                    CurrentUser.Token,
                    CurrentUser.UserID,
                    VipDataManager.examType,
                    1,
                    9999999
                )
            }
        }

    // 获取轮次总结报告
    suspend fun getRoundSummaryReport(
        paperIds: List<String>,
        sysId: String,
        round: Int
    ): ZnbkBaseResponse<PersonalWeakAnalysisInfoBean> =
        BaseRetrofitClient.getService(TrainService::class.java, URLConstant.URL_831).run {
            request {
                // Unlike the other methods, this call sends its parameters as a JSON body built
                // from this map rather than as separate arguments. The key spellings must match
                // what the endpoint reads.
                val map = mutableMapOf<String, Any?>()
                map["Token"] = CurrentUser.Token
                map["SchoolID"] = CurrentUser.SchoolID
                map["GlobalGrade"] = CurrentUser.GlobalGrade
                map["CourseClassID"] = UserInfoBean.courseClassID
                map["StuID"] = CurrentUser.UserID
                // Gson writes the list as a JSON array, so two IDs become ["a","b"].
                map["PaperIDs"] = paperIds
                map["SysID"] = sysId
                map["HTestID"] = VipDataManager.examType
                map["Round"] = round
                map["ZsdArea"] = UserInfoBean.ZsdArea
                map["StageNo"] = UserInfoBean.stageNo
                // This fixed value is sent on every call and cannot be set by callers.
                map["RecommendCount"] = -1
                // Built from a constant, well-formed string, so it resolves to a JSON media type
                // rather than null.
                val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
                // A new Gson instance is created for each call.
                val body = Gson().toJson(map).toRequestBody(mediaType)
                getRoundSummaryReport(body)
            }
        }

    // 获取指定轮次的试卷列表
    suspend fun getRoundPaperList(round: Int): ZnbkBaseResponse<List<String>> =
        BaseRetrofitClient.getService(TrainService::class.java, httpUrl).run {
            // The round number is forwarded unchanged, with no range check here.
            request {
                getRoundPaperList(
                    CurrentUser.Token,
                    CurrentUser.UserID,
                    VipDataManager.examType,
                    round
                )
            }
        }


    /**
     * 导出试卷包
     * @param paperId 试卷id
     */
    suspend fun exportPaperPacket(paperId: String) =
        BaseRetrofitClient.getService(TrainService::class.java, httpUrl).run {
            request {
                // The constant 2 is always sent. The return type is not declared here; it is
                // inferred from TrainService.exportPaperPacket.
                exportPaperPacket(CurrentUser.Token, CurrentUser.UserID, paperId, 2)
            }
        }

}
