/*
 * Builds and shows a non-cancelable one-button AlertDialog from the ev_dialog_single_confirm
 * layout, sizes its window, fills in its texts and returns it. The shorter overload supplies the
 * ev_kindly_prompt string as the title.
 */
package com.zenreren.answer.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.answer.R;

/**
 * A one-button dialog (title, content, button) that only its button closes.
 */
public class SingleConfirmDialogHelper {

    public static AlertDialog showConfirmDialog(Context context, String content, String buttonText, ConfirCallBack callBack) {
        return showConfirmDialog(context, context.getString(R.string.ev_kindly_prompt), content, buttonText, callBack);
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String content, String buttonText, ConfirCallBack callBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.ev_dialog_single_confirm, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.ev_dialogStyle)
                .setView(view)
                .setCancelable(false)
                .create();
        alertDialog.show();
        // Window settings are applied after show(). If getWindow returns null, the default size
        // and dim stay in place.
        Window window = alertDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Three quarters of the screen width in whole pixels; multiplying before dividing
            // keeps precision, e.g. 1080 * 3 / 4 = 810.
            params.width = context.getResources().getDisplayMetrics().widthPixels * 3 / 4;
            params.dimAmount = 0.3f;
            window.setAttributes(params);
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        tvSure.setText(buttonText);
        // The dialog is dismissed before onSure runs; with a null callBack, the button only closes
        // it.
        tvSure.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (callBack != null) {
                callBack.onSure();
            }
        });
        return alertDialog;
    }

    /**
     * Abstract but with an empty onSure, so callers subclass it and override onSure only when they
     * need the click.
     */
    public static abstract class ConfirCallBack {
        public void onSure() {

        }
    }
}
