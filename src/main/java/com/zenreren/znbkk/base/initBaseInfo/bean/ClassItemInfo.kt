/*
 * Mutable class record with nullable name, grade and ID strings, and a StuCount starting at zero.
 */
package com.zenreren.znbkk.base.initBaseInfo.bean

class ClassItemInfo {
    //班级名称
    var CourseClassName: String? = null

    var GlobalGrade: String? = null

    //班级ID
    var CourseClassID: String? = null

    //班级人数
    var StuCount = 0
}
