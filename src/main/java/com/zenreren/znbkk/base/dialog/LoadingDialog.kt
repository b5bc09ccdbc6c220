/*
 * Shows a centered loading dialog with an optional progress bar and tip text, which outside
 * touches cannot cancel. setMessage and setProgressState only store values; show() copies them
 * onto the views, so changes made after show() appear only on the next show().
 */
package com.zenreren.znbkk.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.zenreren.znbkk.base.R
import com.zenreren.znbkk.base.databinding.DialogLoadingBinding

class LoadingDialog(context: Context?) : Dialog(context!!, R.style.CustomDialog) {
    private lateinit var binding: DialogLoadingBinding
    private var message = ""
    private var isShowProgress = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window!!.setGravity(Gravity.CENTER)
        window!!.setWindowAnimations(R.style.MyDialogScale)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        // super.show() runs onCreate on first display, which sets binding; reading binding before
        // this would throw.
        super.show()
        binding.progressBar.visibility = if (isShowProgress) View.VISIBLE else View.GONE
        binding.tipTextView.text = message
        // A blank or whitespace-only message hides the text view.
        if (message.trim().isEmpty()) {
            binding.tipTextView.visibility = View.GONE
        } else {
            binding.tipTextView.visibility = View.VISIBLE
        }
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun setProgressState(isShow: Boolean) {
        isShowProgress = isShow
    }
}
