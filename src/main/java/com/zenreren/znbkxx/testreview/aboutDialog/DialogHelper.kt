package com.zenreren.znbkxx.testreview.aboutDialog

import android.app.Activity
import com.zenreren.znbkk.base.R
import com.zenreren.znbkk.base.dialog.OsDialogButtonTwo

/** The paper screens' confirmation dialogs. */
object DialogHelper {

    interface TaskScanDialogListener {
        fun onEnsure()
    }

    /**
     * Asked before a college paper is submitted while its answer sheet has not been scanned
     * (GetTaskScan false); only "确认提交" goes on with the submit.
     */
    fun showTaskScanDialog(activity: Activity, listener: TaskScanDialogListener) {
        OsDialogButtonTwo.Builder(activity)
            .setLogo(true, R.mipmap.os_icon_dialog_mark_orange)
            .setTitle(true, "注意事项")
            .setMessage("本次作业的答题卡尚未扫描，提交后将不能再修改作答，确定要提交吗？")
            .setBtnCancel("再检查一下") { dialog, _ -> dialog.dismiss() }
            .setBtnEnsure("确认提交") { dialog, _ ->
                dialog.dismiss()
                listener.onEnsure()
            }
            .create()
            .show()
    }
}
