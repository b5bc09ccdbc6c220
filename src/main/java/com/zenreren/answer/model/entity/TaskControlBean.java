package com.zenreren.answer.model.entity;

/**
 * How a paper task is shown: where it opens, what the answer sheet offers, how media answers are
 * saved. Callers set it through the fields and through the setters.
 */
public class TaskControlBean {
    public int answerSheetDialogHeight;
    public int mediaAnswerSaveType;
    public boolean loadToLead;
    public int loadTypIndex;
    public int loadQuesIndex;
    public int loadChildIndex;
    public int loadItemIndex;
    /** 1 lets the student answer; a look-only screen sets 0. */
    public int enableAnwer = 1;
    public boolean isForceOpenPlay;
    public int isCloseAnswerSheetSubmitBtn;
    public int isCloseTypeLeader;
    public boolean hideAnswerSheetTypeName;
    public int showLookingScoreType;

    public boolean isLoadToLead() {
        return loadToLead;
    }

    public void setLoadToLead(boolean loadToLead) {
        this.loadToLead = loadToLead;
    }

    public void setAnswerSheetDialogHeight(int answerSheetDialogHeight) {
        this.answerSheetDialogHeight = answerSheetDialogHeight;
    }

    public void setMediaAnswerSaveType(int mediaAnswerSaveType) {
        this.mediaAnswerSaveType = mediaAnswerSaveType;
    }

    public void setLoadTypIndex(int loadTypIndex) {
        this.loadTypIndex = loadTypIndex;
    }

    public void setLoadQuesIndex(int loadQuesIndex) {
        this.loadQuesIndex = loadQuesIndex;
    }

    public void setLoadChildIndex(int loadChildIndex) {
        this.loadChildIndex = loadChildIndex;
    }

    public void setLoadItemIndex(int loadItemIndex) {
        this.loadItemIndex = loadItemIndex;
    }
}
