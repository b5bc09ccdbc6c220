/*
 * Shows a three-second countdown before the word-recording step of the word test training. On view
 * creation it looks up the training bean for its position from the hosting WordTestTrainActivity.
 * Only if a bean is found does it start a 20 ms Rx tick, which updates the label, asks the
 * activity for the per-second and drip sounds, and finally switches the activity to step 2. The
 * tick is bound to ON_PAUSE, so a pause ends it, and onResume restarts it from 3 s while the
 * countdown has not reached its end.
 */
package com.zenreren.wordtrian.wordTest.train.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;
import com.zenreren.wordtrian.wordTest.train.WordTestTrainActivity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;

public class Step1Fragment extends BaseFragment {
    private TextView tv_countDown;

    private Disposable threeTimeCountDisposable;
    /**
     * Milliseconds elapsed, advanced by 20 on each tick. Its value after the final tick is what
     * onResume uses to tell a finished countdown from an interrupted one.
     */
    private int threeTimeCount = 0;
    /**
     * Seconds shown on the label. It is decremented after each whole-second display, so the label
     * reads 3, 2 and then 1.
     */
    private int countTime = 3;
    private WordBackReadTrainBean trainBean;
    /**
     * Index of the word in the activity's training list, read back from the "position" argument.
     */
    private int position;

    public Step1Fragment() {
    }

    /**
     * The position is kept in the arguments bundle so it survives fragment recreation and can be
     * read in onViewCreated.
     */
    public static Fragment getInstance(int position) {
        Fragment fragment = new Step1Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wt_fragment_test_train_step1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_countDown = view.findViewById(R.id.tv_down_count);
        if (getActivity() instanceof WordTestTrainActivity) {
            this.position = getArguments().getInt("position");
            trainBean = ((WordTestTrainActivity) getActivity()).getWordBackReadTrainBean(position);
        }
        // Without a bean there is no word to train, so no countdown starts and this step never
        // advances.
        if (trainBean == null) return;
        startThreeTimeCountDown();

    }

    /**
     * 三秒倒计时，结束后进入录音步骤。
     */
    private void startThreeTimeCountDown() {
        threeTimeCount = 0;
        countTime = 3;
        tv_countDown.setText(countTime + "s");
        if (threeTimeCountDisposable != null) threeTimeCountDisposable.dispose();
        // The first tick comes after 100 ms and then one every 20 ms. Tick k sees threeTimeCount
        // equal to 20 × k.
        threeTimeCountDisposable = Observable.interval(100, 20, TimeUnit.MILLISECONDS)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this, Lifecycle.Event.ON_PAUSE))
                .subscribe(aLong -> {
                    if (threeTimeCount < 3000) {
                        // This fires at counts 0, 1000 and 2000. Each time it plays the per-second
                        // sound and shows 3s, 2s and 1s in turn.
                        if (threeTimeCount % 1000 == 0) {
                            if (getActivity() instanceof WordTestTrainActivity) {
                                ((WordTestTrainActivity) getActivity()).startThreeSecondPlay();
                            }
                            tv_countDown.setText(countTime + "s");
                            countTime--;
                        }
                    } else if (threeTimeCount == 3000) {
                        //滴答音播放
                        if (getActivity() instanceof WordTestTrainActivity) {
                            ((WordTestTrainActivity) getActivity()).startDripSoundPlay();
                        }
                    } else if (threeTimeCount >= 3470) {
                        // The count moves in steps of 20, so this end branch first matches at
                        // 3480. That is about 3.58 s after subscribing: the 100 ms delay plus 174
                        // ticks of 20 ms.
                        threeTimeCountDisposable.dispose();
                        // 调试包直接跳过录音，进入下一个单词
                        if (ToolsUtils.isApkInDebug(getContext())) {
                            // Debug builds store a fixed study time and score instead of entering
                            // the recording step. They then update the count display and move
                            // straight to the next word.
                            trainBean.setStudyTime(5000);
                            trainBean.setScore(20f);
                            ((WordTestTrainActivity) getActivity()).showTrainCountStyle(position + 1);
                            ((WordTestTrainActivity) getActivity()).changeTrainState();
                            ((WordTestTrainActivity) getActivity()).startNextWordTrain();
                            return;
                        }
                        Log.e("Step1Fragment", "倒计时结束");
                        if (getActivity() instanceof WordTestTrainActivity) {
                            ((WordTestTrainActivity) getActivity()).changeTrainStep(2);
                        }
                    }
                    // On the non-debug end path this leaves the count at 3500. That is above the
                    // 3480 limit checked in onResume, so a finished countdown is not started
                    // again.
                    threeTimeCount += 20;
                }, throwable -> {
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The RxLife binding also disposes on ON_PAUSE. This explicit dispose guarantees
        // isDisposed is true for the check in onResume.
        if (threeTimeCountDisposable != null) threeTimeCountDisposable.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The countdown ended by onPause starts again from 3 s unless the step change has fired.
        if (threeTimeCountDisposable != null && threeTimeCountDisposable.isDisposed() && threeTimeCount <= 3480) {
            startThreeTimeCountDown();
        }
    }
}
