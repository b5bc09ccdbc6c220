/*
 * Fetches a student's diagnosis data from one backend and returns each reply as a
 * ZnbkBaseResponse. Every suspend function gets a DiagnosisService from BaseRetrofitClient for
 * URLConstant.URL_831 and runs a single service call inside the request block inherited from
 * BaseRepository. Most arguments are read from shared global state in CurrentUser, RzStuExt and
 * UserInfoBean rather than taken as parameters. Those objects must therefore be filled in before
 * any call, since the repository holds no state of its own. Two functions choose between two
 * endpoints depending on whether RzStuExt.Rz_GlobalGrade contains "K".
 */
package com.zenreren.znbkxx.stuanalysis.netManager

import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.bean.StuGradeForCenterInfo
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.URLConstant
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
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseRepository
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseRetrofitClient
import com.zenreren.znbkxx.stuanalysis.bean.RzStuExt
import com.zenreren.znbkxx.stuanalysis.bean.RzzdOverviewInfo

/**
 * The class keeps no fields, so one instance can serve any number of callers, but every call
 * reflects whatever the global user objects hold at that moment.
 */
class DiagnosisRepository : BaseRepository() {
    //获取学生认知诊断总览信息
    suspend fun getStuRzzdOverview(courseClassId: String, examType: String): ZnbkBaseResponse<RzzdOverviewInfo> {
        // A service is requested from BaseRetrofitClient on every call rather than stored in a
        // field, so all functions share the same base address only through URLConstant.URL_831.
        val service = BaseRetrofitClient.getService(DiagnosisService::class.java, URLConstant.URL_831)
        return request {
            // The check is a case-sensitive substring test, so a grade string such as "K3" takes
            // the first branch, while any value without an upper-case K, including an empty one,
            // takes the second.
            if (RzStuExt.Rz_GlobalGrade.contains("K")){
                // This branch sends no examType, so the caller's examType is ignored whenever the
                // grade contains "K".
                service.getStuRzzdOverviewMiddle(CurrentUser.Token, RzStuExt.Rz_StuID, courseClassId, RzStuExt.Rz_GlobalGrade, CurrentUser.SchoolID,
                    UserInfoBean.stageNo, UserInfoBean.ZsdArea)
            }else{
                // This branch passes the same arguments as the first plus examType as the final
                // argument.
                service.getStuRzzdOverview(CurrentUser.Token, RzStuExt.Rz_StuID, courseClassId, RzStuExt.Rz_GlobalGrade, CurrentUser.SchoolID,
                    UserInfoBean.stageNo, UserInfoBean.ZsdArea, examType)
            }
        }
    }

    //学生认知成长轨迹图
    suspend fun getStuCognitiveTrajectoryChart(): ZnbkBaseResponse<HistoryScoreTrailInfo> {
        val service = BaseRetrofitClient.getService(DiagnosisService::class.java, URLConstant.URL_831)
        return request {
            // The fixed value 5 goes in the third argument position, so callers cannot change it.
            service.getStuCognitiveTrajectoryChart(RzStuExt.Rz_StuID, CurrentUser.SchoolID, 5, UserInfoBean.ZsdArea, UserInfoBean.RzTargetID)
        }
    }

    // 学生词汇能力信息
    suspend fun getStuVocabulary(): ZnbkBaseResponse<StuVocabularyInfo> {
        val service = BaseRetrofitClient.getService(DiagnosisService::class.java, URLConstant.URL_831)
        // The request result is held in a local variable named request, which shadows the
        // inherited request function only after this line and is returned unchanged.
        val request = request { service.getStuVocabulary(RzStuExt.Rz_StuID, UserInfoBean.RzGradeID, RzStuExt.Rz_GlobalGrade, CurrentUser.SchoolID,
            UserInfoBean.stageNo, UserInfoBean.ZsdArea, UserInfoBean.RzTargetID) }
        return request
    }

