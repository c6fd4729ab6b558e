/*
 * Adapts a SystemPlayer, which holds an Android MediaPlayer and its playback state, to the
 * PlayerCoreAdapter commands of the SDK. Most commands first check isInPlaybackState and only then
 * touch mediaPlayer. When the player is not ready, seekTo, start and pause record the request in
 * seekPosition or targetState instead of sending it. setMovieParams and updateSurface can each
 * call openSource, so the data address and the surface may arrive in either order. Several
 * operations here are empty or return a fixed 0.
 */
package com.iqiyi.video.qyplayersdk.core.impl;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;

import app.player.CoreEventSink;
import app.player.PlayerCoreCallbackImpl;

import java.util.concurrent.atomic.AtomicInteger;

import logging.ErrorReporter;
import playcore.ReferenceMonitor;
import evmedor.PlayerEvent2;
import evmedor.PlayerEventRecorder2;
import player.audio.PlayerParams;
import player.callback3.MediaPlayerListener;
import player.callback3.SystemPlayer;
import player.log.PlayerLog;

/**
 * Core backed by SystemPlayer. Each instance counts once in ReferenceMonitor.pendingCount. The count
 * goes up in the constructor and down in release(), so a core that is never released stays
 * counted.
 */
public final class SystemPlayerCore extends PlayerCoreAdapter {
    /**
     * Its fields (mediaPlayer, surface, dataUri, seekPosition, playState, targetState) are read
     * and written directly by the methods of this core rather than through setters.
     */
    public final SystemPlayer systemPlayer;
    /**
     * The same object as the constructor's callback. setMovieParams casts it back to
     * PlayerCoreCallbackImpl to send episode messages.
     */
    public final CoreEventSink playerConfig;

    public SystemPlayerCore(@NonNull Context context, @NonNull PlayerCoreCallbackImpl playerCoreCallback, String extraInfo) {
        playerConfig = playerCoreCallback;
        // MediaPlayerListener routes MediaPlayer events to the callback. The recorder from the
        // callback's core becomes the player's tracker, which updateSurface and setMovieParams
        // cast to PlayerEventRecorder2.
        systemPlayer = new SystemPlayer(context, new MediaPlayerListener(playerCoreCallback), playerCoreCallback.core.eventRecorder);
        AtomicInteger coreCount = ReferenceMonitor.pendingCount;
        coreCount.incrementAndGet();
        ErrorReporter.log(TAG, "PlayCoreReferenceMonitor", "increaseBigCoreInstance sCoreCount=", coreCount.get());
    }

    @Override
    public void Zoom(int zoomMode, String surfaceName) {
    }

    @Override
    public void refresh() {
    }

    /**
     * MediaPlayer.seekTo takes int milliseconds. In a playback state the seek goes straight
     * through and any stored seek is cleared. Otherwise the position is kept in seekPosition
     * instead of being sent.
     */
    @Override
    public void seekTo(long ms) {
        // Narrowing cast, so positions above Integer.MAX_VALUE milliseconds wrap around. A normal
        // value such as 3000L stays 3000.
        int msec = (int) ms;
        SystemPlayer player = systemPlayer;
        if (player.isInPlaybackState()) {
            player.mediaPlayer.seekTo(msec);
            player.seekPosition = 0;
            return;
        }
        player.seekPosition = msec;
    }

    @Override
    public void setSurface(Surface surface, int format, int width, int height) {
        // Only logs. The surface is handed to MediaPlayer in updateSurface, not here.
        PlayerLog.logDebug("PLAY_SDK_CORE", "QYSystemPlayer", "; onSurfaceChanged:  width=", width, " height=", height, " format=", format);
    }

