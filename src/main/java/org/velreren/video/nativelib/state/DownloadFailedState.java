/*
 * A failed download that can be retried. Only the move back to downloading is overridden here, and
 * it goes through the source so that a new state is built and the manager is told.
 */
package org.velreren.video.nativelib.state;

import org.json.JSONObject;
import org.velreren.video.nativelib.download.LibraryDownloadObj;
import org.velreren.video.nativelib.model.SoSource;

/** Download failed; it may be retried. */
public class DownloadFailedState extends AbstractState {
    public DownloadFailedState(SoSource soSource, String stateReason) {
        super(soSource, stateReason, STATE_DOWNLOAD_FAILED);
    }

    public DownloadFailedState(SoSource soSource, JSONObject json) {
        super(soSource, json);
    }

    @Override
    public void switchToDownloadingState(String reason, LibraryDownloadObj downloadObj) {
        // A retry makes a fresh DownloadingState via the source, with the new reason replacing the
        // failure's reason.
        mSoSource.switchToDownloadingState(reason, downloadObj);
    }
}
