/*
 * Data holder for one class entry: an id, a name and a grade as strings, plus a student count as
 * an int. It has no logic, so values come back exactly as they were set.
 */
package com.zenreren.toclibrary.main.bean;

public class ClassItemInfo {

    private String CourseClassID;
    private String CourseClassName;
    private String GlobalGrade;
    private int StuCount;

    public String getCourseClassID() {
        return CourseClassID;
    }

    public void setCourseClassID(String CourseClassID) {
        this.CourseClassID = CourseClassID;
    }

    public String getCourseClassName() {
        return CourseClassName;
    }

    public void setCourseClassName(String CourseClassName) {
        this.CourseClassName = CourseClassName;
    }

    public String getGlobalGrade() {
        return GlobalGrade;
    }

    public void setGlobalGrade(String GlobalGrade) {
        this.GlobalGrade = GlobalGrade;
    }

    public int getStuCount() {
        return StuCount;
    }

    public void setStuCount(int StuCount) {
        this.StuCount = StuCount;
    }
}
