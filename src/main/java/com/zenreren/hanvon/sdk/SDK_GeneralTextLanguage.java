/*
 * Stand-in for the Hanvon cloud general text recognition (an OCR engine behind a licence key that
 * cannot be reached here). It answers in the engine's JSON form: for an image that exists, the text
 * recognised is the content of a text file beside it (the image path plus ".txt"), or "" when there
 * is none; a missing image gives an error code.
 */
package com.zenreren.hanvon.sdk;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SDK_GeneralTextLanguage {

    public static String GeneralTextDiscern(String mode, String imgPath, String androidKey, String whiteList) {
        JsonObject answer = new JsonObject();
        File image = imgPath == null ? null : new File(imgPath);
        if (image == null || !image.isFile()) {
            answer.addProperty("code", "431");
            answer.addProperty("result", "");
            return answer.toString();
        }
        String text = "";
        File textFile = new File(imgPath + ".txt");
        try {
            if (textFile.isFile()) {
                text = new String(Files.readAllBytes(textFile.toPath()), StandardCharsets.UTF_8).trim();
            }
        } catch (Exception e) {
            answer.addProperty("code", "500");
            answer.addProperty("result", "");
            return answer.toString();
        }
        answer.addProperty("code", "0");
        answer.addProperty("result", text);
        return answer.toString();
    }
}
