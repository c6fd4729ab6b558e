/*
 * Wraps a VVController so that VV statistics can be driven either by direct interface calls or by
 * typed statistics events. Most methods check that the delegate exists and forward their arguments
 * unchanged. Lifecycle steps also write a remote log line. onPlayerEvent is the event entry point:
 * inside a Runnable posted to the shared VVThread handler, it reads the numeric event type, casts
 * the event to the matching class, unpacks its fields and calls the method here. Events are
 * therefore handled off the caller's thread, one at a time and in post order, across every
 * decorator instance.
 */
package player.vv;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.adapter.IDeviceInfoAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;
import com.iqiyi.video.qyplayersdk.module.statistics.vv.IVV;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.MovieJsonEntity;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;

import java.util.HashMap;

import org.teldetix.video.mode.PlayData;

import debug.DebugLog;
import debug.LogRingBuffer;
import player.log.PlayerLog;
import player.stats2.PlayerEventListener;
import player.stats2.StatisticsListener;
import player.statistics.ActivityPauseEvent;
import player.statistics.ActivityStopEvent;
import player.statistics.BeginPlayVideoEvent;
import player.statistics.BusinessLogicRenderStartEvent;
import player.statistics.EndPlayVideoEvent;
import player.statistics.EndPlayVideoSimpleEvent;
import player.statistics.FetchPlayAddressSuccessEvent;
import player.statistics.FetchVPlayDetailSuccessEvent;
import player.statistics.OnAdStateChangeEvent;
import player.statistics.OnBufferEvent;
import player.statistics.OnMovieStartEvent;
import player.statistics.OnPreparedEvent;
import player.statistics.StatisticsEvent;
import player.statistics.DefaultStatisticsEvent;
import player.statistics.UpdateVV2Event;
import player.statistics.UpdateVVEvent;
import player.statistics.UserSeekEvent;

/**
 * Adds logging and, for events, a hop to VVThread around VVController, without changing arguments
 * or results.
 */
public final class VVDecorator implements IVV, PlayerEventListener {

    /**
     * This is the shared singleton, so every decorator posts to the same handler, and events from
     * different VV instances are serialized against one another.
     */
    public final VVThreadHolder threadHolder;

    /**
     * Prefix for each remote log line; for vvId "42" it reads "{Id:42} {VVDecorator}", which lets
     * lines from concurrent VVs be told apart.
     */
    public final String logTag;

    /**
     * Receives every forwarded call; it is final and the constructor asks for non-null, yet most
     * methods still check it and do nothing when it is null.
     */
    public final VVController delegate;


    /**
     * Nothing is started here; reading VVThreadHolder.INSTANCE triggers that class's
     * initialization on first use, which starts the VVThread.
     */
    public VVDecorator(@NonNull VVController delegate, String vvId) {
        this.threadHolder = VVThreadHolder.INSTANCE;
        this.logTag = "{Id:" + vvId + "} " + "{VVDecorator}";
        this.delegate = delegate;
    }

    @Override
    public void initVVDataOnBeginPlayVideo(boolean isOfflineVideo, IDeviceInfoAdapter deviceInfoAdapter, IPassportAdapter passportAdapter, PlayData playData, PlayerInfo playerInfo, int rate, int playMode, StatisticsListener videoParams, boolean isSwitchDolby, ParamBundle playerSession, String videoDownloadPath) {
        // Runs on the caller's thread when called directly; only onPlayerEvent moves work onto
        // VVThread. With no delegate the call is dropped without any log line.
        if (null != delegate) {
            PlayerLog.logRemote("PLAY_SDK_VV", logTag, "VV handle BeginPlayVideo event, init VV Data.");
            delegate.initVVDataOnBeginPlayVideo(isOfflineVideo, deviceInfoAdapter, passportAdapter, playData, playerInfo, rate, playMode, videoParams, isSwitchDolby, playerSession, videoDownloadPath);
        }
    }

