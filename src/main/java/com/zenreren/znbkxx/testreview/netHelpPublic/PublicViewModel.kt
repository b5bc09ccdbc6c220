/*
 * Every public function runs its body through BaseViewModel's launch and calls one method on a
 * lazily created PublicRepository. Most then hand the response to repository.executeResponse with
 * a success block and a failure block. Success blocks copy response.data into the LiveData that
 * belongs to that call, so screens observe that field rather than a return value. Save, submit,
 * export and similar-question calls also give launch a second block that copies errorMsg.value
 * into their own fail LiveData. Six calls (the learning-activity posts, pushToBigData and
 * getKfPaperToMergePaper) discard the repository's return value.
 */
package com.zenreren.znbkxx.testreview.netHelpPublic

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.bean.CompositionComment
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.networkRequest.entity.NewSameResultBean
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseViewModel
import com.zenreren.znbkxx.testreview.netHelpPublic.data.NoteAndFavBean
import com.zenreren.znbkxx.testreview.netHelpPublic.data.PaperDetailInfo
import com.zenreren.znbkxx.testreview.netHelpPublic.data.WrongQuesStatistics

/**
 * The paper, wrong-question and similar-question screens' requests over PublicRepository: one
 * LiveData a result; a failed answer goes to the *Fail LiveData of the call, or to errorMsg.
 */
class PublicViewModel(application: Application) : BaseViewModel(application) {

    /**
     * getPaperStateMock reports through this listener, which the caller passes in, rather than
     * through a LiveData field.
     */
    interface OnStateMockListener {
        fun onStateMock(state: Int)
    }

    /**
     * Created on first use, so constructing the ViewModel makes no repository.
     */
    private val repository: PublicRepository by lazy { PublicRepository() }

    /**
     * Paired with sameQuesDetailFail: for each response, getSameQuesDetail sets one of the two.
     */
    val sameQuesDetail: MutableLiveData<List<Ques>> = MutableLiveData()
    val sameQuesDetailFail: MutableLiveData<String> = MutableLiveData()
    val paperDetailKfCollege: MutableLiveData<PaperDetailInfo> = MutableLiveData()
    val personalPaperLook: MutableLiveData<CognitiveBean> = MutableLiveData()
    val kfPaperLookCollege: MutableLiveData<CognitiveBean> = MutableLiveData()
    val personalPaperDetail: MutableLiveData<ExamViewBean> = MutableLiveData()
    val stuAnswerDetail: MutableLiveData<ExamViewBean> = MutableLiveData()
    val noteAndFav: MutableLiveData<List<NoteAndFavBean>> = MutableLiveData()
    val detailComment: MutableLiveData<CompositionComment> = MutableLiveData()
    val wrongQuesDetail: MutableLiveData<Ques> = MutableLiveData()
    /**
     * exportCntSuccess and exportCntFail are written only by exportQuesToPack.
     */
    val exportCntSuccess: MutableLiveData<String> = MutableLiveData()
    val exportCntFail: MutableLiveData<String> = MutableLiveData()
    val taskScan: MutableLiveData<Boolean> = MutableLiveData()
    val saveTestSuccessResult: MutableLiveData<String> = MutableLiveData()
    val saveTestFailResult: MutableLiveData<String> = MutableLiveData()
    val submitTestSuccessResult: MutableLiveData<String> = MutableLiveData()
    val submitTestFailResult: MutableLiveData<String> = MutableLiveData()
    val savePaperSuccessKfCollege: MutableLiveData<String> = MutableLiveData()
    val savePaperFailKfCollege: MutableLiveData<String> = MutableLiveData()
    val submitPaperSuccessKfCollege: MutableLiveData<String> = MutableLiveData()
    val submitPaperFailKfCollege: MutableLiveData<String> = MutableLiveData()
    val personalPaperSaveSuccess: MutableLiveData<String> = MutableLiveData()
    val personalPaperSaveFail: MutableLiveData<String> = MutableLiveData()
    val personalPaperSubmitSuccess: MutableLiveData<String> = MutableLiveData()
    val personalPaperSubmitFail: MutableLiveData<String> = MutableLiveData()
    val wrongQuesStatistics: MutableLiveData<WrongQuesStatistics> = MutableLiveData()
    val recQuesPY: MutableLiveData<NewSameResultBean> = MutableLiveData()

    /**
     * The only request whose outcome is not stored in a LiveData. Both branches go to helpers
     * given the whole response, and the success branch reaches the caller's listener.
     */
    fun getPaperStateMock(paperId: String, examType: String, courseClassId: String, listener: OnStateMockListener) = launch {
        val response = repository.getPaperStateMock(paperId, examType, courseClassId)
        repository.executeResponse(response, { notifyStateMock(listener, response) }, { postStateMockMessage(response) })
    }

    fun getPaperDetailKfCollege(paperId: String, setId: String, examType: String, courseClassId: String) = launch {
        val response = repository.getPaperDetailKfCollege(paperId, setId, examType, courseClassId)
        // On failure only errorMsg changes. paperDetailKfCollege keeps its previous value, so its
        // observers see nothing new after a failed reload.
        repository.executeResponse(response, { paperDetailKfCollege.value = response.data }, { errorMsg.value = response.message })
    }

