/*
 * Runs the read-aloud step for one word. It records the learner through ZenrerenSkEgnManager,
 * draws each reported volume on a wave view, and stops the recording itself after enough quiet or
 * once the total time limit is used up. When the engine reports an end or an error, the word's
 * WordBackReadTrainBean is updated and the hosting WordTestTrainActivity is told which step comes
 * next. Recording starts from onViewCreated only if the microphone permission is already granted.
 * onPause and the silence timer both stop through pauseEvaluation, and the timer fields are shared
 * between the engine callbacks and the 20 ms tick.
 */
package com.zenreren.wordtrian.wordTest.train.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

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
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;

/**
 * 训练第4步里面包含的Fragment
 */
public class Step4Fragment extends BaseFragment {

    /**
     * Fetched from the activity by the "position" argument; when it stays null, onViewCreated
     * returns before setting any word text or starting a recording.
     */
    private WordBackReadTrainBean trainBean;

    /**
     * Milliseconds of quiet since the last loud tick, or since recording started. -1 means quiet
     * is not being counted, which holds until recording starts.
     */
    private int autoStopTime = -1;  //自动停止录音计时
    /**
     * Milliseconds of loud ticks, 20 per tick; once it is above 200 (more than 10 loud ticks), 2 s
     * of quiet is enough to end the recording.
     */
    private int answerTime = 0;  //答题时长（毫秒）
    /**
     * Milliseconds elapsed since recording started, 20 per tick, compared against totalRecordTime.
     */
    private int recorderAnswerProgress = 0;  //录音答题总进度
    /**
     * 200000 ms, so the timer stops on the tick that takes the progress to 200020, which is the
     * 10001st tick.
     */
    private int totalRecordTime = 10 * 20000; //录音答题总时长

    private SoundTrackWaveView stwv;

    /**
     * Stores the word's position in the arguments; onViewCreated reads it back to fetch the bean
     * from the activity.
     */
    public static Fragment getInstance(int position) {

        Fragment fragment = new Step4Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wt_fragment_test_train_step4;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);


        if (getActivity() instanceof WordTestTrainActivity) {

            int pos = getArguments().getInt("position");

            trainBean = ((WordTestTrainActivity) getActivity()).getWordBackReadTrainBean(pos);
        }
        if (trainBean == null) return;

        ((TextView) view.findViewById(R.id.tv_word_name)).setText(trainBean.getWord());

        stwv = view.findViewById(R.id.sound_track_waveview);

        // Adds 13 flat bars of height 10 just before the wave view is first drawn, so it shows a
        // baseline before any volume arrives. The listener removes itself so this runs only once,
        // and returning false cancels that one draw pass so the next pass includes the bars.
        stwv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                stwv.getViewTreeObserver().removeOnPreDrawListener(this);

