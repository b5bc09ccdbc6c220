/*
 * Both checks return false for null or empty input and otherwise require the whole string to
 * match.
 */
package com.example.memberVip.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class RegularStringUtil {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * For example, "13812345678" and "010-12345678" pass, while "12812345678" fails.
     */
    private static final Pattern TELEPHONE = Pattern.compile("^1[3-9]\\d{9}$|^0\\d{2,3}-?\\d{7,8}$");

    public static boolean checkEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static boolean checkTelephone(String phone) {
        return !TextUtils.isEmpty(phone) && TELEPHONE.matcher(phone).matches();
    }
}
