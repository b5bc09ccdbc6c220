/*
 * Builds a message dialog without buttons, optionally with a logo and a title, that closes on an
 * outside touch but ignores the back key. Builder setters only record choices and fill defaults
 * for a null logo, title or message; create() inflates the layout, binds it into the dialog's
 * lateinit binding, applies the choices and returns the dialog unshown. The binding is set only
 * inside create(), so a dialog built any other way has none.
 */
package com.zenreren.znbkk.base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout

import com.zenreren.znbkk.base.R
import com.zenreren.znbkk.base.databinding.OsDialogButtonNoneBinding

class OsDialogButtonNone(context: Context?) : Dialog(context!!) {
    private lateinit var binding: OsDialogButtonNoneBinding

    class Builder(private val context: Context) {
        /**
         * Flags start false; setLogo and setTitle may set them to null, which makes create() throw
         * at its non-null assertion.
         */
        private var isShowLogo: Boolean? = false
        private var resLogo: Int? = null
        private var strMessage: String? = null
        private var strTitle: String? = null
        private var isShowTitle: Boolean? = false

        fun setLogo(isShowLogo: Boolean?, logo: Int?): Builder {
            this.isShowLogo = isShowLogo
            // resLogo is never null after this, which is what lets create() assert it whenever the
            // logo flag is true.
            resLogo = logo ?: R.mipmap.os_icon_dialog_mark_blue
            return this
        }

        fun setTitle(isShowTitle: Boolean?, title: String?): Builder {
            this.isShowTitle = isShowTitle
            strTitle = title ?: "您没有填写提示标题哦"
            return this
        }

        fun setMessage(message: String?): Builder {
            strMessage = message ?: "您没有填写提示信息哦"
            return this
        }

        fun create(): OsDialogButtonNone {
            val dialog = OsDialogButtonNone(context)
            val layout = LayoutInflater.from(context).inflate(R.layout.os_dialog_button_none, null)

            // Binding to the inflated layout lets create() reach the views before they are
            // attached; the same view is then set as content.
            dialog.binding = OsDialogButtonNoneBinding.bind(layout)


            //设置对话框大小
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(
                layout, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )

            //设置logo
            if (isShowLogo!!) {
                dialog.binding.IvDialogLogo.visibility = View.VISIBLE
                dialog.binding.IvDialogLogo.setImageResource(resLogo!!)
            } else {
                dialog.binding.IvDialogLogo.visibility = View.GONE
            }

            //设置标题
            if (isShowTitle!!) {
                dialog.binding.TvTitle.visibility = View.VISIBLE
                dialog.binding.TvTitle.text = strTitle
            } else {
                dialog.binding.TvTitle.visibility = View.GONE
            }

            //设置信息
            dialog.binding.TvMessage.text = strMessage

            //动画效果
            dialog.window!!.let {
                it.setWindowAnimations(R.style.MyDialogScale)
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            //点击侦听
            //点击空白，退出
            //弹窗取消
            //点击非弹窗区域，允许取消
            dialog.setCanceledOnTouchOutside(true)
            // Back is consumed on both press and release, so only an outside touch or a call from
            // code closes the dialog.
            dialog.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //屏蔽返回键
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
            return dialog
        }

    }
}
