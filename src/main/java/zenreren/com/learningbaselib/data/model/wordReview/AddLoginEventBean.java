/*
 * Collects one user's sign-in context as thirteen private fields set one by one: region, user
 * identity, subject, teaching class, school, term, grade, an English status and a photo address.
 * Only setters exist, so a caller builds the object field by field and hands it on whole. Nothing
 * here validates or reads the values.
 */
package zenreren.com.learningbaselib.data.model.wordReview;

/**
 * Sign-in context sent to the word-review service (addLoginSysInfo).
 */
public class AddLoginEventBean {
    private String ProvinceID;
    private String CityID;
    private String Context;
    private String UserID;
    private String UserName;
    private String SubjectID;
    private String TeachClsID;
    private String SchoolID;
    private String SchoolName;
    private String Term;
    private String GlobalGrade;
    /**
     * The only numeric field: if it is never set it stays 0, while every string field stays null.
     */
    private int EnglishStatus;
    private String PhotoPathUrl;

    public void setProvinceID(String ProvinceID) {
        this.ProvinceID = ProvinceID;
    }

    public void setCityID(String CityID) {
        this.CityID = CityID;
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

    public void setTeachClsID(String TeachClsID) {
        this.TeachClsID = TeachClsID;
    }

    public void setSchoolID(String SchoolID) {
        this.SchoolID = SchoolID;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
    }

    public void setTerm(String Term) {
        this.Term = Term;
    }

    public void setGlobalGrade(String GlobalGrade) {
        this.GlobalGrade = GlobalGrade;
    }

    public void setEnglishStatus(int EnglishStatus) {
        this.EnglishStatus = EnglishStatus;
    }

    /**
     * Kept as plain text, with no check that it is a well-formed address.
     */
    public void setPhotoPathUrl(String PhotoPathUrl) {
        this.PhotoPathUrl = PhotoPathUrl;
    }
}
