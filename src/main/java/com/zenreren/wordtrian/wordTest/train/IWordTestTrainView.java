/*
 * Callback view for the word test screen: besides the base word-list callback, it receives extra
 * training words through getMoreTrainData.
 */
package com.zenreren.wordtrian.wordTest.train;

import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IWordTestTrainView extends BaseIView<List<WordBackReadTrainBean>> {
    // 获取更多练习单词的回调
    void getMoreTrainData(List<WordBackReadTrainBean> responseList);
}
