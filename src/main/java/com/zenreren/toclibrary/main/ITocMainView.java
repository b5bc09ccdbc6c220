/*
 * View contract the home screen's presenter calls back, passing an ExamTypeBean on success.
 */
package com.zenreren.toclibrary.main;

import com.zenreren.toclibrary.main.bean.ExamTypeBean;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ITocMainView extends BaseIView<ExamTypeBean> {
}
