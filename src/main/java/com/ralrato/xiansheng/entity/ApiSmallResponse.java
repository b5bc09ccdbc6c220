/*
 * Read-only generic envelope of a status code, a message and a payload. SSoundApi uses it with
 * SingSoundInfo as T.
 */
package com.ralrato.xiansheng.entity;

/**
 * 公共库接口的返回包装
 */
public class ApiSmallResponse<T> {
    private int Code;
    private String Message;
    private T Data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public T getData() {
        return Data;
    }
}
