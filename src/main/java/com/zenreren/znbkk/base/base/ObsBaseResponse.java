/*
 * Gson model of the file service's answer envelope. The alternate names let one class read answers
 * that spell the fields Code, code or StatusCode, Msg or message, and data.
 */
package com.zenreren.znbkk.base.base;

import com.google.gson.annotations.SerializedName;

/**
 * The answer shape of the file (OBS) service: {"Code":1,"Message":"","Data":...}; Code 1 is
 * success.
 */
public class ObsBaseResponse<T> {
    public static final int SUCCESS = 1;

    @SerializedName(value = "Code", alternate = {"code", "StatusCode"})
    public int Code;
    @SerializedName(value = "Message", alternate = {"Msg", "message"})
    public String Message = "";
    @SerializedName(value = "Data", alternate = {"data"})
    public T Data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public T getData() {
        return Data;
    }

    /**
     * Code is 0 when the JSON lacks it, so a missing code counts as failure.
     */
    public boolean isSuccess() {
        return Code == SUCCESS;
    }
}
