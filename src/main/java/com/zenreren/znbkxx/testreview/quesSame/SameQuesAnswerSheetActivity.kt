/*
 * Shows the marked result of a set of similar questions. initData posts the record and question
 * ids as a JSON string. The recQuesPY observer wraps the returned typeList in a CognitiveBean for
 * ConstantBean and puts an XgSaResultFragment in the frame. Bubble taps come back over EventBus
 * and open the analysis for that question from the stored result.
 */
package com.zenreren.znbkxx.testreview.quesSame

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.eventBean.ResultChildClickEvent
import com.zenreren.answer.view.xgSaResultView.XgSaResultFragment
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.networkRequest.entity.NewSameResultBean
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aibkTools.JumpActivityHelp
import com.zenreren.znbkxx.testreview.databinding.AibkActivitySameAnswerSheetBinding
import com.zenreren.znbkxx.testreview.netHelpPublic.PublicViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 同类题 答题卡: the marked result of a submitted set of similar questions (correct rate and one
 * bubble a question); a bubble opens that question's analysis.
 */
class SameQuesAnswerSheetActivity :
    BaseVBActivity<PublicViewModel, AibkActivitySameAnswerSheetBinding>(AibkActivitySameAnswerSheetBinding::inflate),
    View.OnClickListener {

    private var sameResult: NewSameResultBean? = null

    override fun providerVMClass(): Class<PublicViewModel> = PublicViewModel::class.java

    override fun initView() {
        // Registered for the whole life of the screen, matched by the unregister in onDestroy.
        EventBus.getDefault().register(this)
        binding.tvTitle.text = "同类题训练"
        binding.ivBack.setOnClickListener(this)
    }

    override fun startObserve() {
        super.startObserve()
        viewModel.recQuesPY.observe(this) {
            // Kept for the click handler, which does nothing until this is set.
            sameResult = it
            // The typeList is copied into a mutable list and published before the fragment is
            // created.
            ConstantBean.cognitiveBean = CognitiveBean(typeList = it.typeList.toMutableList())
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_layout, XgSaResultFragment.loadFragment(isHideScoreChange = true)).commit()
            stopLoad()
        }
    }

    override fun initData() {
        startLoad("正在获取答题结果...")
        val params = mapOf(
            "RecordID" to intent.getStringExtra("RecordID"),
            "PrimitiveQuesID" to intent.getStringExtra("PrimitiveQuesID"),
            "QuesIDs" to intent.getStringExtra("QuestionIDs"),
            "SchoolID" to CurrentUser.SchoolID,
            "StuID" to CurrentUser.UserID
        )
        // The parameters go to the view model as one JSON string built by Gson.
        viewModel.getRecQuesPY(Gson().toJson(params))
    }

    /**
     * MAIN thread mode lets the handler start an activity whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultChildClick(event: ResultChildClickEvent) {
        sameResult?.let { JumpActivityHelp.jumpToRecommendAnalysisActivity(this, it, event, "同类题训练") }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_back) finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        fun launch(activity: Activity, recordId: String, primitiveQuesId: String, questionIds: String) {
            val intent = Intent(activity, SameQuesAnswerSheetActivity::class.java)
            intent.putExtra("RecordID", recordId)
            intent.putExtra("PrimitiveQuesID", primitiveQuesId)
            intent.putExtra("QuestionIDs", questionIds)
            activity.startActivity(intent)
        }
    }
}