    //词汇三维能力掌握信息
    suspend fun getStuVocabInfoList(pageNum: Int, pageSize: Int, zsdType: Int): ZnbkBaseResponse<StuStudyPlanVocabInfo> {
        val service = BaseRetrofitClient.getService(DiagnosisService::class.java, URLConstant.URL_831)
        // An empty string fills the third argument, and pageNum and pageSize pass straight
        // through, so paging is controlled entirely by the caller.
        val request = request { service.getStuVocabInfoList(RzStuExt.Rz_StuID, CurrentUser.SchoolID,
            "", pageNum, pageSize, UserInfoBean.ZsdArea, zsdType, UserInfoBean.RzTargetID) }
        return request
    }

    // 查询知识点信息
    suspend fun getStuSearchVocabInfoList(searchText: String): ZnbkBaseResponse<List<FirstVocab>> {
        val service = BaseRetrofitClient.getService(DiagnosisService::class.java, URLConstant.URL_831)
        // The caller's searchText is sent as given, with a fixed -1 after it; an empty searchText
        // is not checked here.
        val request =
            request { service.getStuSearchVocabInfoList(RzStuExt.Rz_StuID, CurrentUser.SchoolID,
                searchText,
                -1, UserInfoBean.ZsdArea, UserInfoBean.RzTargetID) }
        return request
    }

    // 词汇学习提升计划导出
    suspend fun getExportStuVocabPlans(): ZnbkBaseResponse<String> {
        val service = BaseRetrofitClient.getService(DiagnosisService::class.java, URLConstant.URL_831)
        val request = request {
            // This uses the same "K" test as getStuRzzdOverview, so both functions always take the
            // same kind of branch for a given global grade.
            if (RzStuExt.Rz_GlobalGrade.contains("K")){
                service.getExportStuVocabPlansMiddle(
                    CurrentUser.Token, RzStuExt.Rz_StuID, UserInfoBean.teacherID, CurrentUser.SchoolID, UserInfoBean.ZsdArea)
            }else{
                // Unlike the first branch, this call also sends UserInfoBean.RzTargetID.
                service.getExportStuVocabPlansCollege(
                    CurrentUser.Token,
                    RzStuExt.Rz_StuID,
                    UserInfoBean.teacherID,
                    CurrentUser.SchoolID,
                    UserInfoBean.ZsdArea,
                    UserInfoBean.RzTargetID
                )
            }
        }
        return request
    }

    // 查看语法能力信息
    suspend fun getStuGrammar(): ZnbkBaseResponse<StuGrammarInfo> {
        val service = BaseRetrofitClient.getService(DiagnosisService::class.java, URLConstant.URL_831)
        // A fixed -1 sits between the global grade and the area, and RzGradeID and Rz_GlobalGrade
        // are both sent.
        val request =
            request { service.getStuGrammar(RzStuExt.Rz_StuID, CurrentUser.SchoolID, UserInfoBean.RzGradeID,
                RzStuExt.Rz_GlobalGrade, -1, UserInfoBean.ZsdArea, UserInfoBean.RzTargetID) }
        return request
    }

    //根据知识点类型查询掌握能力信息
    suspend fun getStuGrammarList(pageSize: Int, zsdType: Int): ZnbkBaseResponse<StuStudyPlanGrammarInfo> {
        val service = BaseRetrofitClient.getService(DiagnosisService::class.java, URLConstant.URL_831)
        // The literal 1 fills the slot where getStuVocabInfoList passes pageNum, so callers can
        // set only pageSize and zsdType.
        val request =
            request { service.getStuGrammarList(RzStuExt.Rz_StuID, CurrentUser.SchoolID,
                "", 1, pageSize, UserInfoBean.ZsdArea, zsdType, UserInfoBean.RzTargetID) }
        return request
    }

