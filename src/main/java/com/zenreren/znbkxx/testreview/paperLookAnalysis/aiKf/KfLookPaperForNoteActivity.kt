/*
 * Opens a teacher-assigned paper read-only at one noted question. initView picks the middle or
 * college request by sysID. Either response's observer hands the paper name and typeList to
 * loadPaperView, which reshapes the list, finds the noted question and loads the task fragment
 * there. Favourite, note and knowledge-point buttons are hidden.
 */
package com.zenreren.znbkxx.testreview.paperLookAnalysis.aiKf

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.Type
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.util.paperUtils.PaperDataUtils
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.helper.BaseDataHelper
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aibkTools.DemoCreateJson
import com.zenreren.znbkxx.testreview.databinding.ActivityPaperLookCollegeBinding
import com.zenreren.znbkxx.testreview.netHelpPublic.PublicViewModel

/**
 * A teacher-assigned paper opened from a note: read-only at the noted question. The middle-school
 * system (sysID P10) answers from GetStuAnswerDetails, the college systems from the KAOFU result.
 */
class KfLookPaperForNoteActivity :
    BaseVBActivity<PublicViewModel, ActivityPaperLookCollegeBinding>(ActivityPaperLookCollegeBinding::inflate),
    View.OnClickListener {

    private val paperId by lazy { intent.getStringExtra("PaperID").toString() }
    private val setId by lazy { intent.getStringExtra("SetID").toString() }
    private val quesId by lazy { intent.getStringExtra("QuesID").toString() }
    private val courseClassId by lazy { intent.getStringExtra("CourseClassID").toString() }
    private val sysID by lazy { intent.getStringExtra("SysID").toString() }
    private val manager by lazy { TaskManager() }

    companion object {
        fun launch(
            activity: Activity, paperId: String, setId: String, quesId: String, studyLevel: String,
            courseClassId: String, sysID: String
        ) {
            val intent = Intent(activity, KfLookPaperForNoteActivity::class.java)
            intent.putExtra("PaperID", paperId)
            intent.putExtra("SetID", setId)
            intent.putExtra("QuesID", quesId)
            intent.putExtra("StudyLevel", studyLevel)
            intent.putExtra("CourseClassID", courseClassId)
            intent.putExtra("SysID", sysID)
            activity.startActivity(intent)
        }
    }

    override fun providerVMClass(): Class<PublicViewModel> = PublicViewModel::class.java

    override fun initView() {
        // The shared task state is set to LOOKING before any fragment loads.
        ConstantBean.taskState = TaskState.LOOKING
        binding.ivFav.visibility = View.GONE
        binding.ivNote.visibility = View.GONE
        binding.ivKnowledgePoint.visibility = View.GONE
        binding.ivBack.setOnClickListener(this)
        binding.ivAnswerSheet.setOnClickListener(this)
        startLoad("正在获取试卷...")
        // Only the exact text "P10" takes the middle request. Any other value, including "null"
        // from a missing extra, goes to the college request with the training exam type.
        if (sysID == "P10") viewModel.getKfPaperLookMiddle(paperId, setId)
        else viewModel.getKfPaperLookCollege(paperId, setId, courseClassId, BaseDataHelper.sTrainingExamTypeID)
    }

    override fun startObserve() {
        super.startObserve()
        // Both observers end in loadPaperView, so the screen is built the same way whichever
        // request answered.
        viewModel.stuAnswerDetail.observe(this) { loadPaperView(it.paperName, it.typeList) }
        viewModel.kfPaperLookCollege.observe(this) { loadPaperView(it.paperName, it.typeList) }
    }

    private fun loadPaperView(paperName: String?, typeList: List<Type>?) {
        binding.tvPaperName.text = paperName
        PaperDataUtils.rebuildSortIndexListData(typeList)
        // Throws if typeList is null. After this !! the compiler treats typeList as non-null, so
        // the later calls need no !!.
        DemoCreateJson.rebuildImagePathList(typeList!!)
        DemoCreateJson.rebuildItemAskList(typeList)
        DemoCreateJson.rebuildIndentArticle(typeList)
        var loadTypeIndex = 0
        var loadQuesIndex = 0
        // Scans every type and question. If several match, the last one wins; if none matches,
        // both indexes stay 0. Example: the noted question at type 2, question 3 gives
        // loadTypeIndex 2 and loadQuesIndex 3.
        typeList.forEachIndexed { index, type ->
            type.quesList?.forEachIndexed { i, question ->
                if (question.quesID == quesId) {
                    loadTypeIndex = index
                    loadQuesIndex = i
                }
            }
        }
        manager.loadTaskFragment(supportFragmentManager, TaskControlBean().apply {
            loadToLead = false
            loadTypIndex = loadTypeIndex
            // this. is needed because the local loadQuesIndex shadows the property inside apply;
            // without it the local would be assigned to itself.
            this.loadQuesIndex = loadQuesIndex
            isCloseAnswerSheetSubmitBtn = 1
        }, typeList, R.id.layout_question_content)
        // Stops the loading started in initView once the fragment is requested.
        stopLoad()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.iv_answer_sheet -> manager.showPaperAnswerSheetDialog(supportFragmentManager)
        }
    }
}
