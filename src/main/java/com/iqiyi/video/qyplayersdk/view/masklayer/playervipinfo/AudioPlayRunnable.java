/*
 * Plays audio from a URL into the owner's shared state, and clears the owner's isPlaying flag when
 * playback ends or fails. Each run makes a new MediaPlayer and stores it in owner.mediaPlayer,
 * replacing any earlier one. It sets the data source, prepares, and starts, then attaches the
 * completion and error listeners. Any exception thrown during setup also clears isPlaying.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo;

import android.media.MediaPlayer;

import debug.DebugLog;

public final class AudioPlayRunnable implements Runnable {
    public final AudioPlayerState owner;
    public final String url;

    public AudioPlayRunnable(AudioPlayerState owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            this.owner.mediaPlayer = new MediaPlayer();
            this.owner.mediaPlayer.setDataSource(this.url);
            // prepare() is synchronous and blocks the calling thread until the source is ready or
            // fails.
            this.owner.mediaPlayer.prepare();
            this.owner.mediaPlayer.start();
            this.owner.mediaPlayer.setOnPreparedListener(new AudioPreparedListener());
            this.owner.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer mediaPlayer) {
                    DebugLog.debug("SimpleAudioPlayerController", "playerAudio onCompletion");
                    AudioPlayRunnable.this.owner.isPlaying = false;
                }
            });
            this.owner.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    DebugLog.debug("SimpleAudioPlayerController", "playerAudio onError");
                    AudioPlayRunnable.this.owner.isPlaying = false;
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            DebugLog.debug("SimpleAudioPlayerController", "playerAudio");
        } catch (Exception e) {
            if (DebugLog.enabled) {
                e.printStackTrace();
            }
            // isPlaying is cleared whenever setup fails partway, so callers do not see a player
            // that never started as playing.
            this.owner.isPlaying = false;
        }
    }
}
