/*
 * The manager's handler calls every method here except onSpeechRecognitionEnd. The same listener
 * is also handed to SSoundManager.
 */
package com.ralrato.listener;

/**
 * 语音识别回调
 */
public interface OnZenrerenSpeechRecognitionListener {
    void onSpeechRecogniting(int vad_status, int sound_intensity);

    void onSpeechRecognitionStart();

    void onSpeechRecognitionEnd(String recognitionSentence, String url);

    void onSpeechRecognitionError(String error);
}
