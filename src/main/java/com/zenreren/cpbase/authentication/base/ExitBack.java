/*
 * Callback held by TokenManager; openLoginDialog registers it, possibly as null.
 */
package com.zenreren.cpbase.authentication.base;

public interface ExitBack {
    void exit();
}
