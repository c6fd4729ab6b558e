/*
 * Holds the state of one audio playback: the current player, its playing flag and a start time.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo;

import android.media.MediaPlayer;

import java.util.HashMap;

public final class AudioPlayerState {
    public static final HashMap playerCache = new HashMap();
    /**
     * Volatile so that writes from other threads, such as the playback runnable and its listeners,
     * are seen by readers.
     */
    public volatile boolean isPlaying = false;
    public MediaPlayer mediaPlayer;
    public long startTime;

    public AudioPlayerState() {
    }
}
