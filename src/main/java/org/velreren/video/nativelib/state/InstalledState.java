/*
 * State of an installed library: downloaded and installed are both true, loading is allowed and
 * download is refused, while install stays refused as in the base.
 */
package org.velreren.video.nativelib.state;

import org.json.JSONObject;
import org.velreren.video.nativelib.model.SoSource;

public class InstalledState extends AbstractState {
    public InstalledState(SoSource soSource, String stateReason) {
        super(soSource, stateReason, STATE_INSTALLED);
    }

    /**
     * When restoring, the level is taken from the JSON.
     */
    public InstalledState(SoSource soSource, JSONObject json) {
        super(soSource, json);
    }

    @Override
    public boolean isDownloaded() {
        return true;
    }

    @Override
    public boolean isInstalled() {
        return true;
    }

    @Override
    public boolean canDownload(String reason) {
        return false;
    }

    @Override
    public boolean canLoad(String reason) {
        return true;
    }

}
