package com.zenreren.znbkxx.testreview.beanUtil

import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.znbkxx.testreview.netHelpPublic.data.PaperDetailInfo

/** The answering screens work on an ExamViewBean: a college paper's detail turned into one. */
fun PaperDetailInfo.convert2ExamViewBean(): ExamViewBean = ExamViewBean(
    duration = duration.toString(),
    score = score,
    typeList = typeList,
    paperID = paperID,
    paperName = paperName,
    setName = setName,
    currentIndex = currentIndex,
    state = state,
    paperTime = paperTime
)
