/*
 * Level 0 opens only canDownload; canInstallExt keeps the base 0, so canInstall is false for an
 * instance in this state.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

/** A known instance nothing has happened to yet. */
public class OriginalState extends BasePluginState {
    public OriginalState(OnLineInstance onLineInstance, String reason) {
        super(onLineInstance, reason, LEVEL_ORIGINAL);
    }

    @Override
    public boolean canDownload(String reason) {
        return true;
    }
}
