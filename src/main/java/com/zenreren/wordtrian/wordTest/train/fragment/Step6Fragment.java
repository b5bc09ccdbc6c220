/*
 * Shows the result of the read for one word. The word and the message are coloured by whether the
 * bean's result type is 2, and the button is labelled for the last word or the next one. A click
 * on that button, accepted at most once per 500 ms, asks WordTestTrainActivity to start the next
 * word.
 */
package com.zenreren.wordtrian.wordTest.train.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;
import com.zenreren.wordtrian.wordTest.train.WordTestTrainActivity;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * 训练第6步里面包含的Fragment，即跟读结果
 */
public class Step6Fragment extends BaseFragment {

    private WordBackReadTrainBean trainBean;

    private boolean isCorrect;


    public static Fragment getInstance(int position) {

        Fragment fragment = new Step6Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wt_fragment_test_train_step6;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);


        boolean isEndWord = false;

        if (getActivity() instanceof WordTestTrainActivity) {

            int pos = getArguments().getInt("position");

            trainBean = ((WordTestTrainActivity) getActivity()).getWordBackReadTrainBean(pos);

            // isEndWord only chooses the button label; a click goes to startNextWordTrain either
            // way.
            isEndWord = ((WordTestTrainActivity) getActivity()).isEndWord(pos);

        }
        if (trainBean == null) return;

        // Type 2 is the pass value that Step4Fragment sets for a score of 70 or more.
        this.isCorrect = trainBean.getTrainResultType() == 2;

        TextView tvWord = view.findViewById(R.id.tv_word);

        tvWord.setTextColor(isCorrect ? 0xff00A455 : 0xffFF4835);
        tvWord.setText(trainBean.getWord());

        TextView tvResult = view.findViewById(R.id.tv_result);

        tvResult.setText(isCorrect ? "干的不错！" : "单词未达标，请测试下一个");
        tvResult.setTextColor(isCorrect ? 0xff1EA234 : 0xffFF4C4D);
        tvResult.setBackgroundResource(isCorrect ? R.drawable.wt_shape_train_second_correct_bg : R.drawable.wt_shape_train_second_wrong_bg);


        view.findViewById(R.id.tv_train_next_word).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_train_next_word)).setText(isEndWord ? "完成测试" : "下一个");

    }

    @Override
    public void onClick(View view) {

        // Clicks within 500 ms of the last accepted one are ignored, because clickSubTime is
        // updated only after a click gets past this check.
        if (System.currentTimeMillis() - clickSubTime < 500) return;

        super.onClick(view);

        clickSubTime = System.currentTimeMillis();


        if (getActivity() instanceof WordTestTrainActivity) {

            ((WordTestTrainActivity) getActivity()).startNextWordTrain();

        }

    }
}
