package com.zenreren.znbkxx.testreview.quesWrong

import com.zenreren.answer.model.bean.Ques

/** The single page of a wrong question opened from a note: a WrongFragment asking its own screen. */
class WrongFragmentForNote : WrongFragment {

    constructor() : super()

    constructor(activity: WrongQuesForNoteActivity, quesId: String, position: Int, reason: String) : super(quesId, position)

    override fun requestDetail(quesId: String, startIndex: Int) =
        (requireActivity() as WrongQuesForNoteActivity).getWrongQuesDetail(quesId, startIndex)

    override fun listenDetail(onDetail: (Ques) -> Unit) =
        (requireActivity() as WrongQuesForNoteActivity).setDetailListener(object : WrongQuesForNoteActivity.OnDetailListener {
            override fun getWrongQuesDetailSuccess(wrongQuesDetail: Ques) = onDetail(wrongQuesDetail)
        })
}
