/*
 * Stand-in for the Hanvon cloud OCR SDK's HWCloudManager (com.hanvon), which is not published. It
 * keeps the key it is made with (androidKey) and the app it serves (whitelist: the package name)
 * for subclasses and callers that read them. No Hanvon cloud is reachable here, so its own
 * recognition answers no text; the app's subclass hands recognition to its own code.
 */
package com.hanvon;

import android.content.Context;

import java.util.UUID;

public class HWCloudManager {
    private final String androidKey;
    private final String whitelist;

    public HWCloudManager(Context context, String apiKey) {
        this.androidKey = apiKey;
        this.whitelist = context.getPackageName();
    }

    /** A new id for a recognition request. */
    public String generateID() {
        return UUID.randomUUID().toString();
    }

    /** The recognised text as the cloud's JSON; null, as no cloud answers here. */
    public String generalTextLanguage(String mode, String imgPath) {
        return null;
    }
}
