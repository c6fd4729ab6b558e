/*
 * State of a source that is marked offline: isOffline is true and download is refused, while
 * install and load stay refused as in the base.
 */
package org.velreren.video.nativelib.state;

import org.json.JSONObject;
import org.velreren.video.nativelib.model.SoSource;

public class OfflineState extends AbstractState {

    public OfflineState(SoSource soSource, String stateReason) {
        super(soSource, stateReason, STATE_OFFLINE);
    }

    public OfflineState(SoSource soSource, JSONObject json) {
        super(soSource, json);
    }

    @Override
    public boolean isOffline() {
        return true;
    }

    @Override
    public boolean canDownload(String reason) {
        return false;
    }

}
