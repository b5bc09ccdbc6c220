package com.zenreren.answer.model.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument instance exists. typeList starts null while the
 * text fields start empty.
 */
open class ExamViewBean(
    @SerializedName("AverageScore") var averageScore: String? = "",
    @SerializedName("Duration") var duration: String? = "",// 限定时间
    @SerializedName("HighestScore") var highestScore: String? = "",
    @SerializedName("Score") var score: String? = "",// 总分
    @SerializedName("TypeList") var typeList: List<Type>? = null,
    @SerializedName("PaperID") var paperID: String? = "",// 试卷ID
    @SerializedName("PaperName") var paperName: String? = "",// 试卷名称
    @SerializedName("SetName") var setName: String? = "",// 试卷集名称
    @SerializedName("UserID") var userID: String? = "",
    @SerializedName("CurrentIndex") var currentIndex: Int = 0,
    @SerializedName("State") var state: Int = 1,
    @SerializedName("BigAudioPath") var bigAudioPath:String = "", //大题音频
    /**
     * 整套试卷总耗时
     */
    @SerializedName("PaperTime") var paperTime: Int = 0
)
