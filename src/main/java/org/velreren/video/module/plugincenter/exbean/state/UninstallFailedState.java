package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

/** Uninstalling failed; the plugin stays as it was. */
public class UninstallFailedState extends BasePluginState {
    public UninstallFailedState(OnLineInstance onLineInstance, String reason) {
        super(onLineInstance, reason, LEVEL_UNINSTALL_FAILED);
    }
}
