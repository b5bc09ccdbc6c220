/*
 * Process-wide single holder: openLoginDialog sets both callbacks before starting the sign-in
 * screen, each set replaces the earlier value, and nothing here clears them, so a callback stays
 * reachable until replaced.
 */
package com.zenreren.cpbase.authentication.base;

/**
 * Holds what the sign-in screen calls back when it closes.
 */
public class TokenManager {
    private static final TokenManager INSTANCE = new TokenManager();
    private LoginBack loginBack;
    private ExitBack exitBack;

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    public LoginBack getLoginBack() {
        return loginBack;
    }

    public void setLoginBack(LoginBack loginBack) {
        this.loginBack = loginBack;
    }

    public ExitBack getExitBack() {
        return exitBack;
    }

    public void setExitBack(ExitBack exitBack) {
        this.exitBack = exitBack;
    }
}
