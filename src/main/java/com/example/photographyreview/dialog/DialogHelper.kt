/*
 * Builds and shows the module's confirmation and warning dialogs through the base library's one-
 * and two-button builders. The helper is a singleton, so its two listener fields are shared by
 * every caller and each setter replaces the previous listener. Only the delete dialog and the
 * ban-submit dialog report back, and each does so after dismissing itself. A caller must register
 * the matching listener before the user confirms, or confirmation only closes the dialog.
 */
package com.example.photographyreview.dialog

import android.content.Context

import com.zenreren.znbkk.base.R
import com.zenreren.znbkk.base.dialog.OsDialogButtonOne
import com.zenreren.znbkk.base.dialog.OsDialogButtonTwo

object DialogHelper {

    /**
     * Single shared slot: whichever screen set it last receives clickDeleteImage from every delete
     * dialog.
     */
    private var clickListenerX: OnClickListenerX? = null
    private var clickListenerY: OnClickListenerY? = null

    /**
     * 显示删除图片的弹窗
     */
    fun showDeleteImageDialog(context: Context) {
        // Two buttons: cancel only dismisses, while the red "删除" button dismisses and then
        // notifies clickListenerX.
        OsDialogButtonTwo.Builder(context)
            .setLogo(true, R.mipmap.os_icon_dialog_mark_blue)
            .setTitle(true, "温馨提示")
            .setMessage("是否删除当前图片？")
            .setBtnCancel("取消") { dialog, _ ->
                dialog.dismiss()
            }
            .setBtnEnsure("删除") { dialog, _ ->
                dialog.dismiss()
                clickListenerX?.clickDeleteImage()
            }
            .setTextColorEnsure(R.color.c_red_1)
            .create()
            .show()
    }

    /**
     * 设置点击监听
     */
    fun setClickListenerX(clickListenerX: OnClickListenerX) {
        this.clickListenerX = clickListenerX
    }

    /**
     * 删除图片Dialog的监听
     */
    interface OnClickListenerX {
        fun clickDeleteImage()
    }

    /**
     * 显示结果汇总的弹窗
     */
    fun showResultSummaryDialog(context: Context, msg: String) {
        // Informational only; its single button dismisses without any callback.
        OsDialogButtonOne.Builder(context)
            .setLogo(true, R.mipmap.os_icon_dialog_mark_blue)
            .setTitle(true, "温馨提示")
            .setMessage(msg)
            .setBtnEnsure("确定") { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * 显示切换试卷类型警告的弹窗
     */
    fun showWarnChangePaperTypeDialog(context: Context, msg: String) {
        // Same as the summary dialog apart from the orange logo, and it also has no callback.
        OsDialogButtonOne.Builder(context)
            .setLogo(true, R.mipmap.os_icon_dialog_mark_orange)
            .setTitle(true, "温馨提示")
            .setMessage(msg)
            .setBtnEnsure("确定") { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * 显示禁止提交的弹窗，确定后返回主菜单
     */
    fun showBanSubmitDialog(context: Context, msg: String) {
        OsDialogButtonOne.Builder(context)
            .setLogo(true, R.mipmap.os_icon_dialog_mark_orange)
            .setTitle(true, "温馨提示")
            .setMessage(msg)
            .setBtnEnsure("确定") { dialog, _ ->
                dialog.dismiss()
                // Called after dismiss, so the listener runs with the dialog already closing; if
                // none is set, the user simply stays where they are.
                clickListenerY?.returnToMainMenu()
            }
            .create()
            .show()
    }

    /**
     * 设置点击监听
     */
    fun setClickListenerY(clickListenerY: OnClickListenerY) {
        this.clickListenerY = clickListenerY
    }

    /**
     * 返回主菜单Dialog的监听
     */
    interface OnClickListenerY {
        fun returnToMainMenu()
    }
}
