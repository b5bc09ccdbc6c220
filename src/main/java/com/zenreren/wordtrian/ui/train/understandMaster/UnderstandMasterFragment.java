package com.zenreren.wordtrian.ui.train.understandMaster;

import androidx.fragment.app.Fragment;

import com.zenreren.wordtrian.entity.TrainDetailBean;
import com.zenreren.wordtrian.entity.WordStudyBean;
import com.zenreren.wordtrian.ui.train.TrainWordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Understand level (理解训练): the meaning is shown; the learner picks the word among this
 * level's words (up to four, the right one included).
 */
public class UnderstandMasterFragment extends TrainWordFragment {

    private List<WordStudyBean> level;

    public static Fragment loadFragment(int position) {
        UnderstandMasterFragment fragment = new UnderstandMasterFragment();
        fragment.setArguments(positionArgs(position));
        return fragment;
    }

    @Override
    protected List<WordStudyBean> levelList(TrainDetailBean bean) {
        level = bean.getUnderStandTrainList();
        return level;
    }

    @Override
    protected String question(WordStudyBean bean) {
        return bean.getCxSPmean();
    }

    @Override
    protected List<String> choices(WordStudyBean bean) {
        List<String> words = new ArrayList<>();
        words.add(bean.getWord());
        int start = Math.max(0, level.indexOf(bean));
        for (int i = 1; i < level.size() && words.size() < 4; i++) {
            String other = level.get((start + i) % level.size()).getWord();
            if (!words.contains(other)) {
                words.add(other);
            }
        }
        // the right word's place follows the word's index, so it is not always first
        int at = start % words.size();
        words.set(0, words.get(at));
        words.set(at, bean.getWord());
        return words;
    }

    @Override
    protected String rightChoice(WordStudyBean bean) {
        return bean.getWord();
    }
}
