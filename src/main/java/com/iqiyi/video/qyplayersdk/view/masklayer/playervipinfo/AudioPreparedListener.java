/*
 * Playback listener for the prepared event; it writes a debug log line and has no other effect.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo;

import android.media.MediaPlayer;

import debug.DebugLog;

public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    public AudioPreparedListener() {
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        DebugLog.debug("SimpleAudioPlayerController", "playerAudio onPrepared");
    }
}
