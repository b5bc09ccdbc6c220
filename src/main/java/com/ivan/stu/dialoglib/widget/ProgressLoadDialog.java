/*
 * Progress dialog whose layout is built in code: a vertical column holding a horizontal bar on a
 * 0–100 scale, a percentage label and a cancel button. Only cancelling reaches the callback. A
 * dismiss from code, such as DialogManager.hideProgressDialog, closes the dialog without calling
 * onDimiss.
 */
package com.ivan.stu.dialoglib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a progress bar, its percentage and a cancel button. Cancelling calls the
 * dismiss callback, so that the caller can stop the work that the dialog follows.
 */
public class ProgressLoadDialog extends Dialog {

    public interface IDismissCallBack {
        void onDimiss();
    }

    private final ProgressBar progressBar;
    private final TextView tvProgress;

    public ProgressLoadDialog(Context context, boolean cancelable, IDismissCallBack callBack) {
        super(context);
        setCancelable(cancelable);
        // Outside taps never close it. When cancelable is true, only the back key can cancel it.
        setCanceledOnTouchOutside(false);
        // Converts 16 dp to pixels; at a density of 2.0 that is 32 px on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tvProgress = new TextView(context);
        tvProgress.setText("0%");
        root.addView(tvProgress);
        Button btnCancel = new Button(context);
        btnCancel.setText("取消");
        // Calls cancel() rather than dismiss(), so the button goes through the cancel listener
        // below and the caller is told.
        btnCancel.setOnClickListener(v -> cancel());
        root.addView(btnCancel);
        setContentView(root);
        setOnCancelListener(d -> {
            if (callBack != null) {
                callBack.onDimiss();
            }
        });
    }

    /** @param progress 0 to 100 */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The label shows the raw value, so 42 becomes "42%".
        tvProgress.setText(progress + "%");
    }
}
