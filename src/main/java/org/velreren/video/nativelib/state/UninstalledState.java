/*
 * Files on disk but not installed. The state reports itself as downloaded, refuses a new download
 * and accepts installation. Install success and failure are both routed through the source.
 */
package org.velreren.video.nativelib.state;

import org.json.JSONObject;
import org.velreren.video.nativelib.model.SoSource;

/** The files are on disk but not installed; it may be installed now. */
public class UninstalledState extends AbstractState {
    public UninstalledState(SoSource soSource, String stateReason) {
        super(soSource, stateReason, STATE_UNINSTALLED);
    }

    public UninstalledState(SoSource soSource, JSONObject json) {
        super(soSource, json);
    }

    @Override
    public boolean isDownloaded() {
        // Counts as downloaded because the files are still present.
        return true;
    }

    @Override
    public boolean canDownload(String reason) {
        // False whatever the reason, since the files are already on disk.
        return false;
    }

    @Override
    public boolean canInstall(String reason) {
        // True for any reason, so installation can be retried from here without downloading again.
        return true;
    }

    @Override
    public void switchToInstalledState(String reason) {
        // Both install outcomes delegate to the source, which replaces this state and notifies the
        // manager.
        mSoSource.switchToInstalledState(reason);
    }

    @Override
    public void switchToInstallFailedState(String reason) {
        mSoSource.switchToInstallFailedState(reason);
    }
}
