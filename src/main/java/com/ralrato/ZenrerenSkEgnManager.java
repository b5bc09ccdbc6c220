/*
 * Wraps SSoundManager's speech-evaluation recording behind one shared instance and turns the
 * engine's Handler messages into OnZenrerenRecordListener callbacks. startRecord stores the
 * listener, builds a fresh .wav path and hands the path, mHandler and the listener to
 * SSoundManager. The engine then posts messages, and each message's what code selects a callback.
 * A what of 100 carries a SoundResult, which the callback flattens into an LgEvaluateObj holding
 * word scores, averaged fluency, speed, pauses and rhythm. stopRecord(true) arms a 30-second
 * timeout that any later message cancels, so a silent engine ends in an "out time!" error.
 */
package com.ralrato;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.ralrato.entity.EvaluateResult;
import com.ralrato.entity.EvaluateScores;
import com.ralrato.entity.EvaluateWord;
import com.ralrato.entity.LgEvaluateObj;
import com.ralrato.xiansheng.SSoundManager;
import com.ralrato.xiansheng.entity.FluencyDetails;
import com.ralrato.xiansheng.entity.RealTimeEvalResultWordDetails;
import com.ralrato.xiansheng.entity.ResultDetails;
import com.ralrato.xiansheng.entity.SentenceDetails;
import com.ralrato.xiansheng.entity.SoundResult;
import com.xs.SingEngine;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 类介绍：语音评测管理类
 */
public class ZenrerenSkEgnManager {
    /**
     * Created lazily by getInstance and shared by all callers; it keeps whichever application
     * context arrived first.
     */
    private static ZenrerenSkEgnManager zenrerenSkEgnManager;
    /**
     * Held weakly, and every SSoundManager call reads the context back through get().
     */
    private WeakReference<Context> mContext;
    private SingEngine mSingEngine;
    private OnZenrerenRecordListener onZenrerenRecordListener;
    /**
     * Path of the newest recording file, replaced on each startRecord; onRecordEnd reports the URL
     * from the SoundResult instead.
     */
    private String recordUrl;
    private Handler mHandler;
    /**
     * The what code of the timeout message this class posts to itself; engine messages are matched
     * against 100, 101, 105, 109 and 110.
     */
    private final int MST_OUTTIME = 10;
    /**
     * stopRecord resets this to 0, and getVolume falls back to SSoundManager while it is 0.
     */
    private int volume;

