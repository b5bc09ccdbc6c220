/*
 * Stand-in for LoggingInterceptor's Level (ihsanbal, com.ihsanbal.logging), which no registry here
 * serves (JitPack only): how much of each call is logged.
 */
package com.ihsanbal.logging;

public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
