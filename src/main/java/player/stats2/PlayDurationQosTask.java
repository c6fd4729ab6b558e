/*
 * Builds and sends one startup QoS pingback for a play. Each stage cost is read from the recorder
 * as the milliseconds between two named events, running from beforeDoPlay through doPlay,
 * coreBeginPlay, renderSuccess and dispatchRenderSuccess, plus onStart, and each is stored under a
 * diy_ key. Scene details from PlayData's statistics and extra params, the hit status and grayv
 * are then added. The map is sent under player_qos_stat only when the tvId and hit status are
 * non-empty and the play is not a replay.
 */
package player.stats2;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;

import app.player.PlayerAccessor;
import debug.DebugLog;
import evmedor.PlayerEvent2;
import evmedor.PlayerEventRecorder;
import evmedor.PlayerEventRecorder2;

import java.util.HashMap;
import java.util.Map;

import org.teldetix.video.mode.PlayData;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.context.QyContext;

/**
 * Runs once per instance, and all its inputs are fixed at construction. The controller is read
 * only for its playerContext, and if that is null, run does nothing.
 */
public final class PlayDurationQosTask implements Runnable {
    public final StatisticsController controller;
    public final PlayerEventRecorder timingRecorder;
    public final PlayData playData;
    public final String hitStatus;
    public final String tvIdParam;

    public PlayDurationQosTask(StatisticsController controller, PlayerEventRecorder timingRecorder, PlayData playData, String hitStatus, String tvIdParam) {
        this.controller = controller;
        this.timingRecorder = timingRecorder;
        this.playData = playData;
        this.hitStatus = hitStatus;
        this.tvIdParam = tvIdParam;
    }

