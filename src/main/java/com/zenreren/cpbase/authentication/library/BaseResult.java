/*
 * Envelope of getBaseProductsInfo's answer: a status code and data, without a message.
 */
package com.zenreren.cpbase.authentication.library;

public class BaseResult<T> {
    private int StatusCode;
    private T Data;

    public int getStatusCode() {
        return StatusCode;
    }

    public T getData() {
        return Data;
    }
}
