/*
 * Tears down a player core. execute waits for the wrapped core to have no active calls, disposes
 * it, then releases the controller. onEnd then drops the wrapper reference and tells DLController
 * the player was left. Run through PlayerTaskBase, these steps happen in that order on one thread.
 */
package player.task;

import app.common.AppBroadcaster;

import debug.DebugLog;

import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;

import org.velreren.android.coreplayer.bigcore.DLController;

import player.callback3.PlayerController;
import player.log.PlayerLog;

/**
 * Releases the resources of the player.
 */
public final class ReleaseTask extends PlayerTaskBase {
    public final PlayerController core;
    /**
     * This field is not final because onEnd clears it once execute has finished.
     */
    public PlayerCoreWrapper playerCore;

    public ReleaseTask(PlayerController services, PlayerCoreWrapper playerCore) {
        this.core = services;
        this.playerCore = playerCore;
    }

    @Override
    public final void onBegin() {
        if (DebugLog.enabled) {
            PlayerLog.logRemote("PLAY_SDK_CORE", "{Release}", "; begin to execute");
        }
    }

    @Override
    public final void onEnd() {
        if (playerCore != null) {
            playerCore = null;
        }

        DLController.getInstance().onQuitPlayer();
        if (DebugLog.enabled) {
            PlayerLog.logRemote("PLAY_SDK_CORE", "{Release}", ";  finished");
        }
    }

    @Override
    public final void execute() {
        if (DebugLog.enabled) {
            PlayerLog.logRemote("PLAY_SDK_CORE", "{Release}", "; execute");
        }
        // wait at most six seconds for the core to become idle
        long startTime = System.currentTimeMillis();
        int index = 0;
        // Polls every 20 ms and disposes as soon as activeCallCount is zero or below. After 6000
        // ms it disposes anyway and broadcasts the retry count. For example, a core busy for about
        // 100 ms is disposed after roughly five sleeps, with index near 5. A null wrapper skips
        // the loop entirely.
        while ((playerCore != null)) {
            if (playerCore.activeCallCount.get() <= 0) {
                playerCore.dispose();
                break;
            }
            index++;
            if (index % 1000 == 0) {
                PlayerLog.logVerbose("PLAY_SDK_CORE", "{Release}", "prepare release core, but core isn't idle, check index=", index);
            }
            if (System.currentTimeMillis() - startTime < 6000L) {
                try {
                    Thread.sleep(20L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            } else {
                playerCore.dispose();

                AppBroadcaster.e(1.0F,
                        "release", "want to release bigcore, but spend Time out to rlease; retry count= " + index);

                break;
            }
        }

        PlayerLog.logVerbose("PLAY_SDK_CORE", "{Release}", "begin release core, check index=", index);
        // The reference is still set here, so the core is disposed again if its active-call count
        // is still above zero, as after a timeout.
        if (playerCore != null) {
            if (playerCore.activeCallCount.get() > 0) {
                playerCore.dispose();
            }
        }

        // The controller is released only after the core wrapper has been handled.
        if (core != null) {
            core.release();
        }
    }

    @Override
    public final String toString() {
        return "{Release}" + super.toString();
    }
}
