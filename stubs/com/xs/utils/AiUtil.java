/*
 * Part of a plain stand-in for the SingSound speech-evaluation SDK (com.xs, com.constraint), which
 * is not published. See com.xs.SingEngine.
 */
package com.xs.utils;

import android.content.Context;

import java.io.File;

public final class AiUtil {

    private AiUtil() {
    }

    /** The app's external files folder, or its internal one where there is no external storage. */
    public static File getFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
