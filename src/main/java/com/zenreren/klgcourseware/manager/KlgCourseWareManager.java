package com.zenreren.klgcourseware.manager;

import android.content.Context;

/**
 * Keeps the courseware media address, so that courseware can be looked at offline later.
 */
public class KlgCourseWareManager {
    private static final String PREFS = "klg_courseware";

    public static void setMediaUrl(Context context, String mediaUrl) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString("mediaUrl", mediaUrl).apply();
    }
}
