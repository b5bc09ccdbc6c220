package com.zenreren.wordtrian.ui.toc.init;

import android.util.Pair;

import com.zenreren.wordtrian.entity.CreateBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;

/**
 * View callbacks for the init screen; their success data pairs the plan list with the
 * create-option list.
 */
public interface IInitTocWordTrainView extends BaseIView<Pair<List<PlanListModel>, List<CreateBean>>> {
}
