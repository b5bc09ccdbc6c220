package com.zenreren.klgcourseware.utils;

import com.zenreren.cpbase.authentication.utils.EncryptUtil;

/**
 * The digests of the knowledge module, the same as the sign-in module's.
 */
public class KlgEncryptUtil {
    public static String reverseMD5(String text) {
        return EncryptUtil.reverseMD5(text);
    }
}
