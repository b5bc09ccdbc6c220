package zenreren.com.learningbaselib.data.znbk;

import com.zenreren.znbkk.base.initBaseInfo.bean.CourseClassItem;

import java.util.List;

/**
 * The user's base info (GetBaseUserInfo): region and course classes. Fields may be null.
 */
public class ZnbkUserInfo {
    private String ProvinceID;
    private String CityID;
    private List<CourseClassItem> CourseClassList;

    public String getProvinceID() {
        return ProvinceID;
    }

    public String getCityID() {
        return CityID;
    }

    public List<CourseClassItem> getCourseClassList() {
        return CourseClassList;
    }
}
