/*
 * View contract for back-read training, whose loaded result is a list of word-bean groups.
 */
package com.zenreren.wordtrian.wordBackRead.train;

import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IWordBackReadTrainView extends BaseIView<List<List<WordBackReadTrainBean>>> {
}
