/*
 * A plain stand-in for the Alibaba Cloud NUI SDK's NativeNui (com.alibaba.idst.nui) in TTS mode, a
 * native AAR that is not published. It hands back audio for the text it is given: 16-bit mono PCM
 * at the "sample_rate" set (16000 by default), one short tone per character (its pitch taken from
 * the character, shifted by "pitch_level"), a short silence for spaces and punctuation, the length
 * scaled by "speed_level" and the loudness by "volume". Like the cloud service, it refuses a
 * ticket without an app_key and a token.
 */
package com.alibaba.idst.nui;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NativeNui {
    public static final int SUCCESS = 0;
    /** The ticket is not JSON, or lacks app_key or token. */
    public static final int ERROR_TICKET = 140001;
    /** tts_initialize has not succeeded. */
    public static final int ERROR_NOT_INITIALIZED = 140002;
    /** The text is empty. */
    public static final int ERROR_EMPTY_TEXT = 140003;

    private final Constants.ModeType mode;
    private final Map<String, String> params = new HashMap<>();
    private INativeTtsCallback callback;
    private volatile boolean initialized;
    private volatile Thread task;

    public NativeNui(Constants.ModeType mode) {
        this.mode = mode;
    }

    public int tts_initialize(INativeTtsCallback callback, String ticket, Constants.LogLevel level, boolean saveLog) {
        try {
            JSONObject json = new JSONObject(ticket);
            if (json.optString("app_key").isEmpty() || json.optString("token").isEmpty()) {
                return ERROR_TICKET;
            }
        } catch (JSONException e) {
            return ERROR_TICKET;
        }
        this.callback = callback;
        initialized = true;
        return SUCCESS;
    }

    public int setparamTts(String param, String value) {
        params.put(param, value);
        return SUCCESS;
    }

    public int getUtf8CharsNum(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    /** Synthesises text on a worker thread; the audio and events come through the callback. */
    public int startTts(String priority, String taskId, String text) {
        if (!initialized) {
            return ERROR_NOT_INITIALIZED;
        }
        if (text == null || text.isEmpty()) {
            return ERROR_EMPTY_TEXT;
        }
        String id = taskId == null || taskId.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : taskId;
        INativeTtsCallback cb = callback;
        Thread t = new Thread(() -> synthesize(cb, id, text), "NativeNui-tts");
        task = t;
        t.start();
        return SUCCESS;
    }

    public int cancelTts(String taskId) {
        Thread t = task;
        task = null;
        if (t != null) {
            t.interrupt();
        }
        return SUCCESS;
    }

    public int tts_release() {
        cancelTts("");
        initialized = false;
        callback = null;
        return SUCCESS;
    }

    private float param(String name, float fallback) {
        try {
            return Float.parseFloat(params.get(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private void synthesize(INativeTtsCallback cb, String taskId, String text) {
        int rate = (int) param("sample_rate", 16000f);
        float speed = Math.max(0.5f, Math.min(2f, param("speed_level", 1f)));
        float pitch = param("pitch_level", 0f);
        float volume = Math.max(0f, Math.min(2f, param("volume", 1f)));
        cb.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_START, taskId, SUCCESS);
        int toneSamples = (int) (rate * 0.18f / speed);
        int gapSamples = (int) (rate * 0.12f / speed);
        for (int i = 0; i < text.length(); ) {
            if (task != Thread.currentThread()) {
                cb.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_CANCEL, taskId, SUCCESS);
                return;
            }
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            boolean voiced = Character.isLetterOrDigit(cp);
            short[] samples = new short[voiced ? toneSamples : gapSamples];
            if (voiced) {
                double freq = (180 + (cp % 24) * 15) * Math.pow(2, pitch / 500.0);
                for (int s = 0; s < samples.length; s++) {
                    double envelope = Math.sin(Math.PI * s / samples.length);
                    samples[s] = (short) (Math.sin(2 * Math.PI * freq * s / rate) * envelope * 8000 * volume);
                }
            }
            ByteBuffer b = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (short s : samples) b.putShort(s);
            byte[] info = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
            cb.onTtsDataCallback(new String(info, StandardCharsets.UTF_8), info.length, b.array());
            cb.onTtsVolCallback(voiced ? (int) (50 * volume) : 0);
        }
        if (task == Thread.currentThread()) {
            task = null;
        }
        cb.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_END, taskId, SUCCESS);
    }
}
