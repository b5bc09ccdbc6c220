package com.zenreren.klgcourseware.ui.newKlg.manager;

import android.content.Context;
import android.media.ToneGenerator;

/**
 * The sound of a result: a rising acknowledgement when passed, a low refusal when not.
 */
public class ResultSoundPlayer extends TonePlayer {
    private final boolean pass;

    public ResultSoundPlayer(Context context, boolean pass) {
        this.pass = pass;
    }

    public void player() {
        tone(pass ? ToneGenerator.TONE_PROP_ACK : ToneGenerator.TONE_PROP_NACK, 400, 0);
    }
}
