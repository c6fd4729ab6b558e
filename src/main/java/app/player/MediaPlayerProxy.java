package app.player;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.adapter.IDeviceInfoAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerRecordAdapter;
import com.iqiyi.video.qyplayersdk.core.impl.BigCorePlayerCore;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreAdapter;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.cupid.IQYAd;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidAdUtils;
import com.iqiyi.video.qyplayersdk.interceptor.IDoPlayInterceptor;
import com.iqiyi.video.qyplayersdk.lanmevia.ILanmeVia;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.listener.IFeedPreloadListener;
import com.iqiyi.video.qyplayersdk.vplay.IVPlay;
import com.iqiyi.video.qyplayersdk.vplay.VPlayHelper;
import com.iqiyi.video.qyplayersdk.vplay.VPlayResponse;

import java.util.List;

import app.player.debuginfo.DebugInfoPresenter;
import app.preload.BasePreloader;
import app.preload.PreloadController;
import app.preload.PreloadManager;
import app.stats.PlaybackRecord;
import app.subtitle.SubtitleController;
import debug.DebugLog;
import player.PendingSeek;
import evmedor.PlayerEventRecorder;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerRate;
import interceptor.BigcoreVPlayInterceptor;
import player.log.PlayerLog;
import player.stats2.StatisticsController;
import player.vv.VVDecorator;
import watermark.RecordWaterMark;
import watermark.WaterMarkManager;

/**
 * The media player behind QYMediaPlayer: holds the core wrapper, the play data and info of the
 * current video and the helpers around it (ad, statistics, watermark, subtitle, preload). The
 * player states call into it; each member stands under one name.
 */
public class MediaPlayerProxy
{
    public Context context;
    public final String logTag;

    /** The core wrapper in use; null until the player creates it. */
    public PlayerCoreWrapper coreWrapper;
    public PlayerProxyInvoker invoker;
    public HandlerTaskQueue workHandler;

    public PlayData playData;
    public PlayerInfo playerInfo;
    /** 1 while the video playing is the preloaded next one. */
    public int playMode;
    /** One-shot: skips the next core reset on completion. */
    public boolean skipCoreReset;
    public boolean needUpdateAuthCookie;
    public boolean needUpdateUserInfo;
    public boolean mZoomAiStatusOpen;
    public boolean mZoomAiDegradeGpu;

    public QYPlayerControlConfig mControlConfig;
    public QYPlayerADConfig adConfig;

    public IQYAd qyAd;
    public ILanmeVia lanmeVia;
    public IPassportAdapter passportAdapter;
    public IDeviceInfoAdapter deviceInfoAdapter;
    public IPlayerRecordAdapter mPlayerRecordAdapter;
    public IFeedPreloadListener mFeedPreloadListener;
    public IDoPlayInterceptor doPlayInterceptor;

    public VPlayHelper vPlayHelper;
    public BigcoreVPlayInterceptor systemCoreVplayInterceptor;
    public String vPlayRequestKey;

    public StatisticsController statisticsController;
    public PlayerEventRecorder eventRecorder;
    public VVDecorator vvDecorator;
    public TrialWatchingState trialWatchingState;
    public EPGLiveData epgLiveData;
    public ProgressRefresher progressRecord;
    /** Play state of the current video; CoreCallback resets it when the preloaded video takes over. */
    public PlaybackRecord playbackRecord;
    public SubtitleController subtitleController;
    public DebugInfoPresenter debugInfoPresenter;

    public PreloadController preloadController;
    public BasePreloader preloader;
    public PreloadManager mPreloadManager;

    public RecordWaterMark recordWaterMark;
    /** A seek that waits for the surface; PlayerCoreWrapper runs it once the surface is created. */
    public final PendingSeek pendingSeek = new PendingSeek();
    public WaterMarkManager waterMarkManager;

    private BitRateInfo bitRateInfo;

    public MediaPlayerProxy(Context context, String logTag)
    {
        this.context = context;
        this.logTag = logTag;
    }

    /** Logs a warning when a part the caller needs is missing. */
    public static void warnIfNull(Object value, String name)
    {
        if (value == null && DebugLog.enabled)
        {
            PlayerLog.logWarn("PLAY_SDK", "MediaPlayerProxy", name, " is null");
        }
    }

    /** The core of the wrapper, or null when there is none yet. */
    private PlayerCoreAdapter playerCore()
    {
        PlayerCoreWrapper wrapper = coreWrapper;
        return wrapper == null ? null : wrapper.core;
    }

    /** Creates the core in the wrapper, of the type the player chose. */
    public void initCore()
    {
        PlayerCoreWrapper wrapper = coreWrapper;
        if (wrapper == null)
        {
            warnIfNull(wrapper, "coreWrapper");
            return;
        }
        wrapper.createCore(invoker.core.coreType, context);
    }

    /** Makes sure a core exists before it is started. */
    public void checkPlayerCore()
    {
        if (coreWrapper != null && coreWrapper.core == null)
        {
            initCore();
        }
    }

    /** Takes the play data of a new video and asks for its play info. */
    public void playData(PlayData data)
    {
        playData = data;
        playMode = 0;
        bitRateInfo = null;
        if (vPlayHelper != null && workHandler != null)
        {
            workHandler.postWork(new VPlayAfterPlayTask(this, data));
        }
    }

    /** Hands the next video to the preloader, which prepares it on the work thread. */
    public void setNextPlayData(PlayData data)
    {
        BasePreloader basePreloader = preloader;
        if (basePreloader == null)
        {
            PlayerLog.logDebug("PLAY_SDK", logTag, " setNextPlayData without preloader");
            return;
        }
        basePreloader.pendingPlayData = data;
        if (workHandler != null)
        {
            workHandler.postWork(basePreloader::startPreload);
        }
    }