    @Override
    public void saveVVDataOnActivityStop(PlayerInfo playerInfo, long currentPosition, long realPlayTime, QYPlayerStatisticsConfig config) {
        if (null != delegate) {
            PlayerLog.logRemote("PLAY_SDK_VV", logTag, "save VVData onActivityStop.");
            delegate.saveVVDataOnActivityStop(playerInfo, currentPosition, realPlayTime, config);
        }
    }

    @Override
    public void saveVVDataOnActivityPause(PlayerInfo playerInfo, long currentPosition, long realPlayTime, QYPlayerStatisticsConfig config) {
        if (null != delegate) {
            PlayerLog.logRemote("PLAY_SDK_VV", logTag, "save VVData onActivityPause.");
            delegate.saveVVDataOnActivityPause(playerInfo, currentPosition, realPlayTime, config);
        }
    }

    @Override
    public void uploadVVDataOnEndPlayVideo(PlayerInfo playerInfo, long currentPosition, long realPlayTime, QYPlayerStatisticsConfig config, boolean isStopPlaying, StatisticsListener videoParams, boolean isTransferState, long playDuration) {
        if (null != delegate) {
            // tvId is built only for the log: a null playerInfo or a null video info gives an
            // empty id, while the delegate still receives playerInfo as passed, null included.
            PlayerVideoInfo videoInfo = playerInfo == null ? null : playerInfo.getVideoInfo();
            String tvId = videoInfo == null ? "" : videoInfo.getId();
            // isTransferState is printed under the label skipTail.
            PlayerLog.logRemote("PLAY_SDK_VV", logTag, "upload VVdata on endPlayVideo. tvId=", tvId, " currentPosition=", currentPosition, " realPlayDuration=", realPlayTime, " skipTail=", isTransferState);
            delegate.uploadVVDataOnEndPlayVideo(playerInfo, currentPosition, realPlayTime, config, isStopPlaying, videoParams, isTransferState, playDuration);
        }
    }

    @Override
    public String getVVId() {
        // Reads delegate directly and has no fallback value, unlike the retrieve methods.
        return delegate.getVVId();
    }

