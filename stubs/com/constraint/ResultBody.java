/*
 * Part of a plain stand-in for the SingSound speech-evaluation SDK (com.xs, com.constraint), which
 * is not published. See com.xs.SingEngine.
 */
package com.constraint;

/** How an evaluation ended: code 0 is success, anything else an error with its message. */
public class ResultBody {
    private int code;
    private String message;

    public ResultBody(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
