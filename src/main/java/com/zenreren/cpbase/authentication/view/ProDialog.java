/*
 * Wraps a ProgressBar in a dialog that the back key cannot cancel. The caller must keep the
 * instance returned by show in order to dismiss it.
 */
package com.zenreren.cpbase.authentication.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A small modal progress spinner.
 */
public class ProDialog extends Dialog {

    public ProDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    public static ProDialog show(Context context) {
        ProDialog dialog = new ProDialog(context);
        dialog.show();
        return dialog;
    }
}
