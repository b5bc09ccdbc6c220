/*
 * Holds the per-exam figures returned by the home page information request: a description, the
 * counts of unlearned new words for rounds one, two and three, the weak and wrong word counts, and
 * four export status values. Every field except wrongWordNum also has a setter, so callers can
 * adjust the counts or statuses after the response arrives, for example after an export. None of
 * the methods check or derive anything; each getter returns its field as stored, and unset ints
 * read as 0.
 */
package com.zenreren.wordtrian.entity.wordBackRead;

public class WordBackReadPlanInfoBean {

    private String descriptMsg;
    //一轮未学生词
    private int recitPlanFNum;
    //二轮未学生词
    private int recitPlanSNum;
    //三轮未学生词
    private int recitPlanTNum;
    //薄弱词数
    private int weakWordNum;
    //错题词
    private int wrongWordNum;
    //导出状态
    private int exportWStatus;
    /**
     * Backs getExportOStatus, which its note describes as the export status of the round-one
     * words; exportSStatus and exportTStatus beside it are separate int values with their own
     * getter and setter pairs.
     */
    private int exportOStatus;
    private int exportSStatus;
    private int exportTStatus;

    public String getDescriptMsg() {
        return descriptMsg;
    }

    public int getRecitPlanFNum() {
        return recitPlanFNum;
    }

    public int getRecitPlanSNum() {
        return recitPlanSNum;
    }

    public int getRecitPlanTNum() {
        return recitPlanTNum;
    }

    public int getWeakWordNum() {
        return weakWordNum;
    }

    public void setDescriptMsg(String descriptMsg) {
        this.descriptMsg = descriptMsg;
    }

    public void setRecitPlanFNum(int recitPlanFNum) {
        this.recitPlanFNum = recitPlanFNum;
    }

    public void setRecitPlanSNum(int recitPlanSNum) {
        this.recitPlanSNum = recitPlanSNum;
    }

    public void setRecitPlanTNum(int recitPlanTNum) {
        this.recitPlanTNum = recitPlanTNum;
    }

    public void setWeakWordNum(int weakWordNum) {
        this.weakWordNum = weakWordNum;
    }

    /**
     * 导出1轮的词状态
     */
    public int getExportOStatus() {
        return exportOStatus;
    }

    public void setExportOStatus(int exportOStatus) {
        this.exportOStatus = exportOStatus;
    }

    public int getExportSStatus() {
        return exportSStatus;
    }

    public void setExportSStatus(int exportSStatus) {
        this.exportSStatus = exportSStatus;
    }

    public int getExportTStatus() {
        return exportTStatus;
    }

    public void setExportTStatus(int exportTStatus) {
        this.exportTStatus = exportTStatus;
    }

    public int getExportWStatus() {
        return exportWStatus;
    }

    public void setExportWStatus(int exportWStatus) {
        this.exportWStatus = exportWStatus;
    }

    public int getWrongWordNum() {
        return wrongWordNum;
    }
}
