/*
 * Collects playback timing and quality data for one player and sends it as StatisticsEvent objects
 * to a list of listeners. The constructor registers three nested observers (player state, ad and
 * business events, activity lifecycle). They hold the controller only weakly and turn callbacks
 * into begin and end calls on one shared PlayDurationRecord, plus dispatched events. A playback
 * runs startPlayback, then prepared and movie-start reporting, then onEndPlayVideo, which reads
 * the accumulated slot durations. The hang-up flags decide whether movie-start reporting happens
 * in the callback or is deferred to updateConfig. dispatchEvent posts to the player's scheduler
 * when async is asked for and a scheduler exists; otherwise it runs on the caller's thread.
 */
package player.stats2;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.adapter.IDeviceInfoAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerTraffic;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreAdapter;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;
import com.iqiyi.video.qyplayersdk.module.statistics.qiyistatistics.QiyiStatisticsController;
import com.iqiyi.video.qyplayersdk.module.statistics.vv.IVVCollector;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.MovieJsonEntity;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.Buffer;
import com.iqiyi.video.qyplayersdk.player.state.Pause;
import com.iqiyi.video.qyplayersdk.player.state.Playing;
import com.iqiyi.video.qyplayersdk.player.state.Stopped;
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import app.core.BigCoreCodecStatus;
import app.talrevel.ExceptionReporter;
import app.zaldaza.SharedPrefsHelper;
import app.fingerprint.PlayerSwitches;
import app.pingback3.PlayerStartVvController;
import app.player.BaseActivityObserver;
import app.player.BaseBusinessEventObserver;
import app.player.BasePlayStateObserver;
import app.player.ActivityLifecycleObservable;
import app.player.HandlerTaskQueue;
import app.player.MediaPlayerProxy;
import app.player.PlayerAccessor;
import app.player.QYMediaPlayer;
import app.player.TaskScheduler;
import crypto.Md5Utils;
import debug.DebugLog;
import player.listener.ConfigListener;
import player.log.PlayerLog;
import player.playevent.PlayEvent;
import player.statistics.ActivityPauseEvent;
import player.statistics.ActivityStopEvent;
import player.statistics.BeginPlayVideoEvent;
import player.statistics.BusinessLogicRenderStartEvent;
import player.statistics.EndPlayVideoEvent;
import player.statistics.EndPlayVideoSimpleEvent;
import player.statistics.FetchVPlayDetailSuccessEvent;
import player.statistics.OnAdStateChangeEvent;
import player.statistics.OnBufferEvent;
import player.statistics.OnMovieStartEvent;
import player.statistics.OnPlayingEvent;
import player.statistics.OnPreparedEvent;
import player.statistics.StatisticsEvent;
import player.statistics.UpdateVV2Event;
import player.statistics.UpdateVVEvent;
import player.statistics.UserSeekEvent;
import player2.PlayerTrafficHelper;
import playback.diagnostics.PlaySession;
import playback.diagnostics.PlayTimeRecord;
import playback.diagnostics.PlaybackEventHandler;
import tallara.EventCache;
import tallara.PlayEndEvent;
import tallara.PlayStartEvent;
import evmedor.PlayerEventRecorder;
import evmedor.PlayerEventRecorder2;
import player.vv.ParamBundle;
import player.vv.VVController;
import player.vv.VVDecorator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.teldetix.video.feedprecache.PlayerPreloadManager;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.util.NetworkUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;

/**
 * Collects playback statistics from player state, business and activity callbacks and dispatches them
 * to the registered statistics observers.
 */
public final class StatisticsController implements ConfigListener {

    /**
     * Copied from the control config in updateConfig. While this is true and ignoreHangUp is
     * false, onMovieStart only sets movieStarted. The actual report then waits until a later
     * updateConfig lifts the restriction.
     */
    public volatile boolean hangUpCallback = false;
    /**
     * When true it overrides hangUpCallback: onMovieStart, onAdFinished and updateConfig then
     * report without waiting.
     */
    public volatile boolean ignoreHangUp = false;
    /**
     * Cleared by startPlayback. Only updateConfig sets it, right before calling reportPlayInfo, so
     * that path reports once per playback.
     */
    public volatile boolean initialReported = false;  // 是否已经首发过播放信息，只发1次。
    public volatile boolean movieStartReported = false;  // 正片是否已经起播，该做的业务处理是否已经做过。
    /**
     * Set by AdMovieObserver.onMovieStart and onAdFinished, and cleared by startPlayback.
     * updateConfig needs it true before it runs a deferred onMovieStartReport.
     */
    public volatile boolean movieStarted = false;  // 是否已经起播
    public volatile int retryCount = 0;
    /**
     * Holds the first listener added to observers, so it receives every event first;
     * setStatisticsConfig replaces its config.
     */
    public final QiyiStatisticsController qiyiStatistics;
    /**
     * Survives across playbacks. startPlayback creates it on first use and fills each of its three
     * values only while that value is empty.
     */
    public ParamBundle vvCardInfo;
    /**
     * Optional source of the base VV map. When it is null or returns null, reportVV,
     * onEndPlayVideo and onMovieStartReport start from an empty SparseArray.
     */
    public IVVCollector vvCollector;
    public final String controllerId;
    /**
     * Prefixes every log line with the controller id, for example "{Id:7} {StatisticsController}"
     * for id "7".
     */
    public final String logTag;
    public Context context;
    /**
     * When true, the send helpers drop their event and onAdFinished skips its detail event;
     * dispatchEvent itself does not check it.
     */
    public volatile boolean released;
    public final PlayerAccessor playerContext;
    public final PlayerStartVvController pingbackCache;
    public final PlaybackEventHandler trafficStats;
    /**
     * Shared by the three observers, BeatTimeController and the traffic reporter. Slot indexes run
     * from 0 to 26, matching the 27 locks built in the constructor.
     */
    public final PlayDurationRecord durationRecord;
    /**
     * Copy-on-write, so adding a listener while another thread dispatches cannot disturb
     * iteration. dispatchEvent also takes its own snapshot before notifying.
     */
    public final CopyOnWriteArrayList<PlayerEventListener> observers
            = new CopyOnWriteArrayList<>();
    /**
     * Stays null when the count-down switch disables it, so every use is guarded by a null check.
     */
    public BeatTimeController beatTimeController;
    /**
     * Handed to BeatTimeController as its callback; each beat calls back into reportVV and
     * reportAudioDuration here.
     */
    public final ReportCallback reportCallback = new ReportCallback();
    /**
     * Created only when the statistics config asks for traffic statistics; it is then the last
     * listener in observers.
     */
    public PlayerTrafficReporter trafficReporter;
    /**
     * Regenerated on every startPlayback and copied into OnPreparedEvent by reportPrepared. It is
     * null until the first startPlayback.
     */
    public String playSessionId;
    /**
     * The decorator, not the inner VVController, is both a listener and the store read by
     * getVVStringValue and written by updateVV2.
     */
    public VVDecorator vvController;

    /**
     * Builds and wires every collaborator before any callback can use them. The observers are
     * registered first, but each one only reads fields through its weak reference when a callback
     * arrives.
     */
    public StatisticsController(Context context, @NonNull QYMediaPlayer.PlayStateObservableImpl businessHost, @NonNull QYMediaPlayer.PlayBusinessObservableImpl adHost, @NonNull ActivityLifecycleObservable activityHost,
                                @NonNull PlayerAccessor playerContext, String id) {
        controllerId = id;
        logTag = "{Id:" + id + "} " + TAG;
        this.context = context;
        // Each observer keeps only a WeakReference to the controller, so the host's registration
        // does not keep it alive. Every callback returns early when the reference is cleared.
        PlayerStateObserver stateObserver = new PlayerStateObserver();
        stateObserver.controllerRef = new WeakReference<>(this);
        businessHost.registerStateObserver(stateObserver);
        AdMovieObserver adObserver = new AdMovieObserver();
        adObserver.controllerRef = new WeakReference<>(this);
        adHost.registerBusinessEventListener(adObserver);
        ActivityObserver activityObserver = new ActivityObserver();
        activityObserver.controllerRef = new WeakReference<>(this);
        activityHost.registerActivityObserver(activityObserver);
        this.playerContext = playerContext;
        this.released = false;

        // create vv controller
        VVController vvControllerImpl = new VVController();
        // The inner controller is filled field by field: both buffering flags start false, both
        // request times start at -1L, and the buffer-start array has initial capacity 5.
        vvControllerImpl.mBufferCauseByUser = false;
        vvControllerImpl.mBuffering = false;
        vvControllerImpl.mBufferStartTime = new SparseArray<>(5);
        vvControllerImpl.mPlayAddressRequestTime = -1L;
        vvControllerImpl.mVplayDetailRequestTime = -1L;
        vvControllerImpl.mLazyCatVvIdMap = new ConcurrentHashMap<>();
        vvControllerImpl.mPlayStateHolder = playerContext;
        // TAG is assigned through the class, so each new controller overwrites it for every
        // instance. Log lines carry the id of the last controller built.
        VVController.TAG = "{Id:" + id + "} {VVController}";
        // Wraps the inner controller with this controller's id; all later VV reads and writes go
        // through this decorator.
        vvController = new VVDecorator(vvControllerImpl, id);

        // create qiyi statistics controller
        QiyiStatisticsController statisticsController = new QiyiStatisticsController();
        statisticsController.config = QYPlayerStatisticsConfig.getDefault();
        statisticsController.enabled = true;
        statisticsController.context = context;
        qiyiStatistics = statisticsController;
        // Listener order decides delivery order for every event: this listener, the VV decorator,
        // the playback event handler, the pingback cache, and then the optional traffic reporter.
        observers.add(qiyiStatistics);

        // create special observers
        observers.add(vvController);
        // The playback event handler starts from a session and a time record whose timestamps are
        // all zero.
        PlaybackEventHandler eventHandler = new PlaybackEventHandler();
        PlaySession session = new PlaySession();
        session.adStartTime = 0L;
        session.lastPlayTime = 0L;
        eventHandler.session = session;
        PlayTimeRecord timeRecord = new PlayTimeRecord();
        timeRecord.startTime = 0L;
        timeRecord.lastActiveTime = 0L;
        eventHandler.timeState = timeRecord;
        trafficStats = eventHandler;
        observers.add(trafficStats);
        // The pending map is concurrent because onEndPlayVideo adds to it on the caller's thread
        // while events reach the cache through the scheduler.
        PlayerStartVvController vvCache = new PlayerStartVvController();
        vvCache.pending = new ConcurrentHashMap<>();
        pingbackCache = vvCache;
        observers.add(pingbackCache);

        // create duration record.
        PlayDurationRecord record = new PlayDurationRecord();
        // The record is sized for 27 slots: start times, accumulated durations and one lock object
        // per slot, which the loop below fills before the record is shared.
        record.startTimes = new SparseArray<>(27);
        record.durations = new SparseIntArray(27);
        record.locks = new Object[27];
        record.playerApi = playerContext;
        // The timer task refers to its record only weakly, so a scheduled tick does not keep the
        // record alive.
        PlayDurationRecord.RecordTimerTask tickTask = new PlayDurationRecord.RecordTimerTask();
        tickTask.ownerRef = new WeakReference<>(record);
        record.timerTask = tickTask;
        for (int i = 0; i < 27; i++) {
            record.locks[i] = new Object();
        }
        durationRecord = record;

        // create traffic reporter if needed.
        QYPlayerStatisticsConfig statisticsConfig = playerContext.getStatisticsConfig();
        // The reporter receives durationRecord and this controller, so it reads the same slot
        // timings that the observers update.
        if (statisticsConfig != null && statisticsConfig.needTrafficStatistics()) {
            trafficReporter = new PlayerTrafficReporter(playerContext, durationRecord, this);
            observers.add(trafficReporter);
        }

        // Read once here and given to BeatTimeController; updateConfig replaces it later.
        QYPlayerConfig playerConfig = playerContext.player.getPlayerConfig();
        // The beat controller is skipped only when switchConfig exists and the stored int
        // "support_upload_count_down_vv" is non-zero. With the default 0, or with no switchConfig,
        // it is created.
        boolean disableBeatCountDown = PlayerSwitches.switchConfig != null
                && (SharedPrefsHelper.getIntFrom(QyContext.getAppContext(),
                "support_upload_count_down_vv", 0, "qy_media_player_sp") != 0);

        if (!disableBeatCountDown) {
            // All beat marks and the pending index start at 0. onMovieStartReport later loads the
            // beat schedule, and onEndPlayVideo reads and resets the marks.
            BeatTimeController beatController = new BeatTimeController();
            beatController.lastPrimaryTm = 0;
            beatController.lastSecondaryTm = 0;
            beatController.lastTertiaryTm = 0;
            beatController.pendingTime = 0;
            beatController.playDurationRecord = durationRecord;
            beatController.callback = reportCallback;
            beatController.playerConfig = playerConfig;
            beatController.controllerTag = controllerId;
            beatTimeController = beatController;
        }
    }

