/*
 * Level 2 lies between downloading and failed; canDownload returns true, so a resume goes through
 * the same check as a first download.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

/** The download stopped and may be resumed. */
public class DownloadPausedState extends BasePluginState {
    public DownloadPausedState(OnLineInstance onLineInstance, String reason) {
        super(onLineInstance, reason, LEVEL_DOWNLOAD_PAUSED);
    }

    @Override
    public boolean canDownload(String reason) {
        return true;
    }
}
