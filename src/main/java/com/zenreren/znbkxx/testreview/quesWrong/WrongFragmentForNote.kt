package com.zenreren.znbkxx.testreview.quesWrong

import com.zenreren.answer.model.bean.Ques

/** The single page of a wrong question opened from a note: a WrongFragment asking its own screen. */
class WrongFragmentForNote(activity: WrongQuesForNoteActivity, quesId: String, position: Int, reason: String) :
    WrongFragment(
        { id, startIndex -> activity.getWrongQuesDetail(id, startIndex) },
        { onDetail ->
            activity.setDetailListener(object : WrongQuesForNoteActivity.OnDetailListener {
                override fun getWrongQuesDetailSuccess(wrongQuesDetail: Ques) = onDetail(wrongQuesDetail)
            })
        }, quesId, position
    )
