/*
 * Shows the recognition and grading result of a personal paper in an embedded result fragment, and
 * keeps asking the server again until the result is final. initView attaches the fragment and
 * sends the first request. Each response observed in startObserve is rebuilt, stored in the shared
 * ConstantBean and passed through the handler to the fragment: the first time it is shown, and
 * later times it is refreshed. While cognitionInfo.returnFlag is false, another request is queued
 * on the same handler five seconds later. onPause clears that handler and isAlive, and EventBus
 * child clicks are only received between onResume and onPause.
 */
package com.zenreren.znbkxx.testreview.paperLookAnalysis.aiPersonal

import android.content.Context
import android.content.Intent
import android.os.Handler

import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.eventBean.ResultChildClickEvent
import com.zenreren.answer.util.paperUtils.PaperDataUtils
import com.zenreren.answer.view.fzResult.FzResultFragment
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.isNull
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aibkTools.DemoCreateJson
import com.zenreren.znbkxx.testreview.databinding.ActivityPaperLookResultviewMiddleBinding
import com.zenreren.znbkxx.testreview.netHelpPublic.PublicViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AiPersonalLookResultViewActivity : BaseVBActivity<PublicViewModel,ActivityPaperLookResultviewMiddleBinding>(ActivityPaperLookResultviewMiddleBinding::inflate){

    private val paperId by lazy { intent.getStringExtra("PaperID").toString() }
    private val examType by lazy { intent.getStringExtra("ExamType").toString() }
    private lateinit var fragment: FzResultFragment
    /**
     * Counts how many times the runnable has run while alive, so that only the first response
     * builds the view.
     */
    private var loadCount = 0
    /**
     * Created in initView with the no-argument Handler constructor, so it runs on the looper of
     * the thread that calls initView. Both the result runnable and the five-second poll are posted
     * here, so a single removeCallbacksAndMessages(null) cancels both.
     */
    private var mHandler: Handler? = null
    private lateinit var cognitiveBean: CognitiveBean
    /**
     * Set false in onPause and onDestroy. It stops a runnable that is already queued from touching
     * the fragment, and it stops a new poll from being scheduled.
     */
    private var isAlive = true

    private val mTimeCounterRunnable = Runnable {
        if (isAlive) {
            loadCount++
            ConstantBean.cognitiveBean = cognitiveBean
            // For example, the first response gives loadCount 1 and calls showResultView. The poll
            // five seconds later gives loadCount 2 and only refreshes the score and the answer
            // sheet.
            if (loadCount > 1) {
                fragment.refreshResultScoreView(cognitiveBean)
                fragment.refreshResultAnswerSheetView(cognitiveBean)
            } else {
                fragment.showResultView()
            }
        }
    }

    companion object {
        fun launch(context: Context, paperId: String, examType: String) {
            val intent = Intent(context, AiPersonalLookResultViewActivity::class.java)
            intent.putExtra("PaperID", paperId)
            intent.putExtra("ExamType", examType)
            context.startActivity(intent)
        }
    }

    override fun providerVMClass(): Class<PublicViewModel> {
        return PublicViewModel::class.java
    }

    override fun initView() {
        fragment = FzResultFragment.loadFragment(
            isMiddleDefaultAnswerCardFzPaper = true,
            indexAndRound = UserInfoBean.indexAndRound,
            isFromHistory = UserInfoBean.isFromHistory
        )
        supportFragmentManager.beginTransaction().replace(R.id.layout_result_view, fragment)
            .commit()
        mHandler = Handler()
        getCognitiveAndResult()
    }

    override fun startObserve() {
        super.startObserve()
        viewModel.personalPaperLook.observe(this) { it ->
            cognitiveBean = it
            cognitiveBean.globalGrade = CurrentUser.GlobalGrade
            PaperDataUtils.rebuildSortIndexListData(cognitiveBean.typeList)
            DemoCreateJson.rebuildImagePathList(cognitiveBean.typeList!!)
            DemoCreateJson.rebuildItemAskList(cognitiveBean.typeList!!)
            DemoCreateJson.rebuildIndentArticle(cognitiveBean.typeList!!)
            DemoCreateJson.rebuildItemScore(cognitiveBean.typeList!!)
            // There are three outcomes. With no cognitionInfo the result is shown once and the
            // fragment's initial view is refreshed, with no further poll. With returnFlag true it
            // is shown and polling stops. With returnFlag false it is shown and polled again.
            if (isNull(cognitiveBean.cognitionInfo)) {
                mHandler?.post(mTimeCounterRunnable)
                fragment.refreshInitView()
            } else {
                if (cognitiveBean.cognitionInfo!!.returnFlag) {
                    mHandler?.post(mTimeCounterRunnable)
                } else {
                    mHandler?.post(mTimeCounterRunnable)

                    if (isAlive) {
                        // On mHandler, so onPause drops it and onResume asks again.
                        mHandler?.postDelayed({
                            getCognitiveAndResult()
                        }, 5000)
                    }
                }
            }
        }
    }

    private fun getCognitiveAndResult() {
        viewModel.getPaperRecognitionAndResultPersonal(paperId, examType)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        // Drops any queued result runnable and the pending five-second request, so nothing reaches
        // the fragment while the activity is paused.
        mHandler?.removeCallbacksAndMessages(null)
        isAlive = false
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        // Back in front: polling goes on while the result is not final.
        if (!isAlive) {
            isAlive = true
            if (::cognitiveBean.isInitialized && cognitiveBean.cognitionInfo?.returnFlag == false) getCognitiveAndResult()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler?.removeCallbacksAndMessages(null)
        isAlive = false
    }

    /**
     * 监听点击子题的事件总线
     */
    @Subscribe
    fun onClickChild(event: ResultChildClickEvent) {
        // Opens the answered paper at the kind, question and child indices carried by the event,
        // using the result loaded most recently.
        AiPersonalLookPaperActivity.launch(
            event.kindIndex,
            event.quesIndex,
            event.childIndex,
            this, cognitiveBean
        )
    }
}
