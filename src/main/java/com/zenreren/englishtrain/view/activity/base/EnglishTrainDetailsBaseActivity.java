package com.zenreren.englishtrain.view.activity.base;

import com.zenreren.englishtrain.ui.speech.EnglishTrainManager;

import zenreren.com.learningbaselib.base.BaseActivity;

/**
 * Base of the speaking-training screens of one resource. onTrainComplete records a finished
 * training, so the folder list counts one free-trial use and reloads when the learner returns.
 */
public abstract class EnglishTrainDetailsBaseActivity extends BaseActivity {

    protected void onTrainComplete() {
        EnglishTrainManager.isCompleteTrain = true;
        EnglishTrainManager.refresh2 = 1;
    }
}
