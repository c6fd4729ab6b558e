/*
 * Starts playback once preparation finishes by calling start on the AudioPlaybackManager's own
 * mediaPlayer field, not on the player this callback receives.
 */
package media.player;

import android.media.MediaPlayer;

public final class MediaPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioPlaybackManager controller;

    public MediaPlayerPreparedListener(AudioPlaybackManager audioPlaybackManager) {
        this.controller = audioPlaybackManager;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        AudioPlaybackManager audioPlaybackManager = this.controller;
        audioPlaybackManager.mediaPlayer.start();
    }
}
