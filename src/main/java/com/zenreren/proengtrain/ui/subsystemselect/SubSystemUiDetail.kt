package com.zenreren.proengtrain.ui.subsystemselect

/**
 *  @描述：     选择训练包 子条目 实体类
 */
data class SubSystemUiDetail(val codeId:String,
                             val subSystemType: String,
                             val trainStatus: Int,
                             val timeInMin: String,
                             val highestIntegration: Int,
                             val difficulty: Float,
                             val stuScore: Float,
                             val isPass: Boolean,
                             val bagTotalScore:Float,
                             val taskName:String,
                             val taskID:String)
