/*
 * Success callback that openLoginDialog stores in TokenManager.
 */
package com.zenreren.cpbase.authentication.base;

public interface LoginBack {
    void loginSuccess();
}
