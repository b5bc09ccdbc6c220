/*
 * Request body for the submit study records call, filled through setters only because it has no
 * getters. User, context, subject and exam type code identify the learner and exam, trainStatus
 * carries the recitation state, and trainResult holds one WordBackReadTrainBean per word.
 */
package com.zenreren.wordtrian.entity.wordBackRead;

import java.util.List;

public class WordBackReadSubmitBean {

    //用户ID
    private String userID;
    //上下文
    private String context;
    //学科ID
    private String subjectID;
    //考试类型ID
    private String examTypeCode;
    //背诵状态
    private int trainStatus;
    //词背诵结果集合
    private List<WordBackReadTrainBean> trainResult;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public void setExamTypeCode(String examTypeCode) {
        this.examTypeCode = examTypeCode;
    }

    public void setTrainStatus(int trainStatus) {
        this.trainStatus = trainStatus;
    }

    public void setTrainResult(List<WordBackReadTrainBean> trainResult) {
        this.trainResult = trainResult;
    }
}
