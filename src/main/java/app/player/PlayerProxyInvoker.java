/*
 * Answers ProxyInvoker queries by reading from the QYMediaPlayer held in core and forwards V2
 * errors to core.onPlayerErrorV2. getPlayerInfo, getCurrentState and getControlConfig2 tolerate a
 * null core, returning null, a new Idle and null; onError and getCurrentVideoType dereference core
 * and require it to be set.
 */
package app.player;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.Idle;

import org.teldetix.video.data.PlayerErrorV2;
import player.log.PlayerLog;

public final class PlayerProxyInvoker implements ProxyInvoker {
    public QYMediaPlayer core;
    public HandlerTaskQueue stateHolder;

    public final PlayerInfo getPlayerInfo() {
        QYMediaPlayer core = this.core;
        if (core == null) {
            return null;
        }
        return core.getPlayerInfo();
    }

    public final BaseState getCurrentState() {
        // Without a core, a fresh Idle is created on each call, so two such results are never the
        // same object.
        return core != null ? core.stateManager.getCurrentState() : new Idle();
    }

    public final void onError(PlayerErrorV2 playerError) {
        PlayerLog.logInfo("PLAY_SDK", "ProxyInvokerImpl", "on Error, error = ", playerError);
        core.onPlayerErrorV2(playerError);
    }

    @Override
    public final int getCurrentVideoType() {
        return core.stateManager.getCurrentVideoType();
    }

    @Override
    public final QYPlayerControlConfig getControlConfig2() {
        return core != null ? core.getPlayerConfig().getControlConfig() : null;
    }
}
