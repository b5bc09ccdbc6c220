package com.zenreren.answer.model.eventBean

/** Asks the host screen to submit the paper. */
class SubmitEventBean
