/*
 * Opens the two same-question screens from a wrong question. For analysis, it writes the result
 * bean and click event into this object's two shared fields and only then launches
 * SameQuesAnalysisActivity, so both fields are set by the time the screen starts. For training, it
 * passes nothing through shared state: it joins the question's knowledge codes into "|"-separated
 * strings and hands them to SameQuesTrainingActivity.launch with the other question fields.
 */
package com.zenreren.znbkxx.testreview.aibkTools

import androidx.appcompat.app.AppCompatActivity
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.eventBean.ResultChildClickEvent
import com.zenreren.znbkk.base.networkRequest.entity.NewSameResultBean
import com.zenreren.znbkxx.testreview.quesSame.SameQuesAnalysisActivity
import com.zenreren.znbkxx.testreview.quesSame.SameQuesTrainingActivity

object JumpActivityHelp {

     /**
      * These two fields are shared by every caller; each analysis jump overwrites both, and
      * nothing here clears them.
      */
     var sameQuesDetail: NewSameResultBean? = null
     var clickBean: ResultChildClickEvent? = null

    fun jumpToRecommendAnalysisActivity(
        activity: AppCompatActivity,
        sameQuesDetailX: NewSameResultBean,
        event: ResultChildClickEvent,
        from: String
    ) {
        sameQuesDetail = sameQuesDetailX
        clickBean = event
        SameQuesAnalysisActivity.launch(activity,from)
    }

    fun jumpToRecommendActivity(activity: AppCompatActivity, wrongQuesDetail: Ques) {
        val quesID = wrongQuesDetail.quesID  // 原题id
        var allQuesSimCode =  "" // 原题知识点 - importKlg
        // 拼接额外知识点，用 | 连接
        for (data in wrongQuesDetail.importKlgList!!) {
            if(allQuesSimCode.isNotEmpty()){
                data.uniqueCode?.let { allQuesSimCode += "|" + it }
            } else {
                allQuesSimCode = data.uniqueCode ?: ""
            }
        }
        var checkPointId =  "" // 原题知识点 - mainKlg
        // 拼接主要知识点，用 | 连接
        for (data in wrongQuesDetail.mainKlgList!!) {
            if(checkPointId.isNotEmpty()){
                data.uniqueCode?.let { checkPointId += "|" + it }
            } else {
                checkPointId = data.uniqueCode ?: ""
            }
        }
        val typeNo = wrongQuesDetail.typeNo // 原题typeNo
        // A null genreID becomes "0", but the toInt() below throws on any non-numeric value.
        val genreID = wrongQuesDetail.genreID ?: "0" // 原题genreID
        val specialCode = wrongQuesDetail.specialFeatureCodes ?: ""
        val quesChildNum = wrongQuesDetail.quesChildNum  // 原题小题解答区数
        // quesID and typeNo are asserted non-null here, so a question missing either one throws
        // before the launch.
        SameQuesTrainingActivity.launch(
            activity,
            quesID!!,
            allQuesSimCode,
            checkPointId,
            typeNo!!,
            genreID.toInt(),
            specialCode,
            quesChildNum
        )


    }
}
