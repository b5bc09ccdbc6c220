/*
 * Holds what the personal centre displays about the user, as plain getters and setters with no
 * checks or defaults beyond Java's: strings start null, numbers 0 and showSetting false. It is
 * Serializable so it can be carried in a Bundle or an intent. PersonCenterFragment shows userName,
 * className and sLevel from it and uses showSetting for the settings entry.
 */
package com.zenreren.personalcenter.personalCenter.widget;

import java.io.Serializable;

/**
 * What the personal centre shows of the user.
 */
public class PersonalConfig implements Serializable {
    /**
     * sLevel is a string held beside the int level, and PersonCenterFragment displays the string,
     * not the number.
     */
    private String userID, userName, userImg, sLevel, examTypeCode, className, classID, pushUrl, questionAskUrl, classIds, classNames;
    /**
     * Counts and levels start at 0 when unset; nothing here keeps level within maxLevel.
     */
    private int level, maxLevel, msgCount, todoCount;
    /**
     * False by default, which keeps the fragment's settings entry hidden until it is set.
     */
    private boolean showSetting;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getsLevel() {
        return sLevel;
    }

    public void setsLevel(String sLevel) {
        this.sLevel = sLevel;
    }

    public String getExamTypeCode() {
        return examTypeCode;
    }

    public void setExamTypeCode(String examTypeCode) {
        this.examTypeCode = examTypeCode;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getQuestionAskUrl() {
        return questionAskUrl;
    }

    public void setQuestionAskUrl(String questionAskUrl) {
        this.questionAskUrl = questionAskUrl;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public int getTodoCount() {
        return todoCount;
    }

    public void setTodoCount(int todoCount) {
        this.todoCount = todoCount;
    }

    /**
     * Read by PersonCenterFragment each time it fills its view, so a change shows only after
     * setConfig is called again or a new view is created.
     */
    public boolean isShowSetting() {
        return showSetting;
    }

    public void setShowSetting(boolean showSetting) {
        this.showSetting = showSetting;
    }

    public String getClassIds() {
        return classIds;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    public String getClassNames() {
        return classNames;
    }

    public void setClassNames(String classNames) {
        this.classNames = classNames;
    }
}
