/*
 * Holds the context of one module sign-in, which callers fill through setters and hand to
 * BaseApi.addOtherModuleLoginSysInfo as the request body. It has no getters and no serialization
 * annotations, so a reflective serializer such as Gson, which the data classes here use, writes
 * each field under its own name. Renaming a field therefore changes the key the server receives.
 */
package zenreren.com.learningbaselib.data.model;

/**
 * Context of a module sign-in, sent to the module servers (addOtherModuleLoginSysInfo, addLoginSysInfo).
 */
public class AutoLearingCollection {
    /**
     * The capitalised names are the JSON keys as sent, so they must keep their exact spelling.
     */
    private String ProvinceID;
    private String CityID;
    private String Token;
    private String Context;
    private String UserID;
    private String UserName;
    private String SubjectID;
    private String SubjectName;
    private String CourseNO;
    private String CourseName;
    private String ClassID;
    private String ClassName;
    private String GradeID;
    private String GradeName;
    private String SchoolID;
    private String SchoolName;
    private String StartTime;
    private String EndTime;
    private String Term;
    private String SysID;
    private String GlobalGrade;
    /**
     * Unlike the String fields, which stay null until set, this int starts at 0, so a body built
     * without setIsEnglish still holds 0.
     */
    private int IsEnglish;
    private String PhotoPath;

    /**
     * Each setter only stores its value, with no checks, so empty or null values go to the server
     * unchanged.
     */
    public void setProvinceID(String ProvinceID) {
        this.ProvinceID = ProvinceID;
    }

    public void setCityID(String CityID) {
        this.CityID = CityID;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public void setContext(String Context) {
        this.Context = Context;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setSubjectID(String SubjectID) {
        this.SubjectID = SubjectID;
    }

    public void setSubjectName(String SubjectName) {
        this.SubjectName = SubjectName;
    }

    public void setCourseNO(String CourseNO) {
        this.CourseNO = CourseNO;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public void setClassID(String ClassID) {
        this.ClassID = ClassID;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public void setGradeID(String GradeID) {
        this.GradeID = GradeID;
    }

    public void setGradeName(String GradeName) {
        this.GradeName = GradeName;
    }

    public void setSchoolID(String SchoolID) {
        this.SchoolID = SchoolID;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public void setTerm(String Term) {
        this.Term = Term;
    }

    public void setSysID(String SysID) {
        this.SysID = SysID;
    }

    public void setGlobalGrade(String GlobalGrade) {
        this.GlobalGrade = GlobalGrade;
    }

    public void setIsEnglish(int IsEnglish) {
        this.IsEnglish = IsEnglish;
    }

    public void setPhotoPath(String PhotoPath) {
        this.PhotoPath = PhotoPath;
    }
}
