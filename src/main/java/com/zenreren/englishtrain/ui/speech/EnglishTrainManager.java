package com.zenreren.englishtrain.ui.speech;

/**
 * State shared by the speaking-training screens: isCompleteTrain is set when a training was
 * finished (the folder list then counts one free-trial use); refresh2 = 1 asks the folder list to
 * reload once.
 */
public class EnglishTrainManager {

    public static boolean isCompleteTrain;
    public static int refresh2;
}