    @Override
    public final void run() {
        PlayerAccessor playerAccessor = this.controller.playerContext;

        if (playerAccessor != null) {
            // The recorder must be a PlayerEventRecorder2, or this cast throws ClassCastException.
            PlayerEventRecorder2 timingRecorder = (PlayerEventRecorder2) this.timingRecorder;
            long durationBeforeDoPlayToDoplay = timingRecorder.elapsedMillis("beforeDoPlay", "doPlay", null);
            // If elapsedMillis returns either of these two values, the task ends with nothing
            // sent, so a partly filled map never goes out. The same check follows every stage
            // below.
            if (durationBeforeDoPlayToDoplay == -99999999L || durationBeforeDoPlayToDoplay == -99999998L) {
                return;
            }
            HashMap<String, String> qos2Map = new HashMap<>();
            qos2Map.put("diy_start_doplay", String.valueOf(durationBeforeDoPlayToDoplay));
            long durationDoplayToCorestrat = timingRecorder.elapsedMillis("doPlay", "coreBeginPlay", "startv");
            /**
             * 如果取不到doplay&corestart这组事件的耗时，就不处理了
             */
            if (durationDoplayToCorestrat == -99999999L || durationDoplayToCorestrat == -99999998L) {
                return;
            }
            qos2Map.put("diy_doplay_corestart", String.valueOf(durationDoplayToCorestrat));
            long durationCorestartToFirstFrame = timingRecorder.elapsedMillis("coreBeginPlay", "renderSuccess", null);
            if (durationCorestartToFirstFrame == -99999999L || durationCorestartToFirstFrame == -99999998L) {
                return;
            }
            qos2Map.put("diy_corestart_1stfrm", String.valueOf(durationCorestartToFirstFrame));
            long durationFirstFrameToCallback = timingRecorder.elapsedMillis("renderSuccess", "dispatchRenderSuccess", null);
            if (durationFirstFrameToCallback == -99999999L || durationFirstFrameToCallback == -99999998L) {
                return;
            }
            qos2Map.put("diy_1stfrm_callback", String.valueOf(durationFirstFrameToCallback));
            // The total is read as its own span from beforeDoPlay to dispatchRenderSuccess, not
            // summed from the stages above.
            long durationTotal = timingRecorder.elapsedMillis("beforeDoPlay", "dispatchRenderSuccess", null);
            if (durationTotal == -99999999L || durationTotal == -99999998L) {
                return;
            }
            qos2Map.put("diy_total_cost", String.valueOf(durationTotal));
            long durationCoreStartOnStart = timingRecorder.elapsedMillis("coreBeginPlay", "onStart", null);
            if (durationCoreStartOnStart == -99999999L || durationCoreStartOnStart == -99999998L) {
                return;
            }
            qos2Map.put("diy_corestart_onstrt", String.valueOf(durationCoreStartOnStart));
            // playerType holds the type for the debug log. The map starts with "2", and only the
            // firstOpenPageTime branch below changes it, setting it to "1".
            String playerType = "2";
            qos2Map.put("diy_player_type", "2");
            String hitStatus = this.hitStatus;
            String lowPerformance = "";
            String rpage = "";
            boolean isLooperPlay = false;
            String grayv = "";
            String tvId = this.tvIdParam;
            // Always true here: already checked above.
            if (playerAccessor != null) {
                PlayData playData = this.playData;
                // playData must be non-null here. The s4 value in the VV2 map picks a playerType
                // from 3 to 6, and a replay value of "1" marks a replay, which later blocks
                // sending.
                PlayerStatistics playerStatistics = playData.getPlayerStatistics();
                if (playerStatistics != null && playerStatistics.getVV2Map() != null) {
                    isLooperPlay = "1".equals(playerStatistics.getVV2Map().get("replay"));
                    String s4 = (String) playerStatistics.getVV2Map().get("s4");
                    if ("slide_down_refresh".equals(s4)) {
                        playerType = "3";
                    }
                    else if ("slide_up".equals(s4)) {
                        playerType = "5";
                    }
                    else if ("slide_down".equals(s4)) {
                        playerType = "4";
                    }
                    else if ("replay".equals(s4)) {
                        playerType = "6";
                    }
                }
                DebugLog.debug("sendPlayDurationQosPingBack", "isLooperPlay =" + isLooperPlay);
                rpage = playData.getPlayBusinessScene();
                // rpage is stored even when it is null, since HashMap accepts null values.
                qos2Map.put("rpage", rpage);
                Map<String, Object> extraParam = playData.getExtraParam();
                if (extraParam != null) {
                    Object obj1 = extraParam.get("isLowPerformance");
                    // diy_lowperformance is added only when the flag is a Boolean; a value of any
                    // other type leaves it out.
                    if (obj1 instanceof Boolean) {
                        lowPerformance = ((Boolean) obj1) ? "1" : "0";
                        qos2Map.put("diy_lowperformance", lowPerformance);
                    }
                    Object obj2 = extraParam.get("firstOpenPageTime");
                    if (obj2 instanceof Long) {
                        long firstPlayerEventTime = ((Long) obj2).longValue();
                        PlayerEvent2 renderEvent = timingRecorder.eventMap.get("dispatchRenderSuccess");
                        if (renderEvent != null) {
                            // The event's nanoTime and firstOpenPageTime are subtracted directly,
                            // so both must share one nanosecond time base, and dividing by 1000000
                            // gives milliseconds. Example: 5000000000 minus 3500000000 gives 1500
                            // ms.
                            long duration = (renderEvent.nanoTime - firstPlayerEventTime) / 1000000L;
                            // Once a render event exists, the type becomes "1" even if the
                            // duration is not positive. Only a positive duration replaces
                            // diy_total_cost, but durationTotal takes the new value for the log
                            // either way.
                            qos2Map.put("diy_player_type", "1");
                            // 数据重置
                            if (duration > 0L) {
                                qos2Map.put("diy_total_cost", String.valueOf(duration));
                            }
                            DebugLog.debugFormat("sendPlayDurationQosPingBack", new Object[]{"firstOpenTime duration=", duration, " diy_total_cost=", durationTotal});
                            durationTotal = duration;
                            playerType = "1";
                        }
                    }
                }
                // A null hit status is left out of the map, and the send condition below then
                // blocks the pingback anyway.
                if (hitStatus != null) {
                    qos2Map.put("diy_hit_status", hitStatus);
                }
                grayv = QyContext.getHuiduVersion();
                if (!TextUtils.isEmpty(grayv)) {
                    qos2Map.put("grayv", grayv);
                }
            }
            // Report only with a tvId and hit status, and not for a replay.
            if (!TextUtils.isEmpty(tvId) && !TextUtils.isEmpty(hitStatus) && !isLooperPlay) {
                qos2Map.put("r", tvId);
                DebugLog.debugFormat("sendPlayDurationQosPingBack", new Object[]{"rpage=", rpage, " diy_start_doplay =", durationBeforeDoPlayToDoplay, "ms diy_doplay_corestart=", durationDoplayToCorestrat, "ms diy_corestart_onstart=", durationCoreStartOnStart, "ms diy_corestart_1stfrm=", durationCorestartToFirstFrame, "ms diy_1stfrm_callback=", durationFirstFrameToCallback, "ms diy_total_cost=", durationTotal, "ms diy_lowperformance=", lowPerformance, " tvId =", tvId, " hit_status=", hitStatus, " huiduVersion=", grayv, " diy_player_type=", playerType});
                PingbackMaker.qos2("player_qos_stat", qos2Map, 0L).send();
            }
        }
    }
}
