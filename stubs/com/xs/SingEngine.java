/*
 * A plain stand-in for the SingSound speech-evaluation SDK's engine (com.xs.SingEngine), which is
 * not published. It records what the microphone gives (or, where that is unavailable as under
 * Robolectric, silence), saves it as a WAV file at the path it is given, and scores it on the
 * device: the recording is cut into as many equal parts as the reference text has words, and each
 * word scores by how much of its part holds voice. A silent recording scores 0. Answers come
 * through OnRealTimeResultListener, in the result shape the SDK gives (overall, integrity,
 * accuracy, fluency, rhythm, details per word).
 *
 * Its licence stays in force: start() answers error 41030 (on which the app's managers set the
 * engine up again) and asks for a new warrant unless setAuthInfo has given a warrant that has not
 * expired. Nothing here makes or grants a warrant.
 */
package com.xs;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.constraint.AudioTypeForEvaEnum;
import com.constraint.CoreProvideTypeEnum;
import com.constraint.OffLineSourceEnum;
import com.constraint.ResultBody;
import com.xs.impl.OnRealTimeResultListener;
import com.xs.impl.WarrantIdNeedUpdateCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SingEngine {
    /** No warrant, or an expired one. */
    public static final int ERROR_WARRANT = 41030;
    /** start() before createEngine() and setStartCfg(). */
    public static final int ERROR_NOT_READY = 60001;
    /** The audio could not be read, or is of a type the stand-in does not decode (MP3). */
    public static final int ERROR_AUDIO = 60002;

    /** A 20 ms frame whose RMS is above this (about -36 dBFS) counts as voice. */
    private static final double VOICE_RMS = 500;
    /** Silence between voice of at least this many frames (300 ms) counts as a pause. */
    private static final int PAUSE_FRAMES = 15;

    private final Context context;
    private CoreProvideTypeEnum serverType = CoreProvideTypeEnum.CLOUD;
    private OffLineSourceEnum offLineSource = OffLineSourceEnum.SOURCE_EN;
    private AudioTypeForEvaEnum audioType = AudioTypeForEvaEnum.WAV;
    private String wavPath;
    private JSONObject initCfg;
    private JSONObject startCfg;
    private boolean created;
    private String warrantId;
    private long warrantExpireAt;
    private WarrantIdNeedUpdateCallback warrantCallback;
    private OnRealTimeResultListener listener;
    private boolean realTime;
    private int channel = 1;
    private long sampleRate = 16000;
    private volatile Session session;

    private SingEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SingEngine newInstance(Context context) {
        return new SingEngine(context);
    }

    /**
     * Cloud or offline changes nothing in how this stub scores: the choice only reaches the JSON
     * from buildInitJson, whereas the SDK evaluates either on its servers or with local resources.
     */
    public void setServerType(CoreProvideTypeEnum type) {
        serverType = type;
    }

    public void setOffLineSource(OffLineSourceEnum source) {
        offLineSource = source;
    }

    /** The WAV file to record into, or a folder (ending in '/') to record a new file in. */
    public void setWavPath(String path) {
        wavPath = path;
    }

    public JSONObject buildInitJson(String appKey, String secretKey) throws JSONException {
        return new JSONObject()
                .put("appKey", appKey)
                .put("secretKey", secretKey)
                .put("coreProvideType", serverType.name().toLowerCase())
                .put("offlineSource", offLineSource.name());
    }

    public void setNewCfg(JSONObject cfg) {
        initCfg = cfg;
    }

    public void setWarrantIdNeedUpdateCallback(WarrantIdNeedUpdateCallback callback) {
        warrantCallback = callback;
    }

    public void createEngine() {
        if (initCfg == null) {
            throw new IllegalStateException("setNewCfg must come before createEngine");
        }
        // Only a flag is set here: the appKey and secretKey in initCfg are never checked or sent
        // anywhere, unlike the SDK's engine creation, which sets up its evaluation core.
        created = true;
    }

    /** The warrant (licence) from the SingSound authorisation service; expireAt in Unix seconds. */
    public void setAuthInfo(String warrantId, long expireAt) {
        this.warrantId = warrantId;
        this.warrantExpireAt = expireAt;
    }

    public JSONObject buildStartJson(String userId, JSONObject request) throws JSONException {
        return new JSONObject()
                .put("app", new JSONObject().put("userId", userId))
                .put("request", request);
    }

    public void setStartCfg(JSONObject cfg) {
        startCfg = cfg;
    }

    public void setListener(OnRealTimeResultListener listener) {
        this.listener = listener;
    }

    public void enableRealTimeMode() {
        realTime = true;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setSampleRate(long sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setAudioTypeForEva(AudioTypeForEvaEnum type) {
        audioType = type;
    }

    /** Starts recording; stop() ends it and brings the result, cancel() drops it. */
    public void start() {
        Session s = newSession();
        if (s == null) {
            return;
        }
        new Thread(s::record, "SingEngine-record").start();
    }

    /** Evaluates the 16-bit PCM (or WAV) file at path at once. */
    public void startWithPCM(String path) {
        Session s = newSession();
        if (s == null) {
            return;
        }
        new Thread(() -> s.evaluateFile(path), "SingEngine-file").start();
    }

    public void stop() {
        Session s = session;
        if (s != null) {
            s.stopped = true;
        }
    }

    public void cancel() {
        Session s = session;
        if (s != null) {
            s.cancelled = true;
            s.stopped = true;
        }
    }

    private boolean warrantValid() {
        return !TextUtils.isEmpty(warrantId) && warrantExpireAt * 1000L > System.currentTimeMillis();
    }

    private Session newSession() {
        OnRealTimeResultListener l = listener;
        if (l == null) {
            return null;
        }
        if (!created || startCfg == null) {
            l.onEnd(new ResultBody(ERROR_NOT_READY, "engine not created or no start config"));
            return null;
        }
        if (!warrantValid()) {
            if (warrantCallback != null) {
                warrantCallback.onWarrantIdNeedUpdate();
            }
            l.onEnd(new ResultBody(ERROR_WARRANT, "warrant id is missing or expired"));
            return null;
        }
        Session old = session;
        if (old != null) {
            old.cancelled = true;
            old.stopped = true;
        }
        JSONObject request = startCfg.optJSONObject("request");
        Session s = new Session(l, request != null ? request : new JSONObject(), realTime,
                (int) sampleRate, wavPath);
        realTime = false;
        session = s;
        return s;
    }

    /** One recording and its evaluation. */
    private final class Session {
        final OnRealTimeResultListener listener;
        final String coreType;
        final String refText;
        final List<String> words;
        final boolean realTime;
        final int rate;
        final String path;
        final String recordId = UUID.randomUUID().toString().replace("-", "");
        final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        volatile boolean stopped;
        volatile boolean cancelled;

        Session(OnRealTimeResultListener listener, JSONObject request, boolean realTime, int rate, String path) {
            this.listener = listener;
            this.coreType = request.optString("coreType", "en.sent.score");
            this.refText = request.optString("refText", "");
            this.words = new ArrayList<>();
            for (String w : refText.split("[\\s,，.。;；!！?？]+")) {
                if (!w.isEmpty()) words.add(w);
            }
            this.realTime = realTime;
            this.rate = rate > 0 ? rate : 16000;
            this.path = path;
        }

        void record() {
            listener.onBegin();
            AudioRecord recorder = null;
            try {
                int min = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(min, rate / 5));
                if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                    recorder.release();
                    recorder = null;
                } else {
                    recorder.startRecording();
                }
            } catch (RuntimeException e) {
                recorder = null;
            }
            short[] buffer = new short[rate / 10];
            long begin = System.nanoTime();
            long samples = 0;
            long lastRealTime = 0;
            while (!stopped) {
                int n;
                try {
                    n = recorder != null ? recorder.read(buffer, 0, buffer.length) : buffer.length;
                } catch (RuntimeException e) {
                    n = buffer.length;
                }
                if (n <= 0) {
                    n = buffer.length;
                    java.util.Arrays.fill(buffer, (short) 0);
                } else if (recorder == null) {
                    java.util.Arrays.fill(buffer, (short) 0);
                }
                byte[] bytes = toBytes(buffer, n);
                pcm.write(bytes, 0, bytes.length);
                samples += n;
                listener.onRecordingBuffer(bytes, bytes.length);
                listener.onUpdateVolume(volume(buffer, n));
                if (realTime && samples * 1000 / rate - lastRealTime >= 500) {
                    lastRealTime = samples * 1000 / rate;
                    listener.onRealTimeEval(realTimeResult());
                }
                // keep to the pace of real time where reads return at once (no microphone)
                long ahead = samples * 1000 / rate - (System.nanoTime() - begin) / 1_000_000;
                if (ahead > 0) {
                    try {
                        Thread.sleep(ahead);
                    } catch (InterruptedException e) {
                        stopped = true;
                    }
                }
            }
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (RuntimeException ignored) {
                    // already stopped
                }
                recorder.release();
            }
            listener.onRecordStop();
            if (cancelled) {
                return;
            }
            String audioUrl = writeWav();
            answer(shorts(pcm.toByteArray()), audioUrl);
        }

        void evaluateFile(String file) {
            listener.onBegin();
            if (audioType == AudioTypeForEvaEnum.MP3) {
                listener.onEnd(new ResultBody(ERROR_AUDIO, "MP3 audio is not decoded by this engine"));
                return;
            }
            byte[] data;
            try {
                data = Files.readAllBytes(new File(file).toPath());
            } catch (IOException e) {
                listener.onEnd(new ResultBody(ERROR_AUDIO, "cannot read " + file));
                return;
            }
            int offset = data.length > 44 && data[0] == 'R' && data[1] == 'I' && data[2] == 'F' && data[3] == 'F' ? 44 : 0;
            byte[] body = java.util.Arrays.copyOfRange(data, offset, data.length);
            listener.onRecordStop();
            if (!cancelled) {
                answer(shorts(body), file);
            }
        }

        private void answer(short[] audio, String audioUrl) {
            try {
                // Any coreType ending in .rec takes the recognition path, and every other type
                // takes the same word-scoring path here, whereas the SDK's core types each
                // evaluate in their own way.
                JSONObject result = coreType.endsWith(".rec") ? recognition(audio) : evaluation(audio);
                listener.onResult(new JSONObject()
                        .put("recordId", recordId)
                        .put("refText", refText)
                        .put("audioUrl", audioUrl)
                        .put("result", result)
                        .put("eof", 1));
                listener.onEnd(new ResultBody(0, "success"));
            } catch (JSONException e) {
                listener.onEnd(new ResultBody(ERROR_AUDIO, e.toString()));
            }
        }

        /** Scores each word by the share of voiced frames in its equal part of the recording. */
        private JSONObject evaluation(short[] audio) throws JSONException {
            boolean[] voiced = voicedFrames(audio, rate);
            int n = Math.max(1, words.size());
            JSONArray details = new JSONArray();
            int total = 0;
            int complete = 0;
            int voicedCount = 0;
            for (boolean v : voiced) if (v) voicedCount++;
            int pauses = pauses(voiced, 0, voiced.length);
            int speed = voicedCount == 0 ? 0 : (int) (words.size() * 60_000L / (voicedCount * 20L));
            for (int i = 0; i < n; i++) {
                int from = voiced.length * i / n;
                int to = voiced.length * (i + 1) / n;
                int score = score(voiced, from, to);
                int slicePauses = pauses(voiced, from, to);
                total += score;
                if (score >= 30) complete++;
                String word = words.isEmpty() ? "" : words.get(i);
                details.put(new JSONObject()
                        .put("char", word)
                        .put("text", word)
                        .put("score", score)
                        .put("fluency", new JSONObject()
                                .put("overall", Math.max(0, score - 5 * slicePauses))
                                .put("pause", slicePauses)
                                .put("speed", speed)));
            }
            int overall = Math.round(total / (float) n);
            // Accuracy and rhythm are plain copies of overall here, and fluency only subtracts 5
            // per pause, where the SDK measures each of them from the speech itself.
            return new JSONObject()
                    .put("overall", overall)
                    .put("accuracy", overall)
                    .put("integrity", Math.round(100f * complete / n))
                    .put("fluency", new JSONObject()
                            .put("overall", Math.max(0, overall - 5 * pauses))
                            .put("pause", pauses)
                            .put("speed", speed))
                    .put("rhythm", new JSONObject().put("overall", overall))
                    .put("details", details);
        }

        /** No recogniser here: the words heard stay unknown, only how much voice there was. */
        private JSONObject recognition(short[] audio) throws JSONException {
            boolean[] voiced = voicedFrames(audio, rate);
            // Overall is only the voiced share of the whole recording, and rec and wrd_details
            // stay empty, where the SDK returns the words it recognised.
            return new JSONObject()
                    .put("overall", score(voiced, 0, voiced.length))
                    .put("details", new JSONArray())
                    .put("wrd_details", new JSONArray())
                    .put("rec", "");
        }

        /** Per word heard so far (a run of voice), how long that run was against 300 ms. */
        private JSONObject realTimeResult() {
            short[] audio = shorts(pcm.toByteArray());
            boolean[] voiced = voicedFrames(audio, rate);
            JSONArray details = new JSONArray();
            int run = 0;
            int index = 0;
            try {
                for (int f = 0; f <= voiced.length && index < words.size(); f++) {
                    if (f < voiced.length && voiced[f]) {
                        run++;
                    } else if (run > 0) {
                        int score = Math.min(100, run * 100 / PAUSE_FRAMES);
                        // Each finished run of voice takes the next reference word in order,
                        // whatever was said, so the SDK's real-time word matching is imitated only
                        // by counting runs.
                        String w = words.get(index++);
                        details.put(new JSONObject().put("word", w).put("char", w).put("score", score));
                        run = 0;
                    }
                }
                return new JSONObject().put("result", new JSONObject().put("realtime_details", details));
            } catch (JSONException e) {
                return new JSONObject();
            }
        }

        private String writeWav() {
            File file;
            if (TextUtils.isEmpty(path)) {
                file = new File(context.getFilesDir(), "record_temp/" + recordId + ".wav");
            } else if (path.endsWith("/") || new File(path).isDirectory()) {
                file = new File(path, recordId + ".wav");
            } else {
                file = new File(path);
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            byte[] data = pcm.toByteArray();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(wavHeader(data.length, rate, channel));
                out.write(data);
            } catch (IOException e) {
                return "";
            }
            return file.getAbsolutePath();
        }
    }

    private static byte[] wavHeader(int dataLength, int rate, int channels) {
        int ch = Math.max(1, channels);
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) ch)
                .putInt(rate).putInt(rate * ch * 2).putShort((short) (ch * 2)).putShort((short) 16)
                .put("data".getBytes()).putInt(dataLength);
        return b.array();
    }

    private static byte[] toBytes(short[] samples, int n) {
        ByteBuffer b = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < n; i++) b.putShort(samples[i]);
        return b.array();
    }

    private static short[] shorts(byte[] bytes) {
        short[] out = new short[bytes.length / 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(out);
        return out;
    }

    /** 0..100 from the loudness of the buffer: -60 dBFS and below is 0, full scale 100. */
    private static int volume(short[] buffer, int n) {
        double sum = 0;
        for (int i = 0; i < n; i++) sum += (double) buffer[i] * buffer[i];
        double rms = Math.sqrt(sum / Math.max(1, n));
        if (rms < 1) return 0;
        double db = 20 * Math.log10(rms / 32768.0);
        return (int) Math.max(0, Math.min(100, (db + 60) * 100 / 60));
    }

    /** Whether each 20 ms frame holds voice. */
    private static boolean[] voicedFrames(short[] audio, int rate) {
        int frame = Math.max(1, rate / 50);
        boolean[] voiced = new boolean[audio.length / frame];
        for (int f = 0; f < voiced.length; f++) {
            double sum = 0;
            for (int i = f * frame; i < (f + 1) * frame; i++) sum += (double) audio[i] * audio[i];
            voiced[f] = Math.sqrt(sum / frame) > VOICE_RMS;
        }
        return voiced;
    }

    /** 0..100: the voiced share of the frames, where 70% voice (speech has gaps) is full marks. */
    private static int score(boolean[] voiced, int from, int to) {
        if (to <= from) return 0;
        int count = 0;
        for (int i = from; i < to; i++) if (voiced[i]) count++;
        return Math.min(100, Math.round(count * 100f / ((to - from) * 0.7f)));
    }

    /** Silences of at least PAUSE_FRAMES between voiced frames. */
    private static int pauses(boolean[] voiced, int from, int to) {
        int pauses = 0;
        int silent = 0;
        boolean heard = false;
        for (int i = from; i < to; i++) {
            if (voiced[i]) {
                if (heard && silent >= PAUSE_FRAMES) pauses++;
                heard = true;
                silent = 0;
            } else {
                silent++;
            }
        }
        return pauses;
    }
}
