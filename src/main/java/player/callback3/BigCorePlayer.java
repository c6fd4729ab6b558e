/*
 * Wraps a native player core held in pumaPlayer and drives it through prepare, start, pause,
 * resume and window changes. At each step it checks whether a valid Surface exists, or whether
 * playback may go on without one for audio-only or backstage play. Callers set pumaPlayer,
 * movieParams and surface before prepare(). prepare() records an event, prepares the movie, posts
 * the result to the owning QYMediaPlayer's handler and then calls start(). targetOption is the
 * shared render marker: start() sets 3 once Start is issued and 2 while waiting for a surface, and
 * a value of 1 blocks both surface readiness and audio-only playback.
 */
package player.callback3;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;

import app.fingerprint.PlayerSwitches;
import app.player.CoreEventSink;
import app.player.PlayerCoreCallbackImpl;
import app.player.QYMediaPlayer;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;

import org.json.JSONException;
import org.json.JSONObject;

import player.audio.BooleanConfig;
import player.audio.PlayerSettingsExt;
import player.log.PlayerLog;
import evmedor.PlayerEvent2;
import evmedor.PlayerEventRecorder;
import evmedor.PlayerEventRecorder2;

/**
 * Puma 播放内核的封装。
 */

public final class BigCorePlayer {

    // ---------------------------config-finals---------------------------

    public final PlayerEventRecorder tracker;
    /**
     * Built in the constructor from the player ID and passed as the tag to the logDebug calls in
     * this class.
     */
    public final String logTag;
    public final BooleanConfig booleanConfig;

    /**
     * {@link CoreEventSink} instance.
     */
    public final CoreEventSink eventSink;

    /**
     * Application context.
     */
    public final Context appContext;

    /**
     * Player ID.
     */
    public final String playerId;

    // ---------------------------config-variables---------------------------

    public CoreCallback callback;

    public LoggingLiveController liveController;

    /**
     * Puma播放器实例
     */
    public PumaPlayerDecorator pumaPlayer;

    /**
     * 媒资参数
     */
    public MctoPlayerMovieParams movieParams;

    /**
     * 用户信息
     */
    public MctoPlayerUserInfo userInfo;

    /**
     * 播控配置
     */
    public QYPlayerControlConfig controlConfig;

    /**
     * Passed to SetVideoRect when start() first attaches the surface, so they must be set
     * beforehand; otherwise the rect is 0 by 0.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * 播放器状态：1 为暂停，2 为播放
     */
    public volatile int playState = 2;
    /**
     * 视频渲染目标
     */
    public volatile int targetOption;

    public volatile boolean isPrepared;


    /**
     * 窗口是否打开
     */
    public int windowOpen = 1;

    public int seekFlag = 0;

    public boolean isAudioOnly;

    /**
     * The surface that isSurfaceReady() checks and that start() and updateWindow() hand to
     * SetWindow with view type 3; it must still report isValid() for the surface path to run.
     */
    public Surface surface;

    public PlayerSettingsExt surfaceState;

    public boolean isWindowAttached;

    public boolean isSeeking;

    /**
     * Set once the core is put to sleep with its surface gone, so a new surface sends Wakeup.
     */
    public boolean sleeping;

    /**
     * Last scale type, skip-title/tail and loop values sent to the core.
     */
    public int scaleType;
    public boolean skipTitle;
    public boolean skipTail;
    public boolean loopPlay;

    // ---------------------------method---------------------------

    /**
     * 构造函数
     *
     * @param context             上下文
     * @param callback            回调
     * @param configuration       播控配置，为 null 时使用 {@link QYPlayerControlConfig#getDefault()}
     * @param coreEventSink       事件Sink
     * @param identifier          播放器ID，用于日志标签
     */
    public BigCorePlayer(@NonNull Context context, @NonNull CoreCallback callback,
                         QYPlayerControlConfig configuration, CoreEventSink coreEventSink, String identifier) {
        // playerId keeps the raw identifier and logTag embeds it, so the identifier "7" gives the
        // tag "{Id:7} QYBigCorePlayer".
        playerId = identifier;
        logTag = "{Id:" + identifier + "} QYBigCorePlayer";
        // Stores the application context rather than the context passed in, so this field does not
        // hold a shorter-lived context.
        appContext = context.getApplicationContext();

        // A null configuration falls back to the default, so controlConfig is non-null after
        // construction and pause(), resume() and start() call it without a guard.
        this.controlConfig = configuration == null ? QYPlayerControlConfig.getDefault() : configuration;
        this.callback = callback;
        this.eventSink = coreEventSink;
        // The sink must be a PlayerCoreCallbackImpl whose core player is already set, because the
        // tracker is read from that player's event recorder right here.
        this.tracker = ((PlayerCoreCallbackImpl) coreEventSink).core.eventRecorder;
        // booleanConfig is always created with enabled set to false.
        BooleanConfig config = new BooleanConfig();
        config.enabled = false;
        booleanConfig = config;
    }