    fun getKfPaperLookCollege(paperId: String, setId: String, courseClassId: String, examType: String) = launch {
        // The user id is read from CurrentUser when the call runs, not supplied by the caller.
        val response = repository.getKfPaperLookCollege(paperId, setId, courseClassId, examType, CurrentUser.UserID)
        repository.executeResponse(response, { kfPaperLookCollege.value = response.data }, { errorMsg.value = response.message })
    }

    fun getTaskScan(paperId: String, setId: String) = launch {
        val response = repository.getTaskScan(paperId, setId)
        repository.executeResponse(response, { taskScan.value = response.data }, { errorMsg.value = response.message })
    }

    /**
     * The second block given to launch copies errorMsg.value into savePaperFailKfCollege. The
     * screen can then watch one fail LiveData for both this case and a rejected response.
     * errorMsg.value may be null, and that null is what observers then receive.
     */
    fun savePaperKfCollege(paperAnswer: String) = launch({
        val response = repository.savePaperKfCollege(paperAnswer)
        repository.executeResponse(response, { savePaperSuccessKfCollege.value = response.data }, { savePaperFailKfCollege.value = response.message })
    }, { savePaperFailKfCollege.value = errorMsg.value })

    /**
     * Same two-block shape as savePaperKfCollege, with the submit pair of LiveData. paperAnswer is
     * passed through unchanged.
     */
    fun submitPaperKfCollege(paperAnswer: String) = launch({
        val response = repository.submitPaperKfCollege(paperAnswer)
        repository.executeResponse(response, { submitPaperSuccessKfCollege.value = response.data }, { submitPaperFailKfCollege.value = response.message })
    }, { submitPaperFailKfCollege.value = errorMsg.value })

    /**
     * The repository result is not read, so a failed post reaches no LiveData.
     */
    fun postClassLearnActivity(paperId: String, setId: String, link: String, startTime: String, endTime: String) = launch {
        repository.postClassLearnActivity(paperId, setId, link, startTime, endTime)
    }

    /**
     * This is the only call that sets stuAnswerDetail.
     */
    fun getKfPaperLookMiddle(paperId: String, setId: String) = launch {
        val response = repository.getKfPaperLookMiddle(paperId, setId)
        repository.executeResponse(response, { stuAnswerDetail.value = response.data }, { errorMsg.value = response.message })
    }

    /**
     * Same pattern as the college save: a rejected response posts response.message, and launch's
     * second block posts errorMsg.value, both to saveTestFailResult.
     */
    fun saveTestQues(paperAnswer: String) = launch({
        val response = repository.saveTestQues(paperAnswer)
        repository.executeResponse(response, { saveTestSuccessResult.value = response.data }, { saveTestFailResult.value = response.message })
    }, { saveTestFailResult.value = errorMsg.value })

    fun submitTestQues(paperAnswer: String) = launch({
        val response = repository.submitTestQues(paperAnswer)
        repository.executeResponse(response, { submitTestSuccessResult.value = response.data }, { submitTestFailResult.value = response.message })
    }, { submitTestFailResult.value = errorMsg.value })

    fun pushLearnActivity(paperId: String, setId: String, link: String, startTime: String, endTime: String) = launch {
        repository.pushLearnActivity(paperId, setId, link, startTime, endTime)
    }

    /**
     * Failure leaves personalPaperDetail unchanged and goes to errorMsg only.
     */
    fun getPaperDetailPersonal(paperId: String, examType: String) = launch {
        val response = repository.getPaperDetailPersonal(paperId, examType)
        repository.executeResponse(response, { personalPaperDetail.value = response.data }, { errorMsg.value = response.message })
    }

    /**
     * Personal paper save, with personalPaperSaveFail fed by both the failure block and launch's
     * second block.
     */
    fun savePaperPersonal(paperAnswer: String) = launch({
        val response = repository.savePaperPersonal(paperAnswer)
        repository.executeResponse(response, { personalPaperSaveSuccess.value = response.data }, { personalPaperSaveFail.value = response.message })
    }, { personalPaperSaveFail.value = errorMsg.value })

    /**
     * Personal paper submit, same pattern with personalPaperSubmitSuccess/Fail.
     */
    fun submitPaperPersonal(paperAnswer: String) = launch({
        val response = repository.submitPaperPersonal(paperAnswer)
        repository.executeResponse(response, { personalPaperSubmitSuccess.value = response.data }, { personalPaperSubmitFail.value = response.message })
    }, { personalPaperSubmitFail.value = errorMsg.value })

    /**
     * The result is discarded; unlike postClassLearnActivity, no setId is sent.
     */
    fun postLearnActivity(paperId: String, link: String, startTime: String, endTime: String) = launch {
        repository.postLearnActivity(paperId, link, startTime, endTime)
    }

