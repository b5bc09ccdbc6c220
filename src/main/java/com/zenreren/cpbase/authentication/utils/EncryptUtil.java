package com.zenreren.cpbase.authentication.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Digests and the reversible code that the sign-in protocol uses.
 */
public class EncryptUtil {

    /** Lower-case hex MD5. */
    public static String MD5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The MD5 hex read backwards: the form in which passwords leave the device. */
    public static String reverseMD5(String text) {
        return new StringBuilder(MD5(text)).reverse().toString();
    }

    /** The salted password digest of the token sign-in: MD5 of the salted text, in upper case. */
    public static String MD5For999(String text) {
        return MD5(text).toUpperCase();
    }

    public static String EncryptCode(String key, String text) {
        return Base64.encodeToString(xor(key, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String DecryptCode(String key, String code) {
        try {
            return new String(xor(key, Base64.decode(code, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static byte[] xor(String key, byte[] data) {
        byte[] k = MD5(key).getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }
}
