/*
 * State of a source whose library is downloaded but not yet installed: it reports downloaded,
 * refuses another download and allows install. Both install-result transitions are forwarded to
 * the owning source.
 */
package org.velreren.video.nativelib.state;

import org.json.JSONObject;
import org.velreren.video.nativelib.model.SoSource;

public class DownloadedState extends AbstractState {

    public DownloadedState(SoSource soSource, String stateReason) {
        super(soSource, stateReason, STATE_DOWNLOADED);
    }

    /**
     * When restoring, the level comes from the JSON rather than STATE_DOWNLOADED.
     */
    public DownloadedState(SoSource soSource, JSONObject json) {
        super(soSource, json);
    }

    @Override
    public boolean isDownloaded() {
        return true;
    }

    @Override
    public boolean canDownload(String reason) {
        return false;
    }

    @Override
    public boolean canInstall(String reason) {
        return true;
    }

    @Override
    public void switchToInstalledState(String reason) {
        mSoSource.switchToUninstalledState(reason);
    }

    @Override
    public void switchToInstallFailedState(String reason) {
        mSoSource.switchToInstallFailedState(reason);
    }
}
