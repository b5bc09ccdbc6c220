/*
 * Fills in TrainWordFragment for the application-level reading question. Items come from the
 * session's application list, and the prompt puts a fixed Chinese instruction before the word. The
 * right choice is the bean's meaning.
 */
package com.zenreren.wordtrian.ui.train.skilledApplication;

import androidx.fragment.app.Fragment;

import com.zenreren.wordtrian.entity.TrainDetailBean;
import com.zenreren.wordtrian.entity.WordStudyBean;
import com.zenreren.wordtrian.ui.train.TrainWordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Application level, reading type (应用训练·阅读): the word is read in context of its meaning; the
 * learner picks the meaning that fits among the options.
 */
public class SkilledApplicationReadingFragment extends TrainWordFragment {

    public static Fragment loadFragment(int position) {
        SkilledApplicationReadingFragment fragment = new SkilledApplicationReadingFragment();
        fragment.setArguments(positionArgs(position));
        return fragment;
    }

    @Override
    protected List<WordStudyBean> levelList(TrainDetailBean bean) {
        return bean.getApplicationTrainList();
    }

    @Override
    protected String question(WordStudyBean bean) {
        return "阅读并选择词义：" + bean.getWord();
    }

    @Override
    protected List<String> choices(WordStudyBean bean) {
        // Copies the options so the bean's own list stays as it was; a null list becomes an empty
        // one.
        List<String> options = bean.getOptionList() == null ? new ArrayList<>() : new ArrayList<>(bean.getOptionList());
        // A missing right meaning is appended at the end, unlike the know level, which puts it
        // first. For example, [A, B] with meaning M gives [A, B, M].
        if (!options.contains(bean.getCxSPmean())) {
            options.add(bean.getCxSPmean());
        }
        return options;
    }

    @Override
    protected String rightChoice(WordStudyBean bean) {
        return bean.getCxSPmean();
    }
}
