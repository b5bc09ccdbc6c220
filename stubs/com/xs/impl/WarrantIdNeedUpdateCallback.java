/*
 * Part of a plain stand-in for the SingSound speech-evaluation SDK (com.xs, com.constraint), which
 * is not published. See com.xs.SingEngine.
 */
package com.xs.impl;

/** Called when the engine has no valid warrant (licence) and needs a new one. */
public interface WarrantIdNeedUpdateCallback {
    void onWarrantIdNeedUpdate();
}
