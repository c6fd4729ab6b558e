/*
 * Picks the next video for the big player core and prepares it before the current one ends.
 * startPreload asks the IFetchNextVideoInfo source for the next item: an online one when the
 * network is up and the album is available, otherwise a local episode. It then either calls
 * requestPreload, which sets the next movie at once and refines its info with a vPlay request, or
 * waits for BigCorePreloadCallback to do so. preload takes a caller-given item instead and checks
 * that its ids are usable first. All paths write the shared preloading, pendingPlayData,
 * preloadPlayerInfo and preloadId fields.
 */
package app.preload;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.player.IFetchNextVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayDataUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.vplay.IVPlay;
import com.iqiyi.video.qyplayersdk.vplay.VPlayHelper;
import com.iqiyi.video.qyplayersdk.vplay.VPlayParam;
import com.iqiyi.video.qyplayersdk.vplay.VPlayResponse;

import player2.DownloadAdapterHolder;
import player2.PlayerRecordAdapter;
import debug.DebugLog;
import player.log.PlayerLog;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.util.NetworkUtils;
import org.velreren.context.QyContext;

import passport3.PassportHelper;
import app.player.PlayerMovieSetter;
import player.QosReporter;
import player.ratecache.PlayerRateCache;
import interceptor.BigcoreVPlayInterceptor;

public final class BigCorePreloader extends BasePreloader {
    public BigCorePreloader(@NonNull PlayerMovieSetter playerCore, IPassportAdapter passportAdapter, BigcoreVPlayInterceptor playerListener, String statsKey) {
        super(playerCore, passportAdapter, playerListener);
        // statsKey is passed on with every vPlay request and used for the rate cache lookups in
        // the callbacks.
        this.statsKey = statsKey;
    }

    @WorkerThread
    @Override
    public final void startPreload() {
        // Only one preload request is in flight at a time; the callbacks clear this flag.
        if (preloading) {
            return;
        }
        if (nextVideoInfoFetcher == null) {
            return;
        }
        if (playerCore == null) {
            return;
        }
        // Stays null when the fetcher gives no config, and nextConfig then falls back to DEFAULT.
        QYPlayerConfig playerConfig = null;
        QYPlayerConfig config = nextVideoInfoFetcher.fetchNextVideoConfig();
        if (config != null) {
            playerConfig = config;
        }
        PlayData nextVideo;
        boolean offNetwork = NetworkUtils.isOffNetWork(QyContext.getAppContext());
        PlayerInfo playerInfo = playerCore.core.getPlayerInfo();
        // Defaults to 1 when there is no player or album info, so the online path is taken in that
        // case.
        int availableStatus = 1;
        if(playerInfo!=null) {
            PlayerAlbumInfo albumInfo = playerInfo.getAlbumInfo();
            if (albumInfo != null) {
                availableStatus = albumInfo.getAvailableStatus();
            }
        }
        if (!offNetwork && availableStatus == 1) {
            // The online path needs both a network connection and an available status of 1.
            nextVideo = nextVideoInfoFetcher.getNextVideoInfo(13);
            if (nextVideo != null) {
                // Only items whose extra map has dataType "1" get the saved playback record merged
                // in, and only for RC check policy 0 or 1; the record adapter is created on first
                // need and then kept.
                if (nextVideo.getExtraMap() != null && TextUtils.equals("1", nextVideo.getExtraMap().get("dataType"))) {
                    int policy = nextVideo.getRCCheckPolicy();
                    if (playerRecordHelper == null) {
                        playerRecordHelper = new PlayerRecordAdapter();
                    }
                    if (policy == 1 || policy == 0) {
                        nextVideo = PlayDataUtils.updateRC2PlayData(nextVideo, playerRecordHelper.retrievePlayerRecord(nextVideo));
                    }
                }
            }
        } else if (playerInfo != null) {
            String albumId = PlayerInfoUtils.getAlbumId(playerInfo);
            String tvId = PlayerInfoUtils.getTvId(playerInfo);
            nextVideo = nextVideoInfoFetcher.retrieveNextLocalEpisodeVideo(albumId, tvId);
        } else {
            // With no current player info there is nothing to find a local episode from.
            nextVideo = null;
        }
        PlayerLog.logRemote("PLAY_SDK_PRELOAD", "BigCorePreLoad", ", doPreload; fetch next video info is :" + nextVideo);

        if (nextVideo == null) {
            return;
        }
        // Interactive videos are never preloaded.
        if (nextVideo.isInteractVideo()) {
            return;
        }

        String albumId = nextVideo.getAlbumId();
        String tvId = nextVideo.getTvId();

        // If the same tvId is already held in preloadPlayerInfo, the work is already done;
        // onPreloadSuccess clears that field so the same episode can be preloaded again later.
        if (!TextUtils.isEmpty(tvId) &&
                TextUtils.equals(tvId,PlayerInfoUtils.getTvId(preloadPlayerInfo))) {
            return;
        }

        // A fully downloaded item has its play data rewritten by checkDownloadAndUpdate before
        // being stored and requested.
        final boolean downloadCompleted = DownloadAdapterHolder.adapter != null && DownloadAdapterHolder.adapter.hasDownloadFinished(albumId, tvId);
        if (downloadCompleted) {
            nextVideo = PlayDataUtils.checkDownloadAndUpdate(nextVideo);
        }
        pendingPlayData = nextVideo;
        if (!TextUtils.isEmpty(tvId)) {
            // With a tvId known, the next movie is set immediately from the local play data and
            // the vPlay reply only refines it; no outside callback is passed.
            requestPreload(nextVideo, playerConfig, true, null);
        } else {
            // Without a tvId the next movie can't be set yet, so only the vPlay request is made
            // and BigCorePreloadCallback finishes the work on success.
            preloading = true;
            nextConfig = playerConfig == null ? QYPlayerConfig.DEFAULT:playerConfig;
            IVPlay.IVPlayCallback vPlayCallback = new BigCorePreloadCallback(this, nextVideo);
            VPlayHelper vPlayRequester = new VPlayHelper(1);
            // The same "1,2,3" content string and passport adapter are used here and in
            // requestPreload.
            VPlayParam vPlayParam = PlayDataUtils.constructVPlayParam(nextVideo, "1,2,3", PassportHelper.adapter);
            vPlayRequester.requestVPlay(PlayerGlobalStatus.playerGlobalContext, vPlayParam, vPlayCallback, playerListener, statsKey);
        }
    }

