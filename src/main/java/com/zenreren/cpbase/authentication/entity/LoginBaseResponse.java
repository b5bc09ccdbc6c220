package com.zenreren.cpbase.authentication.entity;

/**
 * Answer of the base platform: StatusCode 200 is success, anything else an error code.
 */
public class LoginBaseResponse<T> {
    private int StatusCode;
    private String Msg;
    private T Data;

    public int getStatusCode() {
        return StatusCode;
    }

    public String getMsg() {
        return Msg;
    }

    public T getData() {
        return Data;
    }
}
