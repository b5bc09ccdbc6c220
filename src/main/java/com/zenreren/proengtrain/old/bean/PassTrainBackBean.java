package com.zenreren.proengtrain.old.bean;

/**
 * The server's answer after a training bag is submitted: the user's new total points and stage,
 * and the teacher-style comment.
 */
public class PassTrainBackBean {
    private int integration;
    private String trainStage;
    private String chComment;

    public int getIntegration() { return integration; }
    public void setIntegration(int integration) { this.integration = integration; }
    public String getTrainStage() { return trainStage; }
    public void setTrainStage(String trainStage) { this.trainStage = trainStage; }
    public String getChComment() { return chComment; }
    public void setChComment(String chComment) { this.chComment = chComment; }
}
