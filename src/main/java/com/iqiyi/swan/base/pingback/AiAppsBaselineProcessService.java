/*
 * Records mini-program lifecycle and menu events as analytics pingbacks by dispatching each queued
 * Intent on its action string. Entrance data (source, s3, s4) comes either from a preStart action
 * or from the start action itself. It is held in the static fields between the two and then filed
 * per app key in the shared ProgramPingbackState singleton. Later resume, pause and call_app
 * actions look that entrance up by the current app key. They pass it to a callback that sends the
 * event only after MiniAppRepository returns the app's info. The other actions build one-off
 * click, show, QoS or crash reports from the Intent extras alone.
 */
package com.iqiyi.swan.base.pingback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.util.HashMap;

import debug.DebugLog;
import app.zaldaza.ExceptionUtils2;
import logging.ErrorReporter;
import minapp.MinAppUtils;
import miniapp.MiniAppRepository;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.android.pingback.contract.UserBehaviorPingbackModel;

public class AiAppsBaselineProcessService extends JobIntentService {

    /**
     * Entrance values are held from a preStart until the next start uses them; start then clears
     * all three to "".
     */
    public static String source;
    public static String sourceS3;
    public static String sourceS4;
    /**
     * Set by preStart so that the following start keeps the preStart values instead of its own
     * extras; start always resets it to false.
     */
    public static boolean preStarted = false;