    @Override
    public void updateSurface(Surface surface, int width, int height) {
        SystemPlayer player = systemPlayer;
        ((PlayerEventRecorder2) player.tracker).recordMark("surfaceCreate");
        PlayerLog.logDebug("PLAY_SDK_CORE", "QYSystemPlayer", "; onSurfaceChanged:  width=", width, " height=", height);
        // The surface is stored even when no MediaPlayer exists yet. In that case openSource() is
        // called rather than attaching the surface here.
        player.surface = surface;
        if (player.mediaPlayer == null) {
            player.openSource();
            return;
        }
        // An invalid surface is still kept in player.surface but is not attached to MediaPlayer.
        if (surface.isValid()) {
            try {
                player.mediaPlayer.setSurface(surface);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /** True from updateSurface until releaseSurface clears the surface. */
    @Override
    public boolean isValidAddSurface() {
        return systemPlayer.surface != null;
    }

    @Override
    public void releaseSurface() {
        SystemPlayer player = systemPlayer;
        player.surface = null;
        try {
            MediaPlayer mediaPlayer = player.mediaPlayer;
            // The detach is skipped while playState is 0. Either exception is printed and
            // swallowed after the field has already been cleared.
            if (mediaPlayer != null && player.playState != 0) {
                mediaPlayer.setSurface(null);
            }
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMute(int muteAll) {
        SystemPlayer player = systemPlayer;
        // Values 1, 2 and 3 mute; any other value, including 0, restores full volume 1.0. Either
        // way the change is dropped, not stored, when the player is outside the playback state.
        if (muteAll != 1 && muteAll != 2 && muteAll != 3) {
            if (player.isInPlaybackState()) {
                player.mediaPlayer.setVolume(1.0F, 1.0F);
            }
            return;
        }
        if (player.isInPlaybackState()) {
            player.mediaPlayer.setVolume(0.0F, 0.0F);
        }
    }

    @Override
    public void setVolume(int leftVolume, int rightVolume) {
        // Converts a percentage to MediaPlayer's 0..1 gain, for example 50 becomes 0.5F and 100
        // becomes 1.0F. Values are not clamped, and nothing happens outside the playback state.
        float left = leftVolume / 100.0F;
        float right = rightVolume / 100.0F;
        SystemPlayer player = systemPlayer;
        if (player.isInPlaybackState()) {
            player.mediaPlayer.setVolume(left, right);
        }
    }

    @Override
    public void setMovieParams(PlayerParams playerParams) {
        // Type 5 opens no source. It only reports episode message 1 with an empty string to the
        // callback.
        if (playerParams.type == 5) {
            ((PlayerCoreCallbackImpl) playerConfig).onEpisodeMessage(1, "");
        } else {
            SystemPlayer player = systemPlayer;
            PlayerLog.logDebug("PLAY_SDK_CORE", "QYSystemPlayer", "; videoPath=", playerParams.toString());
            String address = playerParams.address;
            // A null or empty address reports error 1 through errorListener, and uri and
            // seekPosition stay unchanged.
            if (TextUtils.isEmpty(address)) {
                player.errorListener.onError(player.mediaPlayer, 1, 0);
                return;
            }
            player.dataUri = Uri.parse(address);
            // The start time is narrowed to int and stored as the pending seek, the same field
            // seekTo fills before preparation.
            player.seekPosition = (int) playerParams.startTime;
            PlayerEvent2 event = new PlayerEvent2("prepareMovie");
            event.putExtra("addr", address);
            event.putExtra("startTime", "" + player.seekPosition);
            ((PlayerEventRecorder2) player.tracker).recordEvent(event);
            // openSource runs only after the URI and start position above are stored.
            player.openSource();
        }
    }

    @Override
    public void pause() {
        SystemPlayer player = systemPlayer;
        // playState changes only when the player is actually playing. targetState is set in
        // every case, so the wish to pause is recorded even before preparation.
        if (player.isInPlaybackState() && player.mediaPlayer.isPlaying()) {
            player.mediaPlayer.pause();
            // playState 4 marks paused here, and 3 marks started in start().
            player.playState = 4;
        }
        player.targetState = 4;
    }

    @Override
    public void start() {
        SystemPlayer player = systemPlayer;
        if (player.isInPlaybackState()) {
            player.mediaPlayer.start();
            player.playState = 3;
        }
        // Recorded even when the player is not yet in the playback state.
        player.targetState = 3;
    }

    @Override
    public void stop() {
        // Stops playback but keeps the MediaPlayer object. Only release() frees and clears it.
        systemPlayer.stopPlayback();
    }

    @Override
    public void reset() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void sleep() {
    }

    @Override
    public long getCurrentPosition() {
        SystemPlayer player = systemPlayer;
        if (player.isInPlaybackState()) {
            int currentPosition;
            try {
                // An IllegalStateException here returns 0, the same value as the not-ready case.
                currentPosition = player.mediaPlayer.getCurrentPosition();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return 0L;
            }
            return currentPosition;
        }
        return 0L;
    }

    @Override
    public long getDuration() {
        SystemPlayer player = systemPlayer;
        try {
            if (player.isInPlaybackState()) {
                // The int duration is widened to long. MediaPlayer reports -1 when no duration is
                // available, and that value passes through unchanged.
                return player.mediaPlayer.getDuration();
            }
            return 0L;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public int getBufferLength() {
        return 0;
    }

    @Override
    public void release() {
        SystemPlayer player = systemPlayer;
        // Playback is stopped before the native player is released. Nulling the field afterwards
        // makes updateSurface take its openSource branch and makes releaseSurface skip the detach.
        player.stopPlayback();
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            player.mediaPlayer = null;
        }
        AtomicInteger coreCount = ReferenceMonitor.pendingCount;
        // The decrement runs on every call, whether or not a MediaPlayer was still present.
        coreCount.decrementAndGet();
        ErrorReporter.log(TAG, "PlayCoreReferenceMonitor", "decreaseInstance sCoreCount=", coreCount.get());
    }

    private static final String TAG = "Player_LITE_Ext";
}
