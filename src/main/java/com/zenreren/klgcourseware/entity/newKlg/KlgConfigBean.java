/*
 * A plain Serializable bean, so it can travel in a Bundle or Intent extra. Its setters accept any
 * value unchecked. SubjectKnowledgeFragment reads basePlateUrl from KlgManager.klgConfigBean to
 * look up the A00 knowledge server when no other address is known.
 */
package com.zenreren.klgcourseware.entity.newKlg;

import java.io.Serializable;

/**
 * What the knowledge card screen is opened with: the knowledge point and the user.
 */
public class KlgConfigBean implements Serializable {
    /**
     * Every String field stays null until its setter is called.
     */
    private String klgCode;
    private String uniqueCode;
    private String klgName;
    private String userPhoto;
    private String userName;
    private String userID;
    /** The base platform address, from which the knowledge service address is found. */
    private String basePlateUrl;
    /**
     * Defaults to false until set.
     */
    private boolean closeBasicTrain;

    public String getKlgCode() {
        return klgCode;
    }

    public void setKlgCode(String klgCode) {
        this.klgCode = klgCode;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public String getKlgName() {
        return klgName;
    }

    public void setKlgName(String klgName) {
        this.klgName = klgName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getBasePlateUrl() {
        return basePlateUrl;
    }

    public void setBasePlateUrl(String basePlateUrl) {
        this.basePlateUrl = basePlateUrl;
    }

    public boolean isCloseBasicTrain() {
        return closeBasicTrain;
    }

    public void setCloseBasicTrain(boolean closeBasicTrain) {
        this.closeBasicTrain = closeBasicTrain;
    }
}
