package com.zenreren.englishtrain.interfaces;

import com.zenreren.englishtrain.model.ResourceFolder;
import com.zenreren.englishtrain.model.TrainLevel;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

/**
 * A screen listing speaking-training folders, with the levels they can be filtered by.
 */
public interface IResFolderView extends BaseIView<List<ResourceFolder>> {

    void getGradeList(List<TrainLevel> levelBeanList, int currentId);
}
