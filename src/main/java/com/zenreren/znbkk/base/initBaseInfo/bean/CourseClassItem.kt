/*
 * Immutable entry pairing a class's ID and name with its teacher's ID and name.
 */
package com.zenreren.znbkk.base.initBaseInfo.bean

class CourseClassItem(
    val CourseClassID: String,
    val CourseClassName: String,
    val TeacherID: String,
    val TeacherName: String
)
