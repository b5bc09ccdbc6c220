/*
 * Part of a plain stand-in for the Alibaba Cloud NUI speech SDK (com.alibaba.idst.nui), a native
 * AAR that is not published. See NativeNui.
 */
package com.alibaba.idst.nui;

/** What the engine reports while it synthesises a text. */
public interface INativeTtsCallback {

    enum TtsEvent {
        TTS_EVENT_START,
        TTS_EVENT_END,
        TTS_EVENT_CANCEL,
        TTS_EVENT_ERROR
    }

    void onTtsEventCallback(TtsEvent event, String taskId, int retCode);

    /** A piece of the audio: 16-bit mono PCM at the sample rate set. */
    void onTtsDataCallback(String info, int infoLen, byte[] data);

    void onTtsVolCallback(int volume);
}
