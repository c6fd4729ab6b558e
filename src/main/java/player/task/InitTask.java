/*
 * Starts the player as a task run through PlayerTaskBase. It logs, then refreshes the big-core
 * modules unless DLController reports a simplified core. It then asks the controller to prepare
 * with the given config and user info, and finally tells DLController the player was entered.
 */
package player.task;

import android.content.Context;

import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.bigcore.PumaPlayerInitializer;

import player.audio.PlayerConfig;
import player.callback3.PlayerController;
import player.log.PlayerLog;

public final class InitTask extends PlayerTaskBase {
    public final PlayerController core;
    public final PlayerConfig config;
    public final MctoPlayerUserInfo userInfo;

    public InitTask(PlayerController services, PlayerConfig param, MctoPlayerUserInfo player) {
        this.core = services;
        this.config = param;
        this.userInfo = player;
    }

    @Override
    public final void onBegin() {
        PlayerLog.logRemote("PLAY_SDK_CORE", "{Init}", "; begin to execute init.");

    }

    @Override
    public final void onEnd() {
        // This still runs after execute when core was null, so DLController is notified either
        // way.
        DLController.getInstance().onEnterPlayer();

        PlayerLog.logRemote("PLAY_SDK_CORE", "{Init}", "; init finished.");
    }

    @Override
    public final void execute() {
        Context mContext = PlayerGlobalStatus.playerGlobalContext;
        if (!DLController.getInstance().checkIsSimplifiedBigCore()) {
            PumaPlayerInitializer.refreshBigCoreModules(mContext);
        }
        // A null controller skips preparation without any error.
        if (core != null) {
            core.prepare(config, userInfo);
        }
    }

    @Override
    public final String toString() {
        return "{Init}" + super.toString();
    }
}