    /**
     * Returns vv83 unchanged when adtm is 0 or negative, even if cmadcnt is positive. Otherwise
     * adtm, cmadcnt and cmadtm are written as strings, replacing existing keys. Example: (15000,
     * 2, "") gives a JSON string with adtm "15000", cmadcnt "2" and cmadtm "15000". Malformed
     * input JSON is caught and the original string is returned.
     */
    public static String appendAdTimes(int adtm, int cmadcnt, String vv83) {
        String newstat = vv83;
        if (adtm <= 0) {
            return newstat;
        }
        try {
            JSONObject jsonObj;
            if (!StringUtils.isEmpty(vv83))
                jsonObj = new JSONObject(vv83);
            else
                jsonObj = new JSONObject();
            jsonObj.put("adtm", adtm + "");
            jsonObj.put("cmadcnt", cmadcnt + "");
            jsonObj.put("cmadtm", adtm + "");
            newstat = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newstat;
    }

    /**
     * Adds yqyh_tm as a string when yqyhTime is positive. Any other value returns the input
     * untouched, so a zero slot never writes the key. Unparsable JSON also returns the input.
     */
    public static String appendYqyhTime(int yqyhTime, String vv83) {
        String newstat = vv83;
        if (yqyhTime <= 0) {
            return newstat;
        }
        try {
            JSONObject jsonObj;
            if (!StringUtils.isEmpty(vv83))
                jsonObj = new JSONObject(vv83);
            else
                jsonObj = new JSONObject();
            jsonObj.put("yqyh_tm", yqyhTime + "");
            newstat = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newstat;
    }

    /**
     * Same pattern for hdrtm: 4200 on "{}" gives a JSON object whose hdrtm is "4200". An input
     * that is not JSON is returned as it came.
     */
    public static String appendHdrTime(int hdrTime, String vv83) {
        String newstat = vv83;
        if (hdrTime <= 0) {
            return newstat;
        }
        try {
            JSONObject jsonObj;
            if (!StringUtils.isEmpty(vv83))
                jsonObj = new JSONObject(vv83);
            else
                jsonObj = new JSONObject();
            jsonObj.put("hdrtm", hdrTime + "");
            newstat = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return newstat;
    }

    /**
     * Adds yqyh_basic_tm when basicTime is positive and keeps every other key of vv83. Empty or
     * null input starts from a fresh object.
     */
    public static String appendBasicTime(int basicTime, String vv83) {
        String newstat = vv83;
        if (basicTime <= 0) {
            return newstat;
        }
        try {
            JSONObject jsonObj;
            if (!StringUtils.isEmpty(vv83))
                jsonObj = new JSONObject(vv83);
            else
                jsonObj = new JSONObject();
            jsonObj.put("yqyh_basic_tm", basicTime + "");
            newstat = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return newstat;
    }

    /**
     * Searches the VV2 map first and the new business map second. A key present with an empty
     * value in the first map falls through to the second. Returns "" when neither has a non-empty
     * value or the statistics object is null. playData itself is dereferenced, so it must be
     * non-null.
     */
    public static String getVV2Value(PlayData playData, String key) {
        PlayerStatistics statistics = playData.getPlayerStatistics();
        if (null != statistics) {
            HashMap<String, String> vv2Map = statistics.getVV2Map();
            if (vv2Map != null && vv2Map.containsKey(key)) {
                String value = vv2Map.get(key);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
            HashMap<String, String> vv2BizNewMap = statistics.getVV2BizNewMap();
            if (vv2BizNewMap != null && vv2BizNewMap.containsKey(key)) {
                String newValue = vv2BizNewMap.get(key);
                if (!TextUtils.isEmpty(newValue)) {
                    return newValue;
                }
            }
        }

        return "";
    }

    /**
     * 播放行为日志
     */
    public static void reportBehavior(PlayerInfo playerInfo, String sdkVer,
                                      String br, long playDuration, long progressTime, String s2) {
        // The event is only cached in EventCache, not sent here. The player-info duration is
        // converted to a long with 0L passed first, then scaled by 1000, so "120" becomes 120000.
        EventCache.INSTANCE.cacheEvent(new PlayEndEvent(
                sdkVer,
                br,
                PlayerInfoUtils.getAlbumId(playerInfo),
                PlayerInfoUtils.getPlayerVideoInfoSourceId(playerInfo),
                PlayerInfoUtils.getTvId(playerInfo),
                1000L * NumberUtils.toLong(0L, PlayerInfoUtils.getDruation(playerInfo)),
                progressTime,
                playDuration,
                s2));
    }

    /**
     * Used for logTag and returned as the observer name by all three nested observers.
     */
    private static final String TAG = "{StatisticsController}";

    /**
     * Same UpdateVV2Event as sendVV2Event, but dispatched synchronously on the caller's thread.
     */
    public final void sendVV2Silent(final String namespace, final String value) {
        if (released) {
            return;
        }
        dispatchEvent(new UpdateVV2Event(namespace, value), false);
    }

    /**
     * Sends one integer-keyed VV value through the scheduler; like every send helper, it does
     * nothing once released is set.
     */
    public final void sendVVEventAsync(final int key, final String value) {
        if (released) {
            return;
        }
        dispatchEvent(new UpdateVVEvent(key, value), true);
    }

    /**
     * Posts an UpdateVV2Event. reportRate, onEndPlayVideo and onAdFinished pair it with
     * sendVV2Async for the same key and value, so listeners get both event types.
     */
    public final void sendVV2Event(final String namespace, final String value) {
        if (released) {
            return;
        }
        dispatchEvent(new UpdateVV2Event(namespace, value), true);
    }

    /**
     * Writes straight into the decorator with no event. Other listeners never see the value, and
     * the released flag is not consulted.
     */
    public final void updateVV2(String namespace, String value) {
        if (null != this.vvController) {
            this.vvController.updateVV2Data(namespace, value);
        }
    }

    /**
     * Unlike sendVV2Event, this wraps the string key in an UpdateVVEvent, and it posts to the
     * scheduler when one exists.
     */
    public final void sendVV2Async(final String namespace, final String value) {
        if (released) {
            return;
        }
        dispatchEvent(new UpdateVVEvent(namespace, value), true);
    }

    /**
     * UpdateVVEvent with a string key, delivered on the caller's thread before this method
     * returns.
     */
    public final void sendVV2Sync(final String namespace, final String value) {
        if (released) {
            return;
        }
        dispatchEvent(new UpdateVVEvent(namespace, value), false);
    }

    @Override
    public final void updateConfig(QYPlayerConfig config) {
        if (null != this.beatTimeController) {
            this.beatTimeController.playerConfig = config;
        }
        if (null != config) {
            QYPlayerControlConfig controlConfig = config.getControlConfig();
            if (null != controlConfig) {
                boolean hangUpCallback = controlConfig.isHangUpCallback();
                boolean ignoreHangUp = controlConfig.isIgnoreHangUp();
                this.hangUpCallback = hangUpCallback;
                this.ignoreHangUp = ignoreHangUp;
                // The current state is needed because deferred reports are fired only once
                // playback is prepared or later; before that, the flags are just stored.
                BaseState state = playerContext.player.stateManager.getCurrentState();
                if ((this.ignoreHangUp || !this.hangUpCallback) && state.isOnOrAfterPrepared()) {
                    if (!initialReported) {
                        // The flag is set before the report runs, so any call made while reporting
                        // already sees it as set.
                        initialReported = true;
                        reportPlayInfo();
                    }
                    if (!movieStartReported) {
                        if (state.isOnOrAfterPrepared() && movieStarted) {
                            movieStartReported = true;
                            onMovieStartReport();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void setStatisticsConfig(QYPlayerStatisticsConfig config) {
        if (null != qiyiStatistics) {
            qiyiStatistics.config = config;
        }
    }

    /**
     * Assembles one VV map and posts it. The base comes from vvCollector, fed the stored values
     * for keys 61 and 83. Then key 22 is forced to "1", keys 34 and 81 come from the traffic
     * adapter (0 when absent), and key 76 is slot 5 in whole seconds. Key 83's JSON is merged with
     * the stored value and extended with ad, hdr and yqyh times.
     */
    public final void reportVV() {
        String s46 = getVVStringValue(61);
        String s83 = getVVStringValue(83);

        SparseArray<String> map = null;

        if (vvCollector != null) {
            map = vvCollector.collectVV(s46, s83);
        }
        if (map == null) {
            map = new SparseArray<>();
        }
        // Overwrites whatever the collector put under key 22; onEndPlayVideo builds the same map
        // without this line.
        map.put(22, "1");

        IPlayerTraffic traffic = PlayerTrafficHelper.adapter;
        map.put(34, (traffic == null ? 0 : traffic.getPlayerVVStat()) + "");

        IPlayerTraffic loginTraffic = PlayerTrafficHelper.adapter;
        map.put(81, (loginTraffic != null ? loginTraffic.getInitLoginPingbackValue() : 0) + "");

        // Integer division truncates, so 65432 ms in slot 5 is sent as "65".
        map.put(76, durationRecord.getDuration(5) / 1000 + "");

        // Order matters: appendPingbackInfo merges the collected key-83 JSON onto the stored one
        // first. Each append helper then adds its key only when its time is positive.
        String cv83 = map.get(83, "");
        cv83 = appendPingbackInfo(cv83);
        // lastIndex is the count of pre-roll ad data sources, raised in onAdDataSourceReady and
        // reset by startPlayback. It becomes cmadcnt only when the ad time is positive.
        cv83 = appendAdTimes(durationRecord.getAdDuration(), durationRecord.lastIndex, cv83);
        int hdrtm = durationRecord.getDuration(8);
        int yqyhTime = durationRecord.getDuration(10);
        int yqyhBasicTime = durationRecord.getDuration(11);
        cv83 = appendHdrTime(hdrtm, cv83);
        cv83 = appendYqyhTime(yqyhTime, cv83);
        cv83 = appendBasicTime(yqyhBasicTime, cv83);
        map.put(83, cv83);
        dispatchEvent(new UpdateVVEvent(map), true);
    }

    /**
     * With no listeners the event is logged and dropped. The listener list is copied before
     * scheduling, so listeners added later miss this event, and every listener gets the same event
     * instance. Async delivery needs a scheduler, which is cast to HandlerTaskQueue. Without one,
     * even async requests run on the caller's thread.
     */
    public final void dispatchEvent(final StatisticsEvent e, boolean async) {
        if (observers.isEmpty()) {
            PlayerLog.logError("PLAY_SDK_ST", logTag, " StatisticsEventObservers is empty. ignore evnt = ", e);
            return;
        }
        final ArrayList<PlayerEventListener> snapshot = new ArrayList<>(observers);

        TaskScheduler scheduler = playerContext.getScheduler();
        if (scheduler != null && async) {
            ((HandlerTaskQueue) scheduler).postWork(new Runnable() {
                @Override
                public void run() {
                    PlayerLog.logVerbose("PLAY_SDK_ST", logTag, " notify statistics evnt = ", e);
                    // Null entries in the snapshot are skipped instead of stopping delivery to the
                    // remaining listeners.
                    for (PlayerEventListener service : snapshot) {
                        if (service != null)
                            service.onPlayerEvent(e);
                    }
                }
            });
        } else {
            PlayerLog.logVerbose("PLAY_SDK_ST", logTag, " notify statistics evnt = ", e);
            for (PlayerEventListener service : snapshot) {
                if (service != null)
                    service.onPlayerEvent(e);
            }
        }
    }

    /**
     * Starts statistics for a new playback: clears the report flags and all slot timings, makes a
     * new session id, fills the card-info bundle, and posts BeginPlayVideoEvent. When behavior
     * recording is enabled, it also caches a PlayStartEvent.
     */
    public final void startPlayback(PlayData playData, boolean isAuto, String s2) {
        // reset flags.
        initialReported = false;
        movieStartReported = false;
        movieStarted = false;

        //reset playDuration
        SparseArray<Long> beginRecords = durationRecord.startTimes;
        // Clearing both arrays drops every slot, including any still running, so durations from
        // the previous playback cannot leak into this one; the ad count restarts at 0 too.
        beginRecords.clear();
        SparseIntArray durations = durationRecord.durations;
        durations.clear();
        durationRecord.lastIndex = 0;
        if (DebugLog.enabled) {
            PlayerLog.logInfo("PLAY_SDK",
                    String.format("%s reset duration record; mBeginRecords=%d, durations=%d", "{PlayDurationRecord}",
                            Integer.valueOf(beginRecords.size()), Integer.valueOf(durations.size())));
        }
        QYMediaPlayer player = playerContext.player;
        PlayerInfo playerInfo = player.getPlayerInfo();
        player.getDuration();
        int flagL = player.stateManager.getCurrentVideoType();
        int flagH = DLController.getInstance().getCodecRuntimeStatus().mSystemCoreReason;
        StatisticsListener videoParams = player.statisticsListener;
        IDeviceInfoAdapter deviceInfoAdapter = null;
        if (player.mediaPlayerProxy != null) {
            deviceInfoAdapter = player.mediaPlayerProxy.deviceInfoAdapter;
        }
        IPassportAdapter passportAdapter = player.passportAdapter;

        // The session id is an MD5 over device id, tvId, current milliseconds and a random int.
        // Two starts of the same video therefore get different ids.
        String newSessionId = Md5Utils.md5(deviceInfoAdapter.getDeviceId(context) + playData.getTvId()
                + String.valueOf(System.currentTimeMillis())
                + String.valueOf((new Random()).nextInt()), true);
        String cardinfo = "";
        // Stored before the begin event is posted, so a reportPrepared that follows sees the new
        // id.
        playSessionId = newSessionId;

        // The block runs when no bundle exists yet or its first value is already non-empty. An
        // existing bundle with an empty first value skips all three fills. Nothing is filled when
        // playData has no player statistics.
        if (vvCardInfo == null || !TextUtils.isEmpty(vvCardInfo.first)) {
            if (null != playData.getPlayerStatistics()) {
                if (vvCardInfo == null) {
                    vvCardInfo = new ParamBundle();
                }
                if (null != vvCardInfo) {
                    if (null != playData.getPlayerStatistics()) {
                        cardinfo = playData.getPlayerStatistics().getCardInfo();
                    }
                    String value = "";
                    if (TextUtils.isEmpty(vvCardInfo.first)) {
                        // The first value comes from VV2 key "s2". Failing that, it is the first
                        // comma-separated item of cardinfo: "a,b:c" gives "a", and ",b:c" gives
                        // "".
                        value = getVV2Value(playData, "s2");
                        if (TextUtils.isEmpty(value) && !TextUtils.isEmpty(cardinfo)) {    // get from cardinfo
                            if (!TextUtils.isEmpty(cardinfo)) {
                                String[] cardlist = cardinfo.split(",");
                                if (cardlist.length > 0 && !TextUtils.isEmpty(cardlist[0])) {
                                    value = cardlist[0];
                                } else {
                                    value = "";
                                }
                            } else {
                                value = "";
                            }
                        }
                        vvCardInfo.first = value;
                    }
                    if (TextUtils.isEmpty(vvCardInfo.second)) {
                        // The second value comes from VV2 key "s3". Failing that, it is the second
                        // cardinfo item up to its last colon: "x,p:q:r" gives "p:q", and an item
                        // without a colon gives "".
                        value = getVV2Value(playData, "s3");
                        if (TextUtils.isEmpty(value) && !TextUtils.isEmpty(cardinfo)) {    // get from cardinfo
                            if (!TextUtils.isEmpty(cardinfo)) {
                                String[] cardlist = cardinfo.split(",");
                                if (cardlist.length >= 2 && !TextUtils.isEmpty(cardlist[1])) {
                                    int maoHaoPos = cardlist[1].lastIndexOf(":");
                                    if (maoHaoPos == -1) {
                                        value = "";
                                    } else {
                                        value = cardlist[1].substring(0, maoHaoPos);
                                        if (TextUtils.isEmpty(value)) {
                                            value = "";
                                        }
                                    }
                                } else {
                                    value = "";
                                }
                            } else {
                                value = "";
                            }
                        }
                        vvCardInfo.second = value;
                    }
                    if (TextUtils.isEmpty(vvCardInfo.third)) {
                        // The third value comes from VV2 key "s4". Failing that, it is the text
                        // after the last colon of the second item: "x,p:q:r" gives "r".
                        value = getVV2Value(playData, "s4");
                        if (TextUtils.isEmpty(value) && !TextUtils.isEmpty(cardinfo)) {    // get from cardinfo
                            if (!TextUtils.isEmpty(cardinfo)) {
                                String[] cardlist = cardinfo.split(",");
                                if (cardlist.length >= 2 && !TextUtils.isEmpty(cardlist[1])) {
                                    int maoHaoPos = cardlist[1].lastIndexOf(":");
                                    value = "";
                                    // The pre-increment skips the colon itself, and the bound
                                    // check leaves the value "" when the colon is the item's last
                                    // character, as in "p:".
                                    if (maoHaoPos != -1 && ++maoHaoPos < cardlist[1].length()) {
                                        value = cardlist[1].substring(maoHaoPos);
                                        if (TextUtils.isEmpty(value)) {
                                            value = "";
                                        }
                                    }
                                } else {
                                    value = "";
                                }
                            } else {
                                value = "";
                            }
                        }
                        vvCardInfo.third = value;
                    }
                }
            }
        }
        // The firstPlay field is filled from the control config's auto-skip-title setting, and
        // stays false when there is no player config.
        boolean isFirst = false;
        if (player.getPlayerConfig() != null) {
            isFirst = player.getPlayerConfig().getControlConfig().isAutoSkipTitle();
        }
        // The event gets the same bundle object, not a copy, so later changes to vvCardInfo show
        // through it.
        ParamBundle playerSession = vvCardInfo;
        BeginPlayVideoEvent beginEvent = new BeginPlayVideoEvent();
        beginEvent.playData = playData;
        beginEvent.playerInfo = playerInfo;
        beginEvent.autoPlay = isAuto;
        beginEvent.deviceInfoAdapter = deviceInfoAdapter;
        beginEvent.passportAdapter = passportAdapter;
        beginEvent.videoType = flagL;
        beginEvent.systemCoreReason = flagH;
        beginEvent.videoParams = videoParams;
        beginEvent.firstPlay = isFirst;
        beginEvent.playerSession = playerSession;
        beginEvent.playSessionId = newSessionId;
        dispatchEvent(beginEvent, true);
        // Runs only when behavior recording is enabled. The s2 argument is whatever the caller
        // passed; onAdFinished passes the proxy's playSessionId.
        if (playerContext.getStatisticsConfig() != null && playerContext.getStatisticsConfig().needBehaviorRecord()) {
            PlayStartEvent event = new PlayStartEvent(s2, playerContext.getStatisticsConfig().getBehaviorRecorderTag());
            PlayerLog.logDebugText("PLAY_SDK_BEHAVIOR", "create PlayStartEvent");
            EventCache.INSTANCE.cacheEvent(event);
        }
    }

    /**
     * Notifies the beat controller first. Then it re-sends the rate, resolution, video size and
     * HDR state, and begins or ends slot 7 from isDolbyVision(). It finishes by ending all records
     * and recording the bit rate again, both tagged "rateChanged", in that order.
     */
    public final void onBitRateChange(PlayerRate rate) {
        if (null != beatTimeController) {
            beatTimeController.onVideoStatusChanged("bitRateChange");
        }
        reportRate(rate);
        reportResolution();
        reportVideoSize();
        updateHdrState();
        if (playerContext != null) {
            QYVideoInfo videoInfo = playerContext.getVideoInfo();
            if (videoInfo != null) {
                if (videoInfo.isDolbyVision()) {
                    // The decorator is updated directly and also notified through an event, so the
                    // value reaches both the store and the other listeners.
                    vvController.updateVV2Data("dolbyh", "1");
                    sendVV2Async("dolbyh", "1");
                    durationRecord.beginRecord(7, "opeDolbyVision");
                } else {
                    durationRecord.endRecord(7, "closeDolbyVision");
                }
            }
        }
        if (durationRecord != null) {
            durationRecord.endAllRecords("rateChanged");
            durationRecord.recordBitRate("rateChanged");
        }
    }

    /**
     * Chooses between two end paths by the statistics config. The new path snapshots every value
     * here and sends them from PlayEndStatsTask on the scheduler. The old path sends everything
     * directly from this method. Both paths reset the beat marks and consume slot 12, so they must
     * run before startPlayback clears the record.
     */
    public final void onEndPlayVideo() {
        if (playerContext == null) {
            return;
        }

        QYMediaPlayer player = playerContext.player;
        QYPlayerStatisticsConfig statisticsConfig = playerContext.getStatisticsConfig();

        boolean useNewEndVideoStatistics = false;
        if (statisticsConfig != null && statisticsConfig.isUseNewEndVideoStatistics()) {
            useNewEndVideoStatistics = true;
        }

        if (useNewEndVideoStatistics) {
            DebugLog.debug(logTag, "onEndPlayVideo stop video before start");

            PlayerEventRecorder eventRecorder = player.eventRecorder;
            // Both paths cast the event recorder to PlayerEventRecorder2 to reach its durations
            // map.
            ConcurrentHashMap<String, Long> eventDuration = ((PlayerEventRecorder2) eventRecorder).durations;
            PlayerInfo playerInfo = player.getPlayerInfo();
            long currentPosition = player.getCurrentPosition();
            long duration = player.getDuration();
            int realPlayDuration = durationRecord.getDuration(4);
            long preparingDuration = durationRecord.getDuration(13);
            // sdkVersion is filled from the proxy's playSessionId, or "0" when there is no proxy.
            String sdkVersion = (player.mediaPlayerProxy != null) ? player.mediaPlayerProxy.playSessionId : "0";
            boolean audioMode = playerContext.player.isAudioMode();
            StatisticsListener videoParams = player.statisticsListener;
            QYPlayerStatisticsConfig statisticsConfig1 = playerContext.getStatisticsConfig();
            // Whole seconds: 125999 ms becomes 125.
            int totalDuration = durationRecord.getDuration(5) / 1000;
            int adDuration = durationRecord.getAdDuration();
            int adCount = durationRecord.lastIndex;
            int hdrTime = durationRecord.getDuration(8);
            int yqyhTime = durationRecord.getDuration(10);
            int yqyhBasicTime = durationRecord.getDuration(11);
            String s2 = vvController != null ? vvController.retrieve2("s2") : "";
            String vv20 = getVVStringValue(20);
            String vv22 = getVVStringValue(22);
            String albumId = getVVStringValue(49);
            boolean autoSkipTrailer = playerContext.isAutoSkipTrailer();

            long tmDbtm = durationRecord.getDuration(6);
            long tmDbhtm = durationRecord.getDuration(7);
            long tmHdrtm = durationRecord.getDuration(8);
            int tmZqyh = durationRecord.getDuration(10);
            int tmZqyhBasic = durationRecord.getDuration(11);
            int tmZqyhNormal = durationRecord.getDuration(23);
            int tmZqyhMax = durationRecord.getDuration(24);
            long tmImero = durationRecord.getDuration(9);
            AudioTrackInfo trackInfo = player.stateManager.getNullableAudioTrackInfo(player.mediaPlayerProxy);
            long tm4k = durationRecord.getDuration(14);
            long languang120 = durationRecord.getDuration(15);
            long languang90 = durationRecord.getDuration(16);
            long languang60 = durationRecord.getDuration(17);
            long languang = durationRecord.getDuration(18);
            long chaoqingTm = durationRecord.getDuration(19);
            long gaoqingTm = durationRecord.getDuration(20);
            long autoTm = durationRecord.getDuration(21);
            long zoomaiTm = durationRecord.getDuration(22);
            // Each beat value is the slot total minus the last beat mark, for example slot 4 at
            // 95000 with lastPrimaryTm 60000 gives 35000. The value is -1 when the beat controller
            // has no record. The marks are zeroed afterwards so the next playback counts from
            // zero.
            int beatDuration = 0, beatAudioModeDuration = 0, beatAudioDuration = 0;
            if (null != beatTimeController) {
                BeatTimeController obj = beatTimeController;
                beatDuration = obj.playDurationRecord == null ? -1 : obj.playDurationRecord.getDuration(4) - obj.lastPrimaryTm;
                beatAudioModeDuration = obj.playDurationRecord == null ? -1 : obj.playDurationRecord.getDuration(25) - obj.lastSecondaryTm;
                beatAudioDuration = obj.playDurationRecord == null ? -1 : obj.playDurationRecord.getDuration(26) - obj.lastTertiaryTm;
                obj.lastPrimaryTm = obj.lastSecondaryTm = obj.lastTertiaryTm = 0;
            }
            // Slot 12 is read and then set to 0 directly, so this buffering time is reported once;
            // reportAudioDuration consumes it the same way.
            long pendingBufferDuration = durationRecord.getDuration(12);
            durationRecord.durations.put(12, 0);

            SparseArray<String> vv = null;
            String vv46 = getVVStringValue(61);
            String vv83 = getVVStringValue(83);
            if (vvCollector != null) {
                vv = vvCollector.collectVV(vv46, vv83);
            }
            if (vv == null) {
                vv = new SparseArray<>();
            }

            // Everything is captured before posting, so the task sees end-time values even if a
            // new playback clears the record first. Without a scheduler nothing is sent, but the
            // resets above have already happened.
            TaskScheduler executor = playerContext.getScheduler();
            if (executor != null) {
                ((HandlerTaskQueue) executor).postWork(new PlayEndStatsTask(StatisticsController.this,
                        eventDuration,
                        tmDbtm, tmDbhtm, tmHdrtm, tmZqyh, tmZqyhBasic, tmZqyhNormal, tmZqyhMax, tmImero,
                        playerInfo, trackInfo,
                        tm4k, languang120, languang90, languang60, languang, chaoqingTm, gaoqingTm, autoTm, zoomaiTm,
                        vv,
                        totalDuration, adDuration, adCount, hdrTime, yqyhTime, yqyhBasicTime,
                        statisticsConfig1, sdkVersion, realPlayDuration, currentPosition, s2, vv20,
                        eventRecorder, vv22, duration, audioMode,
                        videoParams, albumId, pendingBufferDuration,
                        autoSkipTrailer, beatDuration, beatAudioModeDuration,
                        beatAudioDuration, preparingDuration));
            }
            DebugLog.debug(logTag, "onEndPlayVideo stop video before end");
            return;
        }

        // cache play info
        PlayerEventRecorder2 eventRecorder = (PlayerEventRecorder2) player.eventRecorder;
        ConcurrentHashMap<String, Long> eventDuration = eventRecorder.durations;
        pingbackCache.addAndSend(eventDuration);

        // Each slot total is stored in the decorator and then sent as an UpdateVVEvent, so
        // listeners and later getVVStringValue reads agree.
        if (null != durationRecord) {
            long tm_dbtm = durationRecord.getDuration(6);
            vvController.updateVV2Data("dbtm", String.valueOf(tm_dbtm));
            sendVV2Async("dbtm", String.valueOf(tm_dbtm));

            long tm_dbhtm = durationRecord.getDuration(7);
            vvController.updateVV2Data("dbhtm", String.valueOf(tm_dbhtm));
            sendVV2Async("dbhtm", String.valueOf(tm_dbhtm));

            long tm_hdrtm = durationRecord.getDuration(8);
            int tm_zqyh_tm = durationRecord.getDuration(10);
            int tm_zqyh_basic_tm = durationRecord.getDuration(11);
            int tm_zqyh_normal_tm = durationRecord.getDuration(23);
            int tm_zqyh_max_tm = durationRecord.getDuration(24);
            vvController.updateVV2Data("hdrtm", String.valueOf(tm_hdrtm));
            sendVV2Async("hdrtm", String.valueOf(tm_hdrtm));
            vvController.updateVV2Data("zqyh_tm", String.valueOf(tm_zqyh_tm));
            sendVV2Async("zqyh_tm", String.valueOf(tm_zqyh_tm));
            vvController.updateVV2Data("zqyh_basic_tm", String.valueOf(tm_zqyh_basic_tm));
            sendVV2Async("zqyh_basic_tm", String.valueOf(tm_zqyh_basic_tm));
            vvController.updateVV2Data("zqyh_normal_tm", String.valueOf(tm_zqyh_normal_tm));
            sendVV2Async("zqyh_normal_tm", String.valueOf(tm_zqyh_normal_tm));
            vvController.updateVV2Data("zqyh_max_tm", String.valueOf(tm_zqyh_max_tm));
            sendVV2Async("zqyh_max_tm", String.valueOf(tm_zqyh_max_tm));

            long tm_imero_tm = durationRecord.getDuration(9);
            vvController.updateVV2Data("iqhimero_tm", String.valueOf(tm_imero_tm));
            sendVV2Async("iqhimero_tm", String.valueOf(tm_imero_tm));
        }

        PlayerInfo playerInfo = player.getPlayerInfo();
        AudioTrackInfo audioTrackInfo = player.stateManager.getNullableAudioTrackInfo(player.mediaPlayerProxy);
        // A switch value is sent only when getSupportDolbyStatus returns 1. The stored
        // "turn_on_dolby" value (default -1) maps 0 to "3", and 1 or 2 to "2". Otherwise the
        // network decides: Wi-Fi, or mobile with usable flow, gives "0"; mobile alone gives "1";
        // neither sends nothing.
        int curDobly = AudioTrackUtils.getSupportDolbyStatus(audioTrackInfo, playerInfo);
        if (curDobly == 1) {
            // 是否是移动网络
            boolean isMobileNet = NetworkUtils.isMobileNetWork(PlayerGlobalStatus.playerGlobalContext);
            int curDoblySwitch = SharedPrefsHelper.getIntFrom(QyContext.getAppContext(), "turn_on_dolby", -1, "qy_media_player_sp");
            if (curDoblySwitch == 0) {
                updateVV2("switch_dolby", "3");
                sendVV2Async("switch_dolby", "3");
            } else if (curDoblySwitch == 1 || curDoblySwitch == 2) {
                updateVV2("switch_dolby", "2");
                sendVV2Async("switch_dolby", "2");
            } else {
                if (NetworkUtils.isWifiNetWork(QyContext.getAppContext()) || (isMobileNet && PlayerTrafficHelper.isMobileFlowUsable())) {
                    updateVV2("switch_dolby", "0");
                    sendVV2Async("switch_dolby", "0");
                } else if (isMobileNet) {
                    updateVV2("switch_dolby", "1");
                    sendVV2Async("switch_dolby", "1");
                }
            }
        }

        // controller tm
        if (null != durationRecord) {
            sendVV2Event("4k_tm", durationRecord.getDuration(14) + "");
            sendVV2Event("languang_tm_120", durationRecord.getDuration(15) + "");
            sendVV2Event("languang_tm_90", durationRecord.getDuration(16) + "");
            sendVV2Event("languang_tm_60", durationRecord.getDuration(17) + "");
            sendVV2Event("languang_tm", durationRecord.getDuration(18) + "");
            sendVV2Event("chaoqing_tm", durationRecord.getDuration(19) + "");
            sendVV2Event("gaoqing_tm", durationRecord.getDuration(20) + "");
            sendVV2Event("auto_tm", durationRecord.getDuration(21) + "");
            sendVV2Event("zoomai_tm", durationRecord.getDuration(22) + "");
        }

        // report vv stat
        SparseArray<String> vv = null;
        String vv46 = getVVStringValue(61);
        String vv83 = getVVStringValue(83);
        if (vvCollector != null) {
            vv = vvCollector.collectVV(vv46, vv83);
        }
        if (vv == null) {
            vv = new SparseArray<>();
        }

        IPlayerTraffic traffic = PlayerTrafficHelper.adapter;
        vv.put(34, (traffic == null ? 0 : traffic.getPlayerVVStat()) + "");
        IPlayerTraffic loginTraffic = PlayerTrafficHelper.adapter;
        vv.put(81, (loginTraffic == null ? 0 : loginTraffic.getInitLoginPingbackValue()) + "");

        vv.put(76, durationRecord.getDuration(5) / 1000 + "");
        String cv83 = vv.get(83, "");
        cv83 = appendPingbackInfo(cv83);

        cv83 = appendAdTimes(durationRecord.getAdDuration(), durationRecord.lastIndex, cv83);
        int hdrtm = durationRecord.getDuration(8);
        int yqyhTime = durationRecord.getDuration(10);
        int yqyhBasicTime = durationRecord.getDuration(11);
        cv83 = appendHdrTime(hdrtm, cv83);
        cv83 = appendYqyhTime(yqyhTime, cv83);
        cv83 = appendBasicTime(yqyhBasicTime, cv83);
        vv.put(83, cv83);
        dispatchEvent(new UpdateVVEvent(vv), true);

        // report behavior log
        PlayerInfo playerInfo1 = player.getPlayerInfo();
        long currentPosition = player.getCurrentPosition();
        long duration = player.getDuration();
        int realPlayDuration = durationRecord.getDuration(4);
        long preparingDuration = durationRecord.getDuration(13);

        String sdkVersion = (player.mediaPlayerProxy != null) ? player.mediaPlayerProxy.playSessionId : "0";
        boolean audioMode = playerContext.player.isAudioMode();
        StatisticsListener videoParams = player.statisticsListener;
        QYPlayerStatisticsConfig statisticsConfig1 = playerContext.getStatisticsConfig();
        if (statisticsConfig1 != null) {
            if (statisticsConfig1.needBehaviorRecord()) {
                String s2;
                if (vvController != null) {
                    s2 = vvController.retrieve2("s2");
                } else {
                    s2 = "";
                }
                reportBehavior(
                        playerInfo1,
                        sdkVersion,
                        statisticsConfig1.getBehaviorRecorderTag(),
                        realPlayDuration,
                        currentPosition,
                        s2);
            }
        }
        // A missing or non-positive key 20 is replaced by the recorder's elapsedMillis for the
        // three given labels, and the result is sent. A value already set by reportPrepareTimes is
        // kept.
        long playDuration = NumberUtils.toLong(0L, getVVStringValue(20));
        if (playDuration <= 0) {
            playDuration = eventRecorder.elapsedMillis("doPlay", "prepareMovie", "premovie");
            sendVVEventAsync(20, playDuration + "");
        }

        // The VV-derived autoSkipTrailer flag and playerContext.isAutoSkipTrailer() are both put
        // in the end event as separate fields.
        boolean autoSkipTrailer = TextUtils.equals(getVVStringValue(22), "1");
        String albumId = getVVStringValue(49);
        // Final beat: slots 4, 25 and 26 minus their last marks, with the marks zeroed. Negative
        // results for slots 25 and 26 become 0. Only a positive slot-4 delta is reported, for
        // example 70000 minus 60000 gives 10000, through reportAudioDuration with audio_tm and
        // audiotm. Reporting is skipped when the config disables VV upload.
        if (beatTimeController != null) {
            BeatTimeController obj = beatTimeController;
            int v2 = -1, v3 = -1, v4 = 0;
            PlayDurationRecord playDurationRecord = obj.playDurationRecord;
            QYPlayerStatisticsConfig playerStatisticsConfig = obj.playerConfig.getStatisticsConfig();
            // Upload defaults to true when there is no statistics config; only an explicit config
            // can turn it off.
            boolean upload = playerStatisticsConfig == null || playerStatisticsConfig.isNeedUploadVV();
            if (upload && playDurationRecord != null) {
                v2 = playDurationRecord.getDuration(4) - obj.lastPrimaryTm;
                obj.lastPrimaryTm = 0;
                v3 = playDurationRecord.getDuration(25) - obj.lastSecondaryTm;
                obj.lastSecondaryTm = 0;
                v4 = playDurationRecord.getDuration(26) - obj.lastTertiaryTm;
                obj.lastTertiaryTm = 0;
                if (v3 < 0) {
                    v3 = 0;
                }
                if (v4 < 0) {
                    v4 = 0;
                }
                if (v2 > 0) {
                    HashMap<String, Integer> durationData = new HashMap<>();
                    durationData.put("audio_tm", v3);
                    durationData.put("audiotm", v4);
                    if (DebugLog.enabled) {
                        PlayerLog.logDebug("BeatTimeController(" + obj.controllerTag + ")", "onVideoEndPlay mCountDownTime, duration = ", v2);
                    }
                    if (null != obj.callback) {
                        reportAudioDuration(v2, durationData);
                    }
                }
            }
        }

        // Always the last event of the old path, after the slot totals, VV map and optional key 20
        // have been dispatched.
        dispatchEvent(new EndPlayVideoSimpleEvent(playerInfo1,
                currentPosition,
                duration,
                (long) realPlayDuration,
                statisticsConfig1,
                autoSkipTrailer,
                playDuration,
                audioMode,
                albumId,
                videoParams,
                playerContext.isAutoSkipTrailer(),
                preparingDuration), true);
    }

    /**
     * Runs once per playback, guarded by movieStartReported at the call sites. Unless the player
     * is paused, it opens slot 4 and the quality records, plus slots 9, 25 and 26 when they apply,
     * and starts the tick timer if needed. It then fills prepare times, restarts the beat
     * schedule, sends a VV map and the movie-start event, and queues a delayed QoS task.
     */
    public final void onMovieStartReport() {
        QYMediaPlayer player = playerContext.player;

        QYMediaPlayer activePlayer = playerContext.player;
        BaseState state = activePlayer.stateManager.getCurrentState();

        // 统计正片播放，记录开始时间
        if (state != null && !state.isOnPaused()) {
            durationRecord.beginRecord(4, "movieStart");
            PlayerAccessor accessor = durationRecord.playerApi;

            durationRecord.recordBitRate("movieStart");
            durationRecord.recordCodecState("movieStart");
            durationRecord.recordAudioTrack("movieStart");
            durationRecord.recordDolbyVision("movieStart");
            if (AudioTrackUtils.isPlayIQHimeroAudio(accessor.player.getAudioTrack())) {
                durationRecord.beginRecord(9, "movieStart");
            }
            durationRecord.recordHdr("movieStart");
            durationRecord.recordHdrMaxPlus("movieStart");
            durationRecord.recordHdrMaxBasic("movieStart");
            durationRecord.recordZqyhBasic("movieStart");
            durationRecord.recordZqyhMax("movieStart");

            if (accessor.player.isAudioMode()) {
                durationRecord.beginRecord(25, "movieStart");
            }

            boolean isAd = false;
            QYMediaPlayer qyPlayer = accessor.player;
            if (qyPlayer.mediaPlayerProxy != null
                    && qyPlayer.mediaPlayerProxy.coreWrapper != null
                    && qyPlayer.mediaPlayerProxy.coreWrapper.core != null) {
                isAd = qyPlayer.mediaPlayerProxy.coreWrapper.core.isPlayingAd();
            }
            if (isAd) {
                durationRecord.beginRecord(26, "movieStart");
            }

            // The timer is scheduled only when the record asks for play-time tracking; the pause
            // and stop handlers cancel it under the same condition.
            if (durationRecord.needRecordPlayTime()) {
                durationRecord.scheduleTimer();
            }

            durationRecord.recordBackstagePlay("movieStart");
        }

        // Fills keys 20 and 23 only if key 20 is not yet positive, so an earlier value wins.
        reportPrepareTimes();

        if (null != beatTimeController) {
            BeatTimeController obj = beatTimeController;
            if (DebugLog.enabled) {
                PlayerLog.logDebugText("BeatTimeController(" + obj.controllerTag + ")", "onMovieStart");
            }
            QYPlayerStatisticsConfig playerStatisticsConfig = obj.playerConfig.getStatisticsConfig();
            boolean upload = playerStatisticsConfig == null || playerStatisticsConfig.isNeedUploadVV();
            if (upload) {
                obj.pendingTime = 0;
                obj.currentValue = 0;
                obj.lastPrimaryTm = 0;
                obj.lastSecondaryTm = 0;
                obj.lastTertiaryTm = 0;

                // The beat schedule is 5 s, 15 s, 60 s and 120 s in milliseconds. With pendingTime
                // reset to 0, the first target and previousValue are both 5000.
                obj.timeList = Arrays.asList(5 * 1000, 15 * 1000, 60 * 1000, 120 * 1000);
                obj.previousValue = obj.currentValue = obj.timeList.get(obj.pendingTime);
            }
        }

        String vv46 = getVVStringValue(61);
        String vv83 = getVVStringValue(83);

        SparseArray<String> vv = null;
        if (vvCollector != null) {
            vv = vvCollector.collectVV(vv46, vv83);
        }
        if (vv == null) {
            vv = new SparseArray<>();
        }

        // Only key 81 is added here; this VV map skips the 34, 76 and key-83 enrichment done by
        // reportVV.
        IPlayerTraffic traffic = PlayerTrafficHelper.adapter;
        vv.put(81, (traffic != null ? traffic.getInitLoginPingbackValue() : 0) + "");
        dispatchEvent(new UpdateVVEvent(vv), true);

        BitRateInfo bitRateInfo = player.getBitRateInfo();
        PlayerInfo playerInfo1 = player.getPlayerInfo();
        int flagL = player.stateManager.getCurrentVideoType();
        QYVideoInfo videoInfo = playerContext.getVideoInfo();
        AudioTrackInfo trackInfo = player.stateManager.getNullableAudioTrackInfo(player.mediaPlayerProxy);
        SubtitleInfo subInfo = null;
        // activeCallCount guards core access. It is incremented before the call and decremented in
        // finally. If it was already negative, the call is skipped and the count is restored,
        // leaving subInfo null.
        PlayerCoreWrapper subtitleWrapper = player.mediaPlayerProxy.coreWrapper;
        if (null != subtitleWrapper) {
            AtomicInteger count = subtitleWrapper.activeCallCount;
            if (count.getAndIncrement() >= 0) {
                try {
                    subInfo = subtitleWrapper.core.getSubtitleInfo();
                } finally {
                    count.getAndDecrement();
                }
            } else {
                count.getAndDecrement();
            }
        }
        Subtitle subtitle = null != subInfo ? subInfo.getCurrentSubtitle() : null;

        // Same counter guard for the movie JSON entity, with an extra null check on the proxy; it
        // stays null if any step is missing.
        MovieJsonEntity movieJsonEntity = null;
        MediaPlayerProxy proxy = player.mediaPlayerProxy;
        if (null != proxy) {
            PlayerCoreWrapper coreWrapper = proxy.coreWrapper;
            if (null != coreWrapper) {
                AtomicInteger counter = coreWrapper.activeCallCount;
                if (counter.getAndIncrement() >= 0) {
                    try {
                        movieJsonEntity = coreWrapper.core.getMovieJsonEntity();
                    } finally {
                        counter.getAndDecrement();
                    }
                } else {
                    counter.getAndDecrement();
                }
            }
        }
        // startTime takes the current position and loadCost takes getDuration(), exactly as read
        // here.
        long startTime = player.getCurrentPosition();
        long loadCost = player.getDuration();
        int flagH = DLController.getInstance().getCodecRuntimeStatus().mSystemCoreReason;
        StatisticsListener videoParams = player.statisticsListener;
        QYPlayerStatisticsConfig statisticsConfig = playerContext.getStatisticsConfig();

        // The size update is dispatched before the movie-start event, so listeners receive "vre"
        // first.
        reportVideoSize();
        OnMovieStartEvent movieStartEvent = new OnMovieStartEvent();
        movieStartEvent.playerInfo = playerInfo1;
        movieStartEvent.bitRateInfo = bitRateInfo;
        movieStartEvent.audioTrackInfo = trackInfo;
        movieStartEvent.subtitle = subtitle;
        movieStartEvent.movieJsonEntity = movieJsonEntity;
        movieStartEvent.videoType = flagL;
        movieStartEvent.startTime = startTime;
        movieStartEvent.loadCost = loadCost;
        movieStartEvent.systemCoreReason = flagH;
        movieStartEvent.videoParams = videoParams;
        movieStartEvent.videoInfo = videoInfo;
        movieStartEvent.statisticsConfig = statisticsConfig;
        dispatchEvent(movieStartEvent, true);

        reportResolution();
        updateHdrState();
        // In audio mode, key 79 is set to "1" and slot 25 is begun again under the
        // "audioModeChange" tag, even though the block above may already have begun it.
        if (player.isAudioMode()) {
            sendVVEventAsync(79, "1");
            if (null != durationRecord) {
                durationRecord.beginRecord(25, "audioModeChange");
            }
        }
        // The QoS task is posted through JobManagerUtils with a 1000 ms delay. The preload hit
        // status is looked up only for a non-empty tvId and is "" otherwise.
        if (player.hasPlayData()) {
            PlayData playData = player.getPlayData();
            if (null != playData) {
                PlayerEventRecorder recorder = player.eventRecorder;
                if (null != recorder) {
                    String tvId = playData.getTvId();
                    String onClickHitStatus = "";
                    if (!TextUtils.isEmpty(tvId)) {
                        onClickHitStatus = PlayerPreloadManager.getInstance().queryHitStatusByTvId(tvId);
                    }
                    String finalOnClickHitStatus = onClickHitStatus;
                    String finalTvId = tvId;
                    JobManagerUtils.postRunnable(new PlayDurationQosTask(StatisticsController.this, recorder, playData, finalOnClickHitStatus, finalTvId), 1, 1000L, "", "PlayDurationQosPingBack");
                }
            }
        }
    }

    /**
     * Carries the session id from the last startPlayback, or null if none has run yet; onPrepared
     * and onAdFinished both call this.
     */
    public final void reportPrepared() {
        PlayerInfo playerInfo = playerContext.player.getPlayerInfo();
        QYMediaPlayer player = playerContext.player;
        int flagL = player.stateManager.getCurrentVideoType();
        int flagH = DLController.getInstance().getCodecRuntimeStatus().mSystemCoreReason;
        long duration = player.getDuration();
        String sessionId = playSessionId;
        OnPreparedEvent preparedEvent = new OnPreparedEvent();
        preparedEvent.videoType = flagL;
        preparedEvent.playerInfo = playerInfo;
        preparedEvent.systemCoreReason = flagH;
        preparedEvent.playSessionId = sessionId;
        preparedEvent.duration = duration;
        dispatchEvent(preparedEvent, true);
    }

    /**
     * Sends the VV map, then the current rate if known, the video size, and finally a render-start
     * event built with 0 and the current statistics config.
     */
    public final void reportPlayInfo() {
        reportVV();
        BitRateInfo bitRateInfo = playerContext.player.getBitRateInfo();
        if (bitRateInfo != null && bitRateInfo.getCurrentBitRate() != null) {
            reportRate(bitRateInfo.getCurrentBitRate());
        }

        QYPlayerStatisticsConfig statisticsConfig = playerContext.getStatisticsConfig();
        reportVideoSize();
        BusinessLogicRenderStartEvent renderStartEvent = new BusinessLogicRenderStartEvent(0);
        renderStartEvent.statisticsConfig = statisticsConfig;
        dispatchEvent(renderStartEvent, true);
    }

    /**
     * Key 43 is special: it returns slot 4's total as text, so 12345 ms becomes "12345". All other
     * keys come from the decorator. Returns "" when the source is missing.
     */
    public final String getVVStringValue(int key) {
        String vv = "";
        if (43 == key) {
            if (null != durationRecord) {
                vv = durationRecord.getDuration(4) + "";
            }
        } else {
            if (null != vvController) {
                vv = vvController.retrieve(key);
            }
        }

        return vv;
    }

    /**
     * Builds an EndPlayVideoEvent for a beat or for the final beat. It consumes slot 12 by reading
     * it and then zeroing it, so each buffering span is reported once across beats and the end.
     */
    public final void reportAudioDuration(int duration, HashMap<String, Integer> durationAdvance) {
        QYMediaPlayer player = playerContext.player;
        PlayerInfo playerInfo = player.getPlayerInfo();
        long currentPosition = player.getCurrentPosition();
        long totalDuration = player.getDuration();
        boolean audioMode = playerContext.player.isAudioMode();

        StatisticsListener videoParams = player.statisticsListener;
        QYPlayerStatisticsConfig statisticsConfig = playerContext.getStatisticsConfig();
        String s0 = getVVStringValue(22);
        boolean autoSkipTrailer = TextUtils.equals(s0, "1");
        String vv20 = getVVStringValue(20);
        long playDuration = NumberUtils.toLong(0L, vv20);

        String albumId = getVVStringValue(49);
        long finalPendingTime = durationRecord.getDuration(12);
        durationRecord.durations.put(12, 0);
        dispatchEvent(new EndPlayVideoEvent(playerInfo,
                currentPosition,
                totalDuration,
                duration,
                statisticsConfig,
                autoSkipTrailer,
                playDuration,
                audioMode,
                albumId,
                videoParams,
                playerContext.isAutoSkipTrailer(),
                finalPendingTime,
                durationAdvance), true);
    }

    /**
     * Acts only for video types 1 and 5; other types return without touching any slot. Key 36
     * takes the first match in the order isHDR10(), isDolbyVision(), isWideVine(). Slot 8 follows
     * HDR10 or EDR, and slots 10, 11, 23 and 24 follow the current rate.
     */
    public final void updateHdrState() {
        QYVideoInfo videoInfo;
        QYMediaPlayer player = playerContext.player;
        if (player.stateManager.getCurrentVideoType() == 1 || player.stateManager.getCurrentVideoType() == 5) {
            videoInfo = playerContext.getVideoInfo();
        } else {
            return;
        }
        if (null != videoInfo) {
            if (videoInfo.isHDR10()) {
                sendVVEventAsync(36, "hdr");
            } else if (videoInfo.isDolbyVision()) {
                sendVVEventAsync(36, "dolbyvision");
                vvController.updateVV2Data("dolbyh", "1");
                sendVV2Async("dolbyh", "1");
            } else if (videoInfo.isWideVine()) {
                sendVVEventAsync(36, "widevine");
            }
            boolean isHdr = videoInfo.isHDR10() || videoInfo.isEDR();
            if (isHdr) {
                durationRecord.beginRecord(8, "opeHdr");
            } else {
                durationRecord.endRecord(8, "closeHdr");
            }

            BitRateInfo bitRateInfo = player.getBitRateInfo();
            if (null != bitRateInfo) {
                PlayerRate rate = bitRateInfo.getCurrentBitRate();
                if (null != rate) {
                    final boolean isHdrMaxPlusRate = PlayerRateUtils.isHDRMaxPlusRate(rate);
                    if (isHdrMaxPlusRate) {
                        durationRecord.beginRecord(10, "opeHdrMax");
                    } else {
                        durationRecord.endRecord(10, "closeHdrMax");
                    }

                    final boolean isHdrMaxBasicRate = PlayerRateUtils.isHDRMaxBasicRate(rate);
                    if (isHdrMaxBasicRate) {
                        durationRecord.beginRecord(11, "opeHdrRate");
                    } else {
                        durationRecord.endRecord(11, "closeHdrRate");
                    }

                    // Slots 23 and 24 exclude each other: beginning one ends the other. If the
                    // rate matches neither check, both are ended.
                    final boolean isZqyh = PlayerRateUtils.isZqyhBasicRate(rate);
                    if (isZqyh) {
                        durationRecord.beginRecord(23, "openZqyhNormal");
                        durationRecord.endRecord(24, "closeZqyhMax");
                    } else {
                        durationRecord.endRecord(23, "closeZqyhNormal");
                    }

                    final boolean isZqyhMax = PlayerRateUtils.isZqyhMaxRate(rate);
                    if (isZqyhMax) {
                        durationRecord.beginRecord(24, "openZqyhMax");
                        durationRecord.endRecord(23, "closeZqyhNormal");
                    } else {
                        durationRecord.endRecord(24, "closeZqyhMax");
                    }
                }
            }
        }
    }

    /**
     * Sends "vre" as width*height, for example "1920*1080", through an UpdateVVEvent. Nothing is
     * sent without video info.
     */
    public final void reportVideoSize() {
        QYVideoInfo videoInfo = playerContext.getVideoInfo();
        if (null != videoInfo) {
            sendVV2Async("vre", videoInfo.getWidth() + "*" + videoInfo.getHeight());
        }
    }

    /**
     * Sends keys 20 and 23 from recorder timings only when key 20 is empty or not positive, so
     * repeated calls do not overwrite a value already set. A non-numeric stored key 20 makes
     * Long.parseLong throw here.
     */
    public final void reportPrepareTimes() {
        PlayerAccessor accessor = playerContext;
        if (null == accessor) {
            return;
        }

        PlayerEventRecorder recorder = accessor.player.eventRecorder;
        if (null == recorder) {
            return;
        }

        long oldValue = 0;
        String oldVV20 = getVVStringValue(20);
        if (!TextUtils.isEmpty(oldVV20)) {
            oldValue = Long.parseLong(oldVV20);
        }

        if (oldValue <= 0) {
            PlayerEventRecorder2 recorder2 = (PlayerEventRecorder2) recorder;
            oldValue = recorder2.elapsedMillis("doPlay", "prepareMovie", "premovie");
            sendVVEventAsync(20, oldValue + "");
            oldValue = recorder2.elapsedMillis("doPlay", "movieStart", "onstart");
            sendVVEventAsync(23, oldValue + "");
        }
    }

    /**
     * Key 26 always gets the raw rate. For "ra", a rate of 512 is remapped by frame rate: 120
     * gives "526", 90 gives "524", 60 gives "522", and any other frame rate keeps "512". All other
     * rates pass through. Each "ra" value goes out as both UpdateVV2Event and UpdateVVEvent.
     */
    public final void reportRate(PlayerRate rate) {
        sendVVEventAsync(26, rate.getRate() + "");
        if (rate.getRate() == 512) {
            if (rate.getFrameRate() == 120) {
                sendVV2Event("ra", "526");
                sendVV2Async("ra", "526");
            } else if (rate.getFrameRate() == 90) {
                sendVV2Event("ra", "524");
                sendVV2Async("ra", "524");
            } else if (rate.getFrameRate() == 60) {
                sendVV2Event("ra", "522");
                sendVV2Async("ra", "522");
            } else {
                sendVV2Event("ra", rate.getRate() + "");
                sendVV2Async("ra", rate.getRate() + "");
            }
        } else {
            sendVV2Event("ra", rate.getRate() + "");
            sendVV2Async("ra", rate.getRate() + "");
        }
    }

    /**
     * Key 8 is the device resolution string, a comma, then width*height of the video, such as r +
     * "," + "1920*1080".
     */
    public final void reportResolution() {
        QYVideoInfo videoInfo = playerContext.getVideoInfo();
        if (videoInfo != null) {
            MediaPlayerProxy proxy = playerContext.player.mediaPlayerProxy;
            IDeviceInfoAdapter adapter = (proxy != null) ?
                    proxy.deviceInfoAdapter : null;
            String r = adapter.getResolution(context);//手机分辨率
            String vre = videoInfo.getWidth() + "*" + videoInfo.getHeight();
            TextUtils.isEmpty(r);
            TextUtils.isEmpty(vre);
            sendVVEventAsync(8, r + "," + vre);
        }
    }

    /**
     * Merges the keys of newJsonStr over the stored key-83 JSON, with new values winning and
     * stringified. It then sets fakenum ("" when absent) and pnoper (the text "null" when absent).
     * Example: stored {"a":"1"} and new {"a":2,"b":true} give a "2", b "true" plus the two extra
     * keys. On a parse error it falls back to the stored value.
     */
    public final String appendPingbackInfo(String newJsonStr) {
        String oldPb = getVVStringValue(83);    //old pb
        String proJsonStr = oldPb;
        if (!TextUtils.isEmpty(newJsonStr)) {
            try {
                JSONObject jsonObj = new JSONObject(newJsonStr);
                Iterator<String> it = jsonObj.keys();
                JSONObject obj = null;
                if (it != null) {
                    if (TextUtils.isEmpty(oldPb)) {
                        obj = new JSONObject();
                    } else {
                        obj = new JSONObject(oldPb);
                    }
                    while (it.hasNext()) {
                        String key = it.next();
                        // Concatenating with "" turns numbers and booleans into strings, so every
                        // merged value is a JSON string.
                        String val = jsonObj.opt(key) + "";
                        obj.put(key, val);
                    }
                    proJsonStr = obj.toString();
                } else {
                    proJsonStr = getVVStringValue(83);
                }
            } catch (JSONException e) {
                if (DebugLog.enabled) {
                    e.printStackTrace();
                }
                proJsonStr = getVVStringValue(83);
            }
        }
        try {
            JSONObject object;
            if (!TextUtils.isEmpty(proJsonStr)) {
                object = new JSONObject(proJsonStr);
            } else {
                object = new JSONObject();
            }
            IPlayerTraffic fakeTraffic = PlayerTrafficHelper.adapter;
            String fakeNum = fakeTraffic == null ? "" : fakeTraffic.getFakeIdPingbackValue();
            IPlayerTraffic operatorTraffic = PlayerTrafficHelper.adapter;
            String pnLoc = operatorTraffic == null ? "" : operatorTraffic.getOperatorPingbackValue();
            object.put("fakenum", (TextUtils.isEmpty(fakeNum) ? "" : fakeNum));
            object.put("pnoper", (TextUtils.isEmpty(pnLoc) ? "null" : pnLoc));
            proJsonStr = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            proJsonStr = getVVStringValue(83);
        }
        return proJsonStr;
    }

    /**
     * Observes player state changes and records play durations for the statistics.
     */
    public static final class PlayerStateObserver extends BasePlayStateObserver {
        /**
         * Weak, so a registered observer does not keep a released controller alive; every callback
         * reads it once and bails out on null.
         */
        public WeakReference<StatisticsController> controllerRef;

        @Override
        public final void onBuffering(Buffer buffer) {
            super.onBuffering(buffer);
            StatisticsController component = controllerRef.get();
            if (null != component) {
                OnBufferEvent bufferEvent = new OnBufferEvent();
                bufferEvent.buffer = buffer;
                component.dispatchEvent(bufferEvent, true);
                boolean buffering = buffer.isBuffering();
                PlayDurationRecord durationRecord = component.durationRecord;
                if (null != durationRecord) {
                    if (buffering) {
                        durationRecord.beginRecord(12, "onBuffer");
                        return;
                    }
                    durationRecord.endRecord(12, "offBuffer");
                }
            }
        }

        @Override
        public final void onPaused(Pause pause) {
            super.onPaused(pause);
            StatisticsController component = controllerRef.get();
            if (null != component) {
                PlayDurationRecord record = component.durationRecord;
                PlayerAccessor accessor = record.playerApi;
                int videoType = pause.getVideoType();
                if (videoType == 1) {
                    record.endRecord(1, "preRollAdPause");
                } else if (videoType == 3) {
                    record.endRecord(4, "moviePause");
                    record.endAllRecords("moviePause");
                    record.endRecord(5, "moviePause");
                    record.endRecord(6, "moviePause");
                    record.endRecord(7, "moviePause");
                    record.endRecord(9, "moviePause");
                    record.endRecord(8, "moviePause");
                    record.endRecord(10, "moviePause");
                    record.endRecord(11, "moviePause");
                    record.endRecord(23, "moviePause");
                    record.endRecord(24, "moviePause");
                    if (accessor.player.isAudioMode()) {
                        record.endRecord(25, "moviePause");
                    }
                    MediaPlayerProxy proxy = accessor.player.mediaPlayerProxy;
                    boolean isAd = false;
                    if (proxy != null) {
                        PlayerCoreWrapper coreWrapper = proxy.coreWrapper;
                        if (coreWrapper != null) {
                            PlayerCoreAdapter core = coreWrapper.core;
                            if (core != null) {
                                isAd = core.isPlayingAd();
                            }
                        }
                    }
                    if (isAd) {
                        record.endRecord(26, "moviePause");
                    }
                    if (record.needRecordPlayTime()) {
                        TaskScheduler scheduler = record.scheduler;
                        if (scheduler != null) {
                            scheduler.cancelWork(record.timerTask);
                        }
                    }
                } else if (videoType == 2) {
                    record.endRecord(2, "midRollAdPause");
                } else if (videoType == 4) {
                    record.endRecord(3, "postRollAdPause");
                }
                record.endRecord(13, "onPause");
                component.dispatchEvent(new ExceptionReporter(6), true);
            }
        }

        @Override
        public final boolean shouldHandleState(BaseState state) {
            // Limits this observer to six kinds of state: prepared, playing, paused, buffering,
            // preload success and stopped.
            return state.isOnPrepared() || state.isOnPlaying() || state.isOnPaused() || state.isOnBuffer()
                    || state.isOnPreloadSuccess() || state.isOnStopped();
        }

        @Override
        public final void onPlaying(Playing playing) {
            super.onPlaying(playing);
            StatisticsController component = controllerRef.get();
            if (null == component) {
                return;
            }
            PlayDurationRecord record = component.durationRecord;
            PlayerAccessor accessor = record.playerApi;
            int videoType = playing.getVideoType();
            if (videoType == 1) {
                record.beginRecord(1, "preRollAdPlaying");
            } else if (videoType == 3) {
                record.beginRecord(4, "moviePlaying");
                record.recordBitRate("moviePlaying");
                record.recordCodecState("moviePlaying");
                record.recordAudioTrack("moviePlaying");
                record.recordDolbyVision("moviePlaying");
                if (AudioTrackUtils.isPlayIQHimeroAudio(accessor.player.getAudioTrack())) {
                    record.beginRecord(9, "moviePlaying");
                }
                record.recordHdr("moviePlaying");
                record.recordHdrMaxPlus("moviePlaying");
                record.recordHdrMaxBasic("moviePlaying");
                record.recordZqyhBasic("moviePlaying");
                record.recordZqyhMax("moviePlaying");
                if (accessor.player.isAudioMode()) {
                    record.beginRecord(25, "moviePlaying");
                }
                MediaPlayerProxy proxy = accessor.player.mediaPlayerProxy;
                boolean isAd = false;
                if (proxy != null) {
                    PlayerCoreWrapper coreWrapper = proxy.coreWrapper;
                    if (coreWrapper != null) {
                        PlayerCoreAdapter core = coreWrapper.core;
                        if (core != null) {
                            isAd = core.isPlayingAd();
                        }
                    }
                }
                if (isAd) {
                    record.beginRecord(26, "moviePlaying");
                }
                if (record.needRecordPlayTime()) {
                    record.scheduleTimer();
                }
            } else if (videoType == 2) {
                record.beginRecord(2, "midRollAdPlaying");
            } else if (videoType == 4) {
                record.beginRecord(3, "postRollAdPlaying");
            }
            record.recordBackstagePlay("onPlaying");
            int currentVideoIndex = component.playerContext.player.getVideoIndex();
            int flag = playing.getVideoType();
            OnPlayingEvent playingEvent = new OnPlayingEvent();
            playingEvent.videoType = flag;
            playingEvent.adDuration = currentVideoIndex;
            component.dispatchEvent(playingEvent, true);
        }

        @Override
        public final void onStopped(Stopped stopped) {
            super.onStopped(stopped);
            StatisticsController component = controllerRef.get();
            if (null != component) {
                PlayDurationRecord record = component.durationRecord;
                int videoType = stopped.getVideoType();
                if (videoType == 1) {
                    record.endRecord(1, "preRollAdStop");
                } else if (videoType == 3) {
                    record.endRecord(4, "movieStop");
                    record.endAllRecords("movieStop");
                    record.endRecord(5, "movieStop");
                    record.endRecord(6, "movieStop");
                    record.endRecord(7, "movieStop");
                    record.endRecord(9, "movieStop");
                    record.endRecord(8, "movieStop");
                    record.endRecord(10, "movieStop");
                    record.endRecord(11, "movieStop");
                    record.endRecord(23, "movieStop");
                    record.endRecord(24, "movieStop");
                    if (stopped.isAudioMode) {
                        record.endRecord(25, "movieStop");
                    }
                    MediaPlayerProxy proxy = record.playerApi.player.mediaPlayerProxy;
                    boolean isAd = false;
                    if (proxy != null) {
                        PlayerCoreWrapper coreWrapper = proxy.coreWrapper;
                        if (coreWrapper != null) {
                            PlayerCoreAdapter core = coreWrapper.core;
                            if (core != null) {
                                isAd = core.isPlayingAd();
                            }
                        }
                    }
                    if (isAd) {
                        record.endRecord(26, "movieStop");
                    }
                    if (record.needRecordPlayTime()) {
                        TaskScheduler scheduler = record.scheduler;
                        if (scheduler != null) {
                            scheduler.cancelWork(record.timerTask);
                        }
                    }
                } else if (videoType == 2) {
                    record.endRecord(2, "midRollAdStop");
                } else if (videoType == 4) {
                    record.endRecord(3, "postRollAdStop");
                }
                record.endRecord(13, "onStop");
                // The type-100 event: the VV component sends the statistics not yet uploaded.
                component.dispatchEvent(new BigCoreCodecStatus(0), true);
            }
        }

        @Override
        public final String getObserverName() {
            return TAG;
        }

        @Override
        public final void onPrepared() {
            super.onPrepared();
            StatisticsController component = controllerRef.get();
            if (null != component) {
                component.reportPrepared();
            }
        }

    }

    public static final class AdMovieObserver extends BaseBusinessEventObserver {
        public WeakReference<StatisticsController> controllerRef;

        @Override
        public final boolean isSeekAllowed(int flag) {
            return flag == 3 ||
                    flag == 2 ||
                    flag == 1 ||
                    flag == 4 ||
                    flag == 6 ||
                    flag == 7;
        }

        @Override
        public final String getObserverName() {
            return TAG;
        }

        @Override
        public final void onAdDataSourceReady(QYAdDataSource dataSource) {
            StatisticsController component = controllerRef.get();
            if (null != component && dataSource != null) {
                if (dataSource.getAdType() == 0) {
                    component.durationRecord.lastIndex++;
                }
            }
        }

        @Override
        public final void onAdStateChange(CupidAdState adState) {
            super.onAdStateChange(adState);

            StatisticsController component = controllerRef.get();
            if (null == component || null == adState) {
                return;
            }
            PlayDurationRecord record = component.durationRecord;
            int adType = adState.getAdType();
            if (adType == 0) {
                int state = adState.getAdState();
                if (state == 1) {
                    record.beginRecord(1, "preRollAdBegin");
                } else if (state == 0) {
                    record.endRecord(1, "preRollAdEnd");
                }
            } else if (adType == 2) {
                int state = adState.getAdState();
                if (state == 1) {
                    record.endRecord(4, "midRollAdBegin");
                    record.endAllRecords("midRollAdBegin");
                    record.endRecord(5, "midRollAdBegin");
                    record.endRecord(6, "midRollAdBegin");
                    record.endRecord(7, "midRollAdBegin");
                    record.endRecord(8, "midRollAdBegin");
                    record.endRecord(10, "midRollAdBegin");
                    record.endRecord(11, "midRollAdBegin");
                    record.endRecord(23, "midRollAdBegin");
                    record.endRecord(24, "midRollAdBegin");
                    record.beginRecord(2, "midRollAdBegin");
                } else if (state == 0) {
                    record.endRecord(2, "midRollAdEnd");
                    record.beginRecord(4, "midRollAdEnd");
                    record.recordBitRate("midRollAdEnd");
                    record.recordCodecState("midRollAdEnd");
                    record.recordAudioTrack("midRollAdEnd");
                    record.recordDolbyVision("midRollAdEnd");
                    record.recordHdr("midRollAdEnd");
                    record.recordHdrMaxPlus("midRollAdEnd");
                    record.recordHdrMaxBasic("midRollAdEnd");
                    record.recordZqyhBasic("midRollAdEnd");
                    record.recordZqyhMax("midRollAdEnd");
                }
            } else if (adType == 4) {
                int state = adState.getAdState();
                if (state == 1) {
                    record.endRecord(4, "postRollAdBegin");
                    record.endAllRecords("postRollAdBegin");
                    record.endRecord(5, "postRollAdBegin");
                    record.endRecord(6, "postRollAdBegin");
                    record.endRecord(7, "postRollAdBegin");
                    record.endRecord(8, "postRollAdBegin");
                    record.endRecord(10, "postRollAdBegin");
                    record.endRecord(11, "postRollAdBegin");
                    record.endRecord(23, "postRollAdBegin");
                    record.endRecord(24, "postRollAdBegin");
                    record.beginRecord(3, "postRollAdBegin");
                } else if (state == 0) {
                    record.endRecord(3, "postRollAdBegin");
                }
            }

            // The state event goes out for every ad type and state. For ad type 0, resolution and
            // video size are re-sent afterwards.
            int currentVideoIndex = component.playerContext.player.getVideoIndex();
            OnAdStateChangeEvent adStateEvent = new OnAdStateChangeEvent();
            adStateEvent.adState = adState;
            adStateEvent.adDuration = currentVideoIndex;
            component.dispatchEvent(adStateEvent, true);
            if (adState.getAdType() == 0) {
                component.reportResolution();
                component.reportVideoSize();
            }

        }

        @Override
        public final void onMovieStart() {
            super.onMovieStart();
            StatisticsController component = controllerRef.get();
            if (null == component) {
                return;
            }
            component.movieStarted = true;
            if (component.ignoreHangUp || !component.hangUpCallback) {
                if (!component.movieStartReported) {
                    component.movieStartReported = true;
                    component.onMovieStartReport();
                }
            }
        }

        @Override
        public final void onSeekBegin() {
            super.onSeekBegin();
            StatisticsController component = controllerRef.get();
            if (null == component) {
                return;
            }
            component.dispatchEvent(new UserSeekEvent(true), true);
        }

        @Override
        public final void onSeekComplete() {
            super.onSeekComplete();
            StatisticsController component = controllerRef.get();
            if (null == component) {
                return;
            }
            component.dispatchEvent(new UserSeekEvent(false), true);
        }

        @Override
        public final void onAdTimeUpdate(long adDuration) {
            super.onAdTimeUpdate(adDuration);

            StatisticsController component = controllerRef.get();
        }

        @Override
        public final void onAdFinished() {
            StatisticsController controller = controllerRef.get();
            if (null == controller) {
                return;
            }

            controller.onEndPlayVideo();
            PlayerAccessor accessor = controller.playerContext;
            PlayData playData = accessor.player.getPlayData();
            String sessionId = (accessor.player.mediaPlayerProxy != null) ?
                    accessor.player.mediaPlayerProxy.playSessionId : "0";
            // Restarts with the same play data marked as auto play, passing the proxy's
            // playSessionId (or "0") as s2 for the behavior event.
            controller.startPlayback(playData, true, sessionId);

            controller.dispatchEvent(new PlayEvent(4), true);
            controller.reportPrepared();
            PlayerInfo playerInfo = accessor.player.getPlayerInfo();

            if (!controller.released) {
                FetchVPlayDetailSuccessEvent detailEvent = new FetchVPlayDetailSuccessEvent();
                detailEvent.playerInfo = playerInfo;
                controller.dispatchEvent(detailEvent, true);
            }
            controller.reportPlayInfo();
            // Set even when the report is deferred, so a later updateConfig can still fire
            // onMovieStartReport.
            controller.movieStarted = true;
            if (controller.ignoreHangUp || (!controller.hangUpCallback)) {
                if (!controller.movieStartReported) {
                    controller.movieStartReported = true;
                    controller.onMovieStartReport();
                }
            }

            // Dispatched after onMovieStartReport, so these values reach listeners after whatever
            // reportPrepareTimes sent for keys 20 and 23.
            controller.sendVVEventAsync(20, "1");
            controller.sendVVEventAsync(23, "1");
            controller.sendVV2Event("vvauto", "3");
            controller.sendVV2Async("vvauto", "3");
            controller.sendVV2Event("replay", "1");
            controller.sendVV2Async("replay", "1");
        }
    }

    public static final class ActivityObserver extends BaseActivityObserver {
        public WeakReference<StatisticsController> controllerRef;

        @Override
        public final boolean dispatchKey(int keyCode) {
            // Returns true only for key codes 4 and 5.
            return keyCode == 4 ||
                    keyCode == 5;
        }

        @Override
        public final String getObserverName() {
            return TAG;
        }

        @Override
        public final void onActivityPause() {
            super.onActivityPause();

            StatisticsController component = controllerRef.get();
            if (null == component) {
                return;
            }

            PlayerAccessor accessor = component.playerContext;
            PlayerInfo playerInfo = accessor.player.getPlayerInfo();
            long currentPosition = accessor.player.getCurrentPosition();
            long duration = accessor.player.getDuration();
            int realPlayDuration = component.durationRecord.getDuration(4);
            component.durationRecord.logPlayDurationWithAd();
            QYPlayerStatisticsConfig statisticsConfig = accessor.getStatisticsConfig();
            ActivityPauseEvent pauseEvent = new ActivityPauseEvent();
            pauseEvent.playerInfo = playerInfo;
            pauseEvent.currentPosition = currentPosition;
            pauseEvent.duration = duration;
            pauseEvent.realPlayDuration = realPlayDuration;
            pauseEvent.statisticsConfig = statisticsConfig;
            component.dispatchEvent(pauseEvent, true);
        }

        @Override
        public final void onActivityStop() {
            super.onActivityStop();

            StatisticsController component = controllerRef.get();
            if (null == component) {
                return;
            }

            PlayerAccessor accessor = component.playerContext;
            PlayerInfo playerInfo = accessor.player.getPlayerInfo();
            long currentPosition = accessor.player.getCurrentPosition();
            long totalDuration = accessor.player.getDuration();
            int realPlayDuration = component.durationRecord.getDuration(4);
            QYPlayerStatisticsConfig statisticsConfig1 = accessor.getStatisticsConfig();

            component.durationRecord.logPlayDurationWithAd();
            ActivityStopEvent stopEvent = new ActivityStopEvent();
            stopEvent.playerInfo = playerInfo;
            stopEvent.currentPosition = currentPosition;
            stopEvent.duration = totalDuration;
            stopEvent.realPlayDuration = realPlayDuration;
            stopEvent.statisticsConfig = statisticsConfig1;
            component.dispatchEvent(stopEvent, true);
        }
    }

    /**
     * Called by the {@link BeatTimeController} on each count-down beat.
     */
    public final class ReportCallback {
        /** The controller whose beats this reports; PlayEndStatsTask sends the end event through it. */
        public final StatisticsController outer = StatisticsController.this;

        /**
         * Each beat sends a full VV map and an EndPlayVideoEvent. The player record is then saved
         * synchronously at the current position, unless switchConfig exists and the stored
         * "is_open_rc_heartbeat_mechanism" value (default 1) is not 1. Without switchConfig the
         * save always runs once a proxy exists.
         */
        public final void onBeatTime(int duration, HashMap<String, Integer> durationMap) {
            StatisticsController.this.reportVV();
            StatisticsController.this.reportAudioDuration(duration, durationMap);

            if (PlayerSwitches.switchConfig != null
                    && SharedPrefsHelper.getIntFrom(QyContext.getAppContext(),
                    "is_open_rc_heartbeat_mechanism", 1,
                    "qy_media_player_sp") != 1) {
                return;
            }

            PlayerAccessor accessor = StatisticsController.this.playerContext;
            if (null != accessor) {
                QYMediaPlayer player = accessor.player;
                MediaPlayerProxy playerProxy = player.mediaPlayerProxy;
                if (null != playerProxy) {
                    playerProxy.savePlayerRecordSync(player.getCurrentPosition(), true);
                }
            }
        }
    }
}
