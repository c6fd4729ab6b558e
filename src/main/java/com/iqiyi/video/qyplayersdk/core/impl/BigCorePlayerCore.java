/*
 * Adapts a native player, held by a `BigCorePlayer` as `pumaPlayer`, to the `PlayerCoreAdapter`
 * interface by forwarding playback, surface, stream, audio-track and subtitle calls to it.
 * `prepare()` must run first: it obtains or initializes the native instance and adopts its
 * callback. `setMovieParams()` then loads a movie, and `release()` drops everything, after which
 * each guarded method turns into a no-op or returns a default. Media metadata (rates, audio
 * tracks, subtitles, watermark, title/tail, hdcp) is parsed lazily by `getMovieJson()` into fields
 * that the getters read through `ensureCache()`. `onPrepared()`, `stop()` and `updateUserInfo()`
 * invalidate that cache. Mute and looping state lives in the shared `PlaybackFlags`, which the
 * callback and `BigCoreMuteListener` also read.
 */
package com.iqiyi.video.qyplayersdk.core.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;

import player.callback3.CoreCallback;
import player.callback3.BigCorePlayer;
import player.callback3.LoggingLiveController;
import player.callback3.PlaybackFlags;
import player.callback3.PlayerStateListener;
import player.callback3.PumaPlayerDecorator;

import com.facebook.react.uimanager.b_2;
import com.iqiyi.video.qyplayersdk.adapter.IDownloadAdapter;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.MovieJsonEntity;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.TailInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.TitleInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.TitleTailInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.VideoWaterMarkInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.MovieJsonFactory;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils;
import com.norvabex.player.mctoplayer.CreatePumaPlayerException;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerInvalidException;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;
import com.norvabex.player.mctoplayer.MctoPlayerSettings;
import com.norvabex.player.mctoplayer.MctoPlayerSwitchStreamParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;
import com.norvabex.player.nativemediaplayer.NativeMediaPlayer;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.ShareReporter;

import debug.DebugLog;

import player2.DownloadAdapterHolder;

import app.player.CoreEventSink;
import app.player.HandlerTaskQueue;
import app.player.PlayerCoreCallbackImpl;
import app.player.QYMediaPlayer;

import player.log.PlayerLog;

import player.audio.PlayerConfig;
import player.audio.PlayerParams;
import player.audio.PlayerSettingsExt;

import evmedor.PlayerEventRecorder2;

import player.ratecache.PlayerRateCache;

import app.fingerprint.PlayerSwitches;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.common.RateConstants;
import org.teldetix.video.mode.PlayerRate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.bigcore.d_2;
import org.velreren.android.coreplayer.utils.PlayerTrafficeTool;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.download.exbean.DownloadObject;

/**
 * Player core implementation backed by a {@link BigCorePlayer} instance.
 */
public final class BigCorePlayerCore extends PlayerCoreAdapter {

  /**
   * Falls back to `QYPlayerControlConfig.getDefault()` when null is passed, both here and in
   * `setPlayerControlConfig()`, and is pushed into `corePlayer` so both objects use the same
   * config.
   */
  public QYPlayerControlConfig controlConfig;

  /**
   * Set to null by `release()`. Almost every method checks it first and returns early or returns
   * 0, null or an empty string once it is gone.
   */
  public BigCorePlayer corePlayer;

  /**
   * Starts as the callback built in the constructor. `prepare()` replaces it with
   * `corePlayer.callback`, which is the pooled native player's own callback when an instance is
   * reused. `onStart()` and `release()` detach its references.
   */
  public CoreCallback bigCoreCallback;

  /**
   * Player id used as the key for rate parsing in `parseBitRates()` and for the debug rate cache.
   */
  public final String instanceId;
  public final String logTag;

  /**
   * All rates for the current source, live or not, from `parseBitRates()`. Nulled at each cache
   * rebuild and returned by `getAvailableRates()`.
   */
  public List<PlayerRate> allBitRates;
  /**
   * Filled only for non-live sources (play source type other than 1) and returned by
   * `getRateList()`. It stays null for live sources after a rebuild.
   */
  public List<PlayerRate> restrictedBitRates;

  /**
   * Result of `parseRamFlag()`. It is true when the non-live "p" node has "ram" false or has no
   * "ram" key. Returned by `isVrsSupportAudioMode()`.
   */
  public boolean ramRestricted;
  /**
   * Returned by `isSupportAudioMode()`. It can only become true when `ramRestricted` is true; each
   * parse branch adds its own track condition.
   */
  public boolean hasDolbyAudio;
  /**
   * Filled only for live sources in `parseBitRates()` and returned by `getSupportedRates()`.
   */
  public List<PlayerRate> dolbyBitRates;
  /**
   * Set only for live sources in `parseBitRates()`. It is what `isSeeking()` returns.
   */
  public boolean supportsDolbyLive;

  /**
   * Not discarded on cache rebuilds: `getMovieJson()` replaces its track list on every call and
   * refreshes vut and auth data during a parse.
   */
  public AudioTrackInfo audioTrackInfo;

  /**
   * Track that was current before `findAudioTrack()` switched to a type-1 track for audio-only
   * play. The next non-audio-only call with a `stereo` value other than 1 or 2 hands it back. It
   * is cleared after any non-audio-only selection and by `release()`.
   */
  public AudioTrack lastAudioTrack;

  /**
   * True when the movie JSON's `data.content.hdcp` is greater than 0. Reset to false at each
   * rebuild.
   */
  public boolean hdcpRequired;

  /**
   * Recreated empty at each cache rebuild. The online parse then fills it from `data.p` and
   * `data.content`.
   */
  public VideoWaterMarkInfo waterMarkInfo;

  /**
   * The `data.svp` array from the online movie JSON, returned by `getOnlyYouJson()`.
   */
  public JSONArray svpInfo;

  /**
   * The `data.p.asv.vu` string from the online movie JSON. It is null when that path is absent and
   * is returned by `getMultiViewUrl()`.
   */
  public String vuValue;

  /**
   * Built from config key 38 at each rebuild. It stays null when that config is empty or not JSON.
   */
  public TitleTailInfo titleTailInfo;

  /**
   * Raw config-38 JSON kept alongside `titleTailInfo`. It is set only when that JSON parses.
   */
  public String titleTailJson;

  /**
   * Built only by the online parse and read by `getMovieJsonEntity()` without `ensureCache()`, so
   * it holds whatever the last successful online parse produced.
   */
  public MovieJsonEntity movieJsonEntity;

  /**
   * Replaced by `parseSubtitles()`. It is null when the native player reports a languages JSON
   * without primary languages.
   */
  public SubtitleInfo subtitleInfo;

  /**
   * Cleared by onPrepared(), so also by stop() and updateUserInfo(). Set only by getMovieJson()
   * after a parse. While false, every cached getter rebuilds the cache.
   */
  public volatile boolean cacheInitialized = false;

  /**
   * Last known playback position in ms. `getCurrentPosition()` returns it while the native state
   * is at or above 32. `seekTo()` sets it, and `setMovieParams()` and `onSeekComplete()` reset it
   * to 0.
   */
  public long cachedPosition;

  /**
   * Shared mute and looping flags. The same instance is handed to the callback as `waitingState`,
   * so changes made here are visible to callback code. `setMute()`, `setMuteMode()` and
   * `BigCoreMuteListener` all consult `isMuted`.
   */
  public final PlaybackFlags renderState;

  /**
   * Always cast to `PlayerCoreCallbackImpl` where it is used, so any other `CoreEventSink`
   * implementation would fail at those casts.
   */
  public final CoreEventSink playerHost;

  /**
   * Order matters: the config is defaulted before the callback reads `isPriorityDispatchRender()`,
   * the callback exists before `BigCorePlayer` receives it, and `renderState` is attached to the
   * callback last.
   */
  public BigCorePlayerCore(@NonNull Context appContext, @NonNull PlayerCoreCallbackImpl playerHost, QYPlayerControlConfig controlConfig, String playerId) {
    this.waterMarkInfo = new VideoWaterMarkInfo();

    instanceId = playerId;
    // For example, player id "7" gives the tag "{Id:7} {QYBigCorePlayerCore}".
    logTag = "{Id:" + playerId + "} {QYBigCorePlayerCore}";

    if (controlConfig == null) {
      controlConfig = QYPlayerControlConfig.getDefault();
    }
    this.controlConfig = controlConfig;
    // The mute listener is an inner class, so it reads this core's `corePlayer` and `renderState`
    // at call time rather than capturing them now.
    CoreCallback callback = new CoreCallback(playerHost, new BigCoreMuteListener(), playerId, controlConfig.isPriorityDispatchRender());
    this.bigCoreCallback = callback;
    corePlayer = new BigCorePlayer(appContext, callback, this.controlConfig, playerHost, playerId);
    renderState = new PlaybackFlags();
    callback.waitingState = renderState;
    this.playerHost = playerHost;
  }

  /**
   * Only a parse that reaches one of `getMovieJson()`'s two branches sets the flag. While no movie
   * JSON is available and the video isn't a download, each cached getter re-queries the native
   * player and re-runs the parse setup.
   */
  public final void ensureCache() {
    if (!cacheInitialized) {
      getMovieJson();
    }
  }

  @Override
  public final String getMultiViewUrl() {
    ensureCache();
    return vuValue;
  }

  @Override
  public final JSONArray getOnlyYouJson() {
    ensureCache();
    return svpInfo;
  }

  @Override
  public final List<PlayerRate> getRateList() {
    ensureCache();
    return restrictedBitRates;
  }

  /**
   * Rebuilds the current subtitle on every call from the native player's current-language JSON.
   * For example, {"primary_lang":3} makes the cached subtitle of type 3 current. If no subtitle
   * matches, the previous current subtitle stays.
   */
  @Override
  public final SubtitleInfo getSubtitleInfo() {
    ensureCache();

    int currentSubtitleLid = -1;
    if (corePlayer != null) {
      PumaPlayerDecorator pumaPlayer = corePlayer.pumaPlayer;
      String currentLanguageSubtitle = pumaPlayer != null ? pumaPlayer.GetCurrentSubtitleLanguage() : null;
      if (currentLanguageSubtitle != null) {
        try {
          JSONObject jsonObject = new JSONObject(currentLanguageSubtitle);
          // A missing key, a JSON error or an absent native player leaves -1, which matches no
          // subtitle unless one has type -1.
          currentSubtitleLid = jsonObject.optInt("primary_lang", -1);
        } catch (JSONException exp) {
          exp.printStackTrace();
        }
      }

      if (subtitleInfo != null) {
        List<Subtitle> subtitles = subtitleInfo.getAllSubtitles();
        // The loop has no break, so when several subtitles share the type the last one wins.
        for (Subtitle subtitle : subtitles) {
          if (subtitle.getType() == currentSubtitleLid) {
            subtitleInfo.setCurrentSubtitle(subtitle);
          }
        }
      }
    }

    return subtitleInfo;
  }

  @Override
  public final TitleTailInfo getTitleTailInfo() {
    ensureCache();
    return titleTailInfo;
  }

  @Override
  public final String getTitleTailJson() {
    ensureCache();
    return titleTailJson;
  }

  /**
   * Builds a new `QYVideoInfo` wrapper on each call. It is null when there is no native player or
   * the native player reports no video info.
   */
  @Override
  public final QYVideoInfo getVideoInfo() {
    if (corePlayer == null) {
      return null;
    }
    QYVideoInfo videoInfo = null;
    PumaPlayerDecorator pumaPlayer = corePlayer.pumaPlayer;
    if (pumaPlayer != null) {
      MctoPlayerVideoInfo mctoVideoInfo = pumaPlayer.GetVideoInfo();
      if (mctoVideoInfo != null) {
        videoInfo = new QYVideoInfo(mctoVideoInfo);
      }
    }
    return videoInfo;
  }

