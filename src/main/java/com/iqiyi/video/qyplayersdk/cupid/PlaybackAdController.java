/*
 * Contract for a controller of ads tied to main playback. It receives player state changes and
 * view additions from the player, and offers direct show, hide, pause and resume calls plus a
 * query for whether its ad is showing.
 */
package com.iqiyi.video.qyplayersdk.cupid;

public interface PlaybackAdController extends AdLifecycle<AdEventListener> {
    void onPlaybackPause();

    void onPlaybackLeave();

    void initView();

    void onRollAdStart();

    void onRollAdEnd();

    void onPlaybackPrepared();

    void onPlaybackCompleted();

    boolean isPlaybackAdShowing();

    void showPlaybackAd();

    void hidePlaybackAd();

    void pausePlaybackAd();

    void resumePlaybackAd();

    void onMovieStart();

    void onPaused();

    void onPlaying();

    void onStop();

    void onSurfaceChanged();

    void onPlaybackSeek();

    void onEmbeddedViewAdded();

    void onCustomViewAdded();

    void onUserAuthCookieChanged();
}
