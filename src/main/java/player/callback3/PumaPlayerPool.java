/*
 * Creates the shared pool that PumaPlayerDecorator.obtain and Release use: a synchronized pool
 * with room for 2 players, seeded with one player that is already initialized. The seed player
 * gets a CoreCallback tagged "0poll", extend info carrying the platform code, and settings built
 * from a PlayerConfig.
 */
package player.callback3;

import android.content.Context;

import androidx.core.util.Pools;

import com.norvabex.player.mctoplayer.CreatePumaPlayerException;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;

import app.zaldaza.SharedPrefsHelper;
import debug.DebugLog;
import debug.LogRingBuffer;
import player.audio.PlayerConfig;
import player.log.PlayerLog;

public final class PumaPlayerPool {

    /**
     * Null until initPool runs; obtain and Release both check for null before using it.
     */
    public static Pools.SynchronizedPool<PumaPlayerDecorator> pool;

    /**
     * Does nothing once pool is set. pool is assigned before the player is built, so if
     * construction fails the pool stays empty and later calls do not retry.
     */
    public static void initPool() {
        if (pool == null) {
            PumaPlayerDecorator player;
            pool = new Pools.SynchronizedPool(2);
            try {
                player = new PumaPlayerDecorator();
                MctoPlayerAppInfo info = new MctoPlayerAppInfo();
                CoreCallback callback = new CoreCallback(null, null, "0poll", false);
                info.handler = callback;
                info.data_listener = callback;
                String platformCode = PlatformUtil.getPlatformCode(QyContext.getAppContext());
                String str = "";
                // extend_info becomes {"platform_code": code}, or stays an empty string if
                // building the JSON fails.
                try {
                    JSONObject data = new JSONObject();
                    data.put("platform_code", platformCode);
                    str = data.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                info.extend_info = str;
                info.data_listener = callback;
                int filterSwitch = SharedPrefsHelper.getInt(PlayerGlobalStatus.playerGlobalContext, "KEY_FILTER_SWITCH", 0);
                // Values whose bits above the tenth are all zero give 0; otherwise the low two
                // bits are used. For example, 1026 gives 1026>>10 = 1, so filter = 1026&3 = 2,
                // while 1023 gives 0.
                int filter = filterSwitch >> 10 == 0 ? 0 : filterSwitch & 3;
                PlayerConfig config = new PlayerConfig();
                config.autoStart = false;
                config.autoRepeat = false;
                config.bitrate = -1;
                config.minBitrate = 3;
                config.maxBitrate = filter;
                config.label = null;
                config.path = null;
                info.settings = com.facebook.react.uimanager.b_2.b(config);
                Context appContext = QyContext.getAppContext();
                PlayerLog.logDebug("PLAY_SDK_CORE_API", player.logTag, " --sdk initialize--.");
                player.listener = callback;
                // Initialize increments ReferenceMonitor.pendingCount for this spare core.
                player.Initialize(info, appContext);
                PlayerLog.logDebug("PLAY_SDK_CORE_API", "PumaPlayerSynchronizedPool ", "pumaPlayer.Initialize() ");
                pool.release(player);
            } catch (CreatePumaPlayerException e2) {
                LogRingBuffer logRingBuffer = PlayerLog.sdkLog;
                if (DebugLog.enabled) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
