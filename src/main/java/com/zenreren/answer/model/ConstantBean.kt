package com.zenreren.answer.model

import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.entity.TaskControlBean

/**
 * Shared state of the paper being answered or looked at: the paper, its result, the task settings
 * and who answers it. Callers use both the property and the setter/getter form.
 */
class ConstantBean {
    companion object {
        var cognitiveBean: CognitiveBean? = null
        var constantExamBean: ExamViewBean? = null
        var taskControlBean: TaskControlBean? = null

        @JvmField
        var taskState: TaskState = TaskState.TRAINING

        @JvmField
        var userID: String = ""

        @JvmField
        var paperID: String = ""

        @JvmField
        var audioLocalPathMap: MutableMap<String, String>? = null

        @JvmStatic
        fun setTaskState(state: TaskState) {
            taskState = state
        }

        @JvmStatic
        fun setUserID(id: String) {
            userID = id
        }

        @JvmStatic
        fun setPaperID(id: String) {
            paperID = id
        }

        @JvmStatic
        fun getAudioLocalPathMap(): MutableMap<String, String>? = audioLocalPathMap
    }
}
