/*
 * Holds one back-reading plan level: an id, a display name and six int counters, three of them
 * plan counts and three giving high-frequency, middle-frequency and already-mastered word totals.
 * Each field has a plain getter and setter, and getMasterContent combines the name and the three
 * mastery counts into one Chinese summary sentence for display.
 */
package com.zenreren.wordtrian.wordBackRead.main.entity;

public class WordBackReadPlanBean {
    private String planLevelId;
    private String planLevelName;
    private int firstPlanCount;
    private int secondPlanCount;
    private int thirdPlanCount;
    private int highMasterCount;
    private int middleMasterCount;
    private int masteredCount;

    public String getPlanLevelName() {
        return planLevelName;
    }

    public void setPlanLevelName(String planLevelName) {
        this.planLevelName = planLevelName;
    }

    public String getPlanLevelId() {
        return planLevelId;
    }

    public void setPlanLevelId(String planLevelId) {
        this.planLevelId = planLevelId;
    }

    public int getFirstPlanCount() {
        return firstPlanCount;
    }

    public void setFirstPlanCount(int firstPlanCount) {
        this.firstPlanCount = firstPlanCount;
    }

    public int getSecondPlanCount() {
        return secondPlanCount;
    }

    public void setSecondPlanCount(int secondPlanCount) {
        this.secondPlanCount = secondPlanCount;
    }

    public int getThirdPlanCount() {
        return thirdPlanCount;
    }

    public void setThirdPlanCount(int thirdPlanCount) {
        this.thirdPlanCount = thirdPlanCount;
    }

    public int getHighMasterCount() {
        return highMasterCount;
    }

    public void setHighMasterCount(int highMasterCount) {
        this.highMasterCount = highMasterCount;
    }

    public int getMiddleMasterCount() {
        return middleMasterCount;
    }

    public void setMiddleMasterCount(int middleMasterCount) {
        this.middleMasterCount = middleMasterCount;
    }

    public int getMasteredCount() {
        return masteredCount;
    }

    public void setMasteredCount(int masteredCount) {
        this.masteredCount = masteredCount;
    }

    /**
     * Joins the level name, the high-frequency target, the middle-frequency target and the
     * mastered count into fixed Chinese text, in that order, and string concatenation turns each
     * int into text. With highMasterCount 1600, middleMasterCount 800 and masteredCount 500, the
     * sentence carries 1600, 800 and 500 in those slots. A null planLevelName is not guarded
     * against and appears as the word null at the start.
     */
    public String getMasterContent(){
        String typeName = getPlanLevelName();
        String h = getHighMasterCount() + "";
        String mi = getMiddleMasterCount() + "";
        String c = getMasteredCount() + "";
        return typeName +"若要考高分，要求掌握高频词汇"+ h+"个，中频词汇"+mi+"个；基于你的学习轨迹分析，目前你已掌握中考词汇"+c+"个。特为你推荐如下背读计划，快来学习吧！";
    }
}
