package com.zenreren.answer.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.zenreren.answer.R

/**
 * Tells the student that the cognitive grade changed after a paper: up when currIndex (the grade's
 * code) is above lastIndex, down otherwise. The button closes it.
 */
class XgDialogLevelUp(activity: Activity, private val lastIndex: Int, private val currIndex: Int) :
    Dialog(activity, R.style.CustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ev_dialog_level_up)
        findViewById<TextView>(R.id.tv_level_message)!!.text =
            if (currIndex > lastIndex) "恭喜你，认知等级提升了！" else "认知等级有变化，继续加油！"
        findViewById<TextView>(R.id.tv_level_sure)!!.setOnClickListener { dismiss() }
    }
}
