package com.zenreren.wordtrian.ui.main;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;

/**
 * A screen showing the learner's word-training plans.
 */
public interface IWordReviewMainView extends BaseIView<List<PlanListModel>> {
}
