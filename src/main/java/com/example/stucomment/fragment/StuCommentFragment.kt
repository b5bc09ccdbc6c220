/*
 * Shows one teacher's explanation of a question: a title with the teacher's name, the explanation
 * text, an optional image loaded with Glide, and an optional audio entry. onViewCreated reads TID,
 * SolutionContent and ImagePath from the arguments set by newInstance and calls show. show takes
 * the teacher name and audio path from the matching entry in the activity-scoped
 * StuCommentViewModel list.
 */
package com.example.stucomment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.example.stucomment.R
import com.example.stucomment.manager.DialogManager
import com.example.stucomment.netHelper.StuCommentViewModel
import com.zenreren.znbkk.base.base.BaseVBActivity

/**
 * 老师对一道题的讲评：讲解文字、配图与讲解音频。切换老师时从页面的讲评列表里取该老师的方案
 */
class StuCommentFragment : Fragment() {

    companion object {
        fun newInstance(
            evalType: Int, courseClassId: String, quesId: String, typeNo: String, examType: String,
            importKlgList: String, mainKlgList: String, tid: String, solutionContent: String, imagePath: String
        ): StuCommentFragment = StuCommentFragment().apply {
            arguments = Bundle().apply {
                putInt("EvalType", evalType)
                putString("CourseClassID", courseClassId)
                putString("QuesID", quesId)
                putString("TypeNo", typeNo)
                putString("ExamType", examType)
                putString("ImportKlgList", importKlgList)
                putString("MainKlgList", mainKlgList)
                putString("TID", tid)
                putString("SolutionContent", solutionContent)
                putString("ImagePath", imagePath)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_stu_comment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? BaseVBActivity<*, *>)?.stopLoad()
        // Throws IllegalStateException if the fragment was created without arguments; newInstance
        // always sets them.
        val args = requireArguments()
        show(args.getString("TID", ""), args.getString("SolutionContent", ""), args.getString("ImagePath", ""))
    }

    private fun show(tid: String, content: String, imagePath: String) {
        // Does nothing before the view exists or after it is destroyed.
        val root = view ?: return
        // Scoped to the activity, so the list is the one the host and its other fragments share; a
        // null list or no entry with this tid leaves item null.
        val item = ViewModelProvider(requireActivity()).get(StuCommentViewModel::class.java)
            .commentItemBeanList.value?.firstOrNull { it.tid == tid }
        root.requireViewById<TextView>(R.id.tv_comment_teacher).text = if (item == null || item.teacherName.isEmpty()) "老师讲评" else "${item.teacherName}的讲评"
        root.requireViewById<TextView>(R.id.tv_comment_content).text = content
        val image = root.requireViewById<ImageView>(R.id.iv_comment_image)
        image.visibility = if (imagePath.isEmpty()) View.GONE else View.VISIBLE
        // When the path is empty the view is only hidden, so an image from an earlier call stays
        // set on it.
        if (imagePath.isNotEmpty()) Glide.with(this).load(imagePath).into(image)
        val audioPath = item?.audioPath ?: ""
        val audio = root.requireViewById<TextView>(R.id.tv_comment_audio)
        audio.visibility = if (audioPath.isEmpty()) View.GONE else View.VISIBLE
        // The listener is set even while the view is hidden and captures this call's audioPath; a
        // later show replaces it.
        audio.setOnClickListener { DialogManager.playClassicAudio(audioPath) }
    }

    /**
     * 切换到 teacherId 这位老师的讲评
     */
    fun refreshClassicCaseAndWeakKlg(teacherId: String) {
        // An unknown teacherId leaves the current content as it is, and requireActivity throws if
        // the fragment is detached.
        val item = ViewModelProvider(requireActivity()).get(StuCommentViewModel::class.java)
            .commentItemBeanList.value?.firstOrNull { it.tid == teacherId } ?: return
        show(item.tid, item.solutionContent, item.imagePath)
    }
}
