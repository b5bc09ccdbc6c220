/*
 * View contract whose presenter delivers the word back-reading exam-type levels as a list.
 */
package com.zenreren.wordtrian.wordBackRead.main;

import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadExamTypeBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IWordBackReadMainView extends BaseIView<List<WordBackReadExamTypeBean>> {
}