    fun getPaperRecognitionAndResultPersonal(paperId: String, examType: String) = launch {
        val response = repository.getPaperRecognitionAndResultPersonal(paperId, examType)
        repository.executeResponse(response, { personalPaperLook.value = response.data }, { errorMsg.value = response.message })
    }

    fun getNoteAndFavInfo(quesId: String, sysId: String) = launch {
        val response = repository.getNoteAndFav(quesId, sysId)
        repository.executeResponse(response, { noteAndFav.value = response.data }, { errorMsg.value = response.message })
    }

    /**
     * The success block is empty, so observers learn nothing when the favourite change goes
     * through; only a failure surfaces, in errorMsg.
     */
    fun saveOrDeleteFavourite(
        isSave: Int, productId: Int, title: String, quesId: String, quesType: String, courseClassId: Int, sysId: String
    ) = launch {
        val response = repository.saveOrDeleteFavourite(isSave, productId, title, quesId, quesType, courseClassId, sysId)
        repository.executeResponse(response, {}, { errorMsg.value = response.message })
    }

    /**
     * Both this and getCommentDetailToC write detailComment, so observers hold whichever response
     * was handled last.
     */
    fun getRecDetailComment(quesId: String, childIndex: Int, itemIndex: Int) = launch {
        val response = repository.getRecDetailComment(quesId, childIndex, itemIndex)
        repository.executeResponse(response, { detailComment.value = response.data }, { errorMsg.value = response.message })
    }

    fun getCommentDetailToC(paperId: String, quesId: String, examSubjNo: Int, askNo: Int, examType: String, classId: String) = launch {
        val response = repository.getCommentDetailToC(paperId, quesId, examSubjNo, askNo, examType, classId)
        repository.executeResponse(response, { detailComment.value = response.data }, { errorMsg.value = response.message })
    }

    /**
     * Failures go to errorMsg; wrongQuesDetail keeps the previous question.
     */
    fun getWrongQuesDetail(quesId: String, startIndex: Int) = launch {
        val response = repository.getWrongQuesDetail(quesId, startIndex)
        repository.executeResponse(response, { wrongQuesDetail.value = response.data }, { errorMsg.value = response.message })
    }

    fun pushToBigData(quesId: String) = launch {
        repository.pushToBigData(quesId)
    }

    /**
     * Both a rejected response and launch's second block write exportCntFail, the first with
     * response.message and the second with errorMsg.value.
     */
    fun exportQuesToPack(
        quesId: String, importKlg: String, mainKlg: String, typeNo: String, genreId: String,
        specialCodes: String, level: Int, reason: String
    ) = launch({
        val response = repository.exportQuesToPack(quesId, importKlg, mainKlg, typeNo, genreId, specialCodes, level, reason)
        repository.executeResponse(response, { exportCntSuccess.value = response.data }, { exportCntFail.value = response.message })
    }, { exportCntFail.value = errorMsg.value })

    fun pushLearningActivityInfo(startTime: String, endTime: String, taskName: String) = launch {
        repository.pushLearningActivityInfo(startTime, endTime, taskName)
    }

    fun getSameQuesDetail(
        primitiveQuesId: String, importUniqueCode: String, mainUniqueCode: String, typeNo: String,
        genreId: Int, specialFeatureCodes: String, number: Int
    ) = launch({
        val response = repository.getSameQuesDetail(primitiveQuesId, importUniqueCode, mainUniqueCode, typeNo, genreId, specialFeatureCodes, number)
        // A response passed to the success block can still carry a null or empty list, and that
        // case is sent to sameQuesDetailFail with the server message. So this function sets
        // sameQuesDetail only to a non-empty list. For example, data [] with message "m" posts "m"
        // to the fail LiveData.
        repository.executeResponse(response,
            { if (response.data.isNullOrEmpty()) sameQuesDetailFail.value = response.message else sameQuesDetail.value = response.data },
            { sameQuesDetailFail.value = response.message })
    }, { sameQuesDetailFail.value = errorMsg.value })

    /**
     * The result is discarded; no LiveData reports success or failure.
     */
    fun getKfPaperToMergePaper(paperId: String, userId: String, globalId: String, type: String) = launch {
        repository.getKfPaperToMergePaper(paperId, userId, globalId, type)
    }

    /**
     * Failure goes to errorMsg; wrongQuesStatistics keeps any earlier value.
     */
    fun getWrongQuesStatistics() = launch {
        val response = repository.getWrongQuesStatistics()
        repository.executeResponse(response, { wrongQuesStatistics.value = response.data }, { errorMsg.value = response.message })
    }

    /** The marked similar questions of a submitted set (answer sheet of the similar-question training). */
    fun getRecQuesPY(sameQuesStuAnswer: String) = launch {
        val response = repository.getRecQuesPY(sameQuesStuAnswer)
        // Failures go to errorMsg rather than a fail LiveData, so recQuesPY keeps any earlier
        // set's result.
        repository.executeResponse(response, { recQuesPY.value = response.data }, { errorMsg.value = response.message })
    }
}
