/*
 * Records the learner reading the current word aloud, has the ZenrerenSkEgnManager engine score
 * it, and hands the outcome to the hosting activity. onViewCreated loads the training bean and
 * seeds the waveform view. It starts recording only when the record-audio permission is already
 * granted. The engine's listener drives the rest. onRecordStart launches a 20 ms timer that stops
 * recording after enough silence or a 200 s cap, and onRecording feeds volumes to the waveform.
 * onRecordEnd stores the score and pass flag, and both it and onRecordError move the activity to
 * step 3. Pausing the fragment stops the timer and the recording.
 */
package com.zenreren.wordtrian.wordTest.train.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.zenreren.answer.helper.PermissionDialogHelper;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;
import com.zenreren.wordtrian.ui.widget.SoundTrackWaveView;
import com.zenreren.wordtrian.wordTest.train.WordTestTrainActivity;
import com.rxjava.rxlife.RxLife;
import com.ralrato.ZenrerenSkEgnManager;
import com.ralrato.entity.LgEvaluateObj;
import com.ralrato.xiansheng.entity.RealTimeEvalResultWordDetails;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;

public class Step2Fragment extends BaseFragment {

    private Disposable recorderAnswerDisposable;
    private final int COUNTTIME = 280;
    private int evalCountTime = COUNTTIME;
    /**
     * Silence accumulator in ms. It grows by 20 on each quiet tick and is reset to 0 by any tick
     * with volume 10 or more. Because it starts at -1, it takes 451 quiet ticks (about 9 s) with
     * no speech to exceed 9000.
     */
    private int autoStopTime = -1;
    /**
     * Milliseconds of ticks with volume 10 or more across the whole recording. A silence run can
     * end the take early only once this exceeds 200.
     */
    private int answerTime = 0;
    private int recorderAnswerProgress = 0;
    /**
     * Hard cap of 200000 ms (200 s) on one recording, compared against recorderAnswerProgress.
     */
    private int totalRecordTime = 20 * 10000;
    private WordBackReadTrainBean trainBean;
    private int position;

    public Step2Fragment() {
    }

    public static Fragment getInstance(int position) {
        Fragment fragment = new Step2Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wt_fragment_test_train_step2;
    }


