package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

/** The plugin file is downloaded and may be installed. */
public class DownloadedState extends BasePluginState {
    public DownloadedState(OnLineInstance onLineInstance, String reason) {
        super(onLineInstance, reason, LEVEL_DOWNLOADED);
    }

    @Override
    public int canInstallExt(String reason) {
        return 1;
    }
}
