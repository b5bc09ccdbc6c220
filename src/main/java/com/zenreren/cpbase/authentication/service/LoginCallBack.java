/*
 * Receives loginReWrite's outcome: a success flag, the server's message or the error's text, and a
 * result code.
 */
package com.zenreren.cpbase.authentication.service;

public interface LoginCallBack {
    void loginCallBack(boolean success, String msg, int code);
}