  @Override
  public final VideoWaterMarkInfo getWaterMarkInfo() {
    ensureCache();
    // Never returns null, even when the field has been cleared.
    return waterMarkInfo == null ? new VideoWaterMarkInfo() : waterMarkInfo;
  }

  @Override
  public final Object getExtraObject() {
    // Returns the native player's current window object, which `clearWindow()` and
    // `releaseSurface()` detach.
    if (corePlayer != null && corePlayer.pumaPlayer != null) {
      return corePlayer.pumaPlayer.GetWindow();
    }
    return null;
  }

  /**
   * Only makes sure the metadata cache is built; it resets nothing.
   */
  @Override
  public final void resetState() {
    ensureCache();
  }

  @Override
  public final String invokeQYPlayerAdCommand(int key, String value) {
    // `corePlayer.onAdCommand()` is told about each command before the native player runs it. An
    // empty string comes back whenever no native player exists.
    if (corePlayer == null) {
      return "";
    }
    if (corePlayer.pumaPlayer != null) {
      corePlayer.onAdCommand(key, value);
      return corePlayer.pumaPlayer.InvokeAdCommand(key, value);
    }
    return "";
  }

  @Override
  public final String getConfigValue(int key, String value) {
    if (corePlayer == null) {
      return "";
    }
    // Also how `getMovieJson()` fetches config key 38 for the title and tail data.
    return corePlayer.invokeCommand(key, value);
  }

  /**
   * Reads the same `booleanConfig.enabled` flag that `setLooping()` writes.
   */
  @Override
  public final boolean isPlayingAd() {
    if (corePlayer != null && corePlayer.booleanConfig != null) {
      return corePlayer.booleanConfig.enabled;
    }
    return false;
  }

  @Override
  public final boolean isHdcpLimit() {
    ensureCache();
    return hdcpRequired;
  }

  @Override
  public final boolean isSupportAudioMode() {
    if (!cacheInitialized) {
      getMovieJson();
    }
    return hasDolbyAudio;
  }

  /**
   * Returns `supportsDolbyLive`, which only `parseBitRates()` sets, and only for live sources; it
   * is false otherwise after a rebuild.
   */
  @Override
  public final boolean isSeeking() {
    ensureCache();
    return supportsDolbyLive;
  }

  @Override
  public final boolean isVrsSupportAudioMode() {
    if (!cacheInitialized) {
      getMovieJson();
    }
    return ramRestricted;
  }

  /**
   * `targetOption` 1 is the value `stop()` and `release()` set. Any other value counts as an
   * active target, which gates wake-up, start and next-movie calls.
   */
  @Override
  public final boolean hasActiveTarget() {
    return corePlayer != null && corePlayer.targetOption != 1;
  }

  /**
   * Stores the user info even without a native player, logs in when one exists, then invalidates
   * the cache so the next cached getter reparses the movie JSON.
   */
  @Override
  public final void updateUserInfo(MctoPlayerUserInfo userInfo) {
    if (corePlayer == null) {
      return;
    }
    corePlayer.userInfo = userInfo;
    if (corePlayer.pumaPlayer != null) {
      corePlayer.pumaPlayer.Login(userInfo);
    }
    onPrepared();
  }

  /**
   * Stores the surface and size on `corePlayer` for later `updateWindow()` calls. Unlike
   * `updateSurface()`, it never attaches a window; it only resizes the native video rectangle to
   * the full width and height from the origin.
   */
  @Override
  public final void setSurface(Surface surface, int format, int width, int height) {
    if (corePlayer == null) {
      return;
    }
    corePlayer.surface = surface;
    corePlayer.videoWidth = width;
    corePlayer.videoHeight = height;
    PumaPlayerDecorator pumaPlayer = corePlayer.pumaPlayer;
    if (pumaPlayer != null) {
      pumaPlayer.SetVideoRect(0, 0, width, height);
      if (corePlayer.controlConfig.isStopRenderOnPause()) {
        corePlayer.pumaPlayer.InvokeMctoPlayerCommand(2046, "{\"stop_draw\":0}");
      }
    }
    PlayerLog.logRemote("PLAY_SDK_CORE", corePlayer.logTag, "; onSurfaceChanged:  width=", width,
        " height=", height, " format=", format);
  }

  /**
   * The surface and size are stored before the native-player check, so a later updateWindow() sees
   * the latest values.
   */
  @Override
  public final void updateSurface(Surface newSurface, int width, int height) {
    if (corePlayer == null) {
      return;
    }
    corePlayer.surface = newSurface;
    corePlayer.videoWidth = width;
    corePlayer.videoHeight = height;
    if (corePlayer.pumaPlayer == null) {
      return;
    }
    ((PlayerEventRecorder2) corePlayer.tracker).markEnd("surfaceCreate");
    try {
      // Nothing beyond storing the surface happens when the target is stopped (`targetOption` 1).
      if (hasActiveTarget()) {
        corePlayer.updateWindow();
        // The sleeping flag is set by `releaseSurface()`; waking reverses that `Sleep()`, and the
        // action is reported to traffic statistics with the movie's tvid, or an empty string when
        // no movie params exist.
        if (corePlayer.sleeping) {
          MctoPlayerMovieParams movieParams = corePlayer.movieParams;
          PlayerTrafficeTool.deliverJniActionTrafficeStatistics(movieParams != null ? movieParams.tvid : "", "wakeup");
          corePlayer.pumaPlayer.Wakeup();
        }
        // With `targetOption` 2, `start()` runs here, and the `playState` check below can then
        // call `pause()` if the play state isn't 2.
        if (corePlayer.targetOption == 2) {
          corePlayer.start();
        }
        // These backstage commands are the inverse of those in `releaseSurface()`: command 3 gets
        // open 1 here and open 0 there, and command 108 gets open 0 here and open 1 there.
        if (corePlayer.controlConfig.isBackstagePlay()) {
          corePlayer.pumaPlayer.InvokeMctoPlayerCommand(3, "{\"open\":1}");
        }
        if (corePlayer.controlConfig.isBackstagePlay4Unlive()) {
          corePlayer.pumaPlayer.InvokeMctoPlayerCommand(108, "{\"open\":0}");
        }
        // Restores the play/pause state recorded on `corePlayer` once the new window is attached.
        if (corePlayer.playState == 2) {
          corePlayer.start();
        } else {
          corePlayer.pause();
        }
        PumaPlayerDecorator pumaPlayer = corePlayer.pumaPlayer;
        if (pumaPlayer != null) {
          pumaPlayer.SetVideoRect(0, 0, corePlayer.videoWidth, corePlayer.videoHeight);
          if (corePlayer.controlConfig.isStopRenderOnPause()) {
            corePlayer.pumaPlayer.InvokeMctoPlayerCommand(2046, "{\"stop_draw\":0}");
          }
        }
        PlayerLog.logRemote("PLAY_SDK_CORE", corePlayer.logTag, "; onSurfaceCreated width=", corePlayer.videoWidth,
            " height=", corePlayer.videoHeight, " mTargetOption=", corePlayer.targetOption);
      }
    } catch (NullPointerException e) {
      PlayerLog.logWarn("PLAY_SDK_CORE", corePlayer.logTag, e.getMessage());
    }
  }

  /**
   * Clears the surface, sends the backstage commands and detaches the window. It then puts the
   * native player to sleep only when the target is active, the mode is not audio-only, backstage
   * play is off, the video is not online and the backstage status is 0.
   */
  @Override
  public final void releaseSurface() {
    if (corePlayer == null) {
      return;
    }
    try {
      if (corePlayer.pumaPlayer != null) {
        QYVideoInfo videoInfo = null;
        corePlayer.surface = null;
        if (corePlayer.controlConfig.isBackstagePlay()) {
          corePlayer.pumaPlayer.InvokeMctoPlayerCommand(3, "{\"open\":0}");
        }
        int backstageStatus;
        if (corePlayer.controlConfig.isBackstagePlay4Unlive()) {
          // For example, a result of {"status":1} gives status 1, which keeps the player awake.
          // Any other status, or a result that isn't JSON, gives 0.
          String result = corePlayer.pumaPlayer.InvokeMctoPlayerCommand(108, "{\"open\":1}");
          try {
            if (new JSONObject(result).optInt("status") == 1) {
              backstageStatus = 1;
            } else {
              backstageStatus = 0;
            }
          } catch (JSONException e) {
            e.printStackTrace();
            backstageStatus = 0;
          }
        } else {
          backstageStatus = 0;
        }
        corePlayer.pumaPlayer.SetWindow(null, 0);
        // A stopped target returns right after the window is detached, which also skips the
        // closing log line.
        if (corePlayer.targetOption == 1) {
          return;
        }
        if (!corePlayer.isAudioOnlyMode() && !corePlayer.controlConfig.isBackstagePlay()) {
          PumaPlayerDecorator pumaPlayer = corePlayer.pumaPlayer;
          if (pumaPlayer != null) {
            MctoPlayerVideoInfo mctoVideoInfo = pumaPlayer.GetVideoInfo();
            if (mctoVideoInfo != null) {
              videoInfo = new QYVideoInfo(mctoVideoInfo);
            }
          }
          if (!videoInfo.isOnlineVideo() && backstageStatus == 0) {
            MctoPlayerMovieParams movieParams = corePlayer.movieParams;
            PlayerTrafficeTool.deliverJniActionTrafficeStatistics(movieParams != null ? movieParams.tvid : "", "sleep");
            corePlayer.pumaPlayer.Sleep();
            // Remembered so that `updateSurface()` wakes the player when a new surface arrives.
            corePlayer.sleeping = true;
          }
        }
      }
    } catch (NullPointerException e) {
      PlayerLog.logWarn("PLAY_SDK_CORE", corePlayer.logTag, e.getMessage());
    }
    PlayerLog.logRemote("PLAY_SDK_CORE", corePlayer.logTag, "; onSurfaceDestroy ", corePlayer.targetOption);
  }

  /** True from setSurface/updateSurface until releaseSurface clears the surface. */
  @Override
  public final boolean isValidAddSurface() {
    return corePlayer != null && corePlayer.surface != null;
  }

  /**
   * Only clears the cache flag. The cached fields keep their values until the next
   * `getMovieJson()` rebuild resets and refills them.
   */
  @Override
  public final void onPrepared() {
    PlayerLog.logRemoteText("PLAY_SDK_CORE", " releaseCacheData");
    cacheInitialized = false;
  }

  /**
   * Detaches the callback's listener, target and dispatcher, the same first step `release()`
   * takes. The callback object itself stays in place.
   */
  @Override
  public final void onStart() {
    PlayerLog.logRemoteText("PLAY_SDK_CORE", "releaseCoreCallback");
    if (bigCoreCallback != null) {
      bigCoreCallback.listener = null;
      bigCoreCallback.target = null;
      bigCoreCallback.dispatcher = null;
    }
  }

  /**
   * Clearing the flag means `setMuteMode()` and the mute listener unmute again for any status
   * outside 1 to 3.
   */
  @Override
  public final void onPause() {
    if (renderState != null) {
      renderState.isMuted = false;
    }
  }

  @Override
  public final void setLooping(boolean loop) {
    if (corePlayer != null && corePlayer.booleanConfig != null) {
      // `isPlayingAd()` reads this same flag.
      corePlayer.booleanConfig.enabled = loop;
    }
  }

