/*
 * Stand-in for the Hanvon cloud OCR SDK's HWCloudManager (com.hanvon), which is not published. It
 * keeps the key it is made with (androidKey) and the app it serves (whitelist: the package name)
 * for subclasses and callers that read them. No Hanvon cloud is reachable here: recognition goes
 * to the general text recognition stand-in (SDK_GeneralTextLanguage, Tesseract through Tess4J).
 */
package com.hanvon;

import android.content.Context;

import com.zenreren.hanvon.sdk.SDK_GeneralTextLanguage;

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

    /** The recognised text as the cloud's JSON: {"code":"0","result":"the text read"}. */
    public String generalTextLanguage(String mode, String imgPath) {
        return SDK_GeneralTextLanguage.GeneralTextDiscern(mode, imgPath, androidKey, whitelist);
    }
}
