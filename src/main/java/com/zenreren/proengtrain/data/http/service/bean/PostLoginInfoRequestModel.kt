package com.zenreren.proengtrain.data.http.service.bean

import com.google.gson.annotations.SerializedName
import com.vellavex.x.mvvm_lib.utils.TimeUtils
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.proengtrain.manager.ProEngInfoManager

/**
 *
 * **描述:** 上传登录用户信息
 *
 */
data class PostLoginInfoRequestModel(
    @SerializedName("Token")
    val token: String = CurrentUser.Token,

    @SerializedName("Context")
    val context: String = "CONTEXT03",

    @SerializedName("UserID")
    val userId: String = CurrentUser.UserID,

    @SerializedName("UserName")
    val userName: String = CurrentUser.UserName,

    @SerializedName("PhotoPath")
    val photoPath: String = CurrentUser.PhotoPath,

    @SerializedName("SubjectID")
    val subjectId: String = ProEngInfoManager.subjectId,

    @SerializedName("SubjectName")
    val subjectName: String = "英语",

    @SerializedName("ClassID")
    val classId: String = CurrentUser.GroupID,

    @SerializedName("ClassName")
    val className: String = CurrentUser.GroupName,

    @SerializedName("GradeID")
    val gradeId: String = CurrentUser.GradeID,

    @SerializedName("GradeName")
    val gradeName: String = CurrentUser.GradeName,


    @SerializedName("SchoolID")
    val schoolId: String = CurrentUser.SchoolID,

    @SerializedName("SchoolName")
    val schoolName: String = CurrentUser.SchoolName,

    @SerializedName("StartTime")
    val startTime: String = TimeUtils.getCurrentTimeByFormat(),

    @SerializedName("GlobalGrade")
    val globalGrad: String = CurrentUser.GlobalGrade,

    @SerializedName("IsEnglish")
    var isEnglish: Int,

    @SerializedName("CourseNO")
    var courseNO: String = "",

    @SerializedName("CourseName")
    var courseName: String = "",

    @SerializedName("Term")
    var term: String = "",

    /**
     *省份id
     */
    @SerializedName("provinceID")
    var provinceID: String = CurrentUser.ProvinceID,

    /**
     *城市id
     */
    @SerializedName("cityID")
    var cityID: String = CurrentUser.CityID,

    @SerializedName("Ver")
    var ver: Int = 0
)
