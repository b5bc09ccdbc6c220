/*
 * Wraps SSoundManager for speech recognition. Each start records into a new WAV file under the
 * app's external files folder and hands SSoundManager a main-thread Handler together with the
 * listener. The handler turns SSoundManager's status messages into listener calls. The listener
 * field is replaced on each start, so only the latest caller receives the handler's calls.
 */
package com.ralrato;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralrato.listener.OnZenrerenSpeechRecognitionListener;
import com.ralrato.xiansheng.SSoundManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * 类介绍：语音识别管理类（英文长句识别），识别结果由 SSoundManager 直接回调给监听
 */
public class ZenrerenSpeechRecognitionManager {
    private static ZenrerenSpeechRecognitionManager instance;
    /**
     * Refers to the application context, so the singleton does not keep an activity alive.
     */
    private final WeakReference<Context> mContext;
    private OnZenrerenSpeechRecognitionListener listener;
    private final Handler mHandler;

    private ZenrerenSpeechRecognitionManager(Context context) {
        mContext = new WeakReference<>(context);
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Messages that arrive while no listener is set are dropped.
                if (listener == null) {
                    return false;
                }
                // Code 105 starts recognition. Code 110 passes arg1 as the sound intensity, with
                // vad_status fixed at 0. Codes 101 and 104 pass arg1 on as error text. Any other
                // code is ignored.
                if (msg.what == 105) {
                    listener.onSpeechRecognitionStart();
                } else if (msg.what == 110) {
                    listener.onSpeechRecogniting(0, msg.arg1);
                } else if (msg.what == 101 || msg.what == 104) {
                    listener.onSpeechRecognitionError("" + msg.arg1);
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
    }

    public static ZenrerenSpeechRecognitionManager getInstance(Context context) {
        if (instance == null) {
            // Only the first call's context is used; later calls get the same instance whatever
            // context they pass.
            instance = new ZenrerenSpeechRecognitionManager(context.getApplicationContext());
        }
        return instance;
    }

    public void startSpeechRecognition(String text, OnZenrerenSpeechRecognitionListener listener) {
        this.listener = listener;
        Context context = mContext.get();
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getApplicationInfo().packageName + "/files/record/rec");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The random UUID gives each recording its own file.
        String url = dir.getPath() + "/" + UUID.randomUUID() + ".wav";
        SSoundManager.getInstance(context).startCtfdRecognition(url, 0, mHandler, listener);
    }

    /**
     * isShowSpeechResult 为 true 时停止录音并等待识别结果，否则取消本次识别
     */
    public void stopSpeechRecognition(boolean isShowSpeechResult) {
        if (isShowSpeechResult) {
            SSoundManager.getInstance(mContext.get()).stopRecord();
        } else {
            SSoundManager.getInstance(mContext.get()).cancelRecord();
        }
    }
}
