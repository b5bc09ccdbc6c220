/*
 * Carries one sign-out record as eight private fields that are filled only through setters: token,
 * user, context text, sign-in and sign-out times, a data-push flag, subject and school. The class
 * offers no way to read the values back itself.
 */
package zenreren.com.learningbaselib.data.model;

/**
 * A module sign-out record (pushBigDataS28, pushLogout, logoutSysInfo).
 */
public class Loginout {
    private String Token;
    private String UserID;
    private String Context;
    private String LoginTime;
    private String LogoutTime;
    /**
     * This is an int, unlike the other fields, which are strings, so it stays 0 when setDataPush
     * is never called.
     */
    private int DataPush;
    private String SubjectID;
    private String SchoolID;

    public void setToken(String Token) {
        this.Token = Token;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public void setContext(String Context) {
        this.Context = Context;
    }

    /**
     * Times are stored as given, and no format is checked here.
     */
    public void setLoginTime(String LoginTime) {
        this.LoginTime = LoginTime;
    }

    public void setLogoutTime(String LogoutTime) {
        this.LogoutTime = LogoutTime;
    }

    public void setDataPush(int DataPush) {
        this.DataPush = DataPush;
    }

    public void setSubjectID(String SubjectID) {
        this.SubjectID = SubjectID;
    }

    public void setSchoolID(String SchoolID) {
        this.SchoolID = SchoolID;
    }
}
