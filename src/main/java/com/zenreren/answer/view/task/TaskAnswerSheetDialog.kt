/*
 * Builds an answer sheet at runtime for the TaskFragment that hosts it as a child fragment. For
 * each type it adds an optional title and a five-column grid of numbered cells, one per question.
 * Cell numbers come from the host's page index. A cell tap moves the host's pager and closes the
 * sheet, and the submit button posts a SubmitEventBean on the default EventBus.
 */
package com.zenreren.answer.view.task

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zenreren.answer.R
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.eventBean.SubmitEventBean
import org.greenrobot.eventbus.EventBus

/**
 * The answer sheet of the TaskFragment it is shown in: every question number by type, answered ones
 * marked; a tap moves to that question; "提交" asks the host to submit.
 */
class TaskAnswerSheetDialog : DialogFragment() {

    companion object {
        const val TAG = "TaskAnswerSheetDialog"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ev_dialog_task_answer_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a TaskFragment parent there is no paper to show, so the dialog closes itself.
        val task = parentFragment as? TaskFragment ?: return dismissAllowingStateLoss()
        val control = task.control
        val types = view.findViewById<LinearLayout>(R.id.ll_task_sheet_types)
        // Cell size and margin are given in dp and scaled by display density; e.g. at density 2 a
        // cell is 80 px with 12 px margins.
        val size = (40 * resources.displayMetrics.density).toInt()
        val margin = (6 * resources.displayMetrics.density).toInt()
        task.typeList?.forEachIndexed { typeIndex, type ->
            if (!control.hideAnswerSheetTypeName) {
                types.addView(TextView(view.context).apply {
                    text = type.typeName
                    setPadding(0, margin, 0, margin)
                })
            }
            val grid = GridLayout(view.context).apply { columnCount = 5 }
            type.quesList?.forEachIndexed { quesIndex, ques ->
                val page = task.pageOf(typeIndex, quesIndex)
                grid.addView(TextView(view.context).apply {
                    text = (page + 1).toString()
                    gravity = Gravity.CENTER
                    // isSelected picks between the blue and grey colours set below.
                    isSelected = TaskFragment.isAnswered(ques)
                    setBackgroundColor(if (isSelected) Color.parseColor("#0099FF") else Color.parseColor("#E5E5E5"))
                    setTextColor(if (isSelected) Color.WHITE else Color.parseColor("#333333"))
                    layoutParams = GridLayout.LayoutParams().apply {
                        width = size
                        height = size
                        setMargins(margin, margin, margin, margin)
                    }
                    setOnClickListener {
                        task.setCurrentPage(page)
                        dismiss()
                    }
                })
            }
            types.addView(grid)
        }
        val submit = view.findViewById<Button>(R.id.btn_task_sheet_submit)
        // Submit is hidden when the control disables it or when the paper is only being looked at.
        submit.visibility =
            if (control.isCloseAnswerSheetSubmitBtn == 1 || task.taskState == TaskState.LOOKING) View.GONE else View.VISIBLE
        submit.setOnClickListener {
            EventBus.getDefault().post(SubmitEventBean())
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // A positive answerSheetDialogHeight sets a fixed window height in px; zero, a negative
        // value or no host falls back to wrapping the content.
        val height = (parentFragment as? TaskFragment)?.control?.answerSheetDialogHeight ?: 0
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, if (height > 0) height else ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }
}
