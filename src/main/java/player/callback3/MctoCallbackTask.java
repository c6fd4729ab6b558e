/*
 * Logs one core command with its data and forwards both unchanged to the sink's
 * onQYPlayerCallback. It checks only that a target exists, not whether it is released.
 */
package player.callback3;

import app.player.PlayerCoreCallbackImpl;

import player.log.PlayerLog;

public final class MctoCallbackTask implements Runnable {
    public final CoreCallback callback;
    public final int command;
    public final String data;

    public MctoCallbackTask(int i, String str, CoreCallback coreCallback) {
        this.callback = coreCallback;
        this.command = i;
        this.data = str;
    }

    @Override
    public final void run() {
        PlayerLog.logDebug("PLAY_SDK_CORE", this.callback.tag, ", OnMctoPlayerCallback command=", Integer.valueOf(this.command), " data=", this.data);
        if (this.callback.target != null) {
            ((PlayerCoreCallbackImpl) this.callback.target).onQYPlayerCallback(this.command, this.data);
        }
    }
}
