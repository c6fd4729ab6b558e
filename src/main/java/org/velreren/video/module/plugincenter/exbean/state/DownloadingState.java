/*
 * Level 1 keeps every base answer: no new download, canInstallExt 0, and isInstallStatus false
 * because 1 is below 4.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

/** The plugin file is being downloaded. */
public class DownloadingState extends BasePluginState {
    public DownloadingState(OnLineInstance onLineInstance, String reason) {
        super(onLineInstance, reason, LEVEL_DOWNLOADING);
    }
}
