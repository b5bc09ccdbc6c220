package com.zenreren.klgcourseware.entity.passTrain;

/**
 * Answer of the pass-training service to an addition: status 1 and data 1 when it was added.
 */
public class PassTrainAddResponce {
    private int status;
    private int data;
    private String msg;

    public int getStatus() {
        return status;
    }

    public int getData() {
        return data;
    }
}
