/*
 * Loads one training bag from the server and builds its question list in code. The student can
 * either answer and submit it, or see the answers already marked. onCreate chooses between
 * training and viewing, fetches the bag and hands it to show, which fills mAnswerBoxes. submit
 * copies the boxes back into the question objects and sends them. toResult stores the result in
 * PassTrainManager and ProEngInfoManager, opens the result screen and closes this one. Both
 * requests run on the IO scheduler, report on the UI thread and stop with the screen's scope.
 */
package com.zenreren.proengtrain.old.ui.trainDetails

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.uber.autodispose.AutoDispose
import com.vellavex.x.mvvm_lib.ext.toast
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.data.http.service.ProEngService
import com.zenreren.proengtrain.data.http.service.ServiceCreator
import com.zenreren.proengtrain.data.http.service.bean.TrainBagRequestModel
import com.zenreren.proengtrain.entity.SubSystemData
import com.zenreren.proengtrain.entity.SubTopicTrainBag
import com.zenreren.proengtrain.entity.TrainBagResult
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.manager.PassTrainManager
import com.zenreren.proengtrain.ui.base.BaseProEngActivity
import com.zenreren.proengtrain.ui.trainresult.TrainResultActivity
import com.zenreren.proengtrain.utils.getQuestionStr
import com.zenreren.proengtrain.utils.getSubSystemStrAndImgRes
import com.zenreren.proengtrain.utils.parseStatistics
import com.zenreren.proengtrain.utils.parseStatisticsSpannableString
import org.jsoup.Jsoup
import zenreren.com.learningbaselib.data.ApiResponse

/**
 * One training bag: its questions with an answer box each and 提交, which the server marks; the
 * result then opens on TrainResultActivity. A finished training (from the records, or 查看详情 on
 * the result, which passes no id) shows its answers and their marks instead.
 */
class PassTrainDetailsActivity : BaseProEngActivity(R.layout.pet_activity_pass_train_details_proeng) {

    private val mService by lazy { ServiceCreator.create(ProEngService::class.java) }
    /**
     * Each question paired with its answer box, in display order; submit sends the answers in this
     * same order.
     */
    private val mAnswerBoxes = mutableListOf<Pair<SubTopicTrainBag, EditText>>()
    private var mBag: SubSystemData? = null
    /**
     * Set when the questions are shown; submit measures the train time from it.
     */
    private var mStartTime = 0L

