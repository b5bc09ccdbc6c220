/*
 * Wraps DialogManager's callback-based confirm and submit dialogs as RxJava Singles. Each Single
 * emits true when the ensure button is pressed and false on cancel or dismiss. The show call sits
 * inside Single.create, so a dialog appears only when the Single is subscribed, and each
 * subscription shows a new one.
 */
package com.zenreren.proengtrain.utils

import android.app.Activity
import android.text.SpannableString
import androidx.appcompat.app.AlertDialog
import com.ivan.stu.dialoglib.DialogManager
import io.reactivex.Single

object RxDialogUtils {
    fun showEnsureAndCancelDialog(
        activity: Activity, title: String = "提示",
        content: String, ensure: String = "确认", cancel: String = "取消", isCancelable: Boolean = false
    ): Single<Boolean> {
        // Ensure and cancel dismiss the dialog themselves before emitting. onDismiss also emits
        // false, so a dialog closed any other way still completes the Single. A Single emitter
        // keeps only its first value, so a callback that arrives after the Single has completed
        // has no effect.
        return Single.create<Boolean> {
            DialogManager.getInstance()
                .showEnsureAndCancelDialog(
                    activity,
                    title,
                    content,
                    ensure,
                    cancel,
                    isCancelable,
                    object : DialogManager.DialogCallBack {
                        override fun onEnsure(dialog: AlertDialog) {
                            dialog.dismiss()
                            it.onSuccess(true)
                        }

                        override fun onCancel(dialog: AlertDialog) {
                            dialog.dismiss()
                            it.onSuccess(false)
                        }

                        override fun onDismiss() {
                            it.onSuccess(false)
                        }
                    }
                )
        }
    }

    fun showSubmitDialog(
        activity: Activity,
        title: String = "提示",
        content: SpannableString,
        ensure: String = "提交",
        cancel: String = "取消",
        isCancelable: Boolean = false,

        ): Single<Boolean> {
        // Same flow as showEnsureAndCancelDialog, but the content is a SpannableString, such as
        // one built by parseStatisticsSpannableString, and the ensure label defaults to 提交.
        return Single.create<Boolean> {
            DialogManager.getInstance()
                .showSubmitDialog(
                    activity,
                    title,
                    content,
                    ensure,
                    cancel,
                    isCancelable,
                    object : DialogManager.DialogCallBack {
                        override fun onEnsure(dialog: AlertDialog) {
                            dialog.dismiss()
                            it.onSuccess(true)
                        }

                        override fun onCancel(dialog: AlertDialog) {
                            dialog.dismiss()
                            it.onSuccess(false)
                        }

                        override fun onDismiss() {
                            it.onSuccess(false)
                        }
                    }
                )
        }
    }

    /**
     * Calls release on the shared DialogManager instance; the deprecation message says this method
     * goes once DialogManager drops release.
     */
    @Deprecated("等DialogManager 移除release方法后再移除该方法", ReplaceWith(""))
    fun releaseOldDialogContext(){
        DialogManager.getInstance().release()
    }
}
