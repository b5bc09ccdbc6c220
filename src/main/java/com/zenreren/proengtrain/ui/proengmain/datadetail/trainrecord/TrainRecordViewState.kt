/*
 * Describes the screen state of the training record list, starting in loading, and copies a
 * TrainRecordDetail entity into its UI model field by field.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.trainrecord

import com.zenreren.proengtrain.entity.TrainRecordDetail

data class TrainRecordViewState(
        val isLoading: Boolean,
        val isFromRefresh: Boolean = false,
        val isFromLoadMore: Boolean = false,
        val uiModelList: List<TrainRecordUiModel>?,
        val throwable: Throwable?) {
    companion object {
        /**
         * Starts in loading with no list and no error, so the first emission shows progress before
         * any fetch.
         */
        fun initial() = TrainRecordViewState(isLoading = true,
                uiModelList = null,
                throwable = null)
    }
}

fun TrainRecordDetail.toTrainRecordUiModel(): TrainRecordUiModel =
        TrainRecordUiModel(
                subSystemTypeStr = subSystemTypeStr,
                subSystemId = subSystemId,
                subSystemType = subSystemType,
                isPass = isPass,
                trainScore = trainScore,
                trainAddScore = trainAddScore,
                comment = comment
        )
