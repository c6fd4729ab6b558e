/*
 * Listens to player statistics events and decides when to send a play error log through
 * PlayErrorReporter. Event 200 opens an attempt by stamping start times into the shared
 * PlayTimeRecord and PlaySession, and event 1300 flags that an ad of type 0 is playing. Event 800,
 * the movie start, reports a slow start when no ad played and the started video matches the
 * request. Event 2300, the end of play, reports failed or slow plays and then clears both records.
 * session and timeState must be assigned before events arrive, because the handler dereferences
 * them directly.
 */
package playback.diagnostics;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.norvabex.player.mctoplayer.PumaPlayer;
import com.velreren.baselib.utils.StringUtils;

import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.mode.PlayData;
import org.velreren.context.QyContext;

import player.statistics.BeginPlayVideoEvent;
import player.statistics.EndPlayVideoSimpleEvent;
import player.statistics.OnAdStateChangeEvent;
import player.statistics.OnMovieStartEvent;
import player.statistics.StatisticsEvent;
import player.stats2.PlayerEventListener;

import app.zaldaza.SharedPrefsHelper;
import logging.ErrorReporter;
import app.fingerprint.PlayerSwitches;
import app.math.DataChecks;

public final class PlaybackEventHandler implements PlayerEventListener {

    /**
     * Reset to an empty attempt on every 800 and 2300 event.
     */
    public PlaySession session;
    /**
     * A startTime of 0 means no attempt has begun; a lastActiveTime above 0 means a movie start
     * was seen for the current attempt.
     */
    public PlayTimeRecord timeState;

