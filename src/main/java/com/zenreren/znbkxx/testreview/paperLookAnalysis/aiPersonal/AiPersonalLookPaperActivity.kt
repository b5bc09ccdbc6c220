/*
 * Shows a result's answered paper read-only, starting at a tapped child. launch parks the
 * CognitiveBean in a companion field and passes the three indexes as extras. initView then
 * publishes the bean to ConstantBean and loads the task fragment at those indexes.
 */
package com.zenreren.znbkxx.testreview.paperLookAnalysis.aiPersonal

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.ActivityPaperLookCollegeBinding
import com.zenreren.znbkxx.testreview.netHelpPublic.PublicViewModel

/**
 * 查看卷: the answered paper of a result, read-only with the right answers, opened at the child
 * that was tapped on the result's answer sheet.
 */
class AiPersonalLookPaperActivity :
    BaseVBActivity<PublicViewModel, ActivityPaperLookCollegeBinding>(ActivityPaperLookCollegeBinding::inflate),
    View.OnClickListener {

    private val manager by lazy { TaskManager() }

    companion object {
        /** The result being looked at, handed over from the result screen. */
        private var lookBean: CognitiveBean? = null

        fun launch(kindIndex: Int, quesIndex: Int, childIndex: Int, activity: Activity, bean: CognitiveBean) {
            lookBean = bean
            val intent = Intent(activity, AiPersonalLookPaperActivity::class.java)
            intent.putExtra("KindIndex", kindIndex)
            intent.putExtra("QuesIndex", quesIndex)
            intent.putExtra("ChildIndex", childIndex)
            activity.startActivity(intent)
        }
    }

    override fun providerVMClass(): Class<PublicViewModel> = PublicViewModel::class.java

    override fun initView() {
        // With no bean, as when launch was not called in this process, the screen finishes without
        // loading anything.
        val bean = lookBean ?: return finish()
        ConstantBean.taskState = TaskState.LOOKING
        // Set before loadTaskFragment so the shared bean matches the paper being loaded.
        ConstantBean.cognitiveBean = bean
        binding.tvPaperName.text = bean.paperName
        binding.ivFav.visibility = View.GONE
        binding.ivNote.visibility = View.GONE
        binding.ivKnowledgePoint.visibility = View.GONE
        binding.ivBack.setOnClickListener(this)
        binding.ivAnswerSheet.setOnClickListener(this)
        manager.loadTaskFragment(
            supportFragmentManager, TaskControlBean().apply {
                loadToLead = false
                // Missing extras default to 0, the first type, question and child. Example: a tap
                // on type 1, question 4, child 0 opens there.
                loadTypIndex = intent.getIntExtra("KindIndex", 0)
                loadQuesIndex = intent.getIntExtra("QuesIndex", 0)
                loadChildIndex = intent.getIntExtra("ChildIndex", 0)
                isCloseAnswerSheetSubmitBtn = 1
            }, bean.typeList, R.id.layout_question_content
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.iv_answer_sheet -> manager.showPaperAnswerSheetDialog(supportFragmentManager)
        }
    }
}
