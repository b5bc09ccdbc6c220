package com.example.stucomment.netHelper.bean

import com.google.gson.annotations.SerializedName

/**
 * 一位老师对该题的讲评方案
 */
data class CommentItemBean(
    @SerializedName("TID") val tid: String = "",
    @SerializedName("TeacherName") val teacherName: String = "",
    @SerializedName("SolutionContent") val solutionContent: String = "",
    @SerializedName("ImagePath") val imagePath: String = "",
    @SerializedName("AudioPath") val audioPath: String = "",
    var isChecked: Boolean = false
)