    @Override
    public void onPlayerEvent(final StatisticsEvent event) {
        // The event is captured and its fields are read when the Runnable runs on VVThread, not at
        // post time, so the caller must not change the event after passing it in.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The numeric type code alone selects the cast; an event whose class does not
                // match its code throws ClassCastException on VVThread, and unlisted codes fall to
                // default and are ignored.
                switch (event.getEventType()) {
                    case 200:
                        BeginPlayVideoEvent beginPlayVideoEvent = (BeginPlayVideoEvent) event;
                        // Fields are passed by position: autoPlay fills isOfflineVideo, videoType
                        // fills rate, systemCoreReason fills playMode, firstPlay fills
                        // isSwitchDolby and playSessionId fills videoDownloadPath; keep both
                        // orders in step when either changes.
                        initVVDataOnBeginPlayVideo(beginPlayVideoEvent.autoPlay, beginPlayVideoEvent.deviceInfoAdapter, beginPlayVideoEvent.passportAdapter, beginPlayVideoEvent.playData, beginPlayVideoEvent.playerInfo, beginPlayVideoEvent.videoType, beginPlayVideoEvent.systemCoreReason, beginPlayVideoEvent.videoParams, beginPlayVideoEvent.firstPlay, beginPlayVideoEvent.playerSession, beginPlayVideoEvent.playSessionId);
                        break;
                    case 1500:
                        ActivityStopEvent activityStopEvent = (ActivityStopEvent) event;
                        saveVVDataOnActivityStop(activityStopEvent.playerInfo, activityStopEvent.currentPosition, activityStopEvent.realPlayDuration, activityStopEvent.statisticsConfig);
                        break;
                    case 1400:
                        ActivityPauseEvent activityPauseEvent = (ActivityPauseEvent) event;
                        saveVVDataOnActivityPause(activityPauseEvent.playerInfo, activityPauseEvent.currentPosition, activityPauseEvent.realPlayDuration, activityPauseEvent.statisticsConfig);
                        break;
                    case 100:
                        // Type 100 carries no payload; it only asks the delegate to send
                        // statistics not yet uploaded.
                        sendNotYetUploadStatisticsIfNecessary();
                        break;
                    case 800:
                        OnMovieStartEvent onMovieStartEvent = (OnMovieStartEvent) event;
                        // Passed by position, so startTime arrives as plyType and systemCoreReason
                        // as defaultDolbyType.
                        onMovieStart(onMovieStartEvent.playerInfo, onMovieStartEvent.bitRateInfo, onMovieStartEvent.audioTrackInfo, onMovieStartEvent.subtitle, onMovieStartEvent.movieJsonEntity, onMovieStartEvent.videoType, onMovieStartEvent.startTime, onMovieStartEvent.loadCost, onMovieStartEvent.systemCoreReason, onMovieStartEvent.videoParams, onMovieStartEvent.videoInfo, onMovieStartEvent.statisticsConfig);
                        break;
                    case 700:
                        OnPreparedEvent onPreparedEvent = (OnPreparedEvent) event;
                        // Passed by position: videoType becomes prepared, systemCoreReason becomes
                        // videoHeight, playSessionId becomes videoLevel and duration becomes
                        // timeStamp.
                        onPrepared(onPreparedEvent.playerInfo, onPreparedEvent.videoType, onPreparedEvent.systemCoreReason, onPreparedEvent.playSessionId, onPreparedEvent.duration);
                        break;
                    case 1100:
                        OnBufferEvent onBufferEvent = (OnBufferEvent) event;
                        // buffer must be non-null or this throws on VVThread.
                        onBuffer(onBufferEvent.buffer.isBuffering());
                        break;
                    case 1200:
                        UserSeekEvent userSeekEvent = (UserSeekEvent) event;
                        // seekStart true marks the start of a seek, false its end.
                        onSeek(userSeekEvent.seekStart);
                        break;
                    case 1300:
                        OnAdStateChangeEvent onAdStateChangeEvent = (OnAdStateChangeEvent) event;
                        onAdStateChange(onAdStateChangeEvent.adState);
                        break;
                    case 2400:
                        UpdateVV2Event updateVV2Event = (UpdateVV2Event) event;
                        String v2 = updateVV2Event.value2;
                        String key2 = updateVV2Event.key2;
                        // Both key and value must be non-empty, so a null or empty value never
                        // reaches updateVV2Data through this path.
                        if (!TextUtils.isEmpty(key2) && !TextUtils.isEmpty(v2)) {
                                updateVV2Data(key2, v2);
                        }
                        break;
                    case 2200:
                        UpdateVVEvent updateVVEvent = (UpdateVVEvent) event;
                        SparseArray<String> dataMaps = updateVVEvent.sparseValues;
                        String value2 = updateVVEvent.value2Text;
                        String key2Bn = updateVVEvent.key2Text;
                        // The three updates in this case are independent and run in this order, so
                        // one event may trigger any of them; for example, two sparse entries, key
                        // 0 and an empty key2Text give only this batch update.
                        if (null != dataMaps && dataMaps.size() > 0) {
                            updateVVData(dataMaps);
                        }
                        int key = updateVVEvent.key;
                        String value = updateVVEvent.value;
                        // Only positive int keys are forwarded; the value itself is not checked
                        // and may be null or empty.
                        if (key > 0) {
                            updateVVData(key, value);
                        }
                        if (!TextUtils.isEmpty(key2Bn) && !TextUtils.isEmpty(value2)) {
                            // The text key and value go to updateVV2NewData here, not to
                            // updateVV2Data as in type 2400.
                            updateVV2NewData(key2Bn, value2);
                        }
                        break;
                    case 2500:
                        // events of this type end in a NullPointerException
                        DefaultStatisticsEvent unsupportedEvent = (DefaultStatisticsEvent) event;
                        throw null;
                    case 2700:
                        BusinessLogicRenderStartEvent businessLogicRenderStartEvent = (BusinessLogicRenderStartEvent) event;
                        // Only the statistics config is taken from this event.
                        uploadBeginPlayVV(businessLogicRenderStartEvent.statisticsConfig);
                        break;
                    case 300:
                        onBeginRequestVPlayDetail();
                        break;
                    case 400:
                        FetchVPlayDetailSuccessEvent fetchVPhoneDetailSuccessEvent = (FetchVPlayDetailSuccessEvent) event;
                        onFetchVPlayDetailSuccess(fetchVPhoneDetailSuccessEvent.playerInfo);
                        break;
                    case 500:
                        onBeginRequestPlayAddress();
                        break;
                    case 600:
                        FetchPlayAddressSuccessEvent fetchPlayAddressSuccessEvent = (FetchPlayAddressSuccessEvent) event;
                        onFetchRealAddressSuccess(fetchPlayAddressSuccessEvent.playAddress);
                        break;
                    case 2800:
                        EndPlayVideoEvent endPlayVideoEvent = (EndPlayVideoEvent) event;
                        // extraParams becomes playErrorInfoMap, and this path logs as a CountDown
                        // VV.
                        uploadCountDownVV(endPlayVideoEvent.playerInfo, endPlayVideoEvent.currentPosition, endPlayVideoEvent.realPlayDuration, endPlayVideoEvent.statisticsConfig, endPlayVideoEvent.movieStarted, endPlayVideoEvent.videoParams, endPlayVideoEvent.extraFlag, endPlayVideoEvent.extraTime, endPlayVideoEvent.extraParams);
                        break;
                    case 2300:
                        EndPlayVideoSimpleEvent endPlayVideoSimpleEvent = (EndPlayVideoSimpleEvent) event;
                        // Passed by position: movieStarted fills isStopPlaying, extraFlag fills
                        // isTransferState and extraTime fills playDuration; unlike type 2800, no
                        // error map is passed.
                        uploadVVDataOnEndPlayVideo(endPlayVideoSimpleEvent.playerInfo, endPlayVideoSimpleEvent.currentPosition, endPlayVideoSimpleEvent.realPlayDuration, endPlayVideoSimpleEvent.statisticsConfig, endPlayVideoSimpleEvent.movieStarted, endPlayVideoSimpleEvent.videoParams, endPlayVideoSimpleEvent.extraFlag, endPlayVideoSimpleEvent.extraTime);
                        break;
                    default:
                        break;
                }
            }
        };
        // post only queues the work, so onPlayerEvent returns at once; if the looper has quit,
        // post returns false and the event is dropped.
        threadHolder.handler.post(runnable);
    }

    @Override
    public void release() {
        // Only the delegate is released; the shared VVThread keeps running, and events already
        // posted still reach the delegate afterwards.
        if (null != delegate) {
            delegate.release();
        }
    }

    @Override
    public void updateVVData(int key, String v) {
        if (null != delegate) {
            delegate.updateVVData(key, v);
        }
    }

    @Override
    public String retrieve(int key) {
        // Falls back to an empty string when there is no delegate; otherwise whatever the delegate
        // returns is passed back unchanged.
        if (null != delegate) {
            return delegate.retrieve(key);
        }
        return "";
    }

    @Override
    public void updateVV2Data(String key2, String v2) {
        if (null != delegate) {
            delegate.updateVV2Data(key2, v2);
        }
    }

    @Override
    public String retrieve2(String k2) {
        if (null != delegate) {
            return delegate.retrieve2(k2);
        }
        return "";
    }

    @Override
    public void updateVV2NewData(String key2Bn, String v2) {
        if (null != delegate) {
            delegate.updateVV2NewData(key2Bn, v2);
        }
    }

    @NonNull
    @Override
    public String retrieveBiz2(String biz) {
        // The @NonNull promise rests on the delegate's own return value when a delegate exists.
        if (null != delegate) {
            return delegate.retrieveBiz2(biz);
        }
        return "";
    }

    @Override
    public String retrieve2BizNew(String biz) {
        if (null != delegate) {
            return delegate.retrieve2BizNew(biz);
        }
        return "";
    }

    @Override
    public void updateVVData(SparseArray<String> datas) {
        if (null != delegate) {
            // Forwards the same SparseArray reference, so the caller should not change it while
            // the delegate may still read it.
            delegate.updateVVData(datas);
        }
    }

    @Override
    public void updateQosData(String key, String value) {
        // No event type routes here, so this runs only on the caller's thread.
        if (null != delegate) {
            delegate.updateQosData(key, value);
        }
    }

    @Override
    public void uploadBeginPlayVV(QYPlayerStatisticsConfig statisticsConfig) {
        if (null != delegate) {
            PlayerLog.logRemote("PLAY_SDK_VV", logTag, "send start video statistics （t=15)");
            delegate.uploadBeginPlayVV(statisticsConfig);
        }
    }

    @Override
    public void uploadCountDownVV(PlayerInfo playerInfo, long currentPosition, long realPlayTime, QYPlayerStatisticsConfig statisticsConfig, boolean isStopPlaying, StatisticsListener videoParams, boolean isTransferState, long playDuration, HashMap<String, Integer> playErrorInfoMap) {
        if (null != delegate) {
            PlayerVideoInfo videoInfo = playerInfo == null ? null : playerInfo.getVideoInfo();
            String tvId = videoInfo == null ? "" : videoInfo.getId();
            PlayerLog.logRemote("PLAY_SDK_VV", logTag, "upload CountDown VV. tvId=", tvId, " currentPosition=", currentPosition, " realPlayDuration=", realPlayTime, " skipTail=", isTransferState);
            delegate.uploadCountDownVV(playerInfo, currentPosition, realPlayTime, statisticsConfig, isStopPlaying, videoParams, isTransferState, playDuration, playErrorInfoMap);
        }
    }

    @Override
    public void uploadLazyCatVideoVVLog(PlayerInfo playerInfo, long currentPosition, long realPlayDuration, QYPlayerStatisticsConfig qyPlayerStatisticsConfig) {
        if (null != delegate) {
            PlayerLog.logRemote("PLAY_SDK_VV", logTag, "upload VVdata on LazyCatVideo Completion.");
            // No event code in onPlayerEvent reaches this method, so it runs only when called
            // directly, on the caller's thread.
            delegate.uploadLazyCatVideoVVLog(playerInfo, currentPosition, realPlayDuration, qyPlayerStatisticsConfig);
        }
    }

    @Override
    public void onPrepared(PlayerInfo playerInfo, int prepared, int videoHeight, String videoLevel, long timeStamp) {
        if (null != delegate) {
            // Reached from type 700 events on VVThread, with fields mapped by position as noted in
            // onPlayerEvent.
            PlayerLog.logRemote("PLAY_SDK_VV", logTag, "VV handle onPrepardEvent.");
            delegate.onPrepared(playerInfo, prepared, videoHeight, videoLevel, timeStamp);
        }
    }

    @Override
    public void onAdStateChange(CupidAdState adState) {
        if (null != delegate) {
            PlayerLog.logRemote("PLAY_SDK_VV", logTag, "VV handle onAdStateChangeEvent.");
            delegate.onAdStateChange(adState);
        }
    }

    @Override
    public void onMovieStart(PlayerInfo playerInfo, BitRateInfo bitRateInfo, AudioTrackInfo dolbyInfo, Subtitle subTitle, MovieJsonEntity movieJsonInfo, int fromType, long plyType, long loadCost, int defaultDolbyType, StatisticsListener videoParams, QYVideoInfo videoInfo, QYPlayerStatisticsConfig config) {
        if (null != delegate) {
            PlayerLog.logRemote("PLAY_SDK_VV", logTag, " on MovieStart Event.");
            delegate.onMovieStart(playerInfo, bitRateInfo, dolbyInfo, subTitle, movieJsonInfo, fromType, plyType, loadCost, defaultDolbyType, videoParams, videoInfo, config);
        }
    }

    @Override
    public void onSeek(boolean start) {
        if (null != delegate) {
            LogRingBuffer logBuffer = PlayerLog.sdkLog;
            // Seek and buffer changes are logged only when DebugLog.enabled; forwarding happens
            // either way.
            if (DebugLog.enabled) {
                PlayerLog.logRemote("PLAY_SDK_VV", logTag, " on SeekEvent, ", start ? "start Seek." : "stop Seek.");
            }
            delegate.onSeek(start);
        }
    }

    @Override
    public void onBuffer(boolean isBuffer) {
        if (null != delegate) {
            LogRingBuffer logBuffer = PlayerLog.sdkLog;
            if (DebugLog.enabled) {
                PlayerLog.logRemote("PLAY_SDK_VV", logTag, " on BufferEvent, ", isBuffer ? "start Buffering." : "stop Buffering.");
            }
            delegate.onBuffer(isBuffer);
        }
    }

    @Override
    public void onAudioTrackChange(AudioTrack audioTrack) {
        if (null != delegate) {
            // Audio-track and subtitle changes are forwarded without logging and are reached only
            // by direct calls.
            delegate.onAudioTrackChange(audioTrack);
        }
    }

    @Override
    public void onSubtiteChange(Subtitle subtitle) {
        if (null != delegate) {
            delegate.onSubtiteChange(subtitle);
        }
    }

    @Override
    public void onBeginRequestVPlayDetail() {
        if (null != delegate) {
            PlayerLog.logRemote("PLAY_SDK_VV", logTag, "on Begin Request VPlay Detail Event.");
            delegate.onBeginRequestVPlayDetail();
        }
    }

    @Override
    public void onFetchVPlayDetailSuccess(PlayerInfo playerInfo) {
        if (null != delegate) {
            PlayerLog.logRemote("PLAY_SDK_VV", logTag, "on fetch VPlay Detail Success Event.");
            delegate.onFetchVPlayDetailSuccess(playerInfo);
        }
    }

    @Override
    public void onBeginRequestPlayAddress() {
        if (null != delegate) {
            PlayerLog.logRemote("PLAY_SDK_VV", logTag, "on Begin Request Play Address Event.");
            delegate.onBeginRequestPlayAddress();
        }
    }

    @Override
    public void onFetchRealAddressSuccess(String v) {
        if (null != delegate) {
            PlayerLog.logRemote("PLAY_SDK_VV", logTag, "on Fetch Real Play address Event.");
            delegate.onFetchRealAddressSuccess(v);
        }
    }

    @Override
    public void sendNotYetUploadStatisticsIfNecessary() {
        if (null != delegate) {
            PlayerLog.logRemote("PLAY_SDK_VV", logTag, "send not yet upload VVStatistics.");
            delegate.sendNotYetUploadStatisticsIfNecessary();
        }
    }

    @Override
    public void updateVV2BizNewData(String key, String value) {
        if (null != delegate) {
            // Forwards to updateVV2BizNewData on the delegate, a different method from the one
            // updateBizVV2Data below uses.
            delegate.updateVV2BizNewData(key, value);
        }
    }

    @Override
    public void updateBizVV2Data(String key, String value) {
        if (null != delegate) {
            delegate.updateBizVV2Data(key, value);
        }
    }


}
