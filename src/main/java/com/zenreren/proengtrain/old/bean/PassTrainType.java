package com.zenreren.proengtrain.old.bean;

/**
 * The submitted bag: whether it is complete (bagStatus 1), the points it added and its total score.
 */
public class PassTrainType {
    private int bagStatus;
    private String addIntegration = "0";
    private String totalScore;

    public int getBagStatus() { return bagStatus; }
    public void setBagStatus(int bagStatus) { this.bagStatus = bagStatus; }
    public String getAddIntegration() { return addIntegration; }
    public void setAddIntegration(String addIntegration) { this.addIntegration = addIntegration; }
    public String getTotalScore() { return totalScore; }
    public void setTotalScore(String totalScore) { this.totalScore = totalScore; }
}
