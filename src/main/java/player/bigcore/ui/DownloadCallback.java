/*
 * Receives download events for the player core libraries and turns them into text on the owning
 * BigCoreDownloadLayer, plus drm success or failure events when isUnauthorized holds for the
 * layer's stored error.
 */
package player.bigcore.ui;

import app.common.AppBroadcaster;
import app.platform.utils.ResourceLookup;

import org.teldetix.video.constants.PlayerStyle;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.coreplayer.bigcore.PumaPlayerInitializer;
import org.velreren.android.coreplayer.bigcore.update.DLDownloadManager;
import org.velreren.android.coreplayer.bigcore.update.LibraryItem;

import debug.DebugLog;

/**
 * play core so下载回调
 *
 */
public final class DownloadCallback implements DLDownloadManager.PlayCoreDownloadCallback {
    public final BigCoreDownloadLayer layer;

    public DownloadCallback(BigCoreDownloadLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onProgressChange(float downloadProgress) {
        // The fraction is scaled to a whole percentage by truncation: 0.456 becomes 45.6, cast to
        // 45, shown as "45%".
        String progress = (int) (downloadProgress * 100) + "%";
        layer.loadingText.setText(PlayerGlobalStatus.playerGlobalContext.
                getString(ResourceLookup.getStringResourceId("player_download_bigcore"), progress));
    }

    @Override
    public void onAllSucceeded() {
        // In the SIMPLE style only a message is shown; otherwise the core modules are refreshed
        // and the presenter is told the layer type changed, which in BigCoreMaskLayer hides the
        // mask.
        if (layer.styleSource != null && layer.styleSource.getPlayerStyle() == PlayerStyle.SIMPLE) {
            layer.loadingText.setText(ResourceLookup.getStringResourceId("player_bigcore_need_exit"));
        } else {
            layer.loadingText.setText(ResourceLookup.getStringResourceId("player_bigcore_partiaload"));
            PumaPlayerInitializer.refreshBigCoreModules(PlayerGlobalStatus.playerGlobalContext);
            if (layer.presenter != null) {
                layer.presenter.onLayerTypeChanged(13);
            }
        }
        // The event is reported after the text update in both branches, whatever the player style.
        if (BigCoreDownloadLayer.isUnauthorized(layer)) {
            // 下载成功
            AppBroadcaster.reportEvent(1.0F, "drm_download_bigcore_success", "drm had exception, and download bigcore successful.");
        }
    }

     @Override
     public void onAllFailed() {
         DebugLog.info("BigCoreDownloadLayer", "downloadCoreFailure");
         if (layer.loadingText != null) {
             layer.loadingText.setText(PlayerGlobalStatus.playerGlobalContext.getString(ResourceLookup.getStringResourceId("qylt_player_request_kenel_faile")));
         }
         if (BigCoreDownloadLayer.isUnauthorized(layer)) {
             // 下载失败
             AppBroadcaster.reportEvent(1.0F, "drm_download_bigcore_failure", "drm had exception, and download bigcore failure.");
         }
     }

     /**
      * Individual library completions are ignored; only the overall outcome updates the text.
      */
     @Override
     public void onPartDownloaded(LibraryItem libraryItem) {
         // do nothing
     }
}
