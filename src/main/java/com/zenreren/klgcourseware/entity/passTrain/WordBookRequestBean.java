package com.zenreren.klgcourseware.entity.passTrain;

/**
 * Asks the pass-training service to put a knowledge point (a word) into the user's word book.
 */
public class WordBookRequestBean {
    private final String KlgCode;
    private final String TrainSystem;
    private final String SourceType;
    private final String UserID;

    public WordBookRequestBean(String klgCode, String trainSystem, String sourceType, String userID) {
        KlgCode = klgCode;
        TrainSystem = trainSystem;
        SourceType = sourceType;
        UserID = userID;
    }
}
