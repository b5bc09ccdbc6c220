/*
 * Holds five text values of one course class as a plain bean. The ID, class name, course number
 * and course name each have a getter and a setter, while the teaching-class name can only be set
 * here. Every field starts null until its setter runs, and no setter checks or trims its input.
 */
package zenreren.com.learningbaselib.data.model;

/**
 * A course class the user may pick; the list is kept as JSON under key_course_class_ai.
 */
public class CourseClassCondition {
    private String CourseClassID;
    private String CourseClassName;
    private String CourseNo;
    private String CourseName;
    private String TeachCourseClassName;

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

    public String getCourseNo() {
        return CourseNo;
    }

    public void setCourseNo(String CourseNo) {
        this.CourseNo = CourseNo;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    /**
     * Only written here: no method of this class returns this value.
     */
    public void setTeachCourseClassName(String TeachCourseClassName) {
        this.TeachCourseClassName = TeachCourseClassName;
    }
}
