/*
 * Mutable user profile with a UserType defaulting to 0 and nullable identity, school, region,
 * grade, base URL and photo strings. It also has an optional list of CourseClassItem entries, each
 * linking one of the user's classes to its teacher.
 */
package com.zenreren.znbkk.base.initBaseInfo.bean

class ZnbkUserInfo {
    var UserType = 0

    var UserID: String? = null

    var UserName: String? = null

    var CollegeID: String? = null

    var BaseUrl: String? = null

    var CountyID: String? = null

    var CityID: String? = null

    var SchoolID: String? = null

    //学校名称
    var SchoolName: String? = null

    var GradeID: String? = null

    var GlobalGrade: String? = null

    var ProvinceID: String? = null

    var SchoolImg: String? = null

    //个人头像Url
    var PhotoPath: String? = null

    //学生班级信息
    var CourseClassList: List<CourseClassItem>? = null
}
