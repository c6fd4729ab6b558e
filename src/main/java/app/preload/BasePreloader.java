/*
 * Base state for loading the next video ahead of time, shared by the preloader subclasses, the
 * session that schedules them and the callbacks that fill in results. PreloadSession.cancel sets
 * cancelled, and the session task clears it just before calling startPreload. The preloading flag
 * is raised while a request is out and lowered by the response callbacks.
 */
package app.preload;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.player.IFetchNextVideoInfo;
import com.iqiyi.video.qyplayersdk.vplay.IVPlay;

import player2.PlayerRecordAdapter;
import org.teldetix.video.mode.PlayData;
import app.player.PlayerMovieSetter;
import interceptor.BigcoreVPlayInterceptor;

public abstract class BasePreloader {
    public PlayerMovieSetter playerCore;

    public QYPlayerConfig nextConfig = QYPlayerConfig.DEFAULT;

    public BigcoreVPlayInterceptor playerListener;

    public final IPassportAdapter passportAdapter;

    public PlayerRecordAdapter playerRecordHelper;

    public String statsKey;
    public String preloadId;

    public IFetchNextVideoInfo nextVideoInfoFetcher;

    public PlayerInfo preloadPlayerInfo;

    public PlayData pendingPlayData;

    public boolean cancelled;

    public boolean preloading;

    public BasePreloader(@NonNull PlayerMovieSetter playerCore,
                  IPassportAdapter passportAdapter,
                  BigcoreVPlayInterceptor playerListener) {
        this.playerCore = playerCore;
        this.passportAdapter = passportAdapter;
        this.playerListener = playerListener;
    }

    /**
     * Does nothing here; BigCorePreloader overrides it to preload a given item directly.
     */
    public void preload(PlayData playData, QYPlayerConfig config, IVPlay.IVPlayCallback callback) {
    }

    /**
     * Runs from the session task or from checkPreloadCondition, which clear cancelled first.
     */
    @WorkerThread
    public abstract void startPreload();
}