    /**
     * Starts the engine on the bean's word; scoring and step changes all happen in the listener
     * callbacks. It is only reached from onViewCreated, after the bean lookup and the permission
     * check succeed.
     */
    private void startEvaluation() {
        if (trainBean == null) return;
        ZenrerenSkEgnManager.getInstance(getContext()).startRecord(trainBean.getWord(), "", new ZenrerenSkEgnManager.OnZenrerenRecordListener() {
            @Override
            public void onRecordStart() {
                evalCountTime = COUNTTIME;
                startRecordAnswerTimeCountDown();
            }

            @Override
            public void onRecording(int progress, int volume) {

                if (stwv == null) return;
                // The volume is re-emitted through an Observable subscribed on io and observed on
                // the main thread, so addData always runs on the UI thread. The emission is bound
                // to the fragment's lifecycle through RxLife.
                Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    emitter.onNext(volume);
                    emitter.onComplete();
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLife.as(Step2Fragment.this))
                        .subscribe(integer -> {
                            // Bars are drawn at volume plus 10, capped at 100. Volume 0 draws 10,
                            // matching the seeded baseline, and volume 95 draws 100.
                            if (stwv != null)
                                stwv.addData((short) Math.min(100, volume + 10));
                        }, throwable -> {
                        });
            }

            @Override
            public void onRecordEnd(int score, String scoreJson, LgEvaluateObj evaluateObj) {
                // A score of 70 or more passes with result type 2, which Step3Fragment reads as
                // correct; anything lower is result type 1.
                if (score >= 70) {
                    // 回答正确
                    trainBean.setTrainResultType(2);
                    trainBean.setPass(true);

                } else {
                    // 回答错误
                    trainBean.setTrainResultType(1);
                    trainBean.setPass(false);
                }
                trainBean.setScore(score);
                trainBean.setStudyTime(5);
                startNextTrainStep();

            }

            @Override
            public void onRecordStop() {

            }

            @Override
            public void onRecordError(String error) {

                Log.e("onRealTimeEval", "onRecordError：" + error);
                // After an engine error the timer is stopped. The flow still advances to step 3
                // with whatever result type the bean already holds.
                pauseEvaluation(false);
                startNextTrainStep();
            }

            @Override
            public void onRealTimeEval(List<RealTimeEvalResultWordDetails> realTimeEvalResultWordDetails) {

            }
        });
    }

    /**
     * Disposes the silence timer, then stops the engine, passing isCancel through unchanged. The
     * timer's auto-stop passes true; onPause and onRecordError pass false.
     */
    public void pauseEvaluation(boolean isCancel) {
        if (recorderAnswerDisposable != null) recorderAnswerDisposable.dispose();
        ZenrerenSkEgnManager.getInstance(getContext()).stopRecord(isCancel);
    }


    /**
     * 申请录音权限
     */
    private boolean requestPermission() {
        // When RECORD_AUDIO is not granted, a permission dialog is shown and false tells
        // onViewCreated not to start recording.
        String[] permissions = {
                Manifest.permission.RECORD_AUDIO
        };
        // 权限没有授权
        if (ContextCompat.checkSelfPermission(getContext(),
                permissions[0])
                != PackageManager.PERMISSION_GRANTED) {
            // 申请授权
            PermissionDialogHelper.showDialog(getChildFragmentManager(), 4);
            return false;
        }
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops both the timer and the engine so recording does not continue while the fragment is
        // paused.
        pauseEvaluation(false);
    }

    /**
     * 开始录音，同时开始计时。
     */
    private void startRecordAnswerTimeCountDown() {
        // Resets all three counters so each new recording starts with no silence, no speech and no
        // elapsed time.
        autoStopTime = -1;
        answerTime = 0;
        recorderAnswerProgress = 0;
        recorderAnswerDisposable = Observable.interval(0, 20, TimeUnit.MILLISECONDS)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this, Lifecycle.Event.ON_PAUSE))
                .subscribe(aLong -> {
                    recorderAnswerProgress += 20;
                    // Past 200000 ms, that is after 10001 ticks, the recording is stopped
                    // regardless of speech.
                    if (recorderAnswerProgress > totalRecordTime) {
                        recorderAnswerDisposable.dispose();
                        pauseEvaluation(true);
                    } else {
                        // Auto-stop rule: more than 2 s of silence after more than 200 ms of
                        // speech, or more than 9 s of unbroken silence. Example: 11 loud ticks
                        // give answerTime 220; then 101 quiet ticks push autoStopTime to 2020, and
                        // the next tick stops recording.
                        if ((autoStopTime > 2000 && answerTime > 200) || autoStopTime > 9000) {
                            recorderAnswerDisposable.dispose();
                            pauseEvaluation(true);
                        } else {
                            // The engine's current volume is polled on each tick. A value below 10
                            // counts as silence, and any louder tick restarts the silence run.
                            if (ZenrerenSkEgnManager.getInstance(getContext()).getVolume() < 10) {
                                autoStopTime += 20;
                            } else {
                                autoStopTime = 0;
                                answerTime += 20;
                            }
                        }
                    }
                }, throwable -> {
                });
    }

    private SoundTrackWaveView stwv;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof WordTestTrainActivity) {
            this.position = getArguments().getInt("position");
            trainBean = ((WordTestTrainActivity) getActivity()).getWordBackReadTrainBean(position);
        }
        if (trainBean == null) return;
        stwv = view.findViewById(R.id.sound_track_waveview);
        // Seeds the waveform with 13 baseline bars of value 10 once it has been laid out. The
        // listener removes itself so this runs only once, and returning false cancels that first
        // draw pass.
        stwv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                stwv.getViewTreeObserver().removeOnPreDrawListener(this);
                for (int i = 0; i < 13; i++) {
                    stwv.addData((short) 10);
                }
                return false;
            }
        });
        // Without the permission, the view keeps the baseline waveform and no recording or timer
        // starts.
        if (!requestPermission())
            return;
        startEvaluation();
    }

    private void startNextTrainStep() {
        // A zero-delay timer bound to ON_PAUSE, so the activity calls below are dropped if the
        // fragment pauses before the emission arrives.
        Observable.timer(0, TimeUnit.MILLISECONDS)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this, Lifecycle.Event.ON_PAUSE))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Plays the correct or wrong sound based on result type 2 and updates the
                        // count display for position + 1. It then switches the activity to the
                        // result step, step 3.
                        if (getActivity() instanceof WordTestTrainActivity) {
                            ((WordTestTrainActivity) getActivity()).startResultSoundPlay(trainBean.getTrainResultType() == 2);
                            ((WordTestTrainActivity) getActivity()).showTrainCountStyle(position + 1);
                            ((WordTestTrainActivity) getActivity()).changeTrainState();
                            ((WordTestTrainActivity) getActivity()).changeTrainStep(3);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
