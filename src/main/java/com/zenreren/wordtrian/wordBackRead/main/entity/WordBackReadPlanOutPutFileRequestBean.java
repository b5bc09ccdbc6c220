/*
 * Carries the body of the export-file request: user, context, exam type, word ids, export type,
 * learn status and the words to export. It has only setters; outPut(false) in the list activity
 * fills it and passes it to getExportWordDetailByWeek.
 */
package com.zenreren.wordtrian.wordBackRead.main.entity;

import com.zenreren.wordtrian.entity.OutPutWordBean;

import java.util.List;

public class WordBackReadPlanOutPutFileRequestBean {

    private String userID;
    private String context;
    private String examTypeCode;
    private String wordIDs;
    private int exportType;
    private int learnStatus;
    /**
     * Set from the list the screen last loaded, so the exported words are the ones that were
     * displayed.
     */
    private List<OutPutWordBean> exportWords;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setExamTypeCode(String examTypeCode) {
        this.examTypeCode = examTypeCode;
    }

    public void setWordIDs(String wordIDs) {
        this.wordIDs = wordIDs;
    }

    public void setExportType(int exportType) {
        this.exportType = exportType;
    }

    public void setLearnStatus(int learnStatus) {
        this.learnStatus = learnStatus;
    }

    public void setExportWords(List<OutPutWordBean> exportWords) {
        this.exportWords = exportWords;
    }

}
