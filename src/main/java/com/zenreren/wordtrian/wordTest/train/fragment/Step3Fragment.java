/*
 * Shows whether the word just read was judged correct, then counts down three seconds before
 * moving on. onViewCreated loads the training bean for its position, and whether it is the last
 * word, from WordTestTrainActivity. It colours the result and the word green or red depending on
 * result type 2, and picks the hint text. The 20 ms countdown then tells the activity to start the
 * next word if the answer was correct, or to go to step 4 if it was wrong. The countdown is bound
 * to ON_PAUSE, and onResume restarts it from 3 s if it had not finished.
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
import zenreren.com.net.retrofitrxjava.NetworkTransformer;

public class Step3Fragment extends BaseFragment {
    private Disposable threeTimeCountDisposable;

    private int threeTimeCount = 0;
    private int countTime = 3;

    private WordBackReadTrainBean WordTestTrainBean;
    private TextView tv_countDown;
    /**
     * True only when the bean's result type is 2. It chooses both the colours and the branch taken
     * when the countdown ends.
     */
    boolean isCorrect=true;
    public Step3Fragment() {
    }

    public static Fragment getInstance(int position) {
        Fragment fragment = new Step3Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wt_fragment_test_train_step3;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays 0 when the host is not WordTestTrainActivity. In that case the bean also stays
        // null and nothing further is set up.
        int position = 0;
        boolean isEndWord=false;
        if (getActivity() instanceof WordTestTrainActivity) {
            position = getArguments().getInt("position");
            WordTestTrainBean = ((WordTestTrainActivity) getActivity()).getWordBackReadTrainBean(position);
            isEndWord=((WordTestTrainActivity) getActivity()).isEndWord(position);
        }
        // With no bean, the countdown never starts and the step never advances.
        if (WordTestTrainBean == null) return;
            tv_countDown = view.findViewById(R.id.tv_down_count);
            isCorrect=WordTestTrainBean.getTrainResultType() == 2;
        TextView tv_result = view.findViewById(R.id.tv_result);
        tv_result.setTextColor(isCorrect ?0xFF1ea234:0xFFff4c4d);
        tv_result.setCompoundDrawablesRelativeWithIntrinsicBounds(isCorrect ?R.drawable.wt_vector_result_correct_green:R.drawable.wt_vector_result_wrong_red,0,0,0);
        tv_result.setText(isCorrect ?"回答正确!":"回答错误!");
        TextView tv_word_name = view.findViewById(R.id.tv_word_name);
        tv_word_name.setText(WordTestTrainBean.getWord());
        tv_word_name.setTextColor(isCorrect ?0xFF00a455:0xFFff4835);
        TextView tv_alert = view.findViewById(R.id.tv_alert);
        // Three hints: correct and last word, correct with more words to come, or wrong, in which
        // case step 4 follows.
        tv_alert.setText(isCorrect?(isEndWord?"即将结束测试进入小结...":"即将进行下一个词汇的测试..."):"即将开始朗读，请准备...");
        startThreeTimeCountDown();

    }

    private void startThreeTimeCountDown() {
        threeTimeCount = 0;
        countTime = 3;
        tv_countDown.setText(countTime + "s");
        if (threeTimeCountDisposable != null) threeTimeCountDisposable.dispose();
        // Same timing as the first step: the first tick comes at 100 ms and then one every 20 ms.
        threeTimeCountDisposable = Observable.interval(100, 20, TimeUnit.MILLISECONDS)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this, Lifecycle.Event.ON_PAUSE))
                .subscribe(aLong -> {
                    if (threeTimeCount < 3000) {
                        // Shows 3s, 2s and 1s at counts 0, 1000 and 2000.
                        if (threeTimeCount % 1000 == 0) {
                            tv_countDown.setText((countTime) + "s");
                            countTime--;
                        }
                    } else if (threeTimeCount >= 3000) {
                        // Reached at count 3000, about 3.1 s after subscribing. Correct answers go
                        // on to the next word and wrong ones go to step 4.
                        threeTimeCountDisposable.dispose();
                        Log.e("Step1Fragment", "倒计时结束");
                        if (getActivity() instanceof WordTestTrainActivity) {
                            if(isCorrect)
                                ((WordTestTrainActivity) getActivity()).startNextWordTrain();
                            else
                                ((WordTestTrainActivity) getActivity()).changeTrainStep(4);
                        }
                    }
                    // After the end branch this leaves 3020, above the 3000 limit in onResume, so
                    // a finished countdown is not started again.
                    threeTimeCount += 20;
                }, throwable -> {
                });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Explicit dispose, so isDisposed is true when onResume decides whether to restart the
        // countdown.
        if (threeTimeCountDisposable != null) threeTimeCountDisposable.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The countdown ended by onPause starts again from 3 s unless the step change has fired.
        if (threeTimeCountDisposable != null && threeTimeCountDisposable.isDisposed() && threeTimeCount <= 3000) {
            startThreeTimeCountDown();
        }
    }
}
