/*
 * Stand-in for the Hanvon cloud general text recognition (an OCR engine behind a licence key that
 * cannot be reached here). It hands the image on to Tesseract (Debian's tesseract-ocr with its
 * English data) through Tess4J and answers in the engine's JSON form: {"code":"0","result":text}
 * for an image that exists, the text read with its whitespace made single spaces; a missing image
 * gives code "431", an image that cannot be read gives "500".
 */
package com.zenreren.hanvon.sdk;

import com.google.gson.JsonObject;

import net.sourceforge.tess4j.Tesseract;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class SDK_GeneralTextLanguage {

    private static final String TESSDATA = "/usr/share/tesseract-ocr/5/tessdata";

    public static String GeneralTextDiscern(String mode, String imgPath, String androidKey, String whiteList) {
        JsonObject answer = new JsonObject();
        File image = imgPath == null ? null : new File(imgPath);
        if (image == null || !image.isFile()) {
            answer.addProperty("code", "431");
            answer.addProperty("result", "");
            return answer.toString();
        }
        String text;
        try {
            BufferedImage picture = ImageIO.read(image);
            if (picture == null) {
                throw new IllegalArgumentException("not an image: " + imgPath);
            }
            Tesseract tesseract = new Tesseract();
            tesseract.setDatapath(TESSDATA);
            tesseract.setLanguage("eng");
            text = tesseract.doOCR(picture).trim().replaceAll("\\s+", " ");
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
