/*
 * Supplies the know-level data that TrainWordFragment needs. The word list comes from the
 * session's know list. Each item's question, options and right answer are read from its
 * WordStudyBean, and the base class does the rest.
 */
package com.zenreren.wordtrian.ui.train.cognitiveKnow;

import androidx.fragment.app.Fragment;

import com.zenreren.wordtrian.entity.TrainDetailBean;
import com.zenreren.wordtrian.entity.WordStudyBean;
import com.zenreren.wordtrian.ui.train.TrainWordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Know level (认识训练): the word is shown; the learner picks its meaning among the options.
 */
public class CognitiveKnowFragment extends TrainWordFragment {

    public static Fragment loadFragment(int position) {
        CognitiveKnowFragment fragment = new CognitiveKnowFragment();
        fragment.setArguments(positionArgs(position));
        return fragment;
    }

    @Override
    protected List<WordStudyBean> levelList(TrainDetailBean bean) {
        return bean.getKnowTrainList();
    }

    @Override
    protected String question(WordStudyBean bean) {
        return bean.getWord();
    }

    @Override
    protected List<String> choices(WordStudyBean bean) {
        // Copies the options so the bean's own list is never changed; a null list becomes an empty
        // one.
        List<String> options = bean.getOptionList() == null ? new ArrayList<>() : new ArrayList<>(bean.getOptionList());
        // When the right meaning is missing it goes in at the front, so options [A, B] with
        // meaning M show as [M, A, B].
        if (!options.contains(bean.getCxSPmean())) {
            options.add(0, bean.getCxSPmean());
        }
        return options;
    }

    @Override
    protected String rightChoice(WordStudyBean bean) {
        return bean.getCxSPmean();
    }
}
