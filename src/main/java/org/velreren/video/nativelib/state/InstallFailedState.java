/*
 * State of a source whose install failed: it stays downloaded and keeps the base defaults, so it
 * still allows download but refuses install and load.
 */
package org.velreren.video.nativelib.state;

import org.json.JSONObject;
import org.velreren.video.nativelib.model.SoSource;

public class InstallFailedState extends AbstractState {
    public InstallFailedState(SoSource soSource, String stateReason) {
        super(soSource, stateReason, STATE_INSTALL_FAILED);
    }

    public InstallFailedState(SoSource soSource, JSONObject json) {
        super(soSource, json);
    }

    @Override
    public boolean isDownloaded() {
        return true;
    }
}
