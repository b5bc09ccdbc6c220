package com.zenreren.klgcourseware.ui.newKlg.manager;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/**
 * The sound players' common part: generated tones (no sound files), played now or after a delay.
 */
abstract class TonePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ToneGenerator toneGenerator;

    protected void tone(int toneType, int durationMs, long delayMs) {
        handler.postDelayed(() -> {
            try {
                if (toneGenerator == null) {
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
                }
                toneGenerator.startTone(toneType, durationMs);
            } catch (RuntimeException e) {
                // no audio output: the training goes on silently
                toneGenerator = null;
            }
        }, delayMs);
    }

    /** Stops the sound and drops the tones still to come. */
    public void pause() {
        handler.removeCallbacksAndMessages(null);
        if (toneGenerator != null) toneGenerator.stopTone();
    }

    public void release() {
        pause();
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
