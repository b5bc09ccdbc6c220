package com.zenreren.cpbase.authentication.utils;

public class StringUtil {
    /** Letters, digits and underscores, 1 to 30 of them. */
    public static boolean checkUserAccount(String account) {
        return account != null && account.matches("[A-Za-z0-9_]{1,30}");
    }

    /** 6 to 20 visible characters without spaces. */
    public static boolean checkPassword(String password) {
        return password != null && password.matches("[\\x21-\\x7e]{6,20}");
    }
}
