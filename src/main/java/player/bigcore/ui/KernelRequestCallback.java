/*
 * Handles the outcome of the core library request started by BigCoreDownloadLayer: success is
 * ignored, and failure shows the same request-failed message that DownloadCallback.onAllFailed
 * uses, but without a drm report.
 */
package player.bigcore.ui;

import app.platform.utils.ResourceLookup;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;

public final class KernelRequestCallback implements IPlayerRequestCallBack {
    public final BigCoreDownloadLayer layer;

    public KernelRequestCallback(BigCoreDownloadLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onSuccess(int id, Object object) {

    }

    @Override
    public void onFail(int id, Object object) {
        if (layer.loadingText != null) {
            layer.loadingText.setText(PlayerGlobalStatus.playerGlobalContext.getString(
                    ResourceLookup.getStringResourceId("qylt_player_request_kenel_faile")));
        }
    }
}
