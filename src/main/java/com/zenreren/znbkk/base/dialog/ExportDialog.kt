/*
 * Builds an export dialog with no title bar, a transparent window background and a scale
 * animation, which ignores outside touches and stays open on back press; Builder.create() returns
 * it unshown.
 */
package com.zenreren.znbkk.base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Window

import com.zenreren.znbkk.base.R

/**
 * 导出弹窗
 */
class ExportDialog(context: Context) : Dialog(context) {

	class Builder(private val context: Context) {
		fun create(): ExportDialog {
			val dialog = ExportDialog(context)
			val layout = LayoutInflater.from(context).inflate(R.layout.bk_layout_export_dialog, null)
			// Must run before setContentView, or the platform throws.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
			dialog.setContentView(layout)
			dialog.window?.run {
				setWindowAnimations(R.style.MyDialogScale)
				setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
			}
			dialog.setCanceledOnTouchOutside(false)
			dialog.setOnKeyListener { _, keyCode, event ->
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Only the release of back is consumed, since Dialog closes on that event; the
					// press itself returns false.
					when (event.action) {
						KeyEvent.ACTION_UP -> {
							//阻止back按键关闭对话框
							return@setOnKeyListener true
						}
					}
				}
				return@setOnKeyListener false
			}
			return dialog
		}
	}
}
