package com.zenreren.answer.imageIdentification.entity.identify;

/**
 * Where the photo recognition service lives: the file service (U11) the photo is uploaded to, the recognition service (J21), and who asks.
 */
public class ImgIdentifyBean {
    private String u11Url;
    private String j21Url;
    private String schoolID;
    private String systemID;

    public String getU11Url() {
        return u11Url;
    }

    public void setU11Url(String u11Url) {
        this.u11Url = u11Url;
    }

    public String getJ21Url() {
        return j21Url;
    }

    public void setJ21Url(String j21Url) {
        this.j21Url = j21Url;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public String getSystemID() {
        return systemID;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }
}
