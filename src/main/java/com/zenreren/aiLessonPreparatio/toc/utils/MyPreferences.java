/*
 * Single process-wide wrapper, created on first use, around one private preferences file that
 * holds the privacy-agreement flag.
 */
package com.zenreren.aiLessonPreparatio.toc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences.
 */
public class MyPreferences {
    private static MyPreferences instance;
    private final SharedPreferences sp;

    private MyPreferences(Context context) {
        // The application context keeps the long-lived instance from holding on to an activity.
        sp = context.getApplicationContext().getSharedPreferences("toc_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls ignore the
     * context they pass.
     */
    public static synchronized MyPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new MyPreferences(context);
        }
        return instance;
    }

    public void setAgreePrivacyAgreement(boolean agree) {
        sp.edit().putBoolean("agree_privacy_agreement", agree).apply();
    }
}
