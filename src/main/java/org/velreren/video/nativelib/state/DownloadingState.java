/*
 * The active download state. It refuses a second start and lets the transfer pause, fail or
 * finish, each through the source's own switch method so the manager learns of every change.
 */
package org.velreren.video.nativelib.state;

import org.json.JSONObject;
import org.velreren.video.nativelib.download.LibraryDownloadObj;
import org.velreren.video.nativelib.model.SoSource;

/** Being downloaded: it can pause, fail or finish, but not start again. */
public class DownloadingState extends AbstractState {
    public DownloadingState(SoSource soSource, String stateReason) {
        super(soSource, stateReason, STATE_DOWNLOADING);
    }

    public DownloadingState(SoSource soSource, JSONObject json) {
        super(soSource, json);
    }

    @Override
    public boolean canDownload(String reason) {
        // False for every reason, so a download already under way is never started twice.
        return false;
    }

    @Override
    public void switchToDownloadPausedState(String reason, LibraryDownloadObj downloadObj) {
        // Pause, failure and completion all delegate to the source, which replaces this state and
        // notifies the manager.
        mSoSource.switchToDownloadPausedState(reason, downloadObj);
    }

    @Override
    public void switchToDownloadFailedState(String reason, LibraryDownloadObj downloadObj) {
        mSoSource.switchToDownloadFailedState(reason, downloadObj);
    }

    @Override
    public void switchToDownloadedState(String reason, LibraryDownloadObj downloadObj) {
        mSoSource.switchToDownloadedState(reason, downloadObj);
    }
}
