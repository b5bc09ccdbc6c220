/*
 * Loads a student's diagnosis and analysis data through DiagnosisRepository and publishes each
 * result in its own MutableLiveData field for the UI to observe. Every public method follows the
 * same path: it starts a coroutine with the inherited launch, makes one repository call, and
 * passes the response to executeResponse with a success lambda and a failure lambda. The success
 * lambda writes response.Data into the method's field. The failure lambda writes response.Message
 * into the inherited errorMsg, which all methods share, so a later failure replaces an earlier
 * message. The methods do not depend on each other and can be called in any order.
 */
package com.zenreren.znbkxx.stuanalysis.netManager

import android.app.Application
import androidx.lifecycle.MutableLiveData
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
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseViewModel
import com.zenreren.znbkxx.stuanalysis.bean.RzzdOverviewInfo

class DiagnosisViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The lazy delegate builds the repository once, on the first request. With Kotlin's default
     * synchronized mode, concurrent first calls still share one instance.
     */
    private val repository: DiagnosisRepository by lazy {
        DiagnosisRepository()
    }

    /**
     * Each field receives results from exactly one method below. A failed call only sets errorMsg
     * and leaves these fields holding their previous values.
     */
    val historyScoreTrailInfo: MutableLiveData<HistoryScoreTrailInfo> = MutableLiveData()

    val vocabularyInfo: MutableLiveData<StuVocabularyInfo> = MutableLiveData()

    val planVocabInfo: MutableLiveData<StuStudyPlanVocabInfo> = MutableLiveData()

    /**
     * Search results land here rather than in planVocabInfo, so a search does not replace the
     * paged plan data the screen may be showing.
     */
    val vocabList: MutableLiveData<List<FirstVocab>> = MutableLiveData()

    /**
     * This field holds the string Data returned by getExportStuVocabPlans. grammarPath plays the
     * same role for the grammar export.
     */
    val vocabPath: MutableLiveData<String> = MutableLiveData()

    val grammarInfo: MutableLiveData<StuGrammarInfo> = MutableLiveData()

    val planGrammarInfo: MutableLiveData<StuStudyPlanGrammarInfo> = MutableLiveData()

    val grammarPath: MutableLiveData<String> = MutableLiveData()

    val languageInfo: MutableLiveData<StuLanguageInfo> = MutableLiveData()

    val exerciseTraitInfo: MutableLiveData<StuExerciseTraitInfo> = MutableLiveData()

    val studyTimeInfo: MutableLiveData<StuStudyTimeInfo> = MutableLiveData()

    val knowledgeSpeedInfo: MutableLiveData<StuKnowledgeSpeedInfo> = MutableLiveData()

    val knowledgeCourseware: MutableLiveData<String> = MutableLiveData()

    val cognitiveGrade: MutableLiveData<StuGradeForCenterInfo> = MutableLiveData()

    val diagnosisInfo: MutableLiveData<RzzdOverviewInfo> = MutableLiveData()

    /**
     * Both arguments are passed to the repository unchanged. The overview result goes to
     * diagnosisInfo.
     */
    fun getStuRzzdOverview(courseClassId: String, examType: String) {
        launch {
            // The response is kept in a local so both lambdas can read its Data and Message after
            // executeResponse decides which lambda to run.
            val response = repository.getStuRzzdOverview(courseClassId, examType)
            repository.executeResponse(
                response,
                { diagnosisInfo.value = response.Data },
                { errorMsg.value = response.Message }
            )
        }
    }

    fun getStuCognitiveTrajectoryChart( ) {
        launch {
            val response = repository.getStuCognitiveTrajectoryChart()
            repository.executeResponse(
                response,
                { historyScoreTrailInfo.value = response.Data },
                { errorMsg.value = response.Message }
            )
        }
    }

    fun getStuVocabulary() {
        launch {
            val response = repository.getStuVocabulary()
            repository.executeResponse(
                response,
                { vocabularyInfo.value = response.Data },
                { errorMsg.value = response.Message }
            )
        }
    }

    /**
     * Each call replaces planVocabInfo with a single page. Pages are not appended, so a caller
     * that pages through results must merge them itself.
     */
    fun getStuVocabInfoList(pageNum: Int, pageSize: Int, zsdType: Int) {
        launch {
            val response = repository.getStuVocabInfoList(pageNum, pageSize, zsdType)
            repository.executeResponse(
                response,
                { planVocabInfo.value = response.Data },
                { errorMsg.value = response.Message }
            )
        }
    }

    fun getStuSearchVocabInfoList(searchText: String) {
        launch {
            val response = repository.getStuSearchVocabInfoList(searchText)
            repository.executeResponse(
                response,
                { vocabList.value = response.Data },
                { errorMsg.value = response.Message }
            )
        }
    }

    fun getExportStuVocabPlans( ) {
        launch {
            val response = repository.getExportStuVocabPlans()
            repository.executeResponse(
                response,
                { vocabPath.value = response.Data },
                { errorMsg.value = response.Message }
            )
        }
    }

    fun getStuGrammar( ) {
        launch {
            val response = repository.getStuGrammar()
            repository.executeResponse(
                response,
                { grammarInfo.value = response.Data },
                { errorMsg.value = response.Message }
            )
        }
    }

    /**
     * Unlike the vocabulary list, this request has no page number. Only pageSize and zsdType are
     * sent.
     */
    fun getStuGrammarList(pageSize: Int, zsdType: Int) {
        launch {
            val response = repository.getStuGrammarList(pageSize, zsdType)
            repository.executeResponse(
                response,
                { planGrammarInfo.value = response.Data },
                { errorMsg.value = response.Message }
            )
        }
    }

    fun getExportStuGrammarPlans( ) {
        launch {
            val response = repository.getExportStuGrammarPlans()
            repository.executeResponse(
                response,
                { grammarPath.value = response.Data },
                { errorMsg.value = response.Message }
            )
        }
    }

    fun getStuLanguage( ) {
        launch {
            val response = repository.getStuLanguage()
            repository.executeResponse(
                response,
                { languageInfo.value = response.Data },
                { errorMsg.value = response.Message }
            )
        }
    }

    /**
     * The page number is passed straight through. exerciseTraitInfo is overwritten each time, so
     * observers see only the most recently fetched page.
     */
    fun getStuExerciseTrait(pageNum: Int) {
        launch {
            val response = repository.getStuExerciseTrait(pageNum)
            repository.executeResponse(
                response,
                { exerciseTraitInfo.value = response.Data },
                { errorMsg.value = response.Message }
            )
        }
    }

    fun getStuStudyTime( ) {
        launch {
            val response = repository.getStuStudyTime()
            repository.executeResponse(
                response,
                { studyTimeInfo.value = response.Data },
                { errorMsg.value = response.Message }
            )
        }
    }

    fun getStuStudySpeed( ) {
        launch {
            val response = repository.getStuStudySpeed()
            repository.executeResponse(
                response,
                { knowledgeSpeedInfo.value = response.Data },
                { errorMsg.value = response.Message }
            )
        }
    }

    /**
     * The courseware result for the given uniqueCode is delivered as a string in
     * knowledgeCourseware. Two overlapping calls with different codes both write to this one
     * field, so it ends up with whichever response finishes last.
     */
    fun getZSDCourseware(uniqueCode: String) {
        launch {
            val response = repository.getZSDCourseware(uniqueCode)
            repository.executeResponse(
                response,
                { knowledgeCourseware.value = response.Data },
                { errorMsg.value = response.Message }
            )
        }
    }

    /**
     * The grade result goes to cognitiveGrade. Its type, StuGradeForCenterInfo, comes from the
     * base bean package rather than from the request entity package the other results use.
     */
    fun getCognitiveGradeForCenter( ) {
        launch {
            val response = repository.getCognitiveGradeForCenter()
            repository.executeResponse(
                response,
                { cognitiveGrade.value = response.Data },
                { errorMsg.value = response.Message }
            )
        }
    }
}
