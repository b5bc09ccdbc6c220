package com.zenreren.wordtrian.ui.train;

import com.zenreren.wordtrian.entity.TrainDetailBean;

import zenreren.com.learningbaselib.base.BaseIView;

/**
 * A word-training session screen: gets the session's words, and the answers of collect, master
 * and submit requests.
 */
public interface IWordTrianView extends BaseIView<TrainDetailBean> {

    void onCollectCallBack(boolean isSuccess);

    void onAddMasterCallBack(boolean isSuccess);

    void onSubmitCallBack(boolean hasSubmit, boolean isSuccess);
}