    /** Switches the ad to the preloaded video that now plays. */
    public void prepareNext()
    {
        bitRateInfo = null;
        if (qyAd != null && playData != null && playerInfo != null)
        {
            qyAd.updateCurrentVvId(generateCupidVvId(playData, playerInfo));
        }
    }

    /** Ends the session of the current video: the play-info request is dropped, the core stops. */
    public void clearSession()
    {
        if (vPlayHelper != null)
        {
            vPlayHelper.cancel();
        }
        bitRateInfo = null;
        if (coreWrapper != null)
        {
            coreWrapper.stop();
        }
    }

    /** Drops what belongs to the video that just finished (its play-info request, live data). */
    public void clearPlayingState()
    {
        if (vPlayHelper != null)
        {
            vPlayHelper.cancel();
        }
        bitRateInfo = null;
        epgLiveData = null;
    }

    public long getCurrentPosition()
    {
        return coreWrapper == null ? 0L : coreWrapper.getCurrentPosition();
    }

    public long getDuration()
    {
        return coreWrapper == null ? 0L : coreWrapper.getDuration();
    }

    public void pause()
    {
        if (coreWrapper != null)
        {
            coreWrapper.pause();
        }
    }

    public void resume()
    {
        if (coreWrapper != null)
        {
            coreWrapper.resume();
        }
    }

    public void seekTo(long position)
    {
        if (coreWrapper != null)
        {
            coreWrapper.seekTo(position);
        }
    }

    /** The rates of the current video; fetch reads them from the core again. */
    public BitRateInfo getOrFetchBitRateInfo(boolean fetch)
    {
        PlayerCoreAdapter core = playerCore();
        if (core != null && (fetch || bitRateInfo == null))
        {
            bitRateInfo = new BitRateInfo(new PlayerRate(core.getCurrentCodeRate()), core.getAvailableRates());
        }
        return bitRateInfo;
    }

    /** The core switched to rate: it becomes the current rate of the kept rate info. */
    public void onRateSelected(PlayerRate rate, boolean changed)
    {
        if (!changed)
        {
            return;
        }
        BitRateInfo old = getOrFetchBitRateInfo(false);
        if (old != null)
        {
            bitRateInfo = new BitRateInfo(rate, old.getAllBitRates(), old.getLiveDolbyRates());
        }
    }

    public List<PlayerRate> getRateList()
    {
        PlayerCoreAdapter core = playerCore();
        return core == null ? null : core.getRateList();
    }

    /** Automatic rate switching is done by the big core only. */
    public boolean isAutoRateSupported()
    {
        return playerCore() instanceof BigCorePlayerCore;
    }

    /** Sends a command with a string argument to the core. */
    public void sendPlayerMessage(int type, String message)
    {
        PlayerCoreAdapter core = playerCore();
        if (core != null)
        {
            core.sendCommand(type, message);
        }
    }

    public int generateCupidVvId(PlayData data, PlayerInfo info)
    {
        int lastVvId = qyAd != null ? qyAd.getCurrentVvId() : 0;
        return CupidAdUtils.generateCupidVvId(
                CupidAdUtils.convert(data, info, false, mPlayerRecordAdapter, lastVvId, adConfig, false), 0);
    }

    /** Loads the ad library again on the work thread (see CupidReloadTask). */
    public void tryReloadCupid(boolean reloadPlayback)
    {
        if (workHandler != null)
        {
            workHandler.postWork(new CupidReloadTask(this, reloadPlayback));
        }
    }

    /** Replaces the album and/or video info of the player info; a null part stays as it is. */
    public void updateAlbumAndVideoInfo(PlayerAlbumInfo albumInfo, PlayerVideoInfo videoInfo)
    {
        PlayerInfo.Builder builder = new PlayerInfo.Builder().copyFrom(playerInfo);
        if (albumInfo != null)
        {
            builder.albumInfo(albumInfo);
        }
        if (videoInfo != null)
        {
            builder.videoInfo(videoInfo);
        }
        playerInfo = builder.build();
    }

    public void updateWaterMark(boolean show)
    {
        if (waterMarkManager != null)
        {
            waterMarkManager.showOrHide(show);
        }
    }

    public void updateWaterMarkVideoSize(int width, int height)
    {
        if (waterMarkManager != null)
        {
            waterMarkManager.onSurfaceChanged(width, height);
        }
    }

    /** The watermark lies over the video, so it follows the video's size. */
    public void onVideoSizeChanged(int width, int height)
    {
        updateWaterMarkVideoSize(width, height);
    }

    /** Takes the play info of the requested video into the player info. */
    public static final class VPlayCallback implements IVPlay.IVPlayCallback
    {
        public final MediaPlayerProxy proxy;
        public final PlayData playData;

        public VPlayCallback(MediaPlayerProxy proxy, PlayData playData)
        {
            this.proxy = proxy;
            this.playData = playData;
        }

        @Override
        public void onSuccess(VPlayResponse response)
        {
            if (response == null || proxy.playData != playData)
            {
                return;
            }
            BitRateInfo rates = proxy.getOrFetchBitRateInfo(false);
            PlayerRate rate = rates != null ? rates.getCurrentBitRate() : null;
            proxy.playerInfo = rate != null
                    ? PlayerInfoUtils.merge(response, playData, rate)
                    : PlayerInfoUtils.merge(response, playData);
            PlayerLog.logDebug("PLAY_SDK", proxy.logTag, " vplay success tvid = ", PlayerInfoUtils.getTvId(proxy.playerInfo));
        }

        @Override
        public void onFail(int errorCode, Object extra)
        {
            PlayerLog.logDebug("PLAY_SDK", proxy.logTag, " vplay fail code = ", errorCode);
        }
    }
}