    /**
     * Preloads an item given by the caller, not one found by startPreload; a vPlay request is made
     * only when a callback is given.
     */
    @Override public final void preload(PlayData playData, QYPlayerConfig config, final IVPlay.IVPlayCallback callback) {
        PlayerLog.logRemote("PLAY_SDK_PRELOAD", "BigCorePreLoad", ", doPreload; fetch next video info is :" + playData);
        if (playData == null) {
            return;
        }
        // A missing config is taken from the next-video fetcher, and stays null if there is no
        // fetcher.
        if (config == null) {
            IFetchNextVideoInfo infoFetcher = this.nextVideoInfoFetcher;
            config = infoFetcher != null ? infoFetcher.fetchNextVideoConfig() : null;
        }
        String albumId = playData.getAlbumId();
        String tvId = playData.getTvId();
        int ctype = playData.getCtype();
        final boolean downloadCompleted = DownloadAdapterHolder.adapter != null && DownloadAdapterHolder.adapter.hasDownloadFinished(albumId, tvId);
        if (downloadCompleted) {
            playData = PlayDataUtils.checkDownloadAndUpdate(playData);
        }
        final PlayData nextPlayData = playData;
        this.pendingPlayData = nextPlayData;
        int playAddressType = playData.getPlayAddressType();
        // Address types 6 and 4 and completed downloads skip the id check. Otherwise the item
        // needs a ctype other than -1 and album and tv ids that are neither empty nor "0"; for
        // example albumId "0" with address type 1 and no download returns here.
        if (playAddressType != 6 && playAddressType != 4 && !downloadCompleted) {
            if (ctype == -1 || TextUtils.isEmpty(albumId) || "0".equals(albumId) || TextUtils.isEmpty(tvId) || "0".equals(tvId)) {
                return;
            }
        }
        requestPreload(nextPlayData, config, callback != null, callback);
    }

