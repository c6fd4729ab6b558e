/*
 * Handles the vPlay reply for NextVideoPreloader. On success it stores player info merged from the
 * reply, the play data and a PlayerRate built from 2, plus a new preload id; unlike the big-core
 * callback it neither posts to the player handler nor sets the next movie. Both outcomes clear the
 * preloading flag.
 */
package app.preload;

import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.vplay.IVPlay;
import com.iqiyi.video.qyplayersdk.vplay.VPlayResponse;

import debug.DebugLog;
import player.log.PlayerLog;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerRate;
import player.QosReporter;
import player.ratecache.PlayerRateCache;

public final class SysCorePreloadCallback implements IVPlay.IVPlayCallback {
    public final NextVideoPreloader preloader;

    public final PlayData playData;

    public SysCorePreloadCallback(NextVideoPreloader preloader, PlayData playData) {
        this.preloader = preloader;
        this.playData = playData;
    }

    @Override
    public final void onSuccess(VPlayResponse response) {
        // Cleared before the early returns, so a cancelled or empty reply still allows a new
        // request.
        this.preloader.preloading = false;

        if (this.preloader.cancelled) {
            return;
        }
        if (response == null) {
            return;
        }
        // A player core that is gone means there is nothing to preload for, so the reply is
        // dropped.
        if (this.preloader.playerCore == null) {
            return;
        }
        if (DebugLog.enabled) {
            PlayerRateCache.getOrCreate(preloader.statsKey);
            response.getResponseData();
        }
        PlayerLog.logRemoteText("PLAY_SDK_PRELOAD", "SysCorePreLoad, request vPlay all info success.");

        PlayerRate rate = new PlayerRate(2);
        preloader.preloadPlayerInfo = PlayerInfoUtils.merge(response, playData, rate);
        preloader.preloadId = QosReporter.buildSgtiId();
    }

    @Override
    public final void onFail(int errocCode, Object extra) {
        if (DebugLog.enabled) {
            PlayerRateCache.getOrCreate(preloader.statsKey);
        }
        PlayerLog.logRemoteText("PLAY_SDK_PRELOAD", "SysCorePreLoad, request vPlay all info fail.");

        // On failure the earlier preload info and id are kept.
        this.preloader.preloading = false;
    }
}