    //学生知识点下载学习计划下载
    suspend fun getExportStuGrammarPlans(): ZnbkBaseResponse<String> {
        val service = BaseRetrofitClient.getService(DiagnosisService::class.java, URLConstant.URL_831)
        // Unlike the vocabulary export, this export has no "K" branch and always sends RzTargetID.
        val request =
            request { service.getExportStuGrammarPlans(CurrentUser.Token, RzStuExt.Rz_StuID, UserInfoBean.teacherID, CurrentUser.SchoolID, UserInfoBean.ZsdArea, UserInfoBean.RzTargetID) }
        return request
    }

    //语言能力诊断图形
    suspend fun getStuLanguage(): ZnbkBaseResponse<StuLanguageInfo> {
        val service = BaseRetrofitClient.getService(DiagnosisService::class.java, URLConstant.URL_831)
        val request =
            request { service.getStuLanguage(RzStuExt.Rz_StuID, CurrentUser.SchoolID, UserInfoBean.RzGradeID,
                RzStuExt.Rz_GlobalGrade, UserInfoBean.RzTargetID) }
        return request
    }

    //习题特征（习题正答率信息）
    suspend fun getStuExerciseTrait(pageNum: Int): ZnbkBaseResponse<StuExerciseTraitInfo> {
        val service = BaseRetrofitClient.getService(DiagnosisService::class.java, URLConstant.URL_831)
        // Of all the calls here, only this one takes a page number from the caller together with
        // the user token.
        val request =
            request { service.getStuExerciseTrait(CurrentUser.Token, RzStuExt.Rz_StuID, CurrentUser.SchoolID,
                UserInfoBean.stageNo, UserInfoBean.RzGradeID, RzStuExt.Rz_GlobalGrade, pageNum, UserInfoBean.RzTargetID) }
        return request
    }

    //某科学生学习时长统计
    suspend fun getStuStudyTime(): ZnbkBaseResponse<StuStudyTimeInfo> {
        val service = BaseRetrofitClient.getService(DiagnosisService::class.java, URLConstant.URL_831)
        // The argument order here is RzGradeID, then RzTargetID, then Rz_GlobalGrade, which
        // differs from getStuLanguage.
        val request =
            request { service.getStuStudyTime(RzStuExt.Rz_StuID, CurrentUser.SchoolID, UserInfoBean.RzGradeID,
                UserInfoBean.RzTargetID, RzStuExt.Rz_GlobalGrade) }
        return request
    }

    // 学生历次学习速度信息显示
    suspend fun getStuStudySpeed(): ZnbkBaseResponse<StuKnowledgeSpeedInfo> {
        val service = BaseRetrofitClient.getService(DiagnosisService::class.java, URLConstant.URL_831)
        // The arguments are the same, in the same order, as in getStuStudyTime.
        val request = request { service.getStuStudySpeed(RzStuExt.Rz_StuID,
            CurrentUser.SchoolID, UserInfoBean.RzGradeID, UserInfoBean.RzTargetID, RzStuExt.Rz_GlobalGrade) }
        return request
    }

    // 知识点课件
    suspend fun getZSDCourseware(uniqueCode: String): ZnbkBaseResponse<String> {
        val service = BaseRetrofitClient.getService(DiagnosisService::class.java, URLConstant.URL_831)
        // Only uniqueCode comes from the caller; the fixed 2 and the global stage and target fill
        // the rest, and no student or school ID is sent.
        val request =
            request { service.getZSDCourseware(UserInfoBean.stageNo, uniqueCode, 2, UserInfoBean.RzTargetID) }
        return request
    }

    //查询学生认知目标等级信息
    suspend fun getCognitiveGradeForCenter(): ZnbkBaseResponse<StuGradeForCenterInfo> {
        val service = BaseRetrofitClient.getService(DiagnosisService::class.java, URLConstant.URL_831)
        // The same global fields are read as in the other calls, so a stale RzTargetID or ZsdArea
        // gives a result for the wrong target or area.
        val request =
            request { service.getCognitiveGradeForCenter(RzStuExt.Rz_StuID, CurrentUser.SchoolID,
                UserInfoBean.stageNo, UserInfoBean.ZsdArea, UserInfoBean.RzTargetID) }
        return request
    }

}