  @Override
  public final void Zoom(int flag, String value) {
    if (corePlayer != null && corePlayer.pumaPlayer != null) {
      corePlayer.pumaPlayer.Zoom(flag, value);
    }
  }

  /**
   * The position is always forwarded, but -1 is never cached. For example, `seekTo(5000)` caches
   * 5000, and `getCurrentPosition()` returns it while the native state stays at or above 32.
   */
  @Override
  public final void seekTo(long positionMs) {
    if (corePlayer != null) {
      PlayerLog.logRemote("PLAY_SDK_CORE", corePlayer.logTag, "; long seekTo: " + positionMs);
      if (corePlayer.pumaPlayer != null) {
        corePlayer.pumaPlayer.SeekTo(positionMs);
      }
      if (positionMs != -1) {
        cachedPosition = positionMs;
      }
    }
  }

  @Override
  public final void setLiveMessage(int key, String value) {
    if (corePlayer != null && corePlayer.liveController != null) {
      corePlayer.liveController.SetLiveMessage(key, value);
    }
  }

  @Override
  public final void setMute(int speed) {
    boolean mute = false;
    // Speeds 1, 2 and 3 mute, and any other speed unmutes. The flag is kept so that
    // setMuteMode() and the mute listener honour it.
    if (speed == 1 || speed == 2 || speed == 3){
      mute = true;
    }
    if (corePlayer != null && corePlayer.pumaPlayer != null) {
      corePlayer.pumaPlayer.SetMute(mute);
    }
    if (renderState != null) {
      renderState.isMuted = mute;
    }
  }

  @Override
  public final void setMuteMode(int status) {
    boolean speedNormal = status == 1 || status == 2 || status == 3;
    boolean flagMuted = renderState != null ? renderState.isMuted : false;
    if (corePlayer != null) {
      // Mutes for status 1..3 or when setMute() left the flag set. For example, status 0 with the
      // flag set still mutes.
      boolean mute = speedNormal || flagMuted;
      if (corePlayer.pumaPlayer != null) {
        corePlayer.pumaPlayer.SetMute(mute);
      }
    }
  }

  @Override
  public final int getStatus() {
    // Constant; it does not consult the native player.
    return 1;
  }

  /**
   * Runs only with an active target. The native player returns an id for the queued movie, and
   * that id is posted as message 50 to the media player's handler unless the host has been
   * released.
   */
  @Override
  public final void setNextMovie(PlayerParams nextParams) {
    if (corePlayer == null) {
      return;
    }

    if (corePlayer.pumaPlayer != null && corePlayer.targetOption != 1) {
      long movieId = corePlayer.pumaPlayer.SetNextMovie(b_2.a(nextParams));
      // Title/tail skipping and looping are applied right away from the next movie's params.
      corePlayer.pumaPlayer.SkipTitleAndTail(nextParams.autoSkipTitle, nextParams.autoSkipTail);
      corePlayer.setLoopPlay(nextParams.loopPlay);
      CoreEventSink eventSink = corePlayer.eventSink;
      if (eventSink != null) {
        PlayerCoreCallbackImpl playerEvent = (PlayerCoreCallbackImpl) eventSink;
        if (!playerEvent.released) {
          QYMediaPlayer mediaPlayer = playerEvent.core;
          if (mediaPlayer != null) {
            mediaPlayer.messageHandler.obtainMessage(50, Long.valueOf(movieId)).sendToTarget();
          }
        }
      }
    }
  }

  @Override
  public final void setVolume(int leftVolume, int rightVolume) {
    if (corePlayer != null && corePlayer.pumaPlayer != null) {
      corePlayer.pumaPlayer.SetVolume(leftVolume, rightVolume);
    }
  }

  /**
   * The parameter named volume is passed to `Surface.setFrameRate()` as the frame rate. That API
   * exists only from Android R. A rate of 0 uses compatibility 0 and any other rate uses 1.
   */
  @Override
  public final void setSurfaceFrameRate(float volume) {
    if (corePlayer == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      int compatibility =  (volume == 0) ? 0 : 1;
      try {
        corePlayer.surface.setFrameRate(volume, compatibility);
      } catch (IllegalStateException e) {
        PlayerLog.logError(corePlayer.logTag, "Failed to call Surface.setFrameRate", e);
      }
    }
  }

