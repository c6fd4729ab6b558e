/*
 * Moves the owning media player's state machine to its end after the core has been released. It
 * acts only when the player exists and its state manager reports a releasing or released state,
 * and then asks the state manager to finish the release. When that succeeds and the new state is
 * the end state, it posts a TaggedRunnable for the player, tagged 1, to the main handler with zero
 * delay.
 */
package com.iqiyi.video.qyplayersdk.core.impl;

import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.StateManager;

import app.player.CoreEventSink;
import app.player.PlayerCoreCallbackImpl;
import app.player.QYMediaPlayer;
import app.player.TaskExecutorState;

import player.log.PlayerLog;

import com.velreren.calrovia.view.pulltorefresh.TaggedRunnable;

/**
 * 核心释放完成后通知播放器
 */
public final class ReleaseFinishDispatcher implements Runnable {
    public final CoreEventSink playerHost;

    public ReleaseFinishDispatcher(CoreEventSink context) {
        playerHost = context;
    }

    @Override
    public void run() {
        // The host must be a PlayerCoreCallbackImpl; for any other CoreEventSink this cast throws
        // ClassCastException.
        QYMediaPlayer playerCore = ((PlayerCoreCallbackImpl) playerHost).core;
        if (playerCore != null) {
            StateManager stateManager = playerCore.stateManager;
            if (stateManager.getCurrentState().isOnCoreReleaseingOrReleased()) {
                PlayerLog.logDebug("PLAY_SDK", playerCore.logTag, " dispatchReleaseFinishCallback.");
                boolean releaseFinished = stateManager.onReleaseFinish();
                BaseState currentState = stateManager.getCurrentState();
                if (releaseFinished && currentState.isOnEnd()) {
                    TaskExecutorState taskExecutor = playerCore.taskExecutor;
                    if (taskExecutor != null) {
                        TaggedRunnable runnable = new TaggedRunnable(playerCore, 1);
                        taskExecutor.mainHandler.postDelayed(runnable, 0L);
                    }
                }
            }
        }


    }
}
