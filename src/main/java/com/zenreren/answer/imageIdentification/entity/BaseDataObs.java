/*
 * Generic envelope read by Gson; T is the type of the Data payload.
 */
package com.zenreren.answer.imageIdentification.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the file and recognition services: {"Code":1,"Message":"","Data":...}.
 */
public class BaseDataObs<T> {
    /**
     * Gson also accepts the alternate keys when reading, and if several are present, the last one
     * read wins. A missing code stays 0.
     */
    @SerializedName(value = "Code", alternate = {"code", "StatusCode"})
    private int code;
    @SerializedName(value = "Message", alternate = {"message", "Msg"})
    private String message;
    @SerializedName(value = "Data", alternate = {"data"})
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
