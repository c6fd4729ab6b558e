package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

/** The plugin was uninstalled; it may be downloaded again. */
public class UninstalledState extends BasePluginState {
    public UninstalledState(OnLineInstance onLineInstance, String reason) {
        super(onLineInstance, reason, LEVEL_UNINSTALLED);
    }

    @Override
    public boolean canDownload(String reason) {
        return true;
    }
}