    private ZenrerenSkEgnManager(Context context) {
        // Handler(Callback) binds to the Looper of the thread that first calls getInstance, so
        // every listener callback runs on that thread.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Any message, whether result, error or progress, first cancels a pending timeout,
                // so the 30-second limit fires only if nothing arrives after stopRecord(true).
                mHandler.removeMessages(MST_OUTTIME);
                if (msg.what == MST_OUTTIME) {
                    if (onZenrerenRecordListener != null) {
                        onZenrerenRecordListener.onRecordError("out time!");
                    }
                    if (mContext != null) {
                        // After the timeout is reported, the engine's recording is cancelled
                        // through SSoundManager.
                        SSoundManager.getInstance(mContext.get()).cancelRecord();
                        Log.e("aaaa", "重新进行评测初始化。。。");
                    }
                } else if (msg.what == 100) {
                    SoundResult soundResult = (SoundResult) msg.obj;
                    if (onZenrerenRecordListener != null) {
                        LgEvaluateObj lgEvaluateObj = new LgEvaluateObj();
                        List<EvaluateWord> sentenceResultList = new ArrayList<>();
                        EvaluateResult lgResult = new EvaluateResult();
                        List<EvaluateWord> evaluateWords = new ArrayList<>();
                        // speedAvg is a running mean of speed over the details whose fluency
                        // overall is positive, while pauseTimes is the total of their pauses.
                        // Example: speeds 100 and 120 give speedAvg 220 / 2 = 110, and pauses 1
                        // and 2 give pauseTimes 3.
                        int speedAvg = 0, pauseTimes = 0;
                        int speedTotal = 0, pauseTimes2 = 0;
                        // An int sum, so each compound += of a float or Double truncates the
                        // running total to int.
                        int fluency = 0;
                        int count = 0;
                        Log.e("result123", "111111");
                        for (ResultDetails resultDetails : soundResult.getDetails()) {
                            Object fc = resultDetails.getFluency();
                            Log.e("result123", "1222222" + (fc == null));
                            // ew is the per-detail entry for sentenceResultList, carrying the
                            // detail's own text and score.
                            EvaluateWord ew = new EvaluateWord();
                            ew.setScore(resultDetails.getScore());
                            ew.setWord(resultDetails.getText());
                            // Fluency comes in one of two forms. An untyped JSON object (Gson's
                            // LinkedTreeMap) is round-tripped into FluencyDetails; any other non-null
                            // value is unboxed as a Double.
                            if (fc instanceof LinkedTreeMap) {
                                Gson gson = new Gson();
                                FluencyDetails fd = gson.fromJson(gson.toJson(fc), FluencyDetails.class);
                                float fluencyscore = fd.getOverall();
                                int fluency_pause = fd.getPause();
                                int fluency_speed = fd.getSpeed();
                                Log.e("result", resultDetails.getText() + "->overall:" + fluencyscore + "->pause:" + fluency_pause + "->speed:" + fluency_speed);
                                if (fluencyscore > 0) {
                                    speedTotal += fluency_speed;
                                    pauseTimes2 += fluency_pause;
                                    // The pre-increment makes count the number of positive-fluency
                                    // details so far, so this division never runs with count at 0.
                                    speedAvg = (speedTotal / ++count);
                                    pauseTimes = pauseTimes2;
                                }
                                // Added even when overall is 0, so such details still count toward
                                // the fluency average's divisor.
                                fluency += fluencyscore;
                            } else if (fc != null) {
                                fluency += (Double) fc;
                            }

                            // Sub-word details are flattened into evaluateWords with their type,
                            // and a detail without them becomes a single word of its own.
                            if (resultDetails.getSnt_details() != null) {
                                for (SentenceDetails sentenceDetails : resultDetails.getSnt_details()) {
                                    EvaluateWord evaluateWord = new EvaluateWord();
                                    evaluateWord.setWord(sentenceDetails.getWord());
                                    EvaluateScores scores = new EvaluateScores();
                                    // The cast truncates the score, so 79.6 becomes 79.
                                    scores.setOverall((int) sentenceDetails.getScore());
                                    scores.setType(sentenceDetails.getDp_type());
                                    evaluateWord.setScores(scores);
                                    evaluateWords.add(evaluateWord);
                                    // One sub-word scored exactly 0 zeroes the whole detail's
                                    // entry: a detail scored 70 with sub-words scored 85 and 0
                                    // ends with an ew score of 0.
                                    if (sentenceDetails.getScore() == 0.0F) {
                                        ew.setScore(0.0F);
                                    }
                                }
                            } else {
                                EvaluateWord evaluateWord = new EvaluateWord();
                                evaluateWord.setWord(resultDetails.getText());
                                EvaluateScores scores = new EvaluateScores();
                                scores.setOverall((int) resultDetails.getScore());
                                evaluateWord.setScores(scores);
                                evaluateWords.add(evaluateWord);
                            }
                            sentenceResultList.add(ew);
                        }
                        lgResult.setWords(evaluateWords);
                        lgResult.setPauseTimes(pauseTimes);
                        lgResult.setSpeedAvg(speedAvg);
                        // Integer mean over all details, including those with no fluency value:
                        // totals of 80, 90 and nothing give 170 / 3 = 56.
                        lgResult.setFluency(fluency / soundResult.getDetails().size());
                        lgResult.setIntegrity((int) soundResult.getIntegrity());
                        lgResult.setPronunciation((int) soundResult.getAccuracy());
                        // Rhythm is set only when it arrives as a JSON object, and it is read as
                        // the overall of a FluencyDetails; otherwise the EvaluateResult keeps its
                        // default.
                        if (soundResult.getRhythm() instanceof LinkedTreeMap) {
                            Gson gson = new Gson();
                            lgResult.setRhythm((int) gson.fromJson(gson.toJson(soundResult.getRhythm()), FluencyDetails.class).getOverall());
                        }
                        lgEvaluateObj.setResult(lgResult);
                        lgEvaluateObj.setSentenceResultList(sentenceResultList);
                        if (onZenrerenRecordListener != null) {
                            // The overall score is truncated to int, and the URL comes from the
                            // SoundResult rather than from recordUrl.
                            onZenrerenRecordListener.onRecordEnd((int) soundResult.getOverall(), soundResult.getRecordUrl(), lgEvaluateObj);
                        }
                    }
                } else if (msg.what == 101) {
                    Log.e("123", "error:" + msg.obj);
                    // errorType表示错误码
                    int errorType = msg.arg1;
                    // For these two codes the engine is re-initialized before the error is passed
                    // on, but only while the context is still reachable; the listener receives the
                    // code as a decimal string.
                    if ((errorType == 41030 || errorType == 70017) && mContext != null && mContext.get() != null) {
                        initSkegn(mContext.get());
                    }
                    if (onZenrerenRecordListener != null) {
                        onZenrerenRecordListener.onRecordError("" + errorType);
                    }
                } else if (msg.what == 105) {
                    if (onZenrerenRecordListener != null) {
                        onZenrerenRecordListener.onRecordStart();
                    }
                } else if (msg.what == 110) {
                    if (onZenrerenRecordListener != null) {
                        // The first argument is always 0, and the volume arrives in arg1.
                        onZenrerenRecordListener.onRecording(0, msg.arg1);
                    }
                } else if (msg.what == 109) {
                    if (onZenrerenRecordListener != null) {
                        onZenrerenRecordListener.onRecordStop();
                    }
                } else {
                    Log.e("skegn", "other error");
                    // Any what code not matched above is reported as an error with an empty
                    // message.
                    onZenrerenRecordListener.onRecordError("");
                }

                // Returning false lets Handler run its own handleMessage after this callback.
                return false;
            }
        });
        this.mContext = new WeakReference<>(context);
    }

    /**
     * Keeps the application context rather than the caller's, so an Activity passed in is never
     * held; later calls ignore their context argument.
     */
    public static ZenrerenSkEgnManager getInstance(Context context) {
        if (zenrerenSkEgnManager == null) {
            zenrerenSkEgnManager = new ZenrerenSkEgnManager(context.getApplicationContext());
        }
        return zenrerenSkEgnManager;
    }

    /**
     * Replaces the listener and drops any pending timeout, then records to a new file in the
     * record/klg folder named by a random UUID.
     */
    public void startRecord(String evalTxt, String templeId, OnZenrerenRecordListener onZenrerenRecordListener) {
        this.onZenrerenRecordListener = onZenrerenRecordListener;
        mHandler.removeMessages(MST_OUTTIME);
        String fileUrl = UUID.randomUUID() + ".wav";
        this.recordUrl = getTempRecordFilePath() + "/" + fileUrl;
        Log.e("eeeee", "语音评测url：" + recordUrl);
        SSoundManager.getInstance(mContext.get()).startRecord(evalTxt, recordUrl, mHandler, onZenrerenRecordListener);
    }

    /**
     * Same flow as the other overload, but passes diff and a false flag through to SSoundManager.
     */
    public void startRecord(String evalTxt, int diff, OnZenrerenRecordListener onZenrerenRecordListener) {
        this.onZenrerenRecordListener = onZenrerenRecordListener;
        mHandler.removeMessages(MST_OUTTIME);
        String fileUrl = UUID.randomUUID() + ".wav";
        this.recordUrl = getTempRecordFilePath() + "/" + fileUrl;
        Log.e("eeeee", "语音评测url：" + recordUrl);
        SSoundManager.getInstance(mContext.get()).startRecord(evalTxt, diff, recordUrl, mHandler,false, onZenrerenRecordListener);
    }

    /**
     * isPre false cancels the recording and clears the timeout; true stops the recording and arms
     * the 30-second timeout that handleMessage turns into "out time!".
     */
    public void stopRecord(boolean isPre) {
        this.volume = 0;
        Log.e("aaaaaaaaa", "stopRecord" + isPre);
        if (!isPre) {
            SSoundManager.getInstance(mContext.get()).cancelRecord();
            mHandler.removeMessages(MST_OUTTIME);
        } else {
            SSoundManager.getInstance(mContext.get()).stopRecord();
            mHandler.sendEmptyMessageDelayed(MST_OUTTIME, 30000);
        }
    }

    //路径
    private String getTempRecordFilePath(String conversationId) {
        // Points to the app's own Android/data folder on external storage, and creates the
        // directories when they are missing.
        File file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + mContext.get().getApplicationInfo().packageName + "/files/record/klg");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath() + "/" + conversationId + ".wav";
    }
    /**
     * Returns only the directory; startRecord appends the file name.
     */
    private String getTempRecordFilePath() {
        File file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + mContext.get().getApplicationInfo().packageName + "/files/record/klg");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * Re-initializes the SSoundManager engine; handleMessage also calls this for error codes 41030
     * and 70017.
     */
    public void initSkegn(Context context) {
        SSoundManager.getInstance(context).initSSoundEngine();
    }

    /**
     * While volume is 0 the value is read live from SSoundManager, and a nonzero field value is
     * returned as is.
     */
    public float getVolume() {
        if (volume == 0) {
            return SSoundManager.getInstance(mContext.get()).getVolume();
        } else {
            return volume;
        }
    }


    /**
     * Every callback defaults to a no-op, so subclasses override only the ones they need. This
     * class's handler never calls onRealTimeEval; ZenrerenSkEgnRealTimeManager's handler calls it
     * for message 200.
     */
    public static abstract class OnZenrerenRecordListener {
        public void onRecordStart() {
        }

        public void onRecording(int i, int volume) {
        }

        public void onRecordEnd(int map, String recordUrl, LgEvaluateObj evaluateObj) {
        }

        public void onRecordStop() {
        }

        public void onRecordError(String error) {
        }

        public void onRealTimeEval(List<RealTimeEvalResultWordDetails> realTimeEvalResultWordDetails) {

        }
    }
}
