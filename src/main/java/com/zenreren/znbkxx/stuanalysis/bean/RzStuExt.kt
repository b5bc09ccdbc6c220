/*
 * Holds mutable string key constants under fixed lowercase names, exposed to Java as static fields
 * through @JvmField.
 */
package com.zenreren.znbkxx.stuanalysis.bean

object RzStuExt {
    @JvmField
    var Rz_StuID: String = "rz_stuId"
    @JvmField
    var Rz_StuName: String = "rz_stuName"
    @JvmField
    var Rz_GlobalGrade: String = "rz_globalGrade"
    @JvmField
    var Rz_CourseClassID: String = "rz_courseClassId"
    @JvmField
    var Rz_CourseClassName: String = "rz_courseClassName"
    @JvmField
    var Rz_ExamType: String = "rz_examType"

}
