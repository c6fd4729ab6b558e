/*
 * Handles the response to a next-video request that BigCorePreloader makes when the next item has
 * no tvId. On success it stores merged player info and a new preload id on the preloader, posts
 * message 33 to the player core's handler, and hands the updated play data to setNextMovie. On
 * failure it only clears the preloading flag and logs.
 */
package app.preload;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayDataUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.vplay.IVPlay;
import com.iqiyi.video.qyplayersdk.vplay.VPlayResponse;

import debug.DebugLog;
import player.log.PlayerLog;
import org.teldetix.video.mode.PlayData;
import app.player.PlayerMovieSetter;
import player.QosReporter;
import player.ratecache.PlayerRateCache;

public final class BigCorePreloadCallback implements IVPlay.IVPlayCallback {
    public final BigCorePreloader preloader;

    public final PlayData playData;

    public BigCorePreloadCallback(BigCorePreloader preloader, PlayData pendingPlayData) {
        this.preloader = preloader;
        this.playData = pendingPlayData;
    }

    @Override
    public final void onSuccess(VPlayResponse response) {
        BigCorePreloader preloader = this.preloader;
        // Cleared before the early returns, so a cancelled or empty response still lets the next
        // startPreload run.
        preloader.preloading = false;
        if (preloader.cancelled || response == null || preloader.playerCore == null) {
            return;
        }
        if (DebugLog.enabled) {
            PlayerRateCache.getOrCreate(preloader.statsKey);
            response.getResponseData();
        }

        PlayerLog.logRemote("PLAY_SDK_PRELOAD", "BigCorePreLoad", ", sync Preload; request vPlay all info success.");
        preloader.preloadPlayerInfo = PlayerInfoUtils.merge(response, playData);
        preloader.preloadId = QosReporter.buildSgtiId();
        PlayerMovieSetter playerCore = preloader.playerCore;
        PlayerInfo preloadPlayerInfo = preloader.preloadPlayerInfo;
        if (DebugLog.enabled) {
            PlayerLog.logDebugText("PLAY_SDK_PRELOAD", "PreloadInvokerImpl, request next video info success.");
        }
        // hand the preloaded player info over to the player's handler
        playerCore.core.messageHandler.obtainMessage(33, preloadPlayerInfo).sendToTarget();
        // The next movie is only set once both album and video info came back; the player info
        // message is sent either way.
        if (response.getPlayerAlbumInfo() != null && response.getPlayerVideoInfo() != null) {
            // setNextMovie is deferred until here because startPreload skips requestPreload for
            // items without a tvId.
            preloader.playerCore.setNextMovie(PlayDataUtils.updateVPlayRespone2PlayData(response, this.playData));
        }
    }

    @Override
    public final void onFail(int code, Object obj) {
        BigCorePreloader preloader = this.preloader;
        // preloadPlayerInfo and preloadId keep their earlier values on failure.
        preloader.preloading = false;
        PlayerLog.logRemote("PLAY_SDK_PRELOAD", "BigCorePreLoad", ", request vPlay all info fail.");
        if (DebugLog.enabled) {
            PlayerRateCache.getOrCreate(preloader.statsKey);
        }
    }
}