                //先显示初始线列表
                for (int i = 0; i < 13; i++) {
                    stwv.addData((short) 10);
                }
                return false;
            }
        });
        // Without RECORD_AUDIO a dialog is shown and no recording is started; nothing in this
        // class tries again after the dialog.
        if (!requestPermission()) {
            return;
        }

        startEvaluation();

    }

    private Disposable recorderAnswerDisposable;


    /**
     * 开始发音评价
     */
    private void startEvaluation() {

        // In the listener below, onRecordStart starts the silence timer, onRecording feeds the
        // wave view, and onRecordEnd or onRecordError sets the result and moves to the next step.
        if (trainBean == null) return;


        //单词跟读评价
        ZenrerenSkEgnManager.getInstance(getContext()).startRecord(trainBean.getWord(), "", new ZenrerenSkEgnManager.OnZenrerenRecordListener() {
            @Override
            public void onRecordStart() {

                startRecordAnswerTimeCountDown();

            }

            @Override
            public void onRecording(int position, int volume) {

                if (stwv == null) return;

                // Each volume is wrapped in a one-item Observable and delivered on the Android
                // main thread, so the wave view is only changed there; RxLife binds the
                // subscription to this fragment.
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {

                        emitter.onNext(volume);

                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(Step4Fragment.this)).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // Bars are raised by 10 and capped at 100: volume 95 draws 100, and volume
                        // 0 draws 10, the same height as the baseline bars.
                        if (stwv != null)
                            stwv.addData((short) Math.min(100, volume + 10));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

            }

            @Override
            public void onRealTimeEval(List<RealTimeEvalResultWordDetails> realTimeEvalResultWordDetails) {

            }

            @Override
            public void onRecordStop() {

            }

            @Override
            public void onRecordEnd(int score, String evalText, LgEvaluateObj evaluateObj) {

                // A score of 70 or more marks the word as passed (type 2) and any lower score as
                // failed (type 1); startNextTrainStep and Step6Fragment read type 2 as correct.
                if (score >= 70) {
                    trainBean.setTrainResultType(2);
                } else {
                    trainBean.setTrainResultType(1);
                }

                // Each finished read adds 5 to the study time.
                trainBean.setStudyTime(trainBean.getStudyTime() + 5);

                // In a debug build the engine's result is overwritten: the word always passes,
                // with score 100 and a study time of 20.
                if (ToolsUtils.isApkInDebug(getContext())) {  //测试环境跟读全对
                    trainBean.setTrainResultType(2);

                    trainBean.setPass(true);

                    trainBean.setScore(100f);
                    trainBean.setStudyTime(20);
                }

                startNextTrainStep();

            }

            @Override
            public void onRecordError(String error) {
                Log.e("onRealTimeEval", "onRecordError：" + error);

                // Stops the timer and the engine, then moves on as if the read had finished,
                // keeping whatever result type the bean already holds.
                pauseEvaluation(false);

                startNextTrainStep();


            }
        });
    }

    /**
     * 暂停发音测评
     */

    public void pauseEvaluation(boolean isZenrerenLibStopRecord) {

        // The timer is disposed first so its tick cannot call pauseEvaluation again. The flag goes
        // to stopRecord unchanged: the timer passes true, while onPause and the error path pass
        // false.
        if (recorderAnswerDisposable != null) recorderAnswerDisposable.dispose();

        ZenrerenSkEgnManager.getInstance(getContext()).stopRecord(isZenrerenLibStopRecord);
    }


    private boolean requestPermission() {

        String permission = new String[]{Manifest.permission.RECORD_AUDIO}[0];

        int checkResult = ContextCompat.checkSelfPermission(getContext(), permission);

        if (checkResult != PackageManager.PERMISSION_GRANTED) {
            PermissionDialogHelper.showDialog(getChildFragmentManager(), 4);
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();


        // Leaving the screen stops the recording, and nothing in this class starts it again on
        // resume.
        pauseEvaluation(false);

    }

    /**
     * 录音时 开始自动停止录音计时
     */
    private void startRecordAnswerTimeCountDown() {

        // Resets all three counters for a fresh recording; setting autoStopTime to 0 turns quiet
        // counting on.
        autoStopTime = 0;
        answerTime = 0;
        recorderAnswerProgress = 0;

        // Ticks every 20 ms starting at once, and RxLife ends the ticks at ON_PAUSE.
        recorderAnswerDisposable = Observable.interval(0, 20, TimeUnit.MILLISECONDS).compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this, Lifecycle.Event.ON_PAUSE)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

                //如果超出录音答题的总时长
                if ((recorderAnswerProgress += 20) > totalRecordTime) {
                    recorderAnswerDisposable.dispose();

                    pauseEvaluation(true);
                    return;
                }

                //自动停止逻辑：已答题后静音超过2s，或静音超过9s
                if ((autoStopTime > 2 * 1000 && answerTime > 200) || autoStopTime > 9 * 1000) {
                    // Example: after 20 loud ticks in a row (answerTime 400), quiet can no longer
                    // clear answerTime, and the recording stops on the tick after quiet reaches
                    // 2020 ms. After only 11 loud ticks (220), the rule below clears answerTime at
                    // 220 ms of quiet, so stopping takes more than 9000 ms of quiet.
                    recorderAnswerDisposable.dispose();

                    pauseEvaluation(true);
                    return;
                }

                //声音小于阈值时累计静音时长
                if (ZenrerenSkEgnManager.getInstance(getContext()).getVolume() < 10) {

                    // Quiet is counted once the counter is at 0 or above.
                    if (autoStopTime >= 0) {
                        autoStopTime += 20;
                    }
                    //第一次还没录入声音时
                    if (answerTime < 20 * 20 && autoStopTime == answerTime) {
                        // With under 400 ms of sound, quiet lasting as long as the sound discards
                        // that sound, while quiet keeps being counted. For example, 5 loud ticks
                        // (100 ms) then 5 quiet ticks sets answerTime back to 0.
                        answerTime = 0;
                    }
                } else {

                    // A single loud tick restarts the quiet count, so the 2 s and 9 s limits apply
                    // only to one unbroken run of quiet.
                    autoStopTime = 0;
                    answerTime += 20;
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });


    }

    /**
     * 训练步骤跳转
     */
    private void startNextTrainStep() {

        // A zero-delay timer sends the step change through commonSchedulers; it is bound to end at
        // ON_PAUSE, so the change is dropped if the fragment pauses first.
        Observable.timer(0, TimeUnit.MILLISECONDS).compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this, Lifecycle.Event.ON_PAUSE)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

                // changeTrainState and the result sound run before the step change; which sound
                // plays depends on whether the result type is 2.
                if (getActivity() instanceof WordTestTrainActivity) {

                    ((WordTestTrainActivity) getActivity()).changeTrainState();
                    ((WordTestTrainActivity) getActivity()).startResultSoundPlay(trainBean.getTrainResultType() == 2);

                    //如果未参与2次训练，就跳入训练步骤5，反之若参与了2次训练，就跳入下一个单词
                    if (trainBean.getTrainTimes() < 1 && trainBean.getTrainResultType() != 2) {
                        // Example: a first failed read has trainTimes 0, so trainTimes is set to 1
                        // and step 5 leads to a second read. A second failure finds trainTimes at
                        // 1 and goes to step 6, as does any pass.
                        trainBean.setTrainTimes(1);  //参与了1次训练
                        ((WordTestTrainActivity) getActivity()).changeTrainStep(5);
                    } else {
                        ((WordTestTrainActivity) getActivity()).changeTrainStep(6);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

    }


}
