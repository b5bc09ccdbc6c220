/*
 * Runs the same recording-and-scoring flow as ZenrerenSkEgnManager through its own instance and
 * Handler, and adds live word results. startRecord hands a new .wav path, mHandler and a
 * ZenrerenSkEgnManager.OnZenrerenRecordListener to SSoundManager with a flag of true. Engine
 * messages then map to listener calls, and what 200 carries a list of
 * RealTimeEvalResultWordDetails for onRealTimeEval. The final SoundResult (what 100) becomes an
 * LgEvaluateObj holding flattened word scores and averaged fluency, speed, pauses and rhythm, but
 * no per-sentence list. stopRecord(true) arms a 30-second timeout that any later message clears.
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
 * 类介绍：实时语音评测管理类
 */
public class ZenrerenSkEgnRealTimeManager {
    /**
     * This singleton is separate from ZenrerenSkEgnManager and has its own Handler. Only the context
     * from the first caller is kept.
     */
    private static ZenrerenSkEgnRealTimeManager zenrerenSkEgnManager;
    /**
     * Held weakly; each SSoundManager call and each path lookup reads the context back through
     * get().
     */
    private WeakReference<Context> mContext;
    private SingEngine mSingEngine;
    /**
     * Reuses the listener type of ZenrerenSkEgnManager, which includes onRealTimeEval.
     */
    private ZenrerenSkEgnManager.OnZenrerenRecordListener onZenrerenRecordListener;
    /**
     * Path of the newest recording, replaced on each startRecord; onRecordEnd reports the
     * SoundResult's URL instead.
     */
    private String recordUrl;
    private Handler mHandler;
    /**
     * Has the same value as ZenrerenSkEgnManager's timeout code, but each Handler only queues and
     * removes its own messages.
     */
    private final int MST_OUTTIME = 10;
    /**
     * stopRecord resets this to 0, and getVolume falls back to SSoundManager while it is 0.
     */
    private int volume;

