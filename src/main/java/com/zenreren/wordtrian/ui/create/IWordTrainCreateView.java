package com.zenreren.wordtrian.ui.create;

import com.zenreren.wordtrian.entity.CreateBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

/**
 * A screen that lists the exam targets a plan can be created for, and hears whether the creation
 * worked.
 */
public interface IWordTrainCreateView extends BaseIView<List<CreateBean>> {

    void createPlanCallBack(boolean isSuccess);
}
