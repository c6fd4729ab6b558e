/*
 * Level 3 returns true from canDownload, so the download may be started again; canInstallExt keeps
 * the base answer 0.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

/** The download failed; it may be tried again. */
public class DownloadFailedState extends BasePluginState {
    public DownloadFailedState(OnLineInstance onLineInstance, String reason) {
        super(onLineInstance, reason, LEVEL_DOWNLOAD_FAILED);
    }

    @Override
    public boolean canDownload(String reason) {
        return true;
    }
}
