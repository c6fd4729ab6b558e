/*
 * Runnable that logs a debug line under the player's log tag and then passes the observer list and
 * state captured at construction to PlayerEventDispatcher.dispatchStateEvent, so observers receive
 * that captured state, not one read when run executes.
 */
package app.player;

import com.iqiyi.video.qyplayersdk.player.state.BaseState;

import java.util.ArrayList;

import app.event.PlayerEventDispatcher;
import player.log.PlayerLog;

public final class ObserverNotifier implements Runnable {
    public final QYMediaPlayer player;

    public final ArrayList observers;

    public final BaseState state;


    public ObserverNotifier(QYMediaPlayer player, ArrayList observers, BaseState state) {
        this.player = player;
        this.observers = observers;
        this.state = state;
    }

    @Override
    public final void run() {
        PlayerLog.logDebug("PLAY_SDK", player.logTag, " notify observers stopped.");
        PlayerEventDispatcher.dispatchStateEvent(observers, state);
    }
}
