package com.zenreren.wordtrian.entity;

/**
 * Body of CreatePlan: who creates a plan for which exam target, and how many new words a day.
 */
public class CreateRequestBean {

    private String userID;
    private String token;
    private String examTypeCode;
    private int planNum;
    private String subjectCode;
    private String schoolID;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExamTypeCode(String examTypeCode) {
        this.examTypeCode = examTypeCode;
    }

    public void setPlanNum(int planNum) {
        this.planNum = planNum;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }
}
