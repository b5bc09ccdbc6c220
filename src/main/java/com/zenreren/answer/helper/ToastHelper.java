package com.zenreren.answer.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages of the app. type: 1 success, 2 failure, else a plain hint; one toast shows at a
 * time.
 */
public class ToastHelper {
    private static Toast toast;

    public static void showToast(Context context, int type, String msg) {
        cancelToast();
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, int type, int resId) {
        showToast(context, type, context.getString(resId));
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
