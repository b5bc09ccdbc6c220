/*
 * The companion object holds process-wide mutable state: subject, region, grade and course-class
 * IDs, storage bucket and path settings, and make-paper state fields. Callers read and write these
 * as statics from anywhere, and the shown code does no synchronization. @JvmField and @JvmStatic
 * only change how Java callers reach each value. stageNo combines TeaGlobalGrade with CurrentUser
 * to pick a stage code.
 */
package com.zenreren.znbkk.base.model

import com.zenreren.answer.model.entity.IndexAndRoundInfoEntity
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.bean.CourseClassListItem
import java.util.ArrayList

/**
 *     desc    : 全局变量
 */
class UserInfoBean {

    /**
     * Values live in the companion, so they persist for the life of the process until some caller
     * reassigns them.
     */
    companion object {
        //学科Id
        @JvmField
        var SubjectID = "C"

        //版本-内容区域
        @JvmField
        var ZsdArea = "C"

        //试卷类别
        @JvmStatic
        var examTypeID = ""

        //用户Id
        @JvmStatic
        var teacherID = ""

        //省份Id
        @JvmStatic
        var provinceID = ""

        //城市Id
        @JvmStatic
        var cityID = ""

        //区县Id
        var CountyID = ""
        get() {
            return if (field.isNotEmpty()) field
            else  ""
        }

        //年级Id
        @JvmStatic
        var TeaGlobalGrade = ""

        //学段名称列表
        @JvmField
        var sysLevelNameList = ArrayList<String>()

        //学段Id列表
        @JvmStatic
        var sysLevelIdList = ArrayList<String>()

        //BucketName
        @JvmStatic
        var bucketName = "obs-lancooznbk-middle"

        //ServerWithBucket
        @JvmField
        var ServerWithBucket = ""

        /**
         * The selected class ID and name are stored separately from courseClassList, and nothing
         * here keeps the three in step.
         */
        @JvmStatic
        var courseClassID = ""


        @JvmStatic
        var CourseClassName = ""

        @JvmField
        var RzTargetID = ""

        //高中年级Id
        @JvmField
        var RzGradeID = ""

        //班级课程信息
        @JvmStatic
        var courseClassList = ArrayList<CourseClassListItem>()

        //物理科目 化学科目 生物科目 名称
        @JvmStatic
        var sysCourseNameList = ArrayList<String>()

        //物理科目 化学科目 生物科目 Id
        @JvmStatic
        var sysCourseIdList = ArrayList<String>()

        //教研组 Id
        @JvmStatic
        var sysTidList = ArrayList<String>()

        /** 上次学习时间 */
        @JvmStatic
        var timeSpan = ""

        //是否是年份查询得到的
        @JvmField
        var isFromHistory = false

        //是否是商务英语
        @JvmField
        var isBusinessEnglish = false

        //是否是大学科目
        var isUniversity = false

        //智能错题本是否有组题的权限
        @JvmStatic
        var zsbIsCanMakePaper = false

        /**
         * Stays null until assigned, so readers must handle null.
         */
        @JvmField
        var indexAndRound: IndexAndRoundInfoEntity? = null

        @JvmStatic
        var appForUserGroup=""

        /**
         * Each product has its own make-paper state field, all starting at 0, and nothing here
         * ties one field to another.
         */
        @JvmField
        var makePaperState_GZA = 0

        @JvmField
        var makePaperState_GZB = 0

        @JvmField
        var makePaperState_KY1 = 0

        @JvmField
        var makePaperState_KY2 = 0

        @JvmField
        var makePaperState_ZY4 = 0

        @JvmField
        var makePaperState_ZY8 = 0

        @JvmStatic
        var makePaperState_middle = 0

        @JvmField
        var makePaperState_DX6 = 0

        @JvmField
        var makePaperState_DX4 = 0

        @JvmField
        var makePaperState_YS = 0

        @JvmField
        var makePaperState_ZSB = 0


        //obs路径
        @JvmField
        var SysOBSRelativePathCNT = "LGFTP_Android_CNT"
        @JvmField
        var SysOBSRelativePathToB = "LGFTP_Android_Middle_ToB"
        @JvmField
        var SysOBSRelativePathToC = "LGFTP_Android_ToC"

        //当前快考下 获取学段id
        val stageNo: String
            get() {
                // CurrentUser.GlobalGrade wins when it is neither null nor empty; otherwise
                // TeaGlobalGrade is used, which may itself be empty.
                val GlobalGrade = if (CurrentUser.GlobalGrade.isNullOrEmpty()) {
                    TeaGlobalGrade
                } else {
                    CurrentUser.GlobalGrade
                }
                // "K8" gives "B" and "K11" gives "C". Any other grade, including an empty one,
                // returns CurrentUser.StudyLevel, and the !! throws NullPointerException if that
                // is null.
                return when (GlobalGrade) {
                    "K6", "K7", "K8", "K9" -> "B" //初中
                    "K10", "K11", "K12" -> "C" //高中
                    else -> CurrentUser.StudyLevel!!
                }
            }
    }
}
