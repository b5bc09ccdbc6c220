/*
 * The outer class only namespaces CourseClassModel, the element type of getCourseClassInfo's list;
 * the model has getters and no setters, so its values come from the parsed answer and a missing
 * key stays null.
 */
package com.zenreren.cpbase.authentication.bean;

public class CourseClassBean {

    public static class CourseClassModel {
        private String CourseClassID, CourseClassName, CourseNO, CourseName, TeacherID, TeacherName;

        public String getCourseClassID() {
            return CourseClassID;
        }

        public String getCourseClassName() {
            return CourseClassName;
        }

        public String getCourseNO() {
            return CourseNO;
        }

        public String getCourseName() {
            return CourseName;
        }

        public String getTeacherID() {
            return TeacherID;
        }

        public String getTeacherName() {
            return TeacherName;
        }
    }
}
