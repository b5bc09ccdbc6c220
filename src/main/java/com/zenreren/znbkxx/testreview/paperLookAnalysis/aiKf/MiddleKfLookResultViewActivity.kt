/*
 * Shows a submitted middle-school paper read-only. initView hides the edit buttons and requests
 * the paper. The stuAnswerDetail observer reshapes its typeList and loads the task fragment into
 * the content frame, and the same TaskManager serves the answer sheet button.
 */
package com.zenreren.znbkxx.testreview.paperLookAnalysis.aiKf

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.util.paperUtils.PaperDataUtils
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aibkTools.DemoCreateJson
import com.zenreren.znbkxx.testreview.databinding.ActivityPaperLookCollegeBinding
import com.zenreren.znbkxx.testreview.netHelpPublic.PublicViewModel

/**
 * A submitted middle-school teacher paper (GetStuAnswerDetails), read-only with the student's and
 * the right answers, from its first question.
 */
class MiddleKfLookResultViewActivity :
    BaseVBActivity<PublicViewModel, ActivityPaperLookCollegeBinding>(ActivityPaperLookCollegeBinding::inflate),
    View.OnClickListener {

    /**
     * Absent extras read as the text "null" and are sent that way.
     */
    private val paperId by lazy { intent.getStringExtra("PaperID").toString() }
    private val setId by lazy { intent.getStringExtra("SetID").toString() }
    private val manager by lazy { TaskManager() }

    companion object {
        fun launch(activity: Activity, paperId: String, setId: String) {
            val intent = Intent(activity, MiddleKfLookResultViewActivity::class.java)
            intent.putExtra("PaperID", paperId)
            intent.putExtra("SetID", setId)
            activity.startActivity(intent)
        }
    }

    override fun providerVMClass(): Class<PublicViewModel> = PublicViewModel::class.java

    override fun initView() {
        // Set before the request so the fragment loaded later finds the shared state already
        // LOOKING.
        ConstantBean.taskState = TaskState.LOOKING
        binding.ivFav.visibility = View.GONE
        binding.ivNote.visibility = View.GONE
        binding.ivKnowledgePoint.visibility = View.GONE
        binding.ivBack.setOnClickListener(this)
        binding.ivAnswerSheet.setOnClickListener(this)
        startLoad("正在获取试卷信息...")
        viewModel.getKfPaperLookMiddle(paperId, setId)
    }

    override fun startObserve() {
        super.startObserve()
        // Each response replaces the shown paper; a null typeList throws at the first !!.
        viewModel.stuAnswerDetail.observe(this) {
            binding.tvPaperName.text = it.paperName
            PaperDataUtils.rebuildSortIndexListData(it.typeList)
            DemoCreateJson.rebuildImagePathList(it.typeList!!)
            DemoCreateJson.rebuildItemAskList(it.typeList!!)
            DemoCreateJson.rebuildIndentArticle(it.typeList!!)
            // No start position is set, so the fragment opens wherever TaskControlBean's defaults
            // point; loadToLead is off.
            manager.loadTaskFragment(supportFragmentManager, TaskControlBean().apply {
                loadToLead = false
                isCloseAnswerSheetSubmitBtn = 1
            }, it.typeList, R.id.layout_question_content)
            // Ends the loading state started in initView.
            stopLoad()
        }
    }

    override fun onClick(v: View?) {
        // Back closes the screen; the answer sheet dialog comes from the TaskManager that loaded
        // the paper.
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.iv_answer_sheet -> manager.showPaperAnswerSheetDialog(supportFragmentManager)
        }
    }
}
