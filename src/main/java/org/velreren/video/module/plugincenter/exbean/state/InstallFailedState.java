/*
 * Level 6 opens both paths: canDownload is true and canInstallExt is 1, so canInstall is true;
 * isInstallStatus also holds because 6 lies within 4..7.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

/** Installing failed; it may be installed again or downloaded anew. */
public class InstallFailedState extends BasePluginState {
    public InstallFailedState(OnLineInstance onLineInstance, String reason) {
        super(onLineInstance, reason, LEVEL_INSTALL_FAILED);
    }

    @Override
    public boolean canDownload(String reason) {
        return true;
    }

    @Override
    public int canInstallExt(String reason) {
        return 1;
    }
}