    private ZenrerenSkEgnRealTimeManager(Context context) {
        // The Handler binds to the Looper of the thread that first calls getInstance, and all
        // listener callbacks run there.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Any incoming message cancels a pending timeout, so "out time!" is reported only
                // when nothing arrives within 30 seconds of stopRecord(true).
                mHandler.removeMessages(MST_OUTTIME);
                if (msg.what == MST_OUTTIME) {
                    if (onZenrerenRecordListener != null) {
                        onZenrerenRecordListener.onRecordError("out time!");
                    }
                    if (mContext != null) {
                        // After the timeout is reported, the engine recording is cancelled.
                        SSoundManager.getInstance(mContext.get()).cancelRecord();
                        Log.e("aaaa", "重新进行评测初始化。。。");
                    }
                } else if (msg.what == 100) {
                    SoundResult soundResult = (SoundResult) msg.obj;
                    if (onZenrerenRecordListener != null) {
                        LgEvaluateObj lgEvaluateObj = new LgEvaluateObj();
                        EvaluateResult lgResult = new EvaluateResult();
                        List<EvaluateWord> evaluateWords = new ArrayList<>();
                        // speedAvg is a running mean over the details with positive fluency, while
                        // pauseTimes is the sum of their pauses. Example: speeds 90, 110 and 130
                        // give 330 / 3 = 110, and pauses 1, 2 and 0 give 3.
                        int speedAvg = 0, pauseTimes = 0;
                        int speedTotal = 0, pauseTimes2 = 0;
                        // An int sum, so each compound += truncates the running total to int.
                        int fluency = 0;
                        int count = 0;
                        Log.e("result123", "111111");
                        for (ResultDetails resultDetails : soundResult.getDetails()) {
                            Object fc = resultDetails.getFluency();
                            Log.e("result123", "1222222" + (fc == null));
                            // An untyped JSON object (LinkedTreeMap) is round-tripped into
                            // FluencyDetails; any other non-null value is unboxed as a Double.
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
                                    // The pre-increment keeps count at one or more before it is
                                    // used as the divisor.
                                    speedAvg = (speedTotal / ++count);
                                    pauseTimes = pauseTimes2;
                                }
                                // Added even at 0, so these details still count in the average's
                                // divisor below.
                                fluency += fluencyscore;
                            } else if (fc != null) {
                                fluency += (Double) fc;
                            }

                            // Unlike ZenrerenSkEgnManager, a zero sub-word score changes nothing
                            // here, and no per-detail sentence list is built.
                            if (resultDetails.getSnt_details() != null) {
                                for (SentenceDetails sentenceDetails : resultDetails.getSnt_details()) {
                                    EvaluateWord evaluateWord = new EvaluateWord();
                                    evaluateWord.setWord(sentenceDetails.getWord());
                                    EvaluateScores scores = new EvaluateScores();
                                    // The cast truncates, so 64.9 becomes 64.
                                    scores.setOverall((int) sentenceDetails.getScore());
                                    scores.setType(sentenceDetails.getDp_type());
                                    evaluateWord.setScores(scores);
                                    evaluateWords.add(evaluateWord);
                                }
                            } else {
                                EvaluateWord evaluateWord = new EvaluateWord();
                                evaluateWord.setWord(resultDetails.getText());
                                EvaluateScores scores = new EvaluateScores();
                                scores.setOverall((int) resultDetails.getScore());
                                evaluateWord.setScores(scores);
                                evaluateWords.add(evaluateWord);
                            }
                        }
                        lgResult.setWords(evaluateWords);
                        lgResult.setPauseTimes(pauseTimes);
                        lgResult.setSpeedAvg(speedAvg);
                        // Integer mean over every detail, including those with no fluency value:
                        // 75, 85 and nothing give 160 / 3 = 53.
                        lgResult.setFluency(fluency / soundResult.getDetails().size());
                        lgResult.setIntegrity((int) soundResult.getIntegrity());
                        lgResult.setPronunciation((int) soundResult.getAccuracy());
                        // Rhythm is set only when it arrives as a JSON object; otherwise the
                        // EvaluateResult keeps its default.
                        if (soundResult.getRhythm() instanceof LinkedTreeMap) {
                            Gson gson = new Gson();
                            lgResult.setRhythm((int) gson.fromJson(gson.toJson(soundResult.getRhythm()), FluencyDetails.class).getOverall());
                        }
                        lgEvaluateObj.setResult(lgResult);
                        if (onZenrerenRecordListener != null) {
                            // The overall score is truncated to int before it reaches the
                            // listener.
                            onZenrerenRecordListener.onRecordEnd((int) soundResult.getOverall(), soundResult.getRecordUrl(), lgEvaluateObj);
                        }
                    }
                } else if (msg.what == 101) {
                    Log.e("123", "error:" + msg.obj);
                    // errorType表示错误码
                    int errorType = msg.arg1;
                    // For these two codes the engine is re-initialized while the context is
                    // reachable, and the listener then gets the code as a string.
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
                        // The first argument is always 0, and the volume comes from arg1.
                        onZenrerenRecordListener.onRecording(0, msg.arg1);
                    }
                } else if (msg.what == 109) {
                    if (onZenrerenRecordListener != null) {
                        onZenrerenRecordListener.onRecordStop();
                    }
                } else if (msg.what == 200) {
                    if (onZenrerenRecordListener != null) {
                        // Unchecked cast, so the engine has to post a List of
                        // RealTimeEvalResultWordDetails under what 200; the list goes to
                        // onRealTimeEval unchanged.
                        List<RealTimeEvalResultWordDetails> details = (List<RealTimeEvalResultWordDetails>) msg.obj;
                        onZenrerenRecordListener.onRealTimeEval(details);
                    }
                }

                // What codes not matched above reach here with no callback, unlike in
                // ZenrerenSkEgnManager, and returning false lets Handler run its own
                // handleMessage.
                return false;
            }
        });
        this.mContext = new WeakReference<>(context);
    }

    /**
     * Keeps the application context of the first caller, and later calls ignore their context
     * argument.
     */
    public static ZenrerenSkEgnRealTimeManager getInstance(Context context) {
        if (zenrerenSkEgnManager == null) {
            zenrerenSkEgnManager = new ZenrerenSkEgnRealTimeManager(context.getApplicationContext());
        }
        return zenrerenSkEgnManager;
    }

    /**
     * Replaces the listener, clears any pending timeout and records to a .wav file named by a
     * random UUID in the app's record/klg folder.
     */
    public void startRecord(String evalTxt, String templeId, ZenrerenSkEgnManager.OnZenrerenRecordListener onZenrerenRecordListener) {
        this.onZenrerenRecordListener = onZenrerenRecordListener;
        mHandler.removeMessages(MST_OUTTIME);
        String fileUrl = UUID.randomUUID() + ".wav";
        this.recordUrl = getTempRecordFilePath() + "/" + fileUrl;
        Log.e("eeeee", "语音评测url：" + recordUrl);
        // Always passes 2 for diff. Both overloads pass true as the flag that ZenrerenSkEgnManager
        // passes as false.
        SSoundManager.getInstance(mContext.get()).startRecord(evalTxt, 2, recordUrl, mHandler,true, onZenrerenRecordListener);
    }

    /**
     * Same as the other overload, but forwards the caller's diff.
     */
    public void startRecord(String evalTxt, int diff, ZenrerenSkEgnManager.OnZenrerenRecordListener onZenrerenRecordListener) {
        this.onZenrerenRecordListener = onZenrerenRecordListener;
        mHandler.removeMessages(MST_OUTTIME);
        String fileUrl = UUID.randomUUID() + ".wav";
        this.recordUrl = getTempRecordFilePath() + "/" + fileUrl;
        Log.e("eeeee", "语音评测url：" + recordUrl);
        SSoundManager.getInstance(mContext.get()).startRecord(evalTxt, diff, recordUrl, mHandler,true, onZenrerenRecordListener);
    }

    /**
     * isPre false cancels the recording and clears the timeout; true stops it and arms the
     * 30-second timeout.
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
        // Builds a path under the app's Android/data folder on external storage, and creates
        // missing directories first.
        File file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + mContext.get().getApplicationInfo().packageName + "/files/record/klg");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath() + "/" + conversationId + ".wav";
    }
    /**
     * Returns only the directory; startRecord adds the UUID file name.
     */
    private String getTempRecordFilePath() {
        File file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + mContext.get().getApplicationInfo().packageName + "/files/record/klg");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * Re-initializes the SSoundManager engine; the handler calls this for error codes 41030 and
     * 70017.
     */
    public void initSkegn(Context context) {
        SSoundManager.getInstance(context).initSSoundEngine();
    }

    /**
     * While volume is 0 the live value comes from SSoundManager, and a nonzero field value is
     * returned as is.
     */
    public float getVolume() {
        if (volume == 0) {
            return SSoundManager.getInstance(mContext.get()).getVolume();
        } else {
            return volume;
        }
    }
}
