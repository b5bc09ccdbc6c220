package com.zenreren.proengtrain.ui.trainresult

import androidx.appcompat.app.AlertDialog
import com.ivan.stu.dialoglib.DialogManager

/**
 * The upgrade notice has one button: it closes the dialog.
 */
class UpgradeDialogCallBack : DialogManager.DialogCallBack {
    override fun onEnsure(dialog: AlertDialog) {
        dialog.dismiss()
    }

    override fun onCancel(dialog: AlertDialog) {
        dialog.dismiss()
    }

    override fun onDismiss() {}
}
