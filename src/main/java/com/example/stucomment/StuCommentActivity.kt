/*
 * Shows a teacher's commentary solution for one question inside StuCommentFragment. The caller
 * passes question and class data as intent extras through start. initView requests the solution
 * from the middle-school or college endpoint, chosen by grade. Observers of the view model's
 * LiveData then build the fragment from those extras plus the tid, solutionContent and imagePath
 * of the first item, and place it in layout_comment. When more than one teacher's solution
 * arrives, a switch button appears; its dialog forwards the chosen teacher id to the current
 * fragment. Classic-case audio in DialogManager is paused whenever the activity pauses.
 */
package com.example.stucomment

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.example.stucomment.databinding.ActivityCommentStudentBinding
import com.example.stucomment.fragment.StuCommentFragment
import com.example.stucomment.manager.DialogManager
import com.example.stucomment.netHelper.StuCommentViewModel
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.utils.ZenrerenMethod

class StuCommentActivity :
    BaseVBActivity<StuCommentViewModel, ActivityCommentStudentBinding>(ActivityCommentStudentBinding::inflate) {

    /**
     * This is assigned only by the observers, so it must hold a fragment before
     * onSwitchTeacherClick runs, or reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var fragment: Fragment

    private val evalType by lazy {
        intent.getIntExtra("EvalType", 0)
    }
    /**
     * Calling toString on a missing extra gives the text "null" rather than null, and that text is
     * what reaches the fragment.
     */
    private val courseClassId by lazy {
        intent.getStringExtra("CourseClassID").toString()
    }
    private val quesId by lazy {
        intent.getStringExtra("QuesID").toString()
    }
    private val typeNo by lazy {
        intent.getStringExtra("TypeNo").toString()
    }
    private val examType by lazy {
        intent.getStringExtra("ExamType").toString()
    }
    private val importKlgList by lazy {
        intent.getStringExtra("ImportKlgList").toString()
    }
    private val mainKlgList by lazy {
        intent.getStringExtra("MainKlgList").toString()
    }

    override fun providerVMClass(): Class<StuCommentViewModel> = StuCommentViewModel::class.java

    override fun initView() {
        getCommentInfo()
    }


    override fun startObserve() {
        super.startObserve()
        // A single solution item is added into layout_comment as a new fragment.
        viewModel.commentItemBean.observe(this) {
            fragment = StuCommentFragment.newInstance(
                evalType,
                courseClassId,
                quesId,
                typeNo,
                examType,
                importKlgList,
                mainKlgList,
                it.tid,
                it.solutionContent,
                it.imagePath
            )
            supportFragmentManager
                .beginTransaction()
                .add(R.id.layout_comment, fragment)
                .commit()
        }
        viewModel.commentItemBeanList.observe(this) {
            // With several teachers, every flag is cleared and only the first is checked, so the
            // dialog's marked teacher matches the fragment built from it[0].
            if (it.size > 1) {
                it.forEach { conItem ->
                    conItem.isChecked = false
                }
                it.firstOrNull()?.isChecked = true
                binding.ivSwitchTeacher.visibility = View.VISIBLE
            } else {
                binding.ivSwitchTeacher.visibility = View.GONE
            }

            // The list must contain at least one item, because it[0] is read here.
            fragment = StuCommentFragment.newInstance(
                evalType,
                courseClassId,
                quesId,
                typeNo,
                examType,
                importKlgList,
                mainKlgList,
                it[0].tid,
                it[0].solutionContent,
                it[0].imagePath
            )
            // Replace swaps out whatever fragment layout_comment currently holds.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.layout_comment, fragment)
                .commit()
        }
    }

    /**
     * 调用请求获取试题解析方案
     */
    private fun getCommentInfo() {
        // 注意：获取老师数据
        startLoad("讲评方案加载中...")
        // A grade string containing "K" uses the middle-school request; any other grade uses the
        // college one.
        if (CurrentUser.GlobalGrade.contains("K")) {
            viewModel.getTeaHardSolutionByStuIDMiddle(courseClassId, quesId)
        } else {
            viewModel.getTeaHardSolutionByStuIDCollege(courseClassId, quesId)
        }
    }

    fun onBackClick(view: View) {
        ZenrerenMethod.addClickScale(view)
        finish()
    }

    fun onSwitchTeacherClick(view: View) {
        ZenrerenMethod.addClickScale(view)
        // The `!!` below requires the list LiveData to already have a value, so this button only
        // works after the list request has returned.
        val itemBeanList = viewModel.commentItemBeanList.value
        DialogManager.showTeacherSwitchDialog(
            this,
            itemBeanList!!,
            object : DialogManager.OnChangeTeacherListener {
                // Changing the teacher does not rebuild the fragment; the current fragment is
                // asked to refresh with the new id.
                override fun onChangeTeacher(teacherId: String) {
                    (fragment as StuCommentFragment).refreshClassicCaseAndWeakKlg(teacherId)
                }
            })
    }

    override fun onPause() {
        super.onPause()
        // Pausing the activity also pauses any classic-case audio that DialogManager is playing.
        DialogManager.outSizePauseClassicAudio()
    }

    companion object {
        /**
         * Each extra is written under the same key that the matching lazy field reads back.
         */
        fun start(
            context: Context,
            evalType: Int,
            courseClassId: String,
            quesId: String,
            typeNo: String,
            examType: String,
            importKlgList: String,
            mainKlgList: String
        ) {
            val intent = Intent(context, StuCommentActivity::class.java)
            intent.putExtra("EvalType", evalType)
            intent.putExtra("CourseClassID", courseClassId)
            intent.putExtra("QuesID", quesId)
            intent.putExtra("TypeNo", typeNo)
            intent.putExtra("ExamType", examType)
            intent.putExtra("ImportKlgList", importKlgList)
            intent.putExtra("MainKlgList", mainKlgList)
            context.startActivity(intent)
        }
    }
}
