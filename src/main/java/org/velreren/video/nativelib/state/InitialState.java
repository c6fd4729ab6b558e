/*
 * The starting state of a source: it may begin a download, or jump straight to downloaded,
 * skipping the downloading step. Each transition is made through the source.
 */
package org.velreren.video.nativelib.state;

import org.json.JSONObject;
import org.velreren.video.nativelib.download.LibraryDownloadObj;
import org.velreren.video.nativelib.model.SoSource;

/** Nothing fetched yet; the source may start downloading. */
public class InitialState extends AbstractState {
    public InitialState(SoSource soSource, String stateReason) {
        super(soSource, stateReason, STATE_INIT);
    }

    public InitialState(SoSource soSource, JSONObject json) {
        super(soSource, json);
    }

    @Override
    public void switchToDownloadingState(String reason, LibraryDownloadObj downloadObj) {
        // Starting a download goes through the source, so the manager hears of the new
        // DownloadingState.
        mSoSource.switchToDownloadingState(reason, downloadObj);
    }

    @Override
    public void switchToDownloadedState(String reason, LibraryDownloadObj downloadObj) {
        // Allows a source to become downloaded without ever being in the downloading state.
        mSoSource.switchToDownloadedState(reason, downloadObj);
    }
}
