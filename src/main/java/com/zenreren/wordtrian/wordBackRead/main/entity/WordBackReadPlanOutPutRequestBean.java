/*
 * Carries the query for loading the exportable word list: user, school, subject, exam type,
 * context, word total, learn status and export status. It exposes setters only; requestInfo in the
 * list activity sets each field from intent extras and current-user data, then passes it to
 * getExportWordDetailByWeekOfMobile.
 */
package com.zenreren.wordtrian.wordBackRead.main.entity;

public class WordBackReadPlanOutPutRequestBean {

    private String userID;
    private String context;
    private String examTypeCode;
    private int totalNum;
    private String subjectID;
    private String schoolID;
    private int learnStatus;
    private int exportStatus;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setExamTypeCode(String examTypeCode) {
        this.examTypeCode = examTypeCode;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public void setLearnStatus(int learnStatus) {
        this.learnStatus = learnStatus;
    }

    public void setExportStatus(int exportStatus) {
        this.exportStatus = exportStatus;
    }
}
