/*
 * Lets a fragment call into whichever training activity hosts it, without knowing that activity's
 * type. It also plays a short correct or wrong sound. Each forwarding method does nothing when the
 * fragment is null, when it has no activity (getActivity returns null and the instanceof test
 * fails), or when the host is some other activity. playResutSound builds a fresh media manager for
 * each call, starts it once it is prepared and releases it when playback ends.
 */
package com.zenreren.wordtrian.tools;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenreren.klgcourseware.manager.KlgLocalMediaManager;
import com.zenreren.wordtrian.entity.WordStudyBean;
import com.zenreren.wordtrian.ui.train.WordTrainActivity;
import com.zenreren.wordtrian.wordPractice.train.WordPracticeTrainActivity;

import java.io.IOException;

public class DealWithUtils {

    /**
     * Forwards the answer to WordTrainActivity or WordPracticeTrainActivity, whichever hosts the
     * fragment; any other host ignores it.
     */
    public static void updateAnswerResult(Fragment fragment, WordStudyBean wordStudyBean){
        if(null==fragment){
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof WordTrainActivity) {
            WordTrainActivity activity1 = (WordTrainActivity) activity;
            activity1.updateAnswerResult(wordStudyBean);
        } else if (activity instanceof WordPracticeTrainActivity) {
            WordPracticeTrainActivity activity1 = (WordPracticeTrainActivity) activity;
            activity1.updateAnswerResult(wordStudyBean);
        }
    }
    /**
     * Both supported hosts expose jumpErrorTrain, so the same call works from either training
     * flow.
     */
    public static void jumpTrain(Fragment fragment){
        if(null==fragment){
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof WordTrainActivity) {
            WordTrainActivity activity1 = (WordTrainActivity) activity;
            activity1.jumpErrorTrain();
        } else if (activity instanceof WordPracticeTrainActivity) {
            WordPracticeTrainActivity activity1 = (WordPracticeTrainActivity) activity;
            activity1.jumpErrorTrain();
        }
    }

    /**
     * Only WordTrainActivity handles this call; a fragment inside WordPracticeTrainActivity gets
     * no effect.
     */
    public static void disableToolsUse(Fragment fragment){
        if(null==fragment){
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof WordTrainActivity) {
            WordTrainActivity activity1 = (WordTrainActivity) activity;
            activity1.diableMasterAndCollectFunction();
        }
    }

    /**
     * A good value of 0 plays the error clip and any other value plays the correct clip.
     */
    public static void playResutSound(Context context, int good) {
        try {
            KlgLocalMediaManager resultMediaManager=new KlgLocalMediaManager();
            // openFd throws IOException if the asset is missing; that exception is caught below,
            // and then no sound plays.
            resultMediaManager.setUpMedia(context.getAssets().openFd(good == 0 ? "klg_record_error.mp3" : "klg_record_correct.mp3"), new KlgLocalMediaManager.OnPlayListener() {
                @Override
                public void onStartError() {

                }

                @Override
                public void onSourceError() {

                }

                @Override
                public void onPausePlay() {

                }

                @Override
                public void onResumePlay() {

                }

                @Override
                public void onStopPlay() {

                }

                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

                }

                @Override
                public void onComplete() {
                    // Frees the player after one full playback, so each manager serves only one
                    // sound.
                    resultMediaManager.release();
                }

                @Override
                public void onPrepare() {
                    // Playback starts only after preparation finishes, because setUpMedia only
                    // prepares the clip.
                    resultMediaManager.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
