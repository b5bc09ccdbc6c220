package com.zenreren.klgcourseware.ui.newKlg.manager;

import android.content.Context;
import android.media.ToneGenerator;

/**
 * The tick of a running answer timer: one short drip a call.
 */
public class DripSoundPlayer extends TonePlayer {

    public DripSoundPlayer(Context context) {
    }

    public void player() {
        tone(ToneGenerator.TONE_PROP_BEEP, 80, 0);
    }
}
