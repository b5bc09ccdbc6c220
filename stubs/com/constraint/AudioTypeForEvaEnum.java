/*
 * Part of a plain stand-in for the SingSound speech-evaluation SDK (com.xs, com.constraint), which
 * is not published. See com.xs.SingEngine.
 */
package com.constraint;

/** The audio format of what is evaluated. */
public enum AudioTypeForEvaEnum {
    WAV,
    MP3
}
