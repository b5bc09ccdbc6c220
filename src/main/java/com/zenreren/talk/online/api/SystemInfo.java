package com.zenreren.talk.online.api;

/**
 * The online talk service (sub-system 661).
 */
public class SystemInfo {
    public static String BASE_URL = "";
}
