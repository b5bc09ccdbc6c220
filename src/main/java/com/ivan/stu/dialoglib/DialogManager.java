/*
 * Singleton that builds the app's AlertDialogs and tracks one progress dialog. Every ensure or
 * submit variant goes through the private show method, and the only difference is whether a cancel
 * text is passed. The last AlertDialog shown and the current ProgressLoadDialog are kept in fields
 * so that release can close them. For one task, call showProgressDialog, then upDataProgress, then
 * hideProgressDialog.
 */
package com.ivan.stu.dialoglib;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ivan.stu.dialoglib.widget.ProgressLoadDialog;

/**
 * The app's common dialogs and toasts: one- and two-button AlertDialogs with the given texts, a
 * progress dialog and typed toasts.
 */
public class DialogManager {

    /** Buttons pressed and dialogs closed. The callbacks dismiss the dialog themselves. */
    public interface DialogCallBack {
        void onEnsure(AlertDialog dialog);

        void onCancel(AlertDialog dialog);

        void onDismiss();
    }

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final DialogManager INSTANCE = new DialogManager();

    /**
     * Holds only the most recent AlertDialog; showing another replaces this reference without
     * closing the earlier one.
     */
    private AlertDialog alertDialog;
    private ProgressLoadDialog progressDialog;

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public AlertDialog showEnsureDialog(Context context, String title, String content, String ensure, DialogCallBack callBack) {
        // Defaults to non-cancelable, so neither the back key nor an outside tap closes the
        // dialog.
        return showEnsureDialog(context, title, content, ensure, false, callBack);
    }

    public AlertDialog showEnsureDialog(Context context, String title, CharSequence content, String ensure,
                                        boolean cancelable, DialogCallBack callBack) {
        return show(context, title, content, ensure, null, cancelable, callBack);
    }

    public AlertDialog showEnsureAndCancelDialog(Context context, String title, CharSequence content, String ensure,
                                                 String cancel, boolean cancelable, DialogCallBack callBack) {
        return show(context, title, content, ensure, cancel, cancelable, callBack);
    }

    /** The same two-button dialog, with text that may carry spans. */
    public AlertDialog showSubmitDialog(Context context, String title, CharSequence content, String ensure,
                                        String cancel, boolean cancelable, DialogCallBack callBack) {
        return show(context, title, content, ensure, cancel, cancelable, callBack);
    }

    private AlertDialog show(Context context, String title, CharSequence content, String ensure, String cancel,
                             boolean cancelable, DialogCallBack callBack) {
        // The button lambdas are built before create() runs, so this one-element array lets them
        // reach the dialog that create() returns later.
        AlertDialog[] holder = new AlertDialog[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(cancelable)
                .setPositiveButton(ensure, (d, which) -> {
                    if (callBack != null) callBack.onEnsure(holder[0]);
                });
        // A null cancel text leaves out the negative button, which is how the ensure-only variants
        // end up with a single button.
        if (cancel != null) {
            builder.setNegativeButton(cancel, (d, which) -> {
                if (callBack != null) callBack.onCancel(holder[0]);
            });
        }
        // Runs on every close, whether from a button, the back key or code, so onDismiss follows
        // onEnsure or onCancel.
        builder.setOnDismissListener(d -> {
            if (callBack != null) callBack.onDismiss();
        });
        holder[0] = builder.create();
        alertDialog = holder[0];
        holder[0].show();
        return holder[0];
    }

    /**
     * @param type 0 failure, 1 notice, 2 success
     */
    public void showToast(Context context, int type, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(Context context, int type, int resId) {
        // Resolves the string resource with the given context, then shows it the same way as the
        // text variant.
        showToast(context, type, context.getString(resId));
    }

    public void showProgressDialog(Context context, boolean cancelable, ProgressLoadDialog.IDismissCallBack callBack) {
        // Closes any earlier progress dialog first, so an open one is never left untracked.
        hideProgressDialog();
        progressDialog = new ProgressLoadDialog(context, cancelable, callBack);
        progressDialog.show();
    }

    public void upDataProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later upDataProgress does nothing.
        progressDialog = null;
    }

    /** Closes what is still open and lets go of the screens it was shown on. */
    public void release() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = null;
        hideProgressDialog();
    }
}
