/*
 * Builds and shows a Toast at once, from either literal text or a string resource id, with the
 * caller's duration.
 */
package com.zenreren.cpbase.authentication.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
