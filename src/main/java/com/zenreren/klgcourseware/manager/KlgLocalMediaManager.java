/*
 * Holds at most one MediaPlayer at a time. setUpMedia releases the previous player, then builds a
 * new one wired to the current listener. It loads the asset's byte range and prepares it
 * asynchronously. The prepared flag is set only by the prepared callback and cleared by release.
 * Until that callback has run, start() does nothing and isPrepared() returns false.
 */
package com.zenreren.klgcourseware.manager;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * Plays one local media file (an asset) through MediaPlayer and tells its listener how it goes.
 * Nothing plays until start() is called, usually from onPrepare().
 */
public class KlgLocalMediaManager {

    public interface OnPlayListener {
        void onStartError();

        void onSourceError();

        void onPausePlay();

        void onResumePlay();

        void onStopPlay();

        void onBufferingUpdate(MediaPlayer mediaPlayer, int percent);

        void onComplete();

        void onPrepare();
    }

    private MediaPlayer mediaPlayer;
    private OnPlayListener listener;
    private boolean prepared;

    /** Loads the asset; the listener's onPrepare() follows once it can play. */
    public void setUpMedia(AssetFileDescriptor fd, OnPlayListener listener) {
        // Releasing first means an earlier player can no longer fire callbacks into the new
        // listener.
        release();
        this.listener = listener;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            // The callbacks read the listener field when they fire, so they always reach the
            // listener set most recently.
            if (this.listener != null) this.listener.onPrepare();
        });
        player.setOnCompletionListener(mp -> {
            if (this.listener != null) this.listener.onComplete();
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (this.listener != null) this.listener.onBufferingUpdate(mp, percent);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (this.listener != null) this.listener.onSourceError();
            // Returning true marks the error as handled, so MediaPlayer does not follow it with
            // the completion callback.
            return true;
        });
        try {
            // An asset descriptor may cover only a slice of a larger file, so the offset and
            // length bound what is read.
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.prepareAsync();
        } catch (Exception e) {
            // A failing data source or prepare call is reported as a source error, and no player
            // becomes prepared.
            if (listener != null) listener.onSourceError();
        }
    }

    public void start() {
        // Returns without notice before preparation, so callers wait for onPrepare before
        // starting.
        if (mediaPlayer == null || !prepared) return;
        try {
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            if (listener != null) listener.onStartError();
        }
    }

    public boolean isPlay() {
        try {
            // isPlaying can throw IllegalStateException in some player states; that case is
            // reported as not playing.
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public boolean isPrepared() {
        return mediaPlayer != null && prepared;
    }

    public void release() {
        // Cleared before the player goes, so start() stays a no-op until the next setUpMedia has
        // prepared.
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
