package com.zenreren.answer.model

/** Whether a paper is being answered or looked at. */
enum class TaskState {
    TRAINING, LOOKING
}
