/*
 * Part of a plain stand-in for the SingSound speech-evaluation SDK (com.xs, com.constraint), which
 * is not published. See com.xs.SingEngine.
 */
package com.xs.impl;

import com.constraint.ResultBody;

import org.json.JSONObject;

/** Everything the engine reports while it records and evaluates. */
public interface OnRealTimeResultListener {
    void onBegin();

    void onResult(JSONObject result);

    void onEnd(ResultBody resultBody);

    void onUpdateVolume(int volume);

    void onRecordingBuffer(byte[] data, int size);

    void onRecordStop();

    void onRecordLengthOut();

    void onBackVadTimeOut();

    void onFrontVadTimeOut();

    void onReady();

    void onPlayCompeleted();

    void onRealTimeEval(JSONObject result);
}
