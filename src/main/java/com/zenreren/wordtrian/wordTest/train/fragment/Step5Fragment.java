/*
 * Shows a 3-second countdown before the learner's second read of the word, then asks
 * WordTestTrainActivity to switch to step 4. A 20 ms interval drives both the seconds on screen
 * and the drip sound, with threeTimeCount as its only clock. Pausing disposes the interval, and
 * resuming restarts the whole countdown from 3 if it had not finished.
 */
package com.zenreren.wordtrian.wordTest.train.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;
import com.zenreren.wordtrian.wordTest.train.WordTestTrainActivity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;

/**
 * 训练第5步里面包含的Fragment
 */
public class Step5Fragment extends BaseFragment {

    private WordBackReadTrainBean trainBean;

    private boolean isCorrect = false;

    private TextView tv_countDown;
    private Disposable threeTimeCountDisposable;

    /**
     * Milliseconds counted by the interval, 20 per tick, starting at 0 on the first tick.
     */
    private int threeTimeCount = 0;

    /**
     * Seconds still to show; each value is shown and then decremented, so the display reads 3, 2,
     * 1.
     */
    private int countTime = 3;

    public static Fragment getInstance(int position) {

        Fragment fragment = new Step5Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wt_fragment_test_train_step5;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        if (getActivity() instanceof WordTestTrainActivity) {

            int pos = getArguments().getInt("position");

            trainBean = ((WordTestTrainActivity) getActivity()).getWordBackReadTrainBean(pos);


        }
        if (trainBean == null) return;

        TextView tvResult = view.findViewById(R.id.tv_result);

        tvResult.setTextColor(isCorrect ? 0xFFA455 : 0xffFF4C4D);

        tv_countDown = view.findViewById(R.id.tv_down_count);
        ((TextView) view.findViewById(R.id.tv_alert)).setText("即将开始第2次朗读，请准备...");

        ((TextView) view.findViewById(R.id.tv_word)).setText(trainBean.getWord());

        startThreeTimeCountDown();
    }

    /**
     * 判读错误读音时 原始倒计时开始
     */
    private void startThreeTimeCountDown() {

        // Resets both counters, so a restart from onResume replays the full countdown instead of
        // continuing where it stopped.
        threeTimeCount = 0;
        countTime = 3;
        tv_countDown.setText(countTime + "s");

        if (threeTimeCountDisposable != null) threeTimeCountDisposable.dispose();

        // The first tick comes after 100 ms, then one every 20 ms, and RxLife ends the interval at
        // ON_PAUSE.
        threeTimeCountDisposable = Observable.interval(100, 20, TimeUnit.MILLISECONDS).compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this, Lifecycle.Event.ON_PAUSE)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

                if (threeTimeCount < 3 * 1000) {

                    // True at counts 0, 1000 and 2000, which show 3s, 2s and 1s.
                    if (threeTimeCount % 1000 == 0) {

                        tv_countDown.setText(countTime + "s");

                        countTime--;
                    }

                } else if (threeTimeCount == 3 * 1000) {  //播放提示音
                    if (getActivity() instanceof WordTestTrainActivity) {

                        ((WordTestTrainActivity) getActivity()).startDripSoundPlay();
                    }

                } else if (threeTimeCount >= 3 * 1000 + 470) {  //等待提示音播放结束

                    // 3470 is not a multiple of 20, so this first runs at count 3480, the 175th
                    // tick, about 3.58 s after the start; the count still rises to 3500 after the
                    // dispose.
                    threeTimeCountDisposable.dispose();
                    Log.e("Step1Fragment", "倒计时结束");

                    //开始训练第4步
                    if (getActivity() instanceof WordTestTrainActivity) {
                        ((WordTestTrainActivity) getActivity()).changeTrainStep(4);

                    }
                }

                threeTimeCount += 20;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();

        // RxLife also ends the countdown on ON_PAUSE. It is started from onViewCreated and restarted in onResume.
        if (threeTimeCountDisposable != null) {

            threeTimeCountDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts only when a pause ended an unfinished countdown: the disposable must exist and
        // be disposed, and a finished run has left the count at 3500, above the 3480 limit. On the
        // first resume after onViewCreated the interval is still running, so nothing restarts.
        if (trainBean != null && tv_countDown != null && threeTimeCountDisposable != null
                && threeTimeCountDisposable.isDisposed() && threeTimeCount <= 3 * 1000 + 480) {

            startThreeTimeCountDown();
        }
    }
}
