package com.zenreren.znbkk.base.base;

import com.google.gson.annotations.SerializedName;

/**
 * The answer shape of the paper, marking and diagnosis services: {"StatusCode":200,"Message":"",
 * "Data":...}; StatusCode 200 is success. Kotlin callers read it as data/message/code and as the
 * fields Data/Message.
 */
public class ZnbkBaseResponse<T> {
    public static final int SUCCESS = 200;

    @SerializedName(value = "StatusCode", alternate = {"Code", "code"})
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

    public boolean isSuccess() {
        return Code == SUCCESS;
    }
}
