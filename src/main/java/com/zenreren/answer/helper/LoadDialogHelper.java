package com.zenreren.answer.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lxj.xpopup.core.BasePopupView;
import com.zenreren.answer.R;

/**
 * Shows the loading dialog: a spinner with a text (textResId, or the default text for 0).
 */
public class LoadDialogHelper {

    public static AlertDialog showLoadDialog(Context context, int textResId, boolean canDismiss) {
        View view = LayoutInflater.from(context).inflate(R.layout.ev_dialog_loading, null);
        if (textResId != 0) {
            ((TextView) view.findViewById(R.id.tv_loading)).setText(textResId);
        }
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.ev_dialogStyle)
                .setView(view)
                .setCancelable(canDismiss)
                .create();
        dialog.show();
        return dialog;
    }

    /** The same loading view as a popup over the activity; canDismiss lets a tap beside it close it. */
    public static BasePopupView showLoadPopup(Context context, int textResId, boolean canDismiss) {
        BasePopupView popup = new BasePopupView(context);
        View view = LayoutInflater.from(context).inflate(R.layout.ev_dialog_loading, popup, false);
        if (textResId != 0) {
            ((TextView) view.findViewById(R.id.tv_loading)).setText(textResId);
        }
        popup.addView(view);
        if (canDismiss) {
            popup.setOnClickListener(v -> popup.dismiss());
        }
        return popup.show();
    }
}
