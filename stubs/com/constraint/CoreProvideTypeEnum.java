/*
 * Part of a plain stand-in for the SingSound speech-evaluation SDK (com.xs, com.constraint), which
 * is not published. See com.xs.SingEngine.
 */
package com.constraint;

/** Where evaluation runs; the stand-in evaluates on the device whichever is chosen. */
public enum CoreProvideTypeEnum {
    CLOUD,
    NATIVE,
    AUTO
}
