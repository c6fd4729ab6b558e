package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

/** The plugin is installed and can be started. */
public class InstalledState extends BasePluginState {
    public InstalledState(OnLineInstance onLineInstance, String reason) {
        super(onLineInstance, reason, LEVEL_INSTALLED);
    }
}
