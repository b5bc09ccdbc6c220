package zenreren.com.learningbaselib.data.znbk;

/**
 * Storage settings of the user's school (GetObsInfo); the path may be null.
 */
public class ZnbkObsInfo {
    private String SysOBSRelativePath;

    public String getSysOBSRelativePath() {
        return SysOBSRelativePath;
    }
}
