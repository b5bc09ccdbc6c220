package com.zenreren.znbkxx.testreview.aboutDialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.zenreren.znbkk.base.R

/**
 * 答题暂停弹窗: the exam clock stands while it shows. "继续答题" resumes; "退出答题" (shown only
 * when the listener handles it) leaves the paper. Back and taps outside do not close it.
 */
class DialogAnswerPause(context: Context) : Dialog(context) {

    private var listener: OnClickDialogListener? = null

    /**
     * The screens answer different buttons: the personal paper onClickContinue, the middle-school
     * paper setKeepListener/setExitListener, the college paper ClickReplenish/ClickResponding/
     * ClickClose. Each overrides only its own.
     */
    interface OnClickDialogListener {
        fun onClickContinue() {}
        fun setKeepListener() {}
        fun setExitListener() {}
        fun ClickReplenish() {}
        fun ClickResponding() {}
        fun ClickClose() {}
    }

    fun setClickDialogListener(listener: OnClickDialogListener) {
        this.listener = listener
        findViewById<TextView>(R.id.TvCancel)?.visibility = exitVisibility()
    }

    /** The exit button shows only for a listener that overrides setExitListener. */
    private fun exitVisibility(): Int {
        val exit = listener?.javaClass?.getMethod("setExitListener")?.declaringClass
        return if (exit == null || exit == OnClickDialogListener::class.java) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.os_dialog_button_two)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
        findViewById<View>(R.id.IvDialogLogo).visibility = View.GONE
        findViewById<TextView>(R.id.TvTitle).text = "答题暂停"
        findViewById<TextView>(R.id.TvMessage).text = "计时已暂停，休息一下再继续吧"
        findViewById<TextView>(R.id.TvEnsure).apply {
            text = "继续答题"
            setOnClickListener {
                listener?.onClickContinue()
                listener?.setKeepListener()
                listener?.ClickResponding()
            }
        }
        findViewById<TextView>(R.id.TvCancel).apply {
            text = "退出答题"
            visibility = exitVisibility()
            setOnClickListener { listener?.setExitListener() }
        }
    }
}
