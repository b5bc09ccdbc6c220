package com.zenreren.znbkxx.testreview.quesWrong

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.Type
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aibkTools.JumpActivityHelp

/**
 * One page of the wrong-question book: once it is the shown page it asks its screen for the
 * question's detail, then shows the question through the answering engine, answerable while the
 * answer is hidden and in looking mode (with the answers) while it is shown. Below it, the
 * similar-question training of the question.
 */
open class WrongFragment() : Fragment() {

    protected constructor(questionID: String, position: Int) : this() {
        arguments = bundleOf("questionID" to questionID, "position" to position)
    }

    constructor(activity: WrongQuesActivity, questionID: String, position: Int, reason: String) : this(questionID, position)

    private val questionID: String get() = requireArguments().getString("questionID", "")
    private val position: Int get() = requireArguments().getInt("position")

    /** Asks the screen showing this page for the question's detail. */
    protected open fun requestDetail(quesId: String, startIndex: Int) =
        (requireActivity() as WrongQuesActivity).getWrongQuesDetail(quesId, startIndex)

    /** Makes onDetail the screen's one listener for the details it gets. */
    protected open fun listenDetail(onDetail: (Ques) -> Unit) =
        (requireActivity() as WrongQuesActivity).setDetailListener(object : WrongQuesActivity.OnDetailListener {
            override fun getWrongQuesDetailSuccess(wrongQuesDetail: Ques) = onDetail(wrongQuesDetail)
        })

    var mWrongQuesDetail: Ques? = null
    var examViewBean: ExamViewBean? = null
    private val taskManager by lazy { TaskManager() }

    /** The engine's fragment showing the question (it takes the keyboard state). */
    val loadFragment: Fragment?
        get() = if (isAdded) taskManager.getTaskFragment(childFragmentManager) else null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.aibk_fragment_wrong, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tv_same_training).setOnClickListener {
            mWrongQuesDetail?.let { JumpActivityHelp.jumpToRecommendActivity(requireActivity() as AppCompatActivity, it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the shown page is resumed, so only it asks: the screen keeps one listener.
        if (mWrongQuesDetail == null) {
            listenDetail { detail -> if (mWrongQuesDetail == null && detail.quesID == questionID) showDetail(detail) }
            requestDetail(questionID, position)
        }
    }

    private fun showDetail(detail: Ques) {
        mWrongQuesDetail = detail
        examViewBean = ExamViewBean(
            typeList = listOf(Type(typeName = detail.typeName, genreName = detail.genreName, quesList = mutableListOf(detail)))
        )
        ConstantBean.constantExamBean = examViewBean
        loadQues(if (detail.wrongState == 1) TaskState.LOOKING else TaskState.TRAINING)
    }

    private fun loadQues(state: TaskState) {
        ConstantBean.taskState = state
        val control = TaskControlBean()
        control.isCloseAnswerSheetSubmitBtn = 1
        control.hideAnswerSheetTypeName = true
        taskManager.loadTaskFragment(childFragmentManager, control, examViewBean!!.typeList, R.id.fl_wrong_task)
    }

    /** Shows the question again after the answer was shown (state before: 0) or hidden (1). */
    fun changeMode(wrongState: Int) {
        if (examViewBean == null || !isAdded) return
        loadQues(if (wrongState == 0) TaskState.LOOKING else TaskState.TRAINING)
    }

    fun refreshBottomView(existHardSolution: Boolean) {
        val root = view ?: return
        root.findViewById<View>(R.id.layout_wrong_bottom).visibility = View.VISIBLE
        root.findViewById<View>(R.id.tv_hard_solution).visibility = if (existHardSolution) View.VISIBLE else View.INVISIBLE
    }
}
