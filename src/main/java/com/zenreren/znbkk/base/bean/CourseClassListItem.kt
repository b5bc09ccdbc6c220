package com.zenreren.znbkk.base.bean

/** One course class of the user: the class and the course it teaches. */
class CourseClassListItem(
    var courseClassID: String = "",
    var courseClassName: String = "",
    var courseID: String = "",
    var courseName: String = ""
)