    /**
     * Queues the Intent under job id 1. An IllegalArgumentException or SecurityException from
     * enqueueWork is reported and swallowed, so the caller never sees it and that event is lost.
     */
    public static void enqueue(Context context, Intent intent) {
        try {
            enqueueWork(context, AiAppsBaselineProcessService.class, 1, intent);
        } catch (IllegalArgumentException | SecurityException e) {
            ExceptionUtils2.reportException(e);
        }
    }

    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals("preStart", action)) {
            source = intent.getStringExtra("source");
            sourceS3 = intent.getStringExtra("s3");
            sourceS4 = intent.getStringExtra("s4");
            preStarted = true;
        } else if (TextUtils.equals("favorite", action)) {
            MinAppUtils.addToMine(intent.getStringExtra("appKey"), false);
        } else if (TextUtils.equals("del_favorite", action)) {
            MinAppUtils.removeFromMine(intent.getStringExtra("appKey"), false);
        } else if (TextUtils.equals("start", action)) {
            // Without a preceding preStart, the start Intent's own extras are used; with one, the
            // stored values win even when the start Intent carries different extras.
            if (!preStarted) {
                source = intent.getStringExtra("source");
                sourceS3 = intent.getStringExtra("s3");
                sourceS4 = intent.getStringExtra("s4");
            }
            preStarted = false;
            ProgramPingbackState state = ProgramPingbackState.SingletonHolder.instance;
            String appKey = intent.getStringExtra("appKey");
            DebugLog.debugFormat("SwanPingbackUtils", "reportEntranceProgram:", appKey, ",", source + ",", sourceS3, ",", sourceS4);
            state.launchAppKey = appKey;
            // Only the exact source "Share" marks the launch as shared, which resume later turns
            // into initType "3".
            if (TextUtils.equals(source, "Share")) {
                state.fromShare = true;
            } else {
                state.fromShare = false;
            }
            // A null or empty app key files no entrance, so later events for that key send empty
            // s2, s3 and s4.
            if (!TextUtils.isEmpty(state.launchAppKey)) {
                ProgramPingbackState.EntranceInfo info = state.new EntranceInfo();
                info.source = source;
                info.tagS3 = sourceS3;
                info.tagS4 = sourceS4;
                // A put under an existing key replaces the earlier entrance, so only the latest
                // launch of each app is kept.
                state.entranceMap.put(state.launchAppKey, info);
            }
            // Clearing here means that a later start without preStart reads its own extras instead
            // of stale ones.
            source = "";
            sourceS3 = "";
            sourceS4 = "";
            // The app info is re-requested from the server only when asked for; the result
            // callback is null.
            if (intent.getBooleanExtra("refreshVirtual", false)) {
                MiniAppRepository.InstanceHolder.INSTANCE.requestFromServer(intent.getStringExtra("appKey"), null);
            }
        } else if (TextUtils.equals("resume", action)) {
            ProgramPingbackState state = ProgramPingbackState.SingletonHolder.instance;
            String appKey = intent.getStringExtra("appKey");
            String progV = intent.getStringExtra("vprog");
            DebugLog.debugFormat("SwanPingbackUtils", "reportProgramResume:", appKey, ",", progV);
            // initType is "0" when resuming the app last launched normally, "3" when that launch
            // came from "Share", and "1" for any other app; e.g. launch "a" then resume "b" gives
            // "1".
            if (TextUtils.equals(appKey, state.launchAppKey)) {
                if (state.fromShare) {
                    state.initType = "3";
                } else {
                    state.initType = "0";
                }
            } else {
                state.initType = "1";
            }
            state.currentAppKey = appKey;
            // progType comes from markers in the key: "IQYMNA" gives "1", and "IQYMNG" gives "2".
            // "IQYMNA" is checked first, so a key holding both gives "1". Any other key, or a null
            // or empty one, gives "0".
            if (!TextUtils.isEmpty(appKey)) {
                if (appKey.contains("IQYMNA")) {
                    state.progType = "1";
                } else if (appKey.contains("IQYMNG")) {
                    state.progType = "2";
                } else {
                    state.progType = "0";
                }
            } else {
                state.progType = "0";
            }
            state.startTime = System.currentTimeMillis();
            // An app with no filed entrance, or a null current key, falls back to empty s2, s3 and
            // s4.
            ProgramPingbackState.EntranceInfo info = (ProgramPingbackState.EntranceInfo) state.entranceMap.get(state.currentAppKey);
            String entranceSource = "";
            String tagS3 = "";
            String tagS4 = "";
            if (info != null) {
                entranceSource = info.source;
                tagS3 = info.tagS3;
                tagS4 = info.tagS4;
            }
            // The event is sent only when the repository delivers non-null info. The callback
            // reads progType, initType and currentAppKey from the state when it runs, not now.
            MiniAppRepository.InstanceHolder.INSTANCE.getMinAppInfo(state.currentAppKey,
                    new ProgramStartCallback(state, entranceSource, tagS3, tagS4, progV));
        } else if (TextUtils.equals("pause", action)) {
            ProgramPingbackState state = ProgramPingbackState.SingletonHolder.instance;
            String progV = intent.getStringExtra("vprog");
            // A pause with no earlier resume starts the clock now, so its duration comes out near
            // zero. startTime is not cleared here, so a second pause without a resume measures
            // from the same start.
            if (state.startTime == 0L) {
                state.startTime = System.currentTimeMillis();
            }
            DebugLog.debugFormat("SwanPingbackUtils", "reportProgramPause:", progV);
            ProgramPingbackState.EntranceInfo info = (ProgramPingbackState.EntranceInfo) state.entranceMap.get(state.currentAppKey);
            String entranceSource = "";
            String tagS3 = "";
            String tagS4 = "";
            if (info != null) {
                entranceSource = info.source;
                tagS3 = info.tagS3;
                tagS4 = info.tagS4;
            }
            MiniAppRepository.InstanceHolder.INSTANCE.getMinAppInfo(state.currentAppKey,
                    new ProgramPauseCallback(state, entranceSource, tagS3, tagS4, progV));
        } else if (TextUtils.equals("click", action)) {
            String rSeat = intent.getStringExtra("seat");
            String appKey = intent.getStringExtra("appKey");
            // The same map goes through both act and longyuanAct with type "20".
            HashMap<String, String> map = new HashMap<>();
            map.put("block", "smartprogram_more_menu");
            map.put("rseat", rSeat);
            map.put("rpage", "baidu_mini_app");
            map.put("r", appKey);
            PingbackMaker.act("20", map).send();
            PingbackMaker.longyuanAct("20", map).send();
            // A non-empty feedback log from the menu click is also passed to ErrorReporter.
            String logInfo = intent.getStringExtra("feedback_log");
            if (!TextUtils.isEmpty(logInfo))
                ErrorReporter.report("pritetor", "pritetor", logInfo);
        } else if (TextUtils.equals("showMenu", action)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("block", "smartprogram_more_menu");
            map.put("rpage", "baidu_mini_app");
            map.put("itemlist", intent.getStringExtra("appKey"));
            PingbackMaker.act("21", map).send();
        } else if (TextUtils.equals("clickclose", action)) {
            // Sends a type "20" behavior event for the navigation bar at seat "1"; the clickmenu
            // branch below uses seat "0".
            UserBehaviorPingbackModel.obtain()
                    .extra("block", "smartprogram_navigation_bar")
                    .extra("rseat", "1")
                    .extra("t", "20")
                    .send();
        } else if (TextUtils.equals("clickmenu", action)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("block", "smartprogram_navigation_bar");
            map.put("rseat", "0");
            map.put("rpage", "baidu_mini_app");
            map.put("r", intent.getStringExtra("appKey"));
            PingbackMaker.longyuanAct("20", map).send();
            PingbackMaker.act("20", map).send();
        } else if (TextUtils.equals("startUpQos", action)) {
            DebugLog.debug("start-up-qos", " AiAppsBaselineProcessService(): ACTION_INTENT_APP_START_UP_QOS: appId=" + intent.getStringExtra("start_up_qos_app_id")
                    + " ,evtyp=" + intent.getStringExtra("start_up_qos_evtyp") + " ,errCode=" + intent.getStringExtra("start_up_qos_err_code"));
            String appId = intent.getStringExtra("start_up_qos_app_id");
            String evtyp = intent.getStringExtra("start_up_qos_evtyp");
            String progV = intent.getStringExtra("start_up_qos_progv");
            String errCode = intent.getStringExtra("start_up_qos_err_code");
            // Defaults to 0 when the extra is missing; it is reported as evtm.
            long costTime = intent.getLongExtra("start_up_qos_time", 0L);
            DebugLog.debug("start-up-qos", "SwanPingBackUtils.reportStartUpQosV2(): appId=" + appId + " ,evtyp=" + evtyp + " ,errCode=" + errCode);
            MiniAppRepository.InstanceHolder.INSTANCE.getMinAppInfo(appId,
                    new StartUpQosCallback(appId, evtyp, errCode, progV, costTime));
        } else if (TextUtils.equals("cube_mario", action)) {
            String evtyp = intent.getStringExtra("evtyp");
            String progId = intent.getStringExtra("progid");
            HashMap<String, String> map = new HashMap<>();
            // Null extras become "" so the QoS map holds no null values.
            map.put("evtyp", evtyp == null ? "" : evtyp);
            map.put("progid", progId == null ? "" : progId);
            map.put("progt", "2");
            PingbackMaker.qos("sprogqos", map, 100L)
                    .send();
        } else if (TextUtils.equals("launchError", action)) {
            String appKey = intent.getStringExtra("appKey");
            String errCode = intent.getStringExtra("errCode");
            String errDesc = intent.getStringExtra("errDesc");
            String detail = intent.getStringExtra("errDetail");
            DebugLog.debugFormat("AiAppsBaselineProcessService", "reportSwanAppLaunchError", "appkey:", appKey, ",", errCode, ",desc:", errDesc, ",detail:", detail);
            // The error code becomes the Throwable's message, and the description and detail go in
            // this map. A null appKey gives the tag "swan-null" through string concatenation.
            HashMap extraInfo = new HashMap();
            extraInfo.put("errDesc", errDesc);
            extraInfo.put("errDetail", detail);
            com.qualafen.crashreporter.core.b_2.a().c(new Throwable(errCode), Thread.currentThread().getId(), Thread.currentThread().getName(), "swan", "swan-" + appKey, "0", extraInfo);
        } else if (TextUtils.equals("swan_media_player_release", action)) {
            // Broadcasts the stop action for the media player notification; the Intent has no
            // extras and no target package.
            Intent intent2 = new Intent();
            intent2.setAction("stop.swan.media.player.notification");
            sendBroadcast(intent2);
        } else if (TextUtils.equals("shortcut_dlg_show", action)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("block", "shortcut_blocked");
            map.put("rpage", "");
            map.put("itemlist", intent.getStringExtra("appKey"));
            PingbackMaker.act("21", map).send();
        } else if (TextUtils.equals("shortcut_dlg_click", action)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("block", "shortcut_try");
            map.put("rseat", intent.getStringExtra("seat"));
            map.put("rpage", "");
            map.put("r", intent.getStringExtra("appKey"));
            PingbackMaker.act("20", map).send();
        } else if (TextUtils.equals("call_app", action)) {
            // Reuses the current app's entrance like pause, but the event is type "5" and carries
            // no duration.
            ProgramPingbackState state = ProgramPingbackState.SingletonHolder.instance;
            String progV = intent.getStringExtra("vprog");
            DebugLog.debugFormat("SwanPingbackUtils", "reportCallThirdApp:", progV);
            ProgramPingbackState.EntranceInfo info = (ProgramPingbackState.EntranceInfo) state.entranceMap.get(state.currentAppKey);
            String entranceSource = "";
            String tagS3 = "";
            String tagS4 = "";
            if (info != null) {
                entranceSource = info.source;
                tagS3 = info.tagS3;
                tagS4 = info.tagS4;
            }
            MiniAppRepository.InstanceHolder.INSTANCE.getMinAppInfo(state.currentAppKey,
                    new CallAppCallback(state, entranceSource, tagS3, tagS4, progV));
        }
    }
}
