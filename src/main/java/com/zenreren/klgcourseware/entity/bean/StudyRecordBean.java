package com.zenreren.klgcourseware.entity.bean;

/**
 * A study record sent to the pass-training service: who trained which system, for how many seconds.
 */
public class StudyRecordBean {
    private String TrainSystem;
    private String UserID;
    private int TrainTime;

    public String getTrainSystem() {
        return TrainSystem;
    }

    public void setTrainSystem(String trainSystem) {
        TrainSystem = trainSystem;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public int getTrainTime() {
        return TrainTime;
    }

    public void setTrainTime(int trainTime) {
        TrainTime = trainTime;
    }
}
