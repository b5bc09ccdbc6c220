/*
 * Part of a plain stand-in for the SingSound speech-evaluation SDK (com.xs, com.constraint), which
 * is not published. See com.xs.SingEngine.
 */
package com.constraint;

/** The language resources an offline engine loads. */
public enum OffLineSourceEnum {
    SOURCE_EN,
    SOURCE_CN,
    SOURCE_BOTH
}