  /**
   * Stores the settings and user info, then creates the native player only if none exists: it is
   * obtained (from the pool when allowed), either reset as a reused instance or initialized fresh,
   * and configured. Finally it adopts the native callback and tells the media player that init
   * finished when it is still initing or preparing.
   */
  @Override
  public final void prepare(PlayerConfig playerConfig, MctoPlayerUserInfo userInfo) {
    d_2.j();
    if (corePlayer == null) {
      return;
    }

    corePlayer.surfaceState = b_2.b(playerConfig);
    corePlayer.userInfo = userInfo;
    if (corePlayer.pumaPlayer == null) {
      String platformCode = PlatformUtil.getPlatformCode(QyContext.getAppContext());
      ((PlayerEventRecorder2) corePlayer.tracker).markBegin("coreInit");
      PlayerSettingsExt coreSettings;
      // Pooling needs the pool switch, non-null settings with `playType` -1 and an empty
      // `extend_info`, and the download controller reporting big core. Note that `coreSettings` is
      // assigned inside the condition.
      boolean reusePlayer = PlayerSwitches.shouldUsePlayerPool() && (coreSettings = corePlayer.surfaceState) != null
          && coreSettings.playType == -1 && TextUtils.isEmpty(coreSettings.extend_info)
          && DLController.getInstance().checkIsBigCore();
      try {
        // If obtaining throws, only the stack trace is printed and `pumaPlayer` stays null, so
        // every configuration step below is skipped.
        corePlayer.pumaPlayer = PumaPlayerDecorator.obtain(reusePlayer);
      } catch (CreatePumaPlayerException e) {
        e.printStackTrace();
      }
      // 初始化失败时不再配置播放器，也不结束 coreInit 记录
      boolean initSucceeded = true;
      PumaPlayerDecorator pumaPlayer = corePlayer.pumaPlayer;
      if (pumaPlayer != null) {
        pumaPlayer.playerId = corePlayer.playerId;
        pumaPlayer.logTag = "{Id:" + pumaPlayer.playerId + "} {PumaPlayerDecorator}";
        JSONObject thresholdJson = new JSONObject();
        try {
          // Sent as command 2045 to both fresh and reused instances before the initialized check.
          thresholdJson.put("threshold", 0.2);
          corePlayer.pumaPlayer.InvokeMctoPlayerCommand(2045, thresholdJson.toString());
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // `initialized` already true means a reused pooled instance. It is given a fixed baseline:
        // speed 100 through the same command 2018 that `changeVideoSpeed()` uses, the listed
        // commands, loop play off, then a wake-up.
        if (corePlayer.pumaPlayer.initialized) {
          corePlayer.pumaPlayer.InvokeMctoPlayerCommand(2018, "{\"playback_speed\":100}");
          corePlayer.pumaPlayer.InvokeMctoPlayerCommand(18, "{\"set_abs_open\":0}");
          corePlayer.pumaPlayer.InvokeMctoPlayerCommand(3, "{\"open\":1}");
          corePlayer.pumaPlayer.InvokeMctoPlayerCommand(108, "{\"open\":0}");
          corePlayer.setLoopPlay(false);
          corePlayer.pumaPlayer.InvokeMctoPlayerCommand(2012, "{\"enabled\":0}");
          corePlayer.pumaPlayer.Wakeup();
        }
        if (!corePlayer.pumaPlayer.initialized) {
          // A fresh instance is initialized with this core's callback as both handler and data
          // listener, the stored settings, and an `extend_info` of {"platform_code": code}, or an
          // empty string if building that JSON fails.
          MctoPlayerAppInfo appInfo = new MctoPlayerAppInfo();
          CoreCallback callback = corePlayer.callback;
          appInfo.handler = callback;
          appInfo.settings = corePlayer.surfaceState;
          appInfo.data_listener = callback;
          String extendInfo;
          try {
            JSONObject extendJson = new JSONObject();
            extendJson.put("platform_code", platformCode);
            extendInfo = extendJson.toString();
          } catch (JSONException e) {
            e.printStackTrace();
            extendInfo = "";
          }
          appInfo.extend_info = extendInfo;
          CoreCallback dataListener = corePlayer.callback;
          appInfo.data_listener = dataListener;
          PumaPlayerDecorator decorator = corePlayer.pumaPlayer;
          Context context = corePlayer.appContext;
          PlayerLog.logDebug("PLAY_SDK_CORE_API", decorator.logTag, " --sdk initialize--.");
          decorator.listener = dataListener;
          // Only a false return from `Initialize()` stops the title/tail, login, command 7 and
          // color-blindness setup below, and the end of the coreInit span.
          if (!decorator.Initialize(appInfo, context)) {
            PlayerLog.logDebug("PLAY_SDK_CORE_API", corePlayer.logTag, "pumaPlayer.Initialize() ", Boolean.FALSE);
            initSucceeded = false;
          }
        } else {
          // The pooled instance keeps its own callback object; it takes this core's target,
          // listener, dispatcher and waiting state, and becomes `corePlayer.callback`, so its
          // events reach this core's host.
          CoreCallback reusedCallback = corePlayer.pumaPlayer.listener;
          CoreCallback callback = corePlayer.callback;
          reusedCallback.target = callback.target;
          reusedCallback.listener = callback.listener;
          reusedCallback.dispatcher = callback.dispatcher;
          reusedCallback.waitingState = callback.waitingState;
          corePlayer.callback = reusedCallback;
        }
        // Runs for both fresh and reused instances: title/tail skipping from the settings, login,
        // command 7, then the color-blindness type through command 2023.
        if (initSucceeded) {
          MctoPlayerSettings playerSettings = corePlayer.surfaceState;
          corePlayer.pumaPlayer.SkipTitleAndTail(playerSettings.skip_titles, playerSettings.skip_trailer);
          corePlayer.pumaPlayer.Login(corePlayer.userInfo);
          corePlayer.pumaPlayer.InvokeMctoPlayerCommand(7, "{\"open\":1}");
          String playerTag = corePlayer.logTag;
          JSONObject colorJson = new JSONObject();
          try {
            colorJson.put("color_blindness_type", corePlayer.surfaceState.colorBlindnessType);
            PlayerLog.logDebug("PLAY_SDK_CORE", playerTag, "initColorBlindnessType:", colorJson.toString());
            corePlayer.pumaPlayer.InvokeMctoPlayerCommand(2023, colorJson.toString());
          } catch (JSONException e) {
            PlayerLog.logDebug("PLAY_SDK_CORE", playerTag, "initColorBlindnessType error");
          }
        }
      }
      // Ends the coreInit span whenever `Initialize()` did not return false, including when no
      // native player could be obtained.
      if (initSucceeded) {
        ((PlayerEventRecorder2) corePlayer.tracker).markEnd("coreInit");
      }
    }
    // Runs even when a native player already existed, so `stop()`, `onStart()`, `release()` and
    // `setPlayerControlConfig()` always act on the callback that is actually wired to the native
    // player.
    this.bigCoreCallback = corePlayer.callback;
    PlayerCoreCallbackImpl playerEvent  = (PlayerCoreCallbackImpl) playerHost;
    if (!playerEvent.released) {
      QYMediaPlayer mediaPlayer = playerEvent.core;
      // Message 47 is posted and the state manager's init is finished only in the initing or
      // preparing state.
      if (mediaPlayer != null && (mediaPlayer.stateManager.getCurrentState().isOnIniting()
          || playerEvent.core.stateManager.getCurrentState().isOnPreparing())) {
        QYMediaPlayer initedPlayer = playerEvent.core;
        initedPlayer.stateManager.onInitFinish();
        initedPlayer.messageHandler.obtainMessage(47).sendToTarget();
      }
    }
  }

  /**
   * Acts only when the scale type changes; width, height and the other arguments are only logged.
   * A scale type outside 0 to 3 is sent to the native player as 0, but the raw value is stored, so
   * repeating it is still seen as unchanged.
   */
  @Override
  public final void setWindowLayout(int width, int height, int layoutType, int scaleType,
      boolean fitToParent, int layoutFlags) {
    if (corePlayer == null) {
      return;
    }
    PlayerLog.logRemote("PLAY_SDK_CORE", corePlayer.logTag, "; setVideoViewSize width=", width,
        " height=", height, " scaleType=", scaleType);
    PumaPlayerDecorator pumaPlayer = corePlayer.pumaPlayer;
    if (pumaPlayer != null && scaleType != corePlayer.scaleType) {
      corePlayer.scaleType = scaleType;
      if (scaleType != 0 && scaleType != 1 && scaleType != 2 && scaleType != 3) {
        pumaPlayer.SetVideoScale(0);
      } else {
        pumaPlayer.SetVideoScale(scaleType);
      }
      int renderEffect = 0;
      if (corePlayer.pumaPlayer != null) {
        // Reads the current render effect through command 2010. An empty or non-JSON result leaves
        // 0.
        String result = corePlayer.invokeCommand(2010, "{}");
        if (!TextUtils.isEmpty(result)) {
          try {
            renderEffect = new JSONObject(result).optInt("render_effect", 0);
          } catch (JSONException e) {
            PlayerLog.logWarn("PLAY_SDK_CORE", "; getRenderEffect() ", e.getMessage());
          }
        }
      }
      // Effects 2 to 5 are left alone. For example, scale type 3 with a current effect of 0 sets
      // effect 6, any other scale type sets 1, and a current effect of 4 is kept.
      if (renderEffect <= 1 || renderEffect >= 6) {
        if (scaleType == 3) {
          corePlayer.invokeCommand(2002, "{\"render_effect\":6}");
        } else {
          corePlayer.invokeCommand(2002, "{\"render_effect\":1}");
        }
      }
    }
  }

  /**
   * Despite its name it only resumes native loading, and only when callbacks aren't hung up, the
   * stop-load-on-pause switch is on, and either the config or the SDK switch pauses loading on
   * pause.
   */
  @Override
  public final void reset() {
    if (this.corePlayer == null) {
      return;
    }

    if (!corePlayer.controlConfig.isHangUpCallback() && PlayerSwitches.isStopLoadOnPause()) {
      if (corePlayer.controlConfig.isPauseLoadOnPause() || PlayerSwitches.isSdkStopLoadOnPause()) {
        corePlayer.pumaPlayer.ResumeLoad();
      }
    }
  }

  /**
   * The arguments go straight into `SkipTitleAndTail()` as its two flags.
   */
  @Override
  public final void setDisplayFlags(boolean loadTitle, boolean loadTail) {
    if (corePlayer == null) {
      return;
    }
    if (corePlayer.pumaPlayer != null) {
      corePlayer.pumaPlayer.SkipTitleAndTail(loadTitle, loadTail);
    }
  }

  @Override
  public final void cancelSetNextMovie() {
    if (corePlayer == null || corePlayer.pumaPlayer == null) {
      return;
    }
    // PUMA使用Type = 0 清除参数
    MctoPlayerMovieParams next = new MctoPlayerMovieParams();
    // The setting, audio language and bitstream are all fresh default objects, so type 0 is the
    // only value that carries meaning.
    MctoPlayerMovieSetting setting = new MctoPlayerMovieSetting();
    setting.audiotrack_lang = new MctoPlayerAudioTrackLanguage();
    setting.bitstream = new MctoPlayerVideostream();
    next.player_movie_setting = setting;
    next.type = 0;
    corePlayer.pumaPlayer.SetNextMovie(next);
  }

  /**
   * Resumes native loading, the counterpart of the `PauseLoad()` in `clearCache()`.
   */
  @Override
  public final void onComplete() {
    if (corePlayer == null) {
      return;
    }
    if (corePlayer.pumaPlayer != null) {
      corePlayer.pumaPlayer.ResumeLoad();
    }
  }

  @Override
  public final int getBufferLength() {
    if (corePlayer == null) {
      return 0;
    }
    if (corePlayer.pumaPlayer != null) {
      return corePlayer.pumaPlayer.GetBufferLength();
    }
    return 0;
  }

  /**
   * Reads the native time before checking the state. When the low 12 bits of the state are at or
   * above 32, it returns the cached position and leaves the cache alone; otherwise it caches and
   * returns the fresh time.
   */
  @Override
  public final long getCurrentPosition() {
    if (corePlayer == null) {
      return 0L;
    }

    long time = 0L;
    PumaPlayerDecorator pumaPlayer = corePlayer.pumaPlayer;
    if (pumaPlayer != null) {
      time = pumaPlayer.GetTime();
    }

    PumaPlayerDecorator statePlayer = corePlayer.pumaPlayer;
    // For example, state 0x1020 masks to 32 and returns the cached position, while state 0x0010
    // masks to 16 and returns the native time.
    if ((statePlayer != null ? statePlayer.GetState() & 0xfff : 0) >= 32) {
      return cachedPosition;
    }
    cachedPosition = time;

    return time;
  }

  @Override
  public final long getDuration() {
    if (corePlayer == null) {
      return 0L;
    }

    if (corePlayer.pumaPlayer != null) {
      return corePlayer.pumaPlayer.GetDuration();
    }
    return 0L;
  }

  /**
   * Only sets the shared looping flag on `renderState`; no native call is made.
   */
  @Override
  public final void refresh() {
    if (renderState != null) {
      renderState.isLooping = true;
    }
  }

  @Override
  public final boolean startNextMovie() {
    if (corePlayer == null) {
      return false;
    }
    return corePlayer.pumaPlayer!= null && corePlayer.pumaPlayer.StartNextMovie();
  }

  /**
   * Applies title/tail skipping and looping, runs any pre-commands, stores the converted movie
   * params and prepares, either through the live controller or through `corePlayer`.
   * `cachedPosition` returns to 0 even when `corePlayer` is null.
   */
  @Override
  public final void setMovieParams(PlayerParams playerParams) {
    if (corePlayer != null) {
      String playerTag = corePlayer.logTag;
      boolean skipTitle = playerParams.autoSkipTitle;
      boolean skipTail = playerParams.autoSkipTail;
      PlayerLog.logDebug("PLAY_SDK_CORE", playerTag, " setVideoPath ");
      if (corePlayer.pumaPlayer != null) {
        if (PlayerSwitches.isPlayerSdkOptimize()) {
          // With the optimize switch on, `corePlayer` remembers the last flags sent and calls the
          // native player only when they change; with it off, they are sent on every call.
          if (corePlayer.skipTitle != skipTitle || corePlayer.skipTail != skipTail) {
            corePlayer.skipTitle = skipTitle;
            corePlayer.skipTail = skipTail;
            corePlayer.pumaPlayer.SkipTitleAndTail(skipTitle, skipTail);
          }
        } else {
          corePlayer.pumaPlayer.SkipTitleAndTail(skipTitle, skipTail);
        }
        HashMap<Integer, String> preCommands = playerParams.extraParams;
        if (preCommands != null && !preCommands.isEmpty()) {
          // These commands run before prepare, in `HashMap` iteration order, which has no defined
          // order between keys.
          for (Map.Entry<Integer, String> entry : preCommands.entrySet()) {
            Integer key = entry.getKey();
            String value = entry.getValue();
            corePlayer.pumaPlayer.InvokeMctoPlayerCommand(key, value);
            PlayerLog.logDebug("PLAY_SDK_CORE", playerTag, " invoke command before setVideoPath key = ", key,
                " value = ", value);
          }
        }
      }
      boolean loopPlay = playerParams.loopPlay;
      if (PlayerSwitches.isPlayerSdkOptimize()) {
        if (corePlayer.loopPlay != loopPlay) {
          corePlayer.loopPlay = loopPlay;
          corePlayer.setLoopPlay(loopPlay);
        }
      } else {
        corePlayer.setLoopPlay(loopPlay);
      }
      // Stored before preparing because the live controller and the traffic statistics read
      // `movieParams`, including its tvid.
      corePlayer.movieParams = b_2.a(playerParams);
      // Type 5 is routed through the live controller unless the config says to skip initializing
      // it, in which case the normal prepare path is taken.
      if (corePlayer.movieParams.type == 5) {
        QYPlayerControlConfig config = corePlayer.controlConfig;
        if (config != null && config.skipInitLiveController()) {
          corePlayer.prepare();
        } else {
          // The controller is created and initialized once with the callback, registered with the
          // native player id when a native player exists, and reused for later type-5 movies until
          // `release()` drops it.
          if (corePlayer.liveController == null) {
            corePlayer.liveController = new LoggingLiveController();
            corePlayer.liveController.Initialize(corePlayer.callback);
            NativeMediaPlayer nativePlayer = corePlayer.pumaPlayer;
            if (nativePlayer != null) {
              corePlayer.liveController.RegisterPumaPlayer(nativePlayer.GetNativePlayerID());
            }
          }
          corePlayer.liveController.Prepare(corePlayer.movieParams, corePlayer.userInfo);
        }
      } else {
        corePlayer.prepare();
      }
    }
    cachedPosition = 0L;
  }

  /**
   * Pauses native loading only; the parsed metadata cache is not touched here.
   */
  @Override
  public final void clearCache() {
    if (corePlayer == null) {
      return;
    }
    if (corePlayer.pumaPlayer != null) {
      corePlayer.pumaPlayer.PauseLoad();
    }
  }

  @Override
  public final void resume() {
    if (corePlayer == null || corePlayer.pumaPlayer == null) {
      return;
    }
    // The window is refreshed even for a stopped target; only the wake-up needs an active target.
    // `reset2()` has the same body.
    corePlayer.updateWindow();
    if (hasActiveTarget()) {
      corePlayer.pumaPlayer.Wakeup();
    }
  }

  /**
   * Picks an audio track for the requested mode, sends it to the native player through
   * `selectAudioTrack()` and returns it, or null when nothing is chosen. Every new track carries
   * extend info {"only_play_audio": N}. For a downloaded video the current track is simply
   * reselected with that extend info.
   */
  @Override
  public final AudioTrack findAudioTrack(int onlyPlayAudio, int stereo) {
    if (corePlayer == null) {
      return null;
    }

    AudioTrackInfo audioTrackInfo = getAudioTrackInfo();
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("only_play_audio", onlyPlayAudio);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String extendInfo = jsonObject.toString();

    AudioTrack audioTrack = null;
    if (audioTrackInfo != null) {

      AudioTrack currentAudioTrack = audioTrackInfo.getCurrentAudioTrack();
      boolean downLoadVideo = PlayerInfoUtils.isDownLoadVideo(
          ((PlayerCoreCallbackImpl) playerHost).core.getPlayerInfo());
      if (downLoadVideo) {
        if (currentAudioTrack != null) {
          audioTrack = new AudioTrack(
              currentAudioTrack.getLanguage(),
              currentAudioTrack.getType(),
              currentAudioTrack.getSoundChannel(),
              extendInfo
          );
          selectAudioTrack(audioTrack);
        }
      } else {
        if (currentAudioTrack != null) {
          // Audio-only with `stereo` other than 1 or 2 keeps the current track when it is neither
          // type 0 nor channel 6.
          if (onlyPlayAudio == 1 && stereo != 2 && stereo != 1
              && currentAudioTrack.getType() != 0
              && currentAudioTrack.getSoundChannel() != 6) {
            audioTrack = new AudioTrack(
                currentAudioTrack.getLanguage(),
                currentAudioTrack.getType(),
                currentAudioTrack.getSoundChannel(),
                extendInfo
            );
            selectAudioTrack(audioTrack);
          } else {
            int currentLanguage = currentAudioTrack.getLanguage();
            List<AudioTrack> allAudioTracks = audioTrackInfo.getAllAudioTracks();
            if (allAudioTracks != null) {
              if (onlyPlayAudio == 1) {
                int tempSoundChannel = -1;
                // Unless `stereo` is 1, a type-2 track with a channel other than 6 is tried first:
                // the current language wins, else the first such track. For example, with current
                // language 2 and tracks (1,type 2,ch 2), (2,type 2,ch 6), the second is skipped
                // for channel 6 and the first is returned.
                if (stereo != 1) {
                  for (int i = 0; i < allAudioTracks.size(); ++i) {
                    AudioTrack track = allAudioTracks.get(i);
                    if (track.getType() == 2 && track.getSoundChannel() != 6) {
                      if (tempSoundChannel == -1) {
                        tempSoundChannel = i;
                      }
                      if (track.getLanguage() == currentLanguage) {
                        audioTrack = new AudioTrack(
                            track.getLanguage(),
                            track.getType(),
                            track.getSoundChannel(),
                            extendInfo
                        );
                        selectAudioTrack(audioTrack);
                        return audioTrack;
                      }
                    }
                  }
                  if (tempSoundChannel >= 0) {
                    AudioTrack dolbyAudioTrack = allAudioTracks.get(tempSoundChannel);
                    audioTrack = new AudioTrack(
                        dolbyAudioTrack.getLanguage(),
                        dolbyAudioTrack.getType(),
                        dolbyAudioTrack.getSoundChannel(),
                        extendInfo
                    );
                    selectAudioTrack(audioTrack);
                    return audioTrack;
                  }
                }
                // Falls back to type-1 tracks: the current language first, else the first type-1
                // track, else the current track. `lastAudioTrack` remembers the previous track so
                // a later non-audio-only call can restore it.
                tempSoundChannel = -1;
                for (int i = 0; i < allAudioTracks.size(); ++i) {
                  AudioTrack track = allAudioTracks.get(i);
                  if (track.getType() == 1) {
                    if (tempSoundChannel == -1) {
                      tempSoundChannel = i;
                    }

                    if (track.getLanguage() == currentLanguage) {
                      if (stereo != 1) {
                        lastAudioTrack = currentAudioTrack;
                      }
                      audioTrack = new AudioTrack(
                          track.getLanguage(),
                          track.getType(),
                          track.getSoundChannel(),
                          extendInfo
                      );
                      selectAudioTrack(audioTrack);
                      break;
                    }
                  }
                }
                if (audioTrack == null) {
                  if (tempSoundChannel >= 0) {
                    AudioTrack dolbyAudioTrack = allAudioTracks.get(tempSoundChannel);
                    audioTrack = new AudioTrack(
                        dolbyAudioTrack.getLanguage(),
                        dolbyAudioTrack.getType(),
                        dolbyAudioTrack.getSoundChannel(),
                        extendInfo
                    );
                    lastAudioTrack = currentAudioTrack;
                    selectAudioTrack(audioTrack);
                  } else {
                    audioTrack = new AudioTrack(
                        currentAudioTrack.getLanguage(),
                        currentAudioTrack.getType(),
                        currentAudioTrack.getSoundChannel(),
                        extendInfo
                    );
                    selectAudioTrack(audioTrack);
                  }
                }
              } else if (onlyPlayAudio == 0) {
                // `stereo` 1 picks via `AudioTrackUtils.selectDolbyAudioTrack()`. `stereo` 2 keeps
                // the language and channel with type 0. Any other value restores `lastAudioTrack`
                // as stored, keeping its own extend info, else reuses the current track.
                if (stereo == 1) {
                  AudioTrack matchedAudioTrack = AudioTrackUtils.selectDolbyAudioTrack(
                      allAudioTracks, currentAudioTrack);
                  audioTrack = new AudioTrack(
                      matchedAudioTrack.getLanguage(),
                      matchedAudioTrack.getType(),
                      matchedAudioTrack.getSoundChannel(),
                      extendInfo
                  );
                } else if (stereo == 2) {
                  audioTrack = new AudioTrack(
                      currentAudioTrack.getLanguage(),
                      0,
                      currentAudioTrack.getSoundChannel(),
                      extendInfo
                  );
                } else {
                  audioTrack = lastAudioTrack;
                  if (audioTrack == null) {
                    audioTrack = new AudioTrack(
                        currentAudioTrack.getLanguage(),
                        currentAudioTrack.getType(),
                        currentAudioTrack.getSoundChannel(),
                        extendInfo
                    );
                  }
                }

                // Cleared once used, so a second non-audio-only call falls back to the current
                // track. `onlyPlayAudio` values other than 0 and 1 select nothing and return null.
                lastAudioTrack = null;
                selectAudioTrack(audioTrack);
              }
            }
          }
        }
      }
    }

    return audioTrack;
  }

  @Override
  public final void capturePicture() {
    if (corePlayer == null) {
      return;
    }
    // Snapshot mode 1 is sent as JSON. A JSON error is logged and the snapshot is still requested
    // with whatever the object holds.
    JSONObject snapshotJson = new JSONObject();
    try {
      snapshotJson.put("snapshotmode", 1);
    } catch (JSONException e) {
      PlayerLog.logRemote(corePlayer.logTag, "capturePicture with exception, reason = ", e.getMessage());
    }
    if (corePlayer.pumaPlayer != null) {
      corePlayer.pumaPlayer.SnapShot(snapshotJson.toString());
    }
  }

  /**
   * Parses subtitles against an empty movie JSON, so languages still come from the native player,
   * but none gets an `ss` or a server name. If the native player has no subtitle list, the old
   * info stays.
   */
  @Override
  public final void onRestart() {
    parseSubtitles(new JSONObject());
  }

  @Override
  public final void selectAudioTrack(AudioTrack audioTrack) {
    PlayerLog.logDebug("PLAY_SDK_CORE", "change audio track = ", audioTrack);
    if (corePlayer == null) {
      return;
    }
    MctoPlayerAudioTrackLanguage language;
    // A null track sends a default language object rather than skipping the switch.
    if (audioTrack == null) {
      language = new MctoPlayerAudioTrackLanguage();
    } else {
      language = new MctoPlayerAudioTrackLanguage(audioTrack.getLanguage(),
          audioTrack.getType(),
          audioTrack.getSoundChannel(),
          audioTrack.getExtendInfo());
    }
    if (corePlayer.pumaPlayer != null) {
      // Only the language argument is given here. selectStream() passes only the bitstream.
      corePlayer.pumaPlayer.SwitchStream(null, language, null);
    }
  }

  /**
   * Pushes the effective config into `corePlayer` and copies its priority-dispatch flag into the
   * live callback, so later `setSurface()`, `updateSurface()` and `releaseSurface()` calls follow
   * the new config.
   */
  @Override
  public final void setPlayerControlConfig(QYPlayerControlConfig controlConfig) {
    if (controlConfig != null) {
      this.controlConfig = controlConfig;
    } else {
      this.controlConfig = QYPlayerControlConfig.getDefault();
    }
    if (corePlayer != null) {
      if (this.controlConfig != null) {
        corePlayer.controlConfig = this.controlConfig;
      } else {
        corePlayer.controlConfig = QYPlayerControlConfig.getDefault();
      }
    }
    if (bigCoreCallback != null && this.controlConfig != null) {
      bigCoreCallback.priorityDispatchRender = this.controlConfig.isPriorityDispatchRender();
    }
  }

  /**
   * Mutates the caller's `PlayerRate` before switching, even when no native player exists. The
   * switch itself needs a native player and a non-null rate.
   */
  @Override
  public final void selectStream(PlayerRate playerRate) {
    if (corePlayer == null) {
      return;
    }

    // Rates that `PlayerRateUtils.isZqyhRate()` accepts also set the shared looping flag.
    if (renderState != null && PlayerRateUtils.isZqyhRate(playerRate)) {
      renderState.isLooping = true;
    }

    // 帧率为0时强制设置为25，并添加bitrate_level
    if (playerRate != null) {
      // For example, frame rate 0 becomes 25. An empty extend info becomes {"bitrate_level":100},
      // {"a":1} becomes {"a":1,"bitrate_level":100}, and extend info that isn't JSON is left
      // unchanged.
      if (playerRate.getFrameRate() == 0) {
        playerRate.setFrameRate(25);
      }
      String extendInfo = playerRate.getExtendInfo();
      try {
        if (TextUtils.isEmpty(extendInfo)) {
          JSONObject obj = new JSONObject();
          obj.put("bitrate_level", 100);
          playerRate.setExtendInfo(obj.toString());
        } else {
          JSONObject obj = new JSONObject(extendInfo);
          if (!obj.has("bitrate_level")) {
            obj.put("bitrate_level", 100);
            playerRate.setExtendInfo(obj.toString());
          }
        }
      } catch (JSONException exception) {
        exception.printStackTrace();
      }
    }

    PlayerLog.logDebug("PLAY_SDK_CORE", corePlayer.logTag, "; changeRate(); rate=", playerRate);
    if (corePlayer.pumaPlayer == null || playerRate == null) {
      return;
    }

    // The SDK rate is mapped through `RateConstants.CONSTRUCTIONCORE_TO_BIGCORE`, and the mapped
    // value is auto-unboxed to an int.
    int bitrate = RateConstants.CONSTRUCTIONCORE_TO_BIGCORE.get(playerRate.getRate());
    MctoPlayerVideostream bitStream
        = new MctoPlayerVideostream(bitrate, playerRate.getHdrType(),
        playerRate.getFrameRate(), playerRate.getExtendInfo());
    MctoPlayerSwitchStreamParams switchStreamParams = null;
    // Only switch mode 1 sends switch params (mode 1, empty extend info). Any other mode passes
    // null.
    if (playerRate.getSwitchMode() == 1) {
      switchStreamParams = new MctoPlayerSwitchStreamParams();
      switchStreamParams.switch_mode = 1;
      switchStreamParams.extend_info = "";
    }
    corePlayer.pumaPlayer.SwitchStream(bitStream, null, switchStreamParams);
  }

  /**
   * Same steps as `resume()`: the window is refreshed, and the native player is woken only for an
   * active target.
   */
  @Override
  public final void reset2() {
    if (corePlayer == null || corePlayer.pumaPlayer == null) {
      return;
    }
    corePlayer.updateWindow();
    if (hasActiveTarget()) {
      corePlayer.pumaPlayer.Wakeup();
    }
  }

  @Override
  public final void selectSubtitle(Subtitle target) {
    if (corePlayer == null) {
      return;
    }
    // Sends the subtitle's type as "primary_lang", the same key `getSubtitleInfo()` reads back to
    // find the current subtitle.
    int lid = target.getType();
    if (corePlayer.pumaPlayer != null) {
      try {
        JSONObject subtitleJson = new JSONObject();
        subtitleJson.put("primary_lang", lid);
        corePlayer.pumaPlayer.SwitchSubtitle(subtitleJson.toString());
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * The speed is sent unchanged through command 2018. The log line is written even without a
   * native player.
   */
  @Override
  public final void changeVideoSpeed(int videoSpeed) {
    if(corePlayer != null){
      try {
        JSONObject speedJson = new JSONObject();
        speedJson.put("playback_speed", videoSpeed);
        PumaPlayerDecorator pumaPlayer = corePlayer.pumaPlayer;
        if (pumaPlayer != null) {
          pumaPlayer.InvokeMctoPlayerCommand(2018, speedJson.toString());
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      PlayerLog.logInfo("PLAY_SDK_CORE", "QYBigCorePlayerCore changeVideoSpeed is " + videoSpeed);
    }
  }

  /**
   * Later `getCurrentPosition()` calls return 0 while the state stays at or above 32, until a
   * lower state caches a fresh time.
   */
  @Override
  public final void onSeekComplete() {
    cachedPosition = 0L;
  }

  /**
   * The native ad countdown in ms is rounded to whole seconds: 1499 gives 1, and 1500 gives 2.
   */
  @Override
  public final int getCurrentPosition2() {
    if (corePlayer == null) {
      return 0;
    }

    if (corePlayer.pumaPlayer != null) {
      return Math.round(corePlayer.pumaPlayer.GetADCountDown() / 1000.0F);
    }
    return 0;
  }

  /**
   * Tears down in order: detach the callback, unregister and release the live controller, release
   * the native player inside a coreRelease span, mark the target stopped, then post
   * `ReleaseFinishDispatcher` to the main thread. The fields are nulled last. Without a
   * `corePlayer`, no finish notice is posted.
   */
  @Override
  public final void release() {
    CoreCallback callback = bigCoreCallback;
    if (callback != null) {
      callback.listener = null;
      callback.target = null;
      callback.dispatcher = null;
    }

    if (corePlayer != null) {
      LoggingLiveController liveController = corePlayer.liveController;
      if (liveController != null) {
        // Registering id 0 unbinds the controller from the native player before it is released.
        liveController.RegisterPumaPlayer(0L);
        corePlayer.liveController.Release();
        corePlayer.liveController = null;
      }
      if (corePlayer.pumaPlayer != null) {
        ((PlayerEventRecorder2) corePlayer.tracker).markBegin("coreRelease");
        corePlayer.pumaPlayer.Release();
        // The setter call and the direct field write both mark the target stopped, as `stop()`
        // does.
        corePlayer.setTargetOption(1);
        corePlayer.targetOption = 1;
        corePlayer.pumaPlayer = null;
        // `corePlayer.callback` becomes null here, so a later `prepare()` on this object would
        // find no callback to pass on.
        corePlayer.callback = null;
        ((PlayerEventRecorder2) corePlayer.tracker).markEnd("coreRelease");
      }
      CoreEventSink eventSink = playerHost;
      if (eventSink != null) {
        PlayerCoreCallbackImpl playerEvent  = (PlayerCoreCallbackImpl) eventSink;
        // The task queue is fetched lazily from the media player. The finish notice is posted to
        // its main thread rather than delivered inline.
        if (playerEvent.taskQueue == null) {
          playerEvent.taskQueue = playerEvent.core.getTaskScheduler();
        }
        HandlerTaskQueue taskQueue = playerEvent.taskQueue;
        if (taskQueue != null) {
          taskQueue.postMain(new ReleaseFinishDispatcher(eventSink));
        }
      }
    }

    bigCoreCallback = null;
    corePlayer = null;
    lastAudioTrack = null;
  }

  @Override
  public final List<PlayerRate> getAvailableRates() {
    ensureCache();
    return allBitRates;
  }

  /**
   * Does nothing for a stopped target. A window detached here is reattached only by
   * `updateWindow()` in `resume()`, `reset2()` or `updateSurface()`.
   */
  @Override
  public final void sleep() {
    if (corePlayer == null || corePlayer.pumaPlayer == null) {
      return;
    }

    // Both steps check hasActiveTarget() on their own, with the window cleared before Sleep.
    if (hasActiveTarget()) {
      corePlayer.pumaPlayer.SetWindow(null, 0);
    }
    if (hasActiveTarget()) {
      corePlayer.pumaPlayer.Sleep();
    }
  }

  @Override
  public final void start() {
    if (corePlayer == null) {
      return;
    }
    corePlayer.start();
  }

  /**
   * Marks the state and targetOption as stopped before native Stop(), so hasActiveTarget() and
   * setNextMovie() treat the player as inactive at once. The cache is invalidated at the end.
   */
  @Override
  public final void stop() {
    if (corePlayer == null) {
      return;
    }

    // Setting `targetOption` to 1 makes `updateSurface()`, `releaseSurface()`, `sleep()` and
    // `setNextMovie()` skip their native work until something sets a new target.
    corePlayer.setTargetOption(1);
    corePlayer.targetOption = 1;
    PumaPlayerDecorator pumaPlayer = corePlayer.pumaPlayer;
    if (pumaPlayer != null) {
      pumaPlayer.Stop();
    }
    LoggingLiveController liveController = corePlayer.liveController;
    if (liveController != null) {
      liveController.Stop();
    }

    if (bigCoreCallback != null) {
      // Resets the callback's `videoSizeKnown` flag. The debug log tag shows this is tied to
      // priority render dispatch.
      bigCoreCallback.videoSizeKnown = false;
      DebugLog.debug("PriorityDispatchRender", "BigCoreCallBack stop");
    }

    onPrepared();
  }

  /**
   * Refreshes the current track from the native player on every call, copying the server language
   * name from the first cached track with the same language. A null native result leaves the
   * previous current track in place.
   */
  @Override
  public final AudioTrackInfo getAudioTrackInfo() {
    ensureCache();
    if (corePlayer != null && audioTrackInfo != null) {
      MctoPlayerAudioTrackLanguage currentAudioTrack;
      if (corePlayer.pumaPlayer != null) {
        currentAudioTrack = corePlayer.pumaPlayer.GetCurrentAudioTrack();
      } else {
        // Without a native player, a default language object stands in, so the current track is
        // built from its default field values.
        currentAudioTrack = new MctoPlayerAudioTrackLanguage();
      }

      if (currentAudioTrack != null) {
        AudioTrack track = new AudioTrack(currentAudioTrack.lang,
            currentAudioTrack.type,
            currentAudioTrack.channel_type,
            currentAudioTrack.extend_info);
        if (audioTrackInfo.getAllAudioTracks() != null) {
          List<AudioTrack> tracks = audioTrackInfo.getAllAudioTracks();
          for (AudioTrack audioTrack : tracks) {
            if (currentAudioTrack.lang == audioTrack.getLanguage()) {
              track.setLanguageDesFromServer(audioTrack.getLanguageDesFromServer());
              break;
            }
          }
        }
        audioTrackInfo.setCurrentAudioTrack(track);
      }
    }
    return audioTrackInfo;
  }

  /**
   * Reads straight from the native player without touching the cache, so the returned track has no
   * server language description.
   */
  @Override
  public final AudioTrack getCurrentAudioTrack() {
    if (corePlayer != null) {
      MctoPlayerAudioTrackLanguage language;
      if (corePlayer.pumaPlayer != null) {
        language = corePlayer.pumaPlayer.GetCurrentAudioTrack();
      } else {
        language = new MctoPlayerAudioTrackLanguage();
      }

      if (language != null) {
        return new AudioTrack(language.lang, language.type, language.channel_type,
            language.extend_info);
      }
    }
    return null;
  }

  @Override
  public final MctoPlayerVideostream getVideoStream() {
    if (corePlayer == null) {
      return null;
    }
    // When there is no native player, or the native call fails with a link error or an
    // invalid-player exception, a default stream with bitstream 200 is returned instead of null.
    MctoPlayerVideostream videostream = new MctoPlayerVideostream();
    NativeMediaPlayer nativePlayer = corePlayer.pumaPlayer;
    if (nativePlayer == null) {
      videostream.bitstream = 200;
      return videostream;
    }
    try {
      return nativePlayer.GetCurrentBitStream();
    } catch (UnsatisfiedLinkError | MctoPlayerInvalidException e) {
      videostream.bitstream = 200;
      return videostream;
    }
  }

  /**
   * Only live playback has a server time; it is 0 without a live controller.
   */
  @Override
  public final long getEPGServerTime() {
    if (corePlayer == null) {
      return 0L;
    }
    if (corePlayer.liveController != null) {
      return corePlayer.liveController.GetServerTime();
    }
    return 0L;
  }

  @Override
  public final List<PlayerRate> getSupportedRates() {
    ensureCache();
    return dolbyBitRates;
  }

  /**
   * Returns the raw movie JSON (empty without a native player) and refreshes the cached track list
   * from the native player on every call. While the cache is invalid it also rebuilds the derived
   * fields: title/tail from config 38, then either the downloaded `dash.data` when no JSON is
   * available, or the online JSON.
   */
  @Override
  public final String getMovieJson() {
    if (corePlayer == null) {
      PlayerLog.logError("PLAY_SDK", logTag, "getMovieJSON mQYBigCorePlayer is null");
      return "";
    }
    PumaPlayerDecorator pumaPlayer = corePlayer.pumaPlayer;
    String movieJSON;
    if (pumaPlayer == null) {
      movieJSON = "";
    } else {
      movieJSON = pumaPlayer.GetMovieJSON();
    }
    if (corePlayer != null) {
      PumaPlayerDecorator trackPlayer = corePlayer.pumaPlayer;
      MctoPlayerAudioTrackLanguage[] audioTracks = trackPlayer != null ? trackPlayer.GetAudioTracks() : null;

      AudioTrackInfo audioTrackInfo = this.audioTrackInfo;
      if (audioTrackInfo == null) {
        audioTrackInfo = new AudioTrackInfo();
      }
      ArrayList<AudioTrack> parsedAudioTrack = new ArrayList<>();
      if (audioTracks != null) {
        // Null entries in the native array are skipped, and the list is replaced even when the
        // cache is still valid.
        for (int i = 0; i < audioTracks.length; i++) {
          MctoPlayerAudioTrackLanguage language = audioTracks[i];
          if (language != null) {
            parsedAudioTrack.add(new AudioTrack(language.lang, language.type,
                language.channel_type, language.extend_info));
          }
        }
      }
      audioTrackInfo.setAllAudioTracks(parsedAudioTrack);

      PlayerLog.logDebug("PLAY_SDK", "createAudioTrackInfo:",
          audioTrackInfo);
      this.audioTrackInfo = audioTrackInfo;
    }

    if (!cacheInitialized) {
      PlayerLog.logDebug("PLAY_SDK_CORE", logTag, " initCacheData ");
      // 重新初始化cache 数据
      hdcpRequired = false;
      // `ramRestricted` is set inside each branch below, and `svpInfo`, `vuValue` and
      // `movieJsonEntity` only in the online branch, so they are not reset here.
      allBitRates = null;
      restrictedBitRates = null;
      hasDolbyAudio = false;
      supportsDolbyLive = false;
      dolbyBitRates = null;
      waterMarkInfo = new VideoWaterMarkInfo();
      titleTailInfo = null;
      titleTailJson = null;
      String playerConfigJSON = getConfigValue(38, "{}");
      PlayerLog.logDebug("PLAY_SDK_CORE", logTag, "initTitleTaile:", playerConfigJSON);
      if (!TextUtils.isEmpty(playerConfigJSON)) {
        // 视频片头片尾信息
        try {
          // Expects {"title":{start,end,type},"tail":{...},"is_first":1,"is_last":0}. A missing
          // title or tail node leaves null, missing numbers read as 0, and a parse error leaves
          // both title/tail fields null.
          JSONObject jsonObject = new JSONObject(playerConfigJSON);
          TitleInfo titleInfo = null;
          JSONObject titleJSON = jsonObject.optJSONObject("title");
          if (titleJSON != null) {
            titleInfo = new TitleInfo(titleJSON.optInt("start"),
                titleJSON.optInt("end"),
                titleJSON.optInt("type"));
          }

          TailInfo tailInfo = null;
          JSONObject tailJSON = jsonObject.optJSONObject("tail");
          if (tailJSON != null) {
            tailInfo = new TailInfo(tailJSON.optInt("start"),
                tailJSON.optInt("end"),
                tailJSON.optInt("type"));
          }
          boolean isFirst = jsonObject.optInt("is_first") == 1;
          boolean isLast = jsonObject.optInt("is_last") == 1;
          this.titleTailInfo = new TitleTailInfo(titleInfo, tailInfo, isFirst, isLast);
          this.titleTailJson = playerConfigJSON;

        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      // The per-player rate cache is created only when debug logging is on.
      if (DebugLog.enabled) {
        PlayerRateCache.getOrCreate(instanceId);
      }

      // The offline branch runs only for downloaded videos with no movie JSON. It sets
      // cacheInitialized even when no download record is found, so a missing record is not
      // retried.
      if (TextUtils.isEmpty(movieJSON)
          && PlayerInfoUtils.isDownLoadVideo(((PlayerCoreCallbackImpl) playerHost).core.getPlayerInfo())) {// 离线
        // The download key is album id "~" tvid, for example "100~200". When the tvid is empty or
        // "0" the album id is repeated: "100~100".
        String albumId = PlayerInfoUtils.getAlbumId(((PlayerCoreCallbackImpl) playerHost).core.getPlayerInfo());
        String key = PlayerInfoUtils.getTvId(((PlayerCoreCallbackImpl) playerHost).core.getPlayerInfo());
        if (!TextUtils.isEmpty(key) && !key.equals("0")) {
          key = albumId + "~" + key;
        } else {
          key = albumId + "~" + albumId;
        }

        DownloadObject localVideo = null;
        IDownloadAdapter downloadAdapter = DownloadAdapterHolder.adapter;
        // Without a download adapter or a cached `DownloadObject`, nothing is parsed, yet the
        // cache is still marked built below.
        Object obj = downloadAdapter == null ? null :
            downloadAdapter.getObjectFromCache("DOWNLOAD", key, false);
        if (obj instanceof DownloadObject) {
          localVideo = (DownloadObject) obj;
        }
        if (localVideo != null) {
          FileInputStream fileInputStream = null;
          JSONObject jsonObject = null;
          try {
            // The save directory is joined to "dash.data" with no separator, so it is expected to
            // end with one.
            File infoFile = new File(localVideo.getSaveDir() + "dash.data");
            if (infoFile.exists()) {
              PlayerLog.logDebug("PLAY_SDK", logTag, "download dash.data is exists!");
              byte[] datas = new byte[(int) infoFile.length()];
              fileInputStream = new FileInputStream(infoFile);
              fileInputStream.read(datas);
              String dash = new String(datas, "UTF-8");
              jsonObject = new JSONObject(dash);
            }
          } catch (FileNotFoundException exception) {
            ExceptionUtils2.reportException(exception);
          } catch (UnsupportedEncodingException exception) {
            ExceptionUtils2.reportException(exception);
          } catch (IOException exception) {
            ExceptionUtils2.reportException(exception);
          } catch (JSONException exception) {
            ExceptionUtils2.reportException(exception);
          } finally {
            if (fileInputStream != null) {
              try {
                fileInputStream.close();
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          }

          parseBitRates(jsonObject);

          if (this.audioTrackInfo == null) {
            this.audioTrackInfo = new AudioTrackInfo();
          }
          AudioTrackInfo audioTrackInfo = this.audioTrackInfo;
          if (jsonObject != null) {
            ArrayList<AudioTrack> audioTrackList = new ArrayList<>();
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
              JSONObject program = data.optJSONObject("program");
              if (program != null) {
                JSONArray audioArray = program.optJSONArray("audio");
                if (audioArray != null && audioArray.length() > 0) {
                  int size = audioArray.length();
                  JSONObject audioObj;
                  int type = 0;
                  for (int i = 0; i < size; i++) {
                    try {
                      audioObj = audioArray.optJSONObject(i);
                      // A "cf" of "dolby" maps to type 1 and "aac" to type 2. The language comes
                      // from "lid" (default 0), the channel from "ct" and the order from "_sort"
                      // (default -1).
                      if (audioObj.has("cf")) {
                        if (audioObj.get("cf").equals("dolby")) {
                          type = 1;
                        } else if (audioObj.get("cf").equals("aac")) {
                          type = 2;
                        }
                      }
                      int lid = audioObj.optInt("lid", 0);
                      String trackName = audioObj.optString("name","");
                      int ct = audioObj.optInt("ct");
                      int sort = audioObj.optInt("_sort", -1);
                      // Entries with the same type, language and channel as a kept track are
                      // dropped. For example, two dolby entries with lid 1 and ct 6 give one
                      // track.
                      boolean exis = false;
                      for (AudioTrack track : audioTrackList) {
                        if (type == track.getType()
                            && lid == track.getLanguage()
                            && ct == track.getSoundChannel()) {
                          exis = true;
                          break;
                        }
                      }

                      if (exis) {
                        continue;
                      }
                      AudioTrack newTrack = new AudioTrack(lid, type, ct);
                      newTrack.setLanguageDesFromServer(trackName);
                      newTrack.setSort(sort);
                      audioTrackList.add(newTrack);
                    } catch (Exception exception) {
                      PlayerLog.logDebug("TrackInfoFactory", exception);
                    }
                  }
                }

                // Only the first type-0 track from the native list is appended, so the parsed list
                // gains at most one normal track.
                if (audioTrackInfo != null) {
                  List<AudioTrack> audioTracks = audioTrackInfo.getAllAudioTracks();
                  if (audioTracks != null) {
                    // 只补充第一条普通音轨
                    for (AudioTrack track : audioTracks) {
                      if (track.getType() == 0) {
                        audioTrackList.add(track);
                        break;
                      }
                    }
                  }
                }

                PlayerLog.logDebug("PLAY_SDK", "parseAudioTraceFromMovieJson:", audioTrackList);
              }
            }

            this.audioTrackInfo.setAllAudioTracks(audioTrackList);
            this.audioTrackInfo.setAudioAuth(ShareReporter.parseAudioAuth(jsonObject));
            this.audioTrackInfo.setIQHimeroAudioAuth(ShareReporter.parseHimeroAudioAuth(jsonObject));
          }

          audioTrackInfo = this.audioTrackInfo;
          hasDolbyAudio = false;
          ramRestricted = false;
          // In the offline branch, any non-empty track list counts once `parseRamFlag()` is true,
          // whatever the track types.
          if (jsonObject != null && (ramRestricted = parseRamFlag(jsonObject))) {
            List<AudioTrack> allAudioTracks = audioTrackInfo.getAllAudioTracks();
            if (allAudioTracks != null && !allAudioTracks.isEmpty()) {
              hasDolbyAudio = true;
            }
          }

          parseSubtitles(jsonObject);
          PlayerLog.logDebug("PLAY_SDK_CORE", logTag, " initCacheData (download) end. mAudioTrackInfo=", this.audioTrackInfo);
        }
        // Set even when no download record or file was found, so that case is not parsed again
        // until the next invalidation.
        cacheInitialized = true;
      } else if (!TextUtils.isEmpty(movieJSON)) {

        JSONObject jsonObject;
        try {
          // Invalid JSON is reported and the raw string returned with the cache still invalid, so
          // the next cached getter tries again.
          jsonObject = new JSONObject(movieJSON);
        } catch (JSONException exception) {
          ExceptionUtils2.reportException(exception);
          return movieJSON;
        }

        parseBitRates(jsonObject);
        if (corePlayer != null) {
          //音轨信息填充
          AudioTrackInfo audioTrackInfo = this.audioTrackInfo;
          if (audioTrackInfo == null) {
            audioTrackInfo = new AudioTrackInfo();
          }
          int[] dolbyVut = null;
          // Live data gets its vut from `PlayerRateUtils.parseRateVut4Live()`. Otherwise the first
          // audio entry with both a "vut" array and cf "dolby" supplies it; for example,
          // [{cf:"aac"},{cf:"dolby",vut:[1,2]}] gives [1,2].
          JSONObject data = jsonObject.optJSONObject("data");

          if (data != null) {
            if (data.has("liveType")) {
              dolbyVut = PlayerRateUtils.parseRateVut4Live(data);
            } else {
              JSONObject program = data.optJSONObject("program");
              if (program != null) {
                JSONArray audioArray = program.optJSONArray("audio");
                if (audioArray != null && audioArray.length() > 0) {
                  int size = audioArray.length();
                  JSONObject obj;

                  for (int i = 0; i < size; i++) {
                    try {
                      obj = audioArray.getJSONObject(i);

                      if (obj.has("vut")) {//杜比
                        if (obj.has("cf") && obj.get("cf").equals("dolby")) {
                          JSONArray vutArray = obj.getJSONArray("vut");
                          dolbyVut = new int[vutArray.length()];

                          for (int j = 0; j < vutArray.length(); j++) {
                            // The cast needs each element to be an Integer; any exception in an
                            // entry sets `dolbyVut` back to null and the loop moves on to the next
                            // entry.
                            dolbyVut[j] = (int) vutArray.get(j);
                          }
                          break;
                        }
                      }
                    } catch (Exception exception) {
                      dolbyVut = null;
                      PlayerLog.logDebug("TrackInfoFactory", exception);
                    }
                  }
                }
              }
            }
          }

          /* 创建杜比vut */
          audioTrackInfo.setVut(dolbyVut);
          // Auth data is parsed by `ShareReporter` from the whole movie JSON, as in the offline
          // branch.
          audioTrackInfo.setAudioAuth(ShareReporter.parseAudioAuth(jsonObject));
          audioTrackInfo.setIQHimeroAudioAuth(ShareReporter.parseHimeroAudioAuth(jsonObject));
          this.audioTrackInfo = audioTrackInfo;
        }

        AudioTrackInfo audioTrackInfo = this.audioTrackInfo;
        hasDolbyAudio = false;
        // Online, `hasDolbyAudio` needs `parseRamFlag()` to be true and at least one track whose
        // type isn't 0.
        if ((ramRestricted = parseRamFlag(jsonObject)) && audioTrackInfo != null) {
          List<AudioTrack> allAudioTracks = audioTrackInfo.getAllAudioTracks();
          if (allAudioTracks != null) {
            for (AudioTrack audioTrack : allAudioTracks) {
              if (audioTrack.getType() != 0) {
                hasDolbyAudio = true;
                break;
              }
            }
          }
        }

        audioTrackInfo = this.audioTrackInfo;
        if (audioTrackInfo != null) {
          if (audioTrackInfo.getAllAudioTracks() != null
              && audioTrackInfo.getAllAudioTracks() != null) {
            List<AudioTrack> audioTracks = audioTrackInfo.getAllAudioTracks();
            // 音轨信息添加描述属性数据
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
              JSONObject program = data.optJSONObject("program");
              if (program != null) {
                JSONArray audioArray = program.optJSONArray("audio");
                if (audioArray != null && audioArray.length() > 0) {
                  // Each cached track takes "name" and "_sort" from the first audio entry with the
                  // same "lid". An entry without "lid" reads -1 and matches only a track whose
                  // language is -1.
                  for (AudioTrack audioTrack : audioTracks) {
                    int size = audioArray.length();
                    JSONObject obj;
                    for (int i = 0; i < size; i++) {
                      try {
                        obj = audioArray.getJSONObject(i);
                        int lid = obj.optInt("lid", -1);
                        String langDesc = obj.optString("name", "");
                        int sort = obj.optInt("_sort", -1);

                        if (audioTrack.getLanguage() == lid) {
                          audioTrack.setLanguageDesFromServer(langDesc);
                          audioTrack.setSort(sort);
                          break;
                        }
                      } catch (Exception exception) {
                        PlayerLog.logDebug("TrackInfoFactory", exception);
                      }
                    }
                  }
                  PlayerLog.logDebug("PLAY_SDK", "updateAudioTrackLangDes:", audioTrackInfo);
                }
              }
            }
          }
        }

        if (waterMarkInfo == null) {
          waterMarkInfo = new VideoWaterMarkInfo();
        }
        JSONObject dataJson = jsonObject.optJSONObject("data");
        if (dataJson != null) {
          // The watermark position defaults to 0. The logo-hidden list is replaced only when an
          // "lgh" array exists, and each element is stored as its string form.
          if (dataJson.optJSONObject("p") != null) {
            JSONObject jsonObject1 = dataJson.optJSONObject("p");
            waterMarkInfo.setWMarkPos(jsonObject1.optInt("wmarkPos", 0));
            JSONArray lgh = jsonObject1.optJSONArray("lgh");
            ArrayList<String> logoHiddenList = new ArrayList<>();
            if (lgh != null) {
              for (int i = 0; i < lgh.length(); i++) {
                try {
                  logoHiddenList.add(lgh.get(i).toString());
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
              waterMarkInfo.setLogoHiddenList(logoHiddenList);
            }
          }
          if (dataJson.optJSONObject("content") != null) {
            JSONObject jsonObject1 = dataJson.optJSONObject("content");
            // Both flags are true only when the value is exactly 1.
            waterMarkInfo.setQiyiPro(jsonObject1.optInt("isProduced", 0) == 1);
            waterMarkInfo.setExclusivePlay(jsonObject1.optInt("exclusive", 0) == 1);
          }
        }

        // parse hdcp info
        hdcpRequired = false;
        JSONObject dataObject = jsonObject.optJSONObject("data");
        if (dataObject == null) {
          hdcpRequired = false;
        } else {
          JSONObject contentObject = dataObject.optJSONObject("content");
          if (contentObject == null) {
            hdcpRequired = false;
          } else {
            // A missing key reads -1, so only values of 1 or more set `hdcpRequired`.
            int hdcp = contentObject.optInt("hdcp", -1);
            hdcpRequired = hdcp > 0;
          }
        }

        try {
          if (jsonObject.has("data")) {
            // `getJSONObject()` throws when "data" isn't an object. The catch then leaves the
            // previous `svpInfo`.
            JSONObject dataJSONObj = jsonObject.getJSONObject("data");
            if (dataJSONObj != null) {
              svpInfo = dataJSONObj.optJSONArray("svp");
            }
          }
        } catch (JSONException ex) {
          if (DebugLog.enabled) {
            ex.printStackTrace();
          }
        }

        vuValue = null;
        JSONObject optJSONObject = jsonObject.optJSONObject("data");
        if (optJSONObject != null && optJSONObject.optJSONObject("p") != null) {
          JSONObject innerOptJSONObject = optJSONObject.optJSONObject("p");
          if (innerOptJSONObject != null) {
            JSONObject asv = innerOptJSONObject.optJSONObject("asv");
            if (asv != null) {
              // With "asv" present but no "vu" key, `optString()` gives an empty string rather
              // than null.
              vuValue = asv.optString("vu");
            }
          }
        }

        parseSubtitles(jsonObject);
        MovieJsonEntity movieJsonEntity= MovieJsonFactory.createMovieJsonEntity(jsonObject);
        this.movieJsonEntity = movieJsonEntity;
        PlayerLog.logDebug(logTag, " mMovieJsonEntity createSuccess mMovieJsonEntity=", movieJsonEntity);
        PlayerLog.logDebug("PLAY_SDK_CORE", logTag, " initCacheData (online) end. mAudioTrackInfo=" + this.audioTrackInfo);
        // Marked built only after every online step ran, so later getters reuse these fields until
        // the next invalidation.
        cacheInitialized = true;
      }
    }

    return movieJSON;
  }

  @Override
  public final MovieJsonEntity getMovieJsonEntity() {
    return movieJsonEntity;
  }

  /**
   * Chooses live or non-live parsing by the native play source type, which is -1 (non-live) when
   * no video info is available. Fields for the branch not taken keep the null or false values set
   * at the cache reset.
   */
  public final void parseBitRates(JSONObject jsonObject) {
    if (corePlayer == null) {
      return;
    }
    QYVideoInfo videoInfo = getVideoInfo();
    int PlaySrcType = videoInfo != null ? videoInfo.getPlaySrcType() : -1;
    String playerId = instanceId;
    if (PlaySrcType != 1) {
      allBitRates = PlayerRateUtils.retrieveAllUnLiveBitRates(jsonObject, playerId);
      restrictedBitRates = PlayerRateUtils.retrieveRestrictedBitRates(jsonObject, playerId);
    } else {
      allBitRates = PlayerRateUtils.retrieveAllLiveBitRates(jsonObject, playerId);
      supportsDolbyLive = PlayerRateUtils.isSupportDolbyForLive(jsonObject);
      dolbyBitRates = PlayerRateUtils.parseDolbyRatesFromLive(jsonObject);
    }
    // The result of `getVipTypes()` is not stored here.
    PlayerRateUtils.getVipTypes(jsonObject);
  }

  /**
   * Builds one `Subtitle` per primary language the native player reports, in native order, filling
   * "ss" and "_name" from `data.program.stl` entries with the same "lid". For example, native
   * [1,3] with stl [{lid:1,ss:2}] gives subtitle 1 with ss 2 and subtitle 3 with defaults.
   */
  public final void parseSubtitles(JSONObject jsonObject) {
    if (jsonObject == null || corePlayer == null) {
      return;
    }
    String mSubtitles = null;
    try {
      if (corePlayer.pumaPlayer != null) {
        mSubtitles = corePlayer.pumaPlayer.GetSubtitleLanguages();
      }
    } catch (UnsatisfiedLinkError error) {
      // 原生库不可用时视为没有字幕
    }

    // A null native list returns before assignment, so the previous `subtitleInfo` stays. Native
    // JSON that parses to no languages, or fails to parse, stores null instead.
    if (mSubtitles == null) {
      return;
    }

    int[] primaryLangs = null;
    try {
      JSONObject jsonObject1 = new JSONObject(mSubtitles);
      JSONArray primaryLangArray = jsonObject1.optJSONArray("primary_lang");
      if (primaryLangArray != null && primaryLangArray.length() > 0) {
        primaryLangs = new int[primaryLangArray.length()];
        for (int idx = 0; idx < primaryLangArray.length(); idx++) {
          primaryLangs[idx] = primaryLangArray.optInt(idx);
        }
      }
    } catch (JSONException exp) {
      if (DebugLog.enabled) {
        exp.printStackTrace();
      }
    }

    SubtitleInfo subtitleInfo = null;
    if (primaryLangs != null) {
      ArrayList<Subtitle> subtitles = new ArrayList<>(primaryLangs.length);
      for (int idx = 0; idx < primaryLangs.length; idx++) {
        int primaryLang = primaryLangs[idx];
        Subtitle subtitle = new Subtitle(primaryLang);
        JSONObject dataObject = jsonObject.optJSONObject("data");
        if (dataObject != null) {
          JSONObject programObject = dataObject.optJSONObject("program");
          if (programObject != null) {
            JSONArray stlArray = programObject.optJSONArray("stl");
            if (stlArray != null && stlArray.length() > 0) {
              int valueCount = stlArray.length();
              // There is no break, so when several "stl" entries share a lid the last one's values
              // win.
              for (int index = 0; index < valueCount; index++) {
                try {
                  JSONObject object = stlArray.getJSONObject(index);
                  if (object.has("lid")) {
                    int lid = object.getInt("lid");
                    if (lid == subtitle.getType()) {
                      int ss = object.optInt("ss", -1);
                      String languageDes = object.optString("_name", "");
                      subtitle.setSs(ss);
                      subtitle.setLanguageFromServer(languageDes);
                    }
                  }
                } catch (Exception e) {
                  PlayerLog.logDebug("TrackInfoFactory", e);
                }
              }
            }
          }
        }
        subtitles.add(subtitle);
      }

      subtitleInfo = new SubtitleInfo(subtitles);
      PlayerLog.logDebug("PLAY_SDK", "subtitle:", subtitleInfo);
    }
    this.subtitleInfo = subtitleInfo;
  }

  @Override
  public final void pause() {
    if (corePlayer == null) {
      return;
    }
    corePlayer.pause();
  }

  @Override
  public final void clearWindow() {
    if (corePlayer == null || corePlayer.pumaPlayer == null) {
      return;
    }

    Object window = corePlayer.pumaPlayer.GetWindow();
    PlayerLog.logDebug("PLAY_SDK_CORE", corePlayer.logTag, "; clearWindow window:", window ,
        " mSurface=", corePlayer.surface);
    // The surface is always cleared, so `isValidAddSurface()` turns false; the native window is
    // detached only if one is attached.
    corePlayer.surface = null;
    if (window != null) {
      corePlayer.pumaPlayer.SetWindow(null, 0);
    }
  }

  /**
   * Applies only to non-live data that has a "p" node. It returns the negation of "ram", so true
   * becomes false and false becomes true, and returns true when "ram" is missing. Live data,
   * missing nodes, or a "ram" that isn't a boolean give false.
   */
  public final boolean parseRamFlag(JSONObject jsonObject) {
    JSONObject dataObject = jsonObject.optJSONObject("data");
    if (dataObject != null && !dataObject.has("liveType") && dataObject.has("p")) {
      try {
        JSONObject pObject = dataObject.getJSONObject("p");
        if (pObject.has("ram")) {
          boolean ram = pObject.getBoolean("ram");
          PlayerLog.logError("PLAY_SDK", logTag, "parseraudioFromUnLive  ram=" + ram);
          return !ram;
        } else {
          PlayerLog.logError("PLAY_SDK", logTag, "parseraudioFromUnLive p node no has ram");
          return true;
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Passed to the callback in the constructor. It reads the outer `corePlayer` on each call, so
   * after `release()` it does nothing.
   */
  public final class BigCoreMuteListener implements PlayerStateListener {

    /** The core this listener mutes; the callback reaches the core through it. */
    public final BigCorePlayerCore owner = BigCorePlayerCore.this;

    @Override
    public final void onMuteStateChanged(int state) {
      BigCorePlayer player = corePlayer;
      if (player == null) {
        return;
      }

      boolean mute = true;
      // Mutes for states 1, 2 and 3, or when setMute() left the mute flag set, matching
      // setMuteMode().
      if (state != 3 && state != 1 && state != 2 && !renderState.isMuted) {
        // `renderState` is final and created in the constructor, so it is never null here.
        mute = false;
      }

      if (player.pumaPlayer != null) {
        player.pumaPlayer.SetMute(mute);
      }
    }
  }
}
