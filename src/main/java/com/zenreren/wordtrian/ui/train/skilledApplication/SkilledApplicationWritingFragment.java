/*
 * Reads its item from the application list of WordTrainManager.trainDetailBean at the position in
 * the arguments, shows the meaning, and waits for a submit or skip tap. A submit checks the typed
 * word, writes the answer and pass flag onto the bean, shows the result, and reports the bean
 * through DealWithUtils.updateAnswerResult. A skip calls DealWithUtils.jumpTrain. The answered
 * flag lets only the first accepted tap count.
 */
package com.zenreren.wordtrian.ui.train.skilledApplication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.TrainDetailBean;
import com.zenreren.wordtrian.entity.WordStudyBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.tools.DealWithUtils;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * Application level, writing type (应用训练·拼写): the meaning is shown; the learner spells the
 * word. Case and outer spaces do not count.
 */
public class SkilledApplicationWritingFragment extends BaseFragment {

    /**
     * Stays null until onViewCreated finds the item; while it is null every tap is ignored.
     */
    private WordStudyBean studyBean;
    /**
     * Set by the first skip or the first non-empty submit; any tap after that is ignored.
     */
    private boolean answered;

    public static Fragment loadFragment(int position) {
        SkilledApplicationWritingFragment fragment = new SkilledApplicationWritingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wts_fragment_train_writing;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrainDetailBean bean = WordTrainManager.trainDetailBean;
        int position = getArguments() == null ? 0 : getArguments().getInt("position");
        // With no session data, no list, or a position past its end, the page stays blank and no
        // listeners are set, so the buttons do nothing.
        if (bean == null || bean.getApplicationTrainList() == null || position >= bean.getApplicationTrainList().size()) {
            return;
        }
        studyBean = bean.getApplicationTrainList().get(position);
        ((TextView) view.findViewById(R.id.tv_question)).setText(studyBean.getCxSPmean());
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        view.findViewById(R.id.tv_skip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (answered || studyBean == null) {
            return;
        }
        if (v.getId() == R.id.tv_skip) {
            answered = true;
            DealWithUtils.jumpTrain(this);
        } else if (v.getId() == R.id.tv_submit) {
            String answer = ((EditText) convertView.findViewById(R.id.edit_answer)).getText().toString().trim();
            // An empty or all-space answer is ignored without setting answered, so the learner can
            // type again and resubmit.
            if (TextUtils.isEmpty(answer)) {
                return;
            }
            answered = true;
            unEnableAnswer();
            // Both sides are trimmed and case is ignored, so typing " Apple " for the word "apple"
            // counts as right.
            boolean right = answer.equalsIgnoreCase(studyBean.getWord().trim());
            // isAnswer 1 marks the word as answered, and isPassed holds 1 for right or 0 for
            // wrong. These values travel with the bean to updateAnswerResult below.
            studyBean.setWriteAnswer(answer);
            studyBean.setIsAnswer(1);
            studyBean.setIsPassed(right ? 1 : 0);
            ((TextView) convertView.findViewById(R.id.tv_result)).setText(right ? "正确" : "正确答案：" + studyBean.getWord());
            DealWithUtils.updateAnswerResult(this, studyBean);
        }
    }

    /** Locks the input (the host calls it once the word is done with, e.g. after mastering it). */
    public void unEnableAnswer() {
        // Does nothing when there is no view.
        if (convertView == null) {
            return;
        }
        convertView.findViewById(R.id.edit_answer).setEnabled(false);
        convertView.findViewById(R.id.tv_submit).setEnabled(false);
    }
}
