package com.zenreren.proengtrain.old.manager;

import com.zenreren.proengtrain.old.bean.PassTrainBackBean;
import com.zenreren.proengtrain.old.bean.PassTrainType;

/**
 * State that the training screens hand to the result screen and back to the main screen.
 */
public class PassTrainManager {
    /** The last submitted bag's answer; set means the main screen should refetch. */
    public static PassTrainBackBean passTrainBackBean;
    public static PassTrainType passTrainType;
    public static String oldTrainStage = "";
    /** A training finished: the main screen consumes one experience card. */
    public static boolean isFreeStudyUpdate = false;
    public static boolean isChangeLevel = false;
    public static float currentScore = 0f;
    public static String typeName = "";
    public static String bagName = "";
}
