/*
 * Two-button hint dialog, with cancel and ensure buttons. The Builder collects texts, listeners,
 * visibility flags and an optional ensure colour. create inflates os_dialog_button_two, fills its
 * views, wires both buttons and sets the window style. The dialog's content is fixed when create
 * runs; later Builder calls only affect dialogs created afterwards.
 */
package com.zenreren.znbkk.base.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.zenreren.znbkk.base.R

/**
 * A hint dialog with a logo, a title, a message and two buttons (cancel, ensure). Only the buttons close it: back and
 * taps outside are ignored. Each button hands the dialog to its listener, which closes it.
 */
class OsDialogButtonTwo(context: Context) : Dialog(context) {

    class Builder(private val context: Context) {
        private var isShowLogo = false
        /**
         * This logo is used when setLogo receives null. The image is assigned even when isShowLogo
         * is false.
         */
        private var resLogo: Int = R.mipmap.os_icon_dialog_mark_blue
        private var isShowTitle = false
        private var strTitle: String = ""
        private var strMessage: String = ""
        private var strEnsure: String = "确定"
        private var ensureListener: DialogInterface.OnClickListener? = null
        private var strCancel: String = "取消"
        private var cancelListener: DialogInterface.OnClickListener? = null
        /**
         * Null keeps the text colour defined by the layout. Only setTextColorEnsure sets this
         * value.
         */
        private var colorEnsure: Int? = null

        fun setLogo(isShowLogo: Boolean, logo: Int?): Builder {
            this.isShowLogo = isShowLogo
            // Passing null replaces any logo chosen earlier with the default, rather than keeping
            // it.
            resLogo = logo ?: R.mipmap.os_icon_dialog_mark_blue
            return this
        }

        fun setTitle(isShowTitle: Boolean, title: String?): Builder {
            this.isShowTitle = isShowTitle
            strTitle = title ?: ""
            return this
        }

        fun setMessage(message: String?): Builder {
            strMessage = message ?: ""
            return this
        }

        fun setBtnEnsure(text: String, listener: DialogInterface.OnClickListener): Builder {
            strEnsure = text
            ensureListener = listener
            return this
        }

        fun setBtnCancel(text: String, listener: DialogInterface.OnClickListener): Builder {
            strCancel = text
            cancelListener = listener
            return this
        }

        /** The colour resource of the ensure button's text. */
        fun setTextColorEnsure(colorRes: Int): Builder {
            colorEnsure = colorRes
            return this
        }

        fun create(): OsDialogButtonTwo {
            val dialog = OsDialogButtonTwo(context)
            val layout = LayoutInflater.from(context).inflate(R.layout.os_dialog_button_two, null)
            // This call has to precede setContentView; requesting a window feature after content
            // is set throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(layout)
            // Each findViewById is forced with !!, so a layout missing one of these ids throws a
            // NullPointerException here.
            val ivLogo = layout.findViewById<ImageView>(R.id.IvDialogLogo)!!
            ivLogo.visibility = if (isShowLogo) View.VISIBLE else View.GONE
            ivLogo.setImageResource(resLogo)
            val tvTitle = layout.findViewById<TextView>(R.id.TvTitle)!!
            tvTitle.visibility = if (isShowTitle) View.VISIBLE else View.GONE
            tvTitle.text = strTitle
            layout.findViewById<TextView>(R.id.TvMessage)!!.text = strMessage
            val tvEnsure = layout.findViewById<TextView>(R.id.TvEnsure)!!
            tvEnsure.text = strEnsure
            // The value is treated as a colour resource id and resolved with
            // ContextCompat.getColor. A raw ARGB int passed by mistake makes getColor throw
            // Resources.NotFoundException.
            colorEnsure?.let { tvEnsure.setTextColor(androidx.core.content.ContextCompat.getColor(context, it)) }
            // The elvis branch runs only when ensureListener is null, because onClick returns
            // Unit. A listener that is set must dismiss the dialog itself.
            tvEnsure.setOnClickListener { ensureListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE) ?: dialog.dismiss() }
            val tvCancel = layout.findViewById<TextView>(R.id.TvCancel)!!
            tvCancel.text = strCancel
            // BUTTON_NEGATIVE lets one listener shared by both buttons tell them apart by its
            // which argument. Without a cancel listener, the button only dismisses.
            tvCancel.setOnClickListener { cancelListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE) ?: dialog.dismiss() }
            dialog.window?.let {
                it.setWindowAnimations(R.style.MyDialogScale)
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            dialog.setCanceledOnTouchOutside(false)
            // The listener returns true for the back key code on both down and up, consuming it so
            // back cannot cancel the dialog.
            dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            return dialog
        }
    }
}
