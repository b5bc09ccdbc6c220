/*
 * Sets a bold system sans-serif typeface on the given TextView; null is ignored, so callers may
 * pass a view that could be absent.
 */
package com.example.memberVip.util;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 标题文字样式：粗黑体
 */
public class TxtTypeFaceUtil {
    public static void setShuHeiTiBoldTxtStyle(TextView textView) {
        if (textView != null) {
            textView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        }
    }
}
