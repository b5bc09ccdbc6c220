/*
 * Builds a bottom picker dialog in code rather than from a layout: a title row, one row per choice
 * and a cancel row, stacked in a scrollable column. current.isChangeGrade chooses which text is
 * shown and which id is matched. A tap on a choice closes the dialog and posts that bean on the
 * default EventBus, so the pick reaches subscribers rather than a return value.
 */
package com.zenreren.znbkxx.stuanalysis.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.zenreren.znbkxx.stuanalysis.bean.ChangeGradeBean
import org.greenrobot.eventbus.EventBus

/** Dialogs of the diagnosis overview. */
object DialogHelper {

    /**
     * Bottom picker of a class (current.isChangeGrade) or an exam target; the current one is
     * marked. The picked bean is posted on EventBus for the overview to switch to.
     */
    fun showBottomDialog(context: Context, current: ChangeGradeBean, list: MutableList<ChangeGradeBean>) {
        val dialog = Dialog(context)
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        // Every row is 48 dp tall, converted to pixels for the device density; at density 2 that
        // is 96 px.
        val rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, context.resources.displayMetrics).toInt()
        column.addView(TextView(context).apply {
            text = if (current.isChangeGrade) "切换班级" else "切换考试目标"
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#999999"))
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
        for (bean in list) {
            // TextUtils.equals compares by content and treats two nulls as equal. A matching row
            // is coloured blue, and several rows match if the list repeats an id.
            val selected = if (current.isChangeGrade) TextUtils.equals(bean.gradeID, current.gradeID)
            else TextUtils.equals(bean.targetID, current.targetID)
            column.addView(TextView(context).apply {
                text = if (current.isChangeGrade) bean.grade else bean.target
                gravity = Gravity.CENTER
                textSize = 16f
                setTextColor(Color.parseColor(if (selected) "#0077FF" else "#333333"))
                setOnClickListener {
                    // The dialog is dismissed before posting, and the object posted is the list's
                    // own bean.
                    dialog.dismiss()
                    EventBus.getDefault().post(bean)
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
        }
        column.addView(TextView(context).apply {
            text = "取消"
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(Color.parseColor("#666666"))
            setOnClickListener { dialog.dismiss() }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
        dialog.setContentView(ScrollView(context).apply { addView(column) })
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
    }
}
