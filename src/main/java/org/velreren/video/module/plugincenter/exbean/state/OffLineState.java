package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

/** The plugin was taken off line: it can neither be got nor relied upon. */
public class OffLineState extends BasePluginState {
    public OffLineState(OnLineInstance onLineInstance, String reason) {
        super(onLineInstance, reason, LEVEL_OFFLINE);
    }

    @Override
    public boolean canReliedUponDownload(String reason) {
        return false;
    }

    @Override
    public boolean canReliedUponInstall(String reason) {
        return false;
    }
}
