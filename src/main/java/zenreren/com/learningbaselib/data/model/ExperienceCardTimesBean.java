package zenreren.com.learningbaselib.data.model;

/**
 * How many free trials a user has used in a module (searchExperienceCard).
 */
public class ExperienceCardTimesBean {
    private String SysIdentification;
    private int UserNum;

    public String getSysIdentification() {
        return SysIdentification;
    }

    public int getUserNum() {
        return UserNum;
    }
}
