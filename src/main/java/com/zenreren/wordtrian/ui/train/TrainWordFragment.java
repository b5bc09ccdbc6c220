package com.zenreren.wordtrian.ui.train;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.TrainDetailBean;
import com.zenreren.wordtrian.entity.WordStudyBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.tools.DealWithUtils;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * A page of a training session that asks one question about the word at its position in its
 * level's list of WordTrainManager.trainDetailBean: the learner taps one choice, it turns green
 * when right and red when wrong, and the answer goes to the host through DealWithUtils.
 */
public abstract class TrainWordFragment extends BaseFragment {

    protected WordStudyBean studyBean;
    private boolean answered;

    /** The level's list in the session (know, understand or application). */
    protected abstract List<WordStudyBean> levelList(TrainDetailBean bean);

    /** The prompt shown above the choices. */
    protected abstract String question(WordStudyBean bean);

    /** The choices; the right one is rightChoice. */
    protected abstract List<String> choices(WordStudyBean bean);

    protected abstract String rightChoice(WordStudyBean bean);

    @Override
    protected int getContentViewId() {
        return R.layout.wts_fragment_train_choice;
    }

    protected static Bundle positionArgs(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        return bundle;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrainDetailBean bean = WordTrainManager.trainDetailBean;
        int position = getArguments() == null ? 0 : getArguments().getInt("position");
        if (bean == null || levelList(bean) == null || position >= levelList(bean).size()) {
            return;
        }
        studyBean = levelList(bean).get(position);
        ((TextView) view.findViewById(R.id.tv_question)).setText(question(studyBean));
        LinearLayout llChoices = view.findViewById(R.id.ll_choices);
        llChoices.removeAllViews();
        for (String choice : choices(studyBean)) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.wts_list_item_train_choice, llChoices, false);
            item.setText(choice);
            item.setOnClickListener(v -> answer(item, choice));
            llChoices.addView(item);
        }
        view.findViewById(R.id.tv_skip).setOnClickListener(v -> {
            if (!answered) {
                answered = true;
                DealWithUtils.jumpTrain(this);
            }
        });
    }

    private void answer(TextView item, String choice) {
        if (answered || studyBean == null) {
            return;
        }
        answered = true;
        boolean right = choice.equals(rightChoice(studyBean));
        item.setBackgroundResource(right ? R.drawable.wts_shape_rognitive_know_item_c2f6dd_bg
                : R.drawable.wts_shape_rognitive_know_item_ffd4d4_bg);
        studyBean.setIsAnswer(1);
        studyBean.setIsPassed(right ? 1 : 0);
        DealWithUtils.updateAnswerResult(this, studyBean);
    }
}
