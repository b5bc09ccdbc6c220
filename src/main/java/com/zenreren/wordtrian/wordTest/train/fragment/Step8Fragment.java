/*
 * Shows a 3-second countdown before the learner reads a word aloud or reads it silently, then asks
 * WordTestTrainActivity to switch to step 4. The alert text, and whether the word is shown, depend
 * on the activity's current train step and the bean's trainTimes. A 20 ms interval plays a sound
 * at each whole second, updates the seconds shown and plays the drip sound at 3 s. Pausing
 * disposes the interval, and resuming restarts it from 3 if it had not finished.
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
 * 训练第8步里面包含的Fragment
 * 开始朗读或默读前的倒计时
 */
public class Step8Fragment extends BaseFragment {

    private WordBackReadTrainBean trainBean;


    private TextView tv_countDown;
    private Disposable threeTimeCountDisposable;

    private int threeTimeCount = 0;

    private int countTime = 3;

    public static Fragment getInstance(int position) {

        Fragment fragment = new Step8Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wt_fragment_test_train_step8;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        TextView tvAlert = view.findViewById(R.id.tv_alert);


        // Stays 2 when the host is not WordTestTrainActivity, but then trainBean is null and the
        // method returns below.
        int currentWordTrainStep = 2;

        if (getActivity() instanceof WordTestTrainActivity) {

            int pos = getArguments().getInt("position");

            trainBean = ((WordTestTrainActivity) getActivity()).getWordBackReadTrainBean(pos);

            currentWordTrainStep = ((WordTestTrainActivity) getActivity()).getCurrentTrainStep();

        }
        if (trainBean == null) return;


        // In step 4 the first-read text is used when trainTimes is 0 and the second-read text
        // otherwise; any other step gets the silent-reading text.
        tvAlert.setText(currentWordTrainStep == 4 ? (trainBean.getTrainTimes() == 0 ? "即将开始朗读，请准备..." : "即将开始第2次朗读，请准备...") : "即将开始默读词汇，请准备...");


        TextView tvWordName = view.findViewById(R.id.tv_word_name);

        // INVISIBLE hides the word in step 2 but keeps its space in the layout.
        tvWordName.setVisibility(currentWordTrainStep == 2 ? View.INVISIBLE : View.VISIBLE);

        tvWordName.setText(trainBean.getWord());

        tv_countDown = view.findViewById(R.id.tv_down_count);


        startThreeTimeCountDown();

    }


    /**
     * 三秒倒计时开始
     */
    private void startThreeTimeCountDown() {

        threeTimeCount = 0;
        countTime = 3;
        tv_countDown.setText(countTime + "s");

        if (threeTimeCountDisposable != null) threeTimeCountDisposable.dispose();

        // The first tick comes after 100 ms, then one every 20 ms; RxLife ends the interval at
        // ON_PAUSE.
        threeTimeCountDisposable = Observable.interval(100, 20, TimeUnit.MILLISECONDS).compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this, Lifecycle.Event.ON_PAUSE)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

                if (threeTimeCount < 3 * 1000) {

                    // At counts 0, 1000 and 2000, the activity's three-second sound plays and 3s,
                    // 2s and 1s are shown.
                    if (threeTimeCount % 1000 == 0) {

                        if (getActivity() instanceof WordTestTrainActivity) {

                            ((WordTestTrainActivity) getActivity()).startThreeSecondPlay();
                        }

                        tv_countDown.setText(countTime + "s");

                        countTime--;
                    }

                } else if (threeTimeCount == 3 * 1000) {  //播放提示音
                    if (getActivity() instanceof WordTestTrainActivity) {

                        ((WordTestTrainActivity) getActivity()).startDripSoundPlay();
                    }

                } else if (threeTimeCount >= 3 * 1000 + 470) {  //等待提示音播放结束

                    // First reached at count 3480, about 3.58 s after the start; the step always
                    // switches to 4, whichever step the alert text was chosen for.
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

        // RxLife also ends the countdown on ON_PAUSE. onResume starts it again if it had not finished.
        if (threeTimeCountDisposable != null) {

            threeTimeCountDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A finished countdown has pushed the count to 3500, above 3480, so it is not replayed; an
        // interrupted one restarts from 3.
        if (threeTimeCountDisposable != null && threeTimeCountDisposable.isDisposed() && threeTimeCount <= 3 * 1000 + 480) {
            startThreeTimeCountDown();
        }
    }
}
