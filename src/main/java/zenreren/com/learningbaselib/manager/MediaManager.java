/*
 * Wraps a single MediaPlayer and forwards its events to one OnPlayListener. setUpMedia must come
 * first: it releases any earlier player, builds a new one and prepares it asynchronously. start
 * and pause do nothing until the prepared callback sets the prepared flag. release resets the
 * prepared and paused flags, so a later setUpMedia starts clean.
 */
package zenreren.com.learningbaselib.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Plays one audio file or address at a time and reports what the player does.
 */
public class MediaManager {

    public interface OnPlayListener {
        /** The source cannot be opened. */
        void onSourceError();

        /** Ready to start. */
        void onPrepare();

        void onBufferingUpdate(MediaPlayer mediaPlayer, int percent);

        /** Playback failed. */
        void onStartError();

        void onComplete();

        void onResumePlay();

        void onPausePlay();

        void onStopPlay();
    }

    private final Context context;
    private MediaPlayer mediaPlayer;
    private OnPlayListener listener;
    private boolean prepared;
    private boolean paused;

    public MediaManager(Context context) {
        this.context = context;
    }

    /** Opens the source (a path or an address); onPrepare follows when it can play. */
    public void setUpMedia(String url, OnPlayListener listener) {
        release();
        this.listener = listener;
        mediaPlayer = new MediaPlayer();
        // prepareAsync returns at once, and only this callback makes start usable.
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            listener.onPrepare();
        });
        mediaPlayer.setOnCompletionListener(mp -> listener.onComplete());
        mediaPlayer.setOnBufferingUpdateListener(listener::onBufferingUpdate);
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            listener.onStartError();
            // Returning true marks the error as handled, so the completion listener is not called
            // as well.
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // When setDataSource throws, no prepared callback ever comes, so start stays a no-op.
            listener.onSourceError();
        }
    }

    public void start() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        mediaPlayer.start();
        // onResumePlay is sent only after a pause; a first start reports nothing.
        if (paused) {
            paused = false;
            listener.onResumePlay();
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
            listener.onPausePlay();
        }
    }

    public void release() {
        if (mediaPlayer == null) {
            return;
        }
        // onStopPlay is sent only when audio was actually playing, not for an idle or unprepared
        // player.
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            listener.onStopPlay();
        }
        mediaPlayer.release();
        mediaPlayer = null;
        prepared = false;
        paused = false;
    }
}
