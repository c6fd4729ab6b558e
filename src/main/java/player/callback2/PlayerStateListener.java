/*
 * PluginService interface with a single onStateChanged notification that takes no arguments.
 */
package player.callback2;

import app.player3.PluginService;

public interface PlayerStateListener extends PluginService {
    void onStateChanged();
}
