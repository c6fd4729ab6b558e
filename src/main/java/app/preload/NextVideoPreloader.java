/*
 * Asks the next-video fetcher for the upcoming item. When that item differs from the one already
 * prepared and is not fully downloaded, it starts a VPlay request whose results go to
 * SysCorePreloadCallback. The preloading flag is set just before the request and makes later calls
 * do nothing while it stays true. The tag given at construction goes along with every request as
 * statsKey.
 */
package app.preload;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.iqiyi.video.qyplayersdk.adapter.IDownloadAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.player.IFetchNextVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.vplay.VPlayHelper;
import com.iqiyi.video.qyplayersdk.vplay.VPlayParam;

import app.player.PlayerMovieSetter;

import debug.DebugLog;
import debug.LogRingBuffer;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerGlobalStatus;

import player.log.PlayerLog;
import player2.DownloadAdapterHolder;

import interceptor.BigcoreVPlayInterceptor;

public final class NextVideoPreloader extends BasePreloader {
    /**
     * The tag is stored as statsKey and passed as the last argument of each requestVPlay call.
     */
    public NextVideoPreloader(@NonNull PlayerMovieSetter core, IPassportAdapter passportAdapter, BigcoreVPlayInterceptor interceptor, String tag) {
        super(core, passportAdapter, interceptor);
        this.statsKey = tag;
    }

    @WorkerThread
    @Override
    public final void startPreload() {
        if (!this.preloading) {
            IFetchNextVideoInfo fetcher = this.nextVideoInfoFetcher;
            if (fetcher != null) {
                // Any non-null result is kept in pendingPlayData, even when no request follows for
                // it.
                PlayData nextVideoInfo = fetcher.getNextVideoInfo(13);
                LogRingBuffer sdkLog = PlayerLog.sdkLog;
                if (DebugLog.enabled) {
                    PlayerLog.logInfo("PLAY_SDK_PRELOAD", "SysCorePreLoad, doPreload; fetch next video info is :" + nextVideoInfo);
                }
                if (nextVideoInfo != null) {
                    this.pendingPlayData = nextVideoInfo;
                    String albumId = nextVideoInfo.getAlbumId();
                    String tvId = nextVideoInfo.getTvId();
                    String h5Url = nextVideoInfo.getH5Url();
                    // Nothing to preload when the next video is the one already prepared.
                    if (TextUtils.isEmpty(tvId) || !TextUtils.equals(tvId, PlayerInfoUtils.getTvId(this.preloadPlayerInfo))) {
                        IDownloadAdapter iDownloadAdapter = DownloadAdapterHolder.adapter;
                        // A missing download adapter counts as not downloaded. Only a finished
                        // download skips the request.
                        if (!(iDownloadAdapter != null && iDownloadAdapter.hasDownloadFinished(albumId, tvId))) {
                            // The flag is set before the request is issued, so repeat calls made
                            // while the request runs return at once.
                            this.preloading = true;
                            VPlayHelper vPlayHelper = new VPlayHelper(4);
                            // The request carries the next item's album id, tv id and H5 URL,
                            // content type "1,2,3", common parameters and the passport adapter.
                            VPlayParam build = new VPlayParam.Builder().albumId(albumId).tvId(tvId).h5Url(h5Url).contentType("1,2,3").needCommonParam(true).passportAdapter(this.passportAdapter).build();
                            SysCorePreloadCallback sysCorePreloadCallback = new SysCorePreloadCallback(this, nextVideoInfo);
                            String str = this.statsKey;
                            vPlayHelper.requestVPlay(PlayerGlobalStatus.playerGlobalContext, build, sysCorePreloadCallback, this.playerListener, str);
                        }
                    }
                }
            }
        }
    }
}
