/*
 * Carries one exam type's code and name plus a plan info bean that callers attach later through
 * setInfoBean; getExamTypeName returns the examName field.
 */
package com.zenreren.wordtrian.entity.wordBackRead;

public class WordBackReadExamTypeBean {

    private String examName;
    private String examTypeCode;
    private WordBackReadPlanInfoBean infoBean;

    public String getExamTypeCode() {
        return examTypeCode;
    }

    public WordBackReadPlanInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(WordBackReadPlanInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public String getExamTypeName() {
        return examName;
    }
}