    /**
     * Invoke provided command.
     *
     * @param command    Command
     * @param jsonParams Arbitrary string
     * @return 内核返回的结果，播放器不存在时为空字符串
     */
    public final String invokeCommand(int command, String jsonParams) {
        // Without a core there is nothing to forward to, so "" is returned before applyWindowOpen
        // runs, since that method calls SetWindow on the core.
        if (pumaPlayer == null) {
            return "";
        }
        // Command 3 is inspected first so windowOpen tracks its "open" value, and the command is
        // still forwarded to the core below.
        applyWindowOpen(command, jsonParams);

        // For command 2002, a body whose render_effect is 6 is dropped and "" is returned without
        // reaching the core. A missing key, a different value or JSON that does not parse falls
        // through and is forwarded unchanged.
        if (command == 2002) {
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                if (jsonObject.has("render_effect")
                        && jsonObject.getInt("render_effect") == 6) {
                    return "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return pumaPlayer.InvokeMctoPlayerCommand(command, jsonParams);
    }

    /**
     * Reads audio-only mode from the core's current audio track, not from movieParams. The result
     * is true only when the track's extend_info JSON has only_play_audio equal to 1. So
     * {"only_play_audio":1} gives true, while {"only_play_audio":0}, a missing key, empty
     * extend_info, bad JSON, no track or no core all give false.
     */
    public final boolean isAudioOnlyMode() {
        if (pumaPlayer != null) {
            boolean isAudioMode = false;
            int onlyPlayAudio = 0;
            MctoPlayerAudioTrackLanguage curAudioTrackInfo = pumaPlayer.GetCurrentAudioTrack();
            if (curAudioTrackInfo != null) {
                String audioExtend = curAudioTrackInfo.extend_info;
                if (!TextUtils.isEmpty(audioExtend)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(audioExtend);
                        if (jsonObject.has("only_play_audio")) {
                            onlyPlayAudio = jsonObject.getInt("only_play_audio");
                        }
                        if (onlyPlayAudio == 1) {
                            isAudioMode = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            PlayerLog.logDebugText("PLAY_SDK_CORE",
                    "current audio mode = " + isAudioMode);

            return isAudioMode;
        }
        PlayerLog.logDebugText("PLAY_SDK_CORE",
                "current audio mode = false");

        return false;
    }

    public final boolean isSurfaceReady() {
        PlayerLog.logDebug("PLAY_SDK_CORE",
                logTag, "getTargetOption:" + targetOption,
                "; mSurface:", surface,
                "; mSurface.isValid():", (surface != null ? surface.isValid() : "null"),
                "; pumaPlayer:", pumaPlayer);

        // Ready means a core exists, a surface is set and still valid, and targetOption is not 1.
        // If any of these fails the result is false, which sends start() and resume() into their
        // no-surface branches.
        return !(pumaPlayer == null || surface == null || !surface.isValid()
                || targetOption == 1);
    }

    public final void pause() {
        // playState becomes 1 even when no core exists.
        playState = 1;
        if (pumaPlayer != null) {
            pumaPlayer.Pause();
            // Loading is paused only when hang-up callbacks are off, the stop-load-on-pause switch
            // is on, and either the control config or the SDK switch asks for it. resume() checks
            // the same conditions before ResumeLoad, so the two calls stay paired.
            if (!controlConfig.isHangUpCallback()
                    && PlayerSwitches.isStopLoadOnPause()) {
                if (controlConfig.isPauseLoadOnPause()
                        || PlayerSwitches.isSdkStopLoadOnPause()) {
                    pumaPlayer.PauseLoad();
                }
            }
            // Sends command 2046 with stop_draw 1; resume() and start() send stop_draw 0 under the
            // same config flag to undo it.
            if (controlConfig.isStopRenderOnPause()) {
                pumaPlayer.InvokeMctoPlayerCommand(2046, "{\"stop_draw\":1}");
            }
        }
    }

    /**
     * Once a core exists, movieParams must be set, because its type, tvid and start_time are read
     * into the event before PrepareMovie.
     */
    public final void prepare() {
        if (pumaPlayer != null) {
            PlayerEvent2 event = new PlayerEvent2("prepareMovie");
            event.putExtra("type", movieParams.type + "");
            event.putExtra("tvid", movieParams.tvid);
            event.putExtra("start_time", movieParams.start_time + "");
            ((PlayerEventRecorder2) tracker).recordEvent(event);

            // The long returned by PrepareMovie becomes the payload of message 49 on the owning
            // QYMediaPlayer's handler.
            long prepareResult = pumaPlayer.PrepareMovie(movieParams);

            // 通知QYMediaPlayer已经prepare完成了
            if (eventSink != null) {
                PlayerCoreCallbackImpl callbackImpl = (PlayerCoreCallbackImpl) eventSink;
                // Skipped when the sink is released or has no core player, so nothing is posted
                // after teardown.
                if (!callbackImpl.released) {
                    QYMediaPlayer corePlayer = callbackImpl.core;
                    if (corePlayer != null) {
                        corePlayer.messageHandler.obtainMessage(49, Long.valueOf(prepareResult)).sendToTarget();
                    }
                }
            }

            // setTargetOption only logs, so the assignment on the next line is what changes
            // targetOption to 2. start() then either moves it to 3 or leaves it at 2 while no
            // surface is ready.
            setTargetOption(2);
            targetOption = 2;
            start();
        }
    }

    /**
     * Handles only command 3 with non-null params. windowOpen takes the "open" value and defaults
     * to 1 when the key is absent or the JSON is bad. When the result is 1, the core's window is
     * detached with SetWindow(null, 0); {"open":0} sets windowOpen to 0 and leaves the window
     * alone. Callers must ensure a core exists, as invokeCommand does.
     */
    public final void applyWindowOpen(int command, String jsonParams) {
        if (jsonParams != null && command == 3) {
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                windowOpen = jsonObject.optInt("open", 1);
            } catch (JSONException e) {
                windowOpen = 1;
            }
            if (windowOpen == 1) {
                pumaPlayer.SetWindow(null, 0);
            }
        }
    }

    /**
     * Logs the value without storing it; callers assign targetOption themselves.
     */
    public final void setTargetOption(final int tempOption) {
        PlayerLog.logDebug("PLAY_SDK_CORE",
                logTag, " setTargetOption:" + tempOption);
    }

    /**
     * Update current video {@link Surface}.
     */
    public final void updateWindow() {
        // Rebinds only when the core's window is not this exact surface object. A different window
        // is first cleared with SetWindow(null, 0), then the surface is attached with type 3, with
        // the step timed between markBegin and markEnd "setWindow". Nothing happens when the
        // surface is not ready.
        if (isSurfaceReady() && pumaPlayer != null) {
            final Object window = pumaPlayer.GetWindow();
            PlayerLog.logDebug("PLAY_SDK_CORE",
                    logTag, "; setWindow window:", window, " mSurface:", surface);
            if (window == null || window != surface) {
                ((PlayerEventRecorder2) tracker).markBegin("setWindow");
                if (window != null) {
                    pumaPlayer.SetWindow(null, 0);
                }
                pumaPlayer.SetWindow(surface, 3);
                ((PlayerEventRecorder2) tracker).markEnd("setWindow");
            }
        }
    }


    public final void resume() {
        // playState becomes 2 before any check, even on paths that return without resuming the
        // core.
        playState = 2;
        // Without a ready surface, resuming still goes ahead in these cases: an audio-only track
        // with targetOption not 1; isBackstagePlay or isBackstagePlay4Unlive set; or an online
        // video with a core, video info and targetOption not 1. Every other case returns early.
        if (!isSurfaceReady()) {
            PlayerLog.logDebug("PLAY_SDK_CORE",
                    logTag, "AudioMode: ", "getTargetOption:" + targetOption, "pumaPlayer:", pumaPlayer);

            boolean needResume = false;
            boolean isAudioModeOmit = pumaPlayer != null && isAudioOnlyMode()
                    && targetOption != 1;
            if (isAudioModeOmit
                    || controlConfig.isBackstagePlay()
                    || controlConfig.isBackstagePlay4Unlive()) {
                needResume = true;
            }

            if (!needResume) {
                PlayerLog.logDebug("PLAY_SDK_CORE",
                        logTag, "OnlineVideo: ", "getTargetOption:" + targetOption, "pumaPlayer:", pumaPlayer);
                if (pumaPlayer == null) {
                    return;
                }
                MctoPlayerVideoInfo videoInfo = pumaPlayer.GetVideoInfo();
                if (videoInfo == null || !new QYVideoInfo(videoInfo).isOnlineVideo()) {
                    return;
                }
                if (targetOption == 1) {
                    return;
                }
            }
        }

        // Reached either with a ready surface or through one of the no-surface allowances above.
        pumaPlayer.Resume();

        // Mirrors pause(): ResumeLoad is gated by the same conditions that gated PauseLoad.
        if (!controlConfig.isHangUpCallback()
                && PlayerSwitches.isStopLoadOnPause()) {

            if (controlConfig.isPauseLoadOnPause()
                    || PlayerSwitches.isSdkStopLoadOnPause()) {
                pumaPlayer.ResumeLoad();
            }
        }
        // Turns drawing back on after the stop_draw 1 that pause() sent.
        if (controlConfig.isStopRenderOnPause()) {
            pumaPlayer.InvokeMctoPlayerCommand(2046, "{\"stop_draw\":0}");
        }
    }

    /**
     * With a ready surface, this attaches the surface if the core has no window, calls Start and
     * sets targetOption to 3. Without a ready surface, it starts only for audio-only movie params
     * or backstage play; otherwise it records coreWaitForSurface and leaves targetOption at 2.
     */
    public final void start() {
        if (pumaPlayer != null) {
            if (isSurfaceReady()) {
                // Only a core with no window gets the surface, the video rect and stop_draw 0. An
                // attached window is kept as is, unlike updateWindow(), which replaces a different
                // one.
                if (pumaPlayer.GetWindow() == null) {
                    pumaPlayer.SetWindow(surface, 3);
                    pumaPlayer.SetVideoRect(0, 0, videoWidth, videoHeight);
                    if (controlConfig.isStopRenderOnPause()) {
                        pumaPlayer.InvokeMctoPlayerCommand(2046, "{\"stop_draw\":0}");
                    }

                    PlayerEvent2 setWindowEvent = new PlayerEvent2("setWindow");
                    setWindowEvent.putExtra("viewtype", "3");
                    ((PlayerEventRecorder2) tracker).addEvent(setWindowEvent);

                    PlayerLog.logDebug("PLAY_SDK_CORE",
                            logTag, "; startVideo ==", surface);
                } else {
                    PlayerLog.logDebug("PLAY_SDK_CORE",
                            logTag, "; startVideo == GetWindow ", pumaPlayer.GetWindow());
                }
                ((PlayerEventRecorder2) tracker).recordMark("coreBeginPlay");
                pumaPlayer.Start();
                targetOption = 3;
                setTargetOption(targetOption);

            } else {
                PlayerLog.logDebug("PLAY_SDK_CORE",
                        logTag, "AudioMode: ", "getTargetOption:" + targetOption, "pumaPlayer:", pumaPlayer);
                boolean needStart = false;
                // 音频模式由媒资参数的 extend_info 决定
                boolean isAudioMode = false;
                // Unlike isAudioOnlyMode(), which reads the current audio track, this branch reads
                // only_play_audio from movieParams.extend_info. A value of 1 counts only while
                // targetOption is not 1; null params, empty info or bad JSON leave it false.
                MctoPlayerMovieParams params = movieParams;
                if (pumaPlayer != null && params != null) {
                    String extendInfo = params.extend_info;
                    if (!TextUtils.isEmpty(extendInfo)) {
                        try {
                            JSONObject jsonObject = new JSONObject(extendInfo);
                            if (jsonObject.has("only_play_audio") && jsonObject.getInt("only_play_audio") == 1) {
                                PlayerLog.logDebugText("PLAY_SDK_CORE", "current audio mode = true");
                                isAudioMode = targetOption != 1;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (isAudioMode
                        || controlConfig.isBackstagePlay()
                        || controlConfig.isBackstagePlay4Unlive()) {
                    needStart = true;
                }

                // Neither audio-only nor backstage: no Start is sent here, and targetOption stays
                // at 2.
                if (!needStart) {
                    ((PlayerEventRecorder2) tracker).recordMark("coreWaitForSurface");
                    setTargetOption(2);
                    targetOption = 2;
                } else {
                    // 温馨提示：音频模式必然会走到这！
                    ((PlayerEventRecorder2) tracker).recordMark("coreBeginPlay");
                    // Backstage play sends command 3 with open 0 straight to the core before
                    // Start. Because this bypasses invokeCommand, applyWindowOpen does not run and
                    // windowOpen keeps its current value.
                    if (controlConfig.isBackstagePlay()) {
                        pumaPlayer.InvokeMctoPlayerCommand(3, "{\"open\":0}");
                    }

                    pumaPlayer.Start();

                    targetOption = 3;

                    setTargetOption(targetOption);
                    PlayerLog.logDebug("PLAY_SDK_CORE",
                            logTag, "; AudioMode: call puma Start() target option = ", targetOption);
                }
            }
        }
    }

    /**
     * 设置Loop
     *
     * @param bLoop true为设置，false为取消
     */
    public final void setLoopPlay(boolean bLoop) {
        // Sends command 19 with loopplay 1 for true or 0 for false, e.g. {"loopplay":1}.
        // pumaPlayer must already be set, as it is used here directly.
        String cmdValue;
        if (bLoop) {
            cmdValue = "{\"loopplay\":" + 1 + "}";
        } else {
            cmdValue = "{\"loopplay\":" + 0 + "}";
        }
        pumaPlayer.InvokeMctoPlayerCommand(19, cmdValue);
    }
}
