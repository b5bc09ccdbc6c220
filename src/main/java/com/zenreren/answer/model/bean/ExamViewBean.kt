package com.zenreren.answer.model.bean

/**
 * Every parameter has a default, so a no-argument instance exists. TypeList starts null while the
 * text fields start empty.
 */
open class ExamViewBean(
    var AverageScore: String? = "",
    var Duration: String? = "",// 限定时间
    var HighestScore: String? = "",
    var Score: String? = "",// 总分
    var TypeList: List<Type>? = null,
    var PaperID: String? = "",// 试卷ID
    var PaperName: String? = "",// 试卷名称
    var SetName: String? = "",// 试卷集名称
    var UserID: String? = "",
    var CurrentIndex: Int = 0,
    var State: Int = 1,
    var BigAudioPath:String = "", //大题音频
    /**
     * 整套试卷总耗时
     */
    var PaperTime: Int = 0
)