    @Override
    public void onPlayerEvent(StatisticsEvent event) {
        PlayTimeRecord state = timeState;
        PlaySession s = session;
        switch (event.getEventType()) {
            case 1300: {
                if (event instanceof OnAdStateChangeEvent) {
                    OnAdStateChangeEvent e = (OnAdStateChangeEvent) event;
                    CupidAdState adState = e.adState;
                    if (adState == null) {
                        return;
                    }
                    // Only ad type 0 sets the flag; other types leave it unchanged, and a null ad
                    // state ends handling.
                    if (adState.getAdType() == 0) {
                        s.adPlaying = true;
                    }
                }
                break;
            }
            case 200: {
                BeginPlayVideoEvent e = (BeginPlayVideoEvent) event;
                state.startTime = System.currentTimeMillis();
                state.lastActiveTime = 0;
                PlayerErrorV2 customError = PlayerErrorV2.createCustomError();
                customError.setDetails(String.valueOf(900400));
                // A stored error code survives a new attempt only if it equals the virtual code of
                // a custom error built with details 900400; any other value, or null, becomes
                // empty.
                if (state.errorCode == null || !state.errorCode.equals(customError.getVirtualErrorCode())) {
                    state.errorCode = "";
                }

                // The ad start time also serves as the start of the slow-start measurement in
                // event 800.
                s.adStartTime = System.currentTimeMillis();
                s.playRequest = e;
                s.adPlaying = false;
                break;
            }
            case 800: {
                OnMovieStartEvent e = (OnMovieStartEvent) event;
                s.playerInfo = e;
                s.lastPlayTime = System.currentTimeMillis();
                // An ad played during the attempt, or no begin event was recorded, so there is
                // nothing to time. The session is cleared, and lastActiveTime marks the movie
                // start for event 2300.
                if (s.adPlaying || s.adStartTime <= 0 || s.playRequest == null || s.playerInfo == null) {
                    s.adStartTime = 0;
                    s.playRequest = null;
                    s.playerInfo = null;
                    s.adPlaying = false;
                    state.lastActiveTime = System.currentTimeMillis();
                    return;
                }

                BeginPlayVideoEvent request = s.playRequest;
                OnMovieStartEvent playerStart = s.playerInfo;
                PlayData data;
                if ((data = request.playData) != null && playerStart.playerInfo != null) {
                    String reqTvid = data.getTvId();
                    String reqAddress = data.getPlayAddress();
                    String reqH5Url = data.getH5Url();

                    PlayerExtraInfo extraInfo = playerStart.playerInfo.getExtraInfo();
                    String targetAddress = extraInfo != null ? extraInfo.getPlayAddress() : "";
                    PlayerVideoInfo videoInfo = playerStart.playerInfo.getVideoInfo();
                    String targetH5Url = videoInfo != null ? videoInfo.getWebUrl() : "";

                    // The start counts as the requested video if the tvid, the play address or the
                    // H5 url matches; missing extra or video info is compared as an empty string.
                    boolean matched = (reqTvid != null && reqTvid.equals(PlayerInfoUtils.getTvId(playerStart.playerInfo))) || (reqAddress != null && reqAddress.equals(targetAddress)) || (reqH5Url != null && reqH5Url.equals(targetH5Url));

                    if (matched) {
                        long startTime = s.adStartTime;
                        long endTime = s.lastPlayTime;
                        PlayData playData = s.playRequest.playData;
                        if (playData != null) {
                            PlayerStatistics statistics = playData.getPlayerStatistics();
                            if (statistics == null || statistics.isNeedUploadVV()) {
                                QyContext.getAppContext();
                                if (PlayErrorReporter.shouldSample()) {
                                    QyContext.getAppContext();
                                    if (PlayErrorReporter.isSameFailSource(e.playerInfo)) {
                                        float threshold = PlayerSwitches.getMovieStartTimeThreshold();
                                        // The threshold is in seconds and the elapsed time in
                                        // milliseconds, so a threshold of 3.5 allows 3500 ms. An
                                        // ad start at 1000 and a movie start at 5000 (4000 ms)
                                        // therefore sends a log with cost "Unknown".
                                        if (endTime - startTime > threshold * 1000) {
                                            PlayErrorReporter.sendPlayErrorLog(e.playerInfo, true, startTime, endTime, "Unknown", "", 1);
                                        }
                                    }
                                }
                            }
                        }

                        s.adStartTime = 0;
                        s.playRequest = null;
                        s.playerInfo = null;
                        s.adPlaying = false;
                        state.lastActiveTime = System.currentTimeMillis();
                        return;
                    }

                }

                // Reached when play data or player info is missing or nothing matched; clears the
                // session exactly as the matched branch does.
                s.adStartTime = 0;
                s.playRequest = null;
                s.playerInfo = null;
                s.adPlaying = false;
                state.lastActiveTime = System.currentTimeMillis();
                return;
            }
            case 2300: {
                EndPlayVideoSimpleEvent endEvent = (EndPlayVideoSimpleEvent) event;
                PlayerInfo playerInfo = endEvent.playerInfo;
                boolean isMovieStart = endEvent.movieStarted;
                long sdkCost = endEvent.sdkCostMillis;
                String errorCode = endEvent.errorCode;
                QYPlayerStatisticsConfig statisticsConfig = endEvent.statisticsConfig;

                // Without a recorded begin there is nothing to time, so only the records are
                // reset.
                if (state.startTime == 0) {
                    state.lastActiveTime = 0;
                    state.errorCode = "";
                } else {
                    if (statisticsConfig != null && statisticsConfig.isNeedUploadVV()) {
                        // An error code kept from an earlier attempt takes precedence over the
                        // event's own code.
                        String errCode = state.errorCode;
                        if (!StringUtils.isEmpty(errCode)) {
                            errorCode = errCode;
                        }
                        long startTime = state.startTime;
                        long endTime = System.currentTimeMillis();

                        QyContext.getAppContext();
                        if (PlayErrorReporter.shouldSample()) {
                            QyContext.getAppContext();
                            if (PlayErrorReporter.isSameFailSource(playerInfo)) {
                                Context appContext = QyContext.getAppContext();
                                boolean hitSpecialCase = false;
                                if (!StringUtils.isEmpty(errorCode)) {
                                    // The preference holds comma-separated prefixes. Empty entries
                                    // are skipped, and a code matches when it starts with any
                                    // prefix. For example, "A1,,B2" with error code "B204" hits on
                                    // "B2".
                                    String specialErrCodes = SharedPrefsHelper.getString(appContext, "SP_KEY_ERROR_CODES_NEED_SEND_LOG", "");
                                    if (!StringUtils.isEmpty(specialErrCodes)) {
                                        String[] codes = specialErrCodes.split(",");
                                        if (codes.length > 0) {
                                            for (String code : codes) {
                                                if (StringUtils.isEmpty(code)) {
                                                    continue;
                                                }
                                                if (errorCode.startsWith(code)) {
                                                    hitSpecialCase = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // A hit sends the log straight away; otherwise only the two timed
                                // rules below can send it.
                                if (hitSpecialCase) {
                                    PlayErrorReporter.sendPlayErrorLog(playerInfo, isMovieStart, startTime, endTime, sdkCost + "", errorCode, 0);
                                } else {
                                    // A play that never started, with code "0" or "-101-1-", is
                                    // logged once its duration exceeds the preference threshold in
                                    // seconds. The default of -1, or any value up to 0, turns this
                                    // rule off. For example, a threshold of 10 logs an end that
                                    // comes 12000 ms after start.
                                    if ((!isMovieStart) && ("0".equals(errorCode) || "-101-1-".equals(errorCode))) {
                                        long time = SharedPrefsHelper.getInt(QyContext.getAppContext(), "SP_KEY_PLAY_FAIL_TIME_THRESHOLD", -1);
                                        if (time > 0 && endTime - startTime > time * 1000L) {
                                            PlayErrorReporter.sendPlayErrorLog(playerInfo, isMovieStart, startTime, endTime, sdkCost + "", errorCode, 0);
                                        }
                                    }
                                    // A started play is logged as slow when the stretch from begin
                                    // to movie start, not to the end, passes the movie-start
                                    // threshold.
                                    if (isMovieStart && state.lastActiveTime > 0) {
                                        float threshold = PlayerSwitches.getMovieStartTimeThreshold();
                                        if (state.lastActiveTime - state.startTime > threshold * 1000) {
                                            PlayErrorReporter.sendPlayErrorLog(playerInfo, isMovieStart, startTime, state.lastActiveTime, "Unknown", "", 1);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Clearing here lets the next 200 event open a fresh attempt.
                    state.startTime = 0;
                    state.lastActiveTime = 0;
                    state.errorCode = "";
                }
                s.adStartTime = 0;
                s.playRequest = null;
                s.playerInfo = null;
                s.adPlaying = false;

                // When the switch config is loaded and the preference equals 1, the core player
                // log is copied to ErrorReporter between begin and end markers.
                if (PlayerSwitches.switchConfig != null && SharedPrefsHelper.getInt(QyContext.getAppContext(), "SP_KEY_SEND_XLOG_ON_END_PLAY", 0) == 1) {
                    ErrorReporter.d("PLAYER_PUMA", "PLAY-XLOG", "===XLog Begin===\n");
                    ErrorReporter.d("PLAYER_PUMA", "PLAY-XLOG", "PumaVersion:" + PumaPlayer.GetMctoPlayerVersion());

                    ErrorReporter.d("PLAYER_PUMA", "PLAY-XLOG", "\n-------------puma log------------\n");
                    String pumaLog = PumaPlayer.GetMctoPlayerLog();
                    if (!StringUtils.isEmpty(pumaLog)) {
                        String[] xLogArray = pumaLog.split("\n");
                        if (!DataChecks.isArrayTooShort(xLogArray, 1)) {
                            StringBuilder builder = new StringBuilder();
                            int count = 0;
                            ErrorReporter.d("PLAYER_PUMA", "PUMA_LOG", "XLog Begin lines:[" + xLogArray.length + "]\n");
                            // flush the log in chunks of 50 lines
                            for (String logLine : xLogArray) {
                                builder.append(logLine).append("\n");
                                if (++count == 50) {
                                    ErrorReporter.d("PLAYER_PUMA", "PUMA_LOG", builder.toString());
                                    builder.delete(0, builder.length());
                                    count = 0;
                                }
                            }
                            // Flushes the remainder, so 120 lines go out as 50, 50 and 20.
                            if (builder.length() > 0) {
                                ErrorReporter.d("PLAYER_PUMA", "PUMA_LOG", builder.toString());
                            }
                            ErrorReporter.d("PLAYER_PUMA", "PUMA_LOG", "XLog End\n");
                        }
                    }
                    ErrorReporter.d("PLAYER_PUMA", "PLAY-XLOG", "\n===XLog End===\n");
                }
            }
            default: {
                break;
            }
        }

    }
}
