package com.zenreren.klgcourseware.ui.newKlg.manager;

import android.content.Context;
import android.media.ToneGenerator;

/**
 * A three-second count-down: a beep at 3, 2 and 1, and a longer one at the start.
 */
public class ThreeSecondCountDownPlayer extends TonePlayer {

    public ThreeSecondCountDownPlayer(Context context) {
    }

    public void play() {
        pause();
        for (int i = 0; i < 3; i++) {
            tone(ToneGenerator.TONE_PROP_BEEP, 150, i * 1000L);
        }
        tone(ToneGenerator.TONE_PROP_BEEP2, 500, 3000);
    }
}
