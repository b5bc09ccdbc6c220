package com.zenreren.proengtrain.old.utils

import android.annotation.SuppressLint
import android.view.View
import com.zenreren.proengtrain.entity.model.PackgeListInfo
import com.zenreren.proengtrain.ui.subsystemselect.SubSystemUiDetail

object SubSystemUiDetailsUtils {

    /**
     * The view takes no drag of its own any more (its children still get their taps).
     */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun disAbleScroll(view: View) {
        view.setOnTouchListener { _, _ -> true }
    }

    /**
     * The server's recommended bags as list rows; the train time (seconds) shows in whole minutes.
     */
    @JvmStatic
    fun getSubSystemUiDetaisList(list: List<PackgeListInfo>): List<SubSystemUiDetail> = list.map {
        SubSystemUiDetail(
            codeId = it.codeId,
            subSystemType = it.subSystemType,
            trainStatus = it.trainStatus,
            timeInMin = (it.trainTime / 60).toString(),
            highestIntegration = it.highestIntegration,
            difficulty = it.difficulty,
            stuScore = it.stuScore,
            isPass = it.isPass,
            bagTotalScore = it.bagTotalScore,
            taskName = it.taskName,
            taskID = it.taskID
        )
    }
}