    override fun getToolbarTitle(): String = intent.getStringExtra(EXTRA_NAME) ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val codeId = intent.getStringExtra(EXTRA_CODE_ID) ?: ""
        // An empty code id also counts as finished; the flag is sent to the server as 1, or 0 when
        // the bag is being trained.
        val finished = intent.getIntExtra(EXTRA_FROM, 0) == 1 || codeId.isEmpty()
        findViewById<TextView>(R.id.tv_pass_train_bag).text =
            getSubSystemStrAndImgRes(intent.getStringExtra(EXTRA_TYPE) ?: "").first
        findViewById<View>(R.id.btn_pass_train_submit).setOnClickListener { submit(it) }
        // With no code id, the request uses the id of the bag last stored in
        // ProEngInfoManager.subSystemData, or an empty id when that is null.
        mService.fetchTrainBag(TrainBagRequestModel(codeId.ifEmpty { ProEngInfoManager.subSystemData?.id ?: "" }, if (finished) 1 else 0))
            .subscribeOn(RxSchedulers.io)
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ it.ifSuccess(::show) }, { toast(getString(R.string.tip_error_network)) })
    }

    private fun show(bag: SubSystemData) {
        mBag = bag
        // The bag is also stored globally, so a later open with no code id fetches this same bag
        // again.
        ProEngInfoManager.subSystemData = bag
        // Train time counts from when the questions appear, so the wait for the fetch is not
        // included.
        mStartTime = System.currentTimeMillis()
        val questions = findViewById<LinearLayout>(R.id.ll_pass_train_questions)
        // Numbering runs across all groups, so the first question of a second group follows on
        // from the last number of the first group.
        var number = 0
        // A group's non-empty topic content is HTML; Jsoup reduces it to plain text, which is
        // shown above the group's questions.
        bag.commonTrainBags.forEach { group ->
            group.topicContent?.takeIf { it.isNotEmpty() }?.let { questions.addView(text(Jsoup.parse(it).text())) }
            group.subTopicTrainBags.forEach { question ->
                questions.addView(text("${++number}. ${question.getQuestionStr()}"))
                val box = EditText(this).apply {
                    setText(question.answerStr)
                    // For a finished bag the boxes are read-only, and the submit button stays
                    // hidden.
                    isEnabled = !bag.isTrainComplete
                }
                questions.addView(box)
                mAnswerBoxes.add(question to box)
                if (bag.isTrainComplete) {
                    // Marks show as whole numbers because toInt truncates; for example, 2.5 out of
                    // 5 reads 2/5.
                    questions.addView(text("${if (question.isPass) "正确" else "错误"}  ${question.stuScore.toInt()}/${question.quesScore.toInt()}").apply {
                        setTextColor(if (question.isPass) Color.parseColor("#FF009900") else Color.RED)
                    })
                }
            }
        }
        if (bag.isTrainComplete) {
            // parseStatistics gives the pass, fail and empty counts, which are appended after the
            // total score.
            val (pass, fail, empty) = bag.commonTrainBags.parseStatistics()
            findViewById<TextView>(R.id.tv_pass_train_result).apply {
                visibility = View.VISIBLE
                text = SpannableStringBuilder("得分：${bag.score.toInt()}/${bag.subScore.toInt()}  ")
                    .append(parseStatisticsSpannableString(pass.toString(), fail.toString(), empty.toString()))
            }
        } else {
            // Only an unfinished bag gets the submit button.
            findViewById<View>(R.id.btn_pass_train_submit).visibility = View.VISIBLE
        }
    }

    private fun text(value: String) = TextView(this).apply {
        text = value
        setTextColor(Color.parseColor("#FF333333"))
        setPadding(0, 16, 0, 8)
    }

    private fun submit(button: View) {
        val bag = mBag ?: return
        // The trimmed box text is written back into the question objects, so the answers are also
        // kept in mBag.
        mAnswerBoxes.forEach { (question, box) -> question.answerStr = box.text.toString().trim() }
        // The button stays disabled until the request ends either way (doFinally), so a second tap
        // cannot send the bag again meanwhile.
        button.isEnabled = false
        // trainTime is whole seconds since show; for example, 95 400 ms becomes 95.
        mService.submitTrainBag(TrainBagRequestModel(
            codeId = bag.codeId,
            trainTime = ((System.currentTimeMillis() - mStartTime) / 1000).toInt(),
            answers = mAnswerBoxes.map { it.first.answerStr }))
            .subscribeOn(RxSchedulers.io)
            .observeOn(RxSchedulers.ui)
            .doFinally { button.isEnabled = true }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ it.ifSuccess(::toResult) }, { toast(getString(R.string.tip_error_network)) })
    }

    /** Leaves the training where the result screen, the stage selection and the main screen read it. */
    private fun toResult(result: TrainBagResult) {
        PassTrainManager.passTrainBackBean = result.passTrainBackBean
        PassTrainManager.passTrainType = result.passTrainType
        PassTrainManager.oldTrainStage = result.oldTrainStage
        PassTrainManager.currentScore = result.bag?.score ?: 0f
        PassTrainManager.typeName = intent.getStringExtra(EXTRA_TYPE) ?: ""
        PassTrainManager.bagName = intent.getStringExtra(EXTRA_NAME) ?: ""
        // Compares the stage held before the bag with the stage the server returns; when they
        // differ, the highest level is set to the new stage.
        PassTrainManager.isChangeLevel = result.oldTrainStage != result.passTrainBackBean?.trainStage
        if (PassTrainManager.isChangeLevel) {
            ProEngInfoManager.currentTrainInfo.trainStageHighLevel = result.passTrainBackBean?.trainStage ?: ""
        }
        ProEngInfoManager.checkTrainStore = true
        ProEngInfoManager.subSystemData = result.bag
        TrainResultActivity.launch(this)
        // Finishing here means going back from the result screen does not return to this bag.
        finish()
    }

    /**
     * A response counts as a success only with status 1 and non-null data; otherwise the server's
     * statusDescription is shown as a toast.
     */
    private fun <T> ApiResponse<T>.ifSuccess(block: (T) -> Unit) {
        val value = data
        if (status == 1 && value != null) block(value) else toast(statusDescription ?: "")
    }

    companion object {
        private const val EXTRA_CODE_ID = "EXTRA_CODE_ID"
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        private const val EXTRA_FROM = "EXTRA_FROM"
        private const val EXTRA_NAME = "EXTRA_NAME"

        /** Opens a bag to train it. */
        @JvmStatic
        fun launch(activity: Activity, codeId: String, subSystemType: String, name: String) =
            launch(activity, codeId, subSystemType, 0, name)

        /** Opens a bag from elsewhere, [from] 1 being the training records (codeId is then the training's id). */
        @JvmStatic
        fun launch(activity: Activity, codeId: String, subSystemType: String, from: Int, name: String) {
            // Every launch sets all four extras; from 0 with a non-empty code id opens the bag for
            // training.
            activity.startActivity(Intent(activity, PassTrainDetailsActivity::class.java)
                .putExtra(EXTRA_CODE_ID, codeId)
                .putExtra(EXTRA_TYPE, subSystemType)
                .putExtra(EXTRA_FROM, from)
                .putExtra(EXTRA_NAME, name))
        }
    }
}
