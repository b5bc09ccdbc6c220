package com.zenreren.wordtrian.ui.main;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.ui.toc.TocWordTrainMainFragment;

import zenreren.com.learningbaselib.base.BaseActivity;

/**
 * The word-training home as a screen of its own (extra "enterType": 1 after a plan was created):
 * it hosts the same plan list as the word-training tab.
 */
public class WordTrainMainActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.wtm_activity_main;
    }

    @Override
    protected String getTitleName() {
        return "生词训练";
    }

    @Override
    protected void setUpViewAndData() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_main, TocWordTrainMainFragment.getInstance())
                .commitAllowingStateLoss();
    }
}