    /**
     * Sets the next movie right away and records player info built from the play data, so
     * preloadPlayerInfo is valid before any network reply. With fetchInfo true, a vPlay request
     * follows whose reply replaces that info with merged data.
     */
    public final void requestPreload(final PlayData nextPlayData, QYPlayerConfig config, boolean fetchInfo, final IVPlay.IVPlayCallback callback) {
        final PlayerMovieSetter playerCore = this.playerCore;
        if (playerCore == null) {
            return;
        }
        nextConfig = config == null ? QYPlayerConfig.DEFAULT: config;
        preloading = true;
        // This early info is what startPreload compares tvIds against to skip repeats.
        preloadPlayerInfo = PlayerInfoUtils.createFrom(nextPlayData);
        preloadId = QosReporter.buildSgtiId();
        playerCore.setNextMovie(nextPlayData);
        if (fetchInfo) {
            IVPlay.IVPlayCallback vPlayCallback = new IVPlay.IVPlayCallback() {
                @Override
                public final void onSuccess(VPlayResponse response) {
                    preloading = false;
                    // A cancelled request with a caller callback only updates preloadPlayerInfo
                    // when the reply's video id differs from the video now playing, then always
                    // forwards the reply to the caller.
                    if (cancelled && callback != null) {
                        String variableId = "";
                        if (response != null) {
                            PlayerVideoInfo videoInfo = response.getPlayerVideoInfo();
                            if (videoInfo != null) {
                                variableId = videoInfo.getId();
                            }
                        }
                        String currentVideoId = "";
                        PlayerMovieSetter currentCore = BigCorePreloader.this.playerCore;
                        if (currentCore != null) {
                            PlayerInfo playerInfo = currentCore.core.getPlayerInfo();
                            if (playerInfo != null) {
                                PlayerVideoInfo videoInfo = playerInfo.getVideoInfo();
                                if (videoInfo != null) {
                                    currentVideoId = videoInfo.getId();
                                }
                            }
                        }
                        // If the reply is for the video already playing (for example both ids ""
                        // when info is missing), the stored preload info is left as it is.
                        if (!TextUtils.equals(variableId, currentVideoId)) {
                            preloadPlayerInfo = PlayerInfoUtils.merge(response, nextPlayData);
                        }
                        callback.onSuccess(response);
                    } else {
                        if (response != null) {
                            PlayerMovieSetter movieSetter = playerCore;
                            if (movieSetter != null) {
                                if (DebugLog.enabled) {
                                    PlayerRateCache.getOrCreate(statsKey);
                                    response.getResponseData();
                                }
                                PlayerLog.logRemote("PLAY_SDK_PRELOAD", "BigCorePreLoad", ", async Preload; request vPlay all info success.");
                                PlayerInfo playerInfo = PlayerInfoUtils.merge(response, nextPlayData);
                                preloadPlayerInfo = playerInfo;
                                if (DebugLog.enabled) {
                                    PlayerLog.logDebugText("PLAY_SDK_PRELOAD", "PreloadInvokerImpl, request next video info success.");
                                }
                                // hand the preloaded player info over to the player's handler
                                movieSetter.core.messageHandler.obtainMessage(33, playerInfo).sendToTarget();
                            }
                        }
                    }
                }

                @Override
                public final void onFail(int code, Object obj) {
                    // The early player info and next movie set before the request stay in place on
                    // failure.
                    preloading = false;
                    PlayerLog.logRemote("PLAY_SDK_PRELOAD", "BigCorePreLoad", ", request vPlay all info fail.");
                    if (DebugLog.enabled) {
                        PlayerRateCache.getOrCreate(statsKey);
                    }
                }
            };
            VPlayHelper vPlayRequester = new VPlayHelper(1);
            VPlayParam vPlayParam = PlayDataUtils.constructVPlayParam(nextPlayData, "1,2,3", PassportHelper.adapter);
            vPlayRequester.requestVPlay(PlayerGlobalStatus.playerGlobalContext, vPlayParam, vPlayCallback, playerListener, statsKey);
        }
    }
}
