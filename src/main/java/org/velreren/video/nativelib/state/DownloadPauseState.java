/*
 * A paused download. Resuming is the only transition overridden here, and it is routed through the
 * source, which builds the new state and notifies the manager.
 */
package org.velreren.video.nativelib.state;

import org.json.JSONObject;
import org.velreren.video.nativelib.download.LibraryDownloadObj;
import org.velreren.video.nativelib.model.SoSource;

/** Download paused; it may resume. */
public class DownloadPauseState extends AbstractState {
    public DownloadPauseState(SoSource soSource, String stateReason) {
        super(soSource, stateReason, STATE_DOWNLOAD_PAUSE);
    }

    public DownloadPauseState(SoSource soSource, JSONObject json) {
        super(soSource, json);
    }

    @Override
    public void switchToDownloadingState(String reason, LibraryDownloadObj downloadObj) {
        // Resuming makes a fresh DownloadingState via the source, with the new reason replacing
        // the pause's reason.
        mSoSource.switchToDownloadingState(reason, downloadObj);
    }
}
