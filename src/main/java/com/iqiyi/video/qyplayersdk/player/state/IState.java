package com.iqiyi.video.qyplayersdk.player.state;

/** Where the player is in its life: the queries on its current state. */
public interface IState {

    /** The state code; the codes grow along the life of the player. */
    int getStateType();

    boolean isOnPreparing();

    boolean isOnOrAfterPreparing();

    boolean isOnPrepared();

    boolean isOnOrAfterPrepared();

    boolean isBeforePrepared();

    boolean isOnPlaying();

    boolean isOnOrAfterPlaying();

    boolean isOnPaused();

    boolean isOnBuffer();

    boolean isOnStopped();

    boolean isOnIniting();

    boolean isOnIdle();

    boolean isOnError();

    boolean isOnPreloadSuccess();

    boolean isOnOrAfterIniting();

    boolean isOnOrAfterStopped();

    boolean isOnOrBeforeStopped();

    boolean isBeforeStopped();

    boolean isOnInited();

    boolean isOnOrAfterInited();

    boolean isBeforePreparing();

    boolean isOnCoreReleasing();

    boolean isOnCoreReleaseingOrReleased();

    boolean isOnCoreReleased();

    boolean isOnOrAfterCoreReleaseing();

    boolean isOnEnd();
}
