/*
 * Supplies the fingerprint SDK with account and device identifiers and exposes static player
 * feature switches. Each static reader is gated on switchConfig: while it is null they return 0 or
 * false, except that getMovieStartTimeThreshold returns 5 and shouldUsePlayerPool returns true.
 * Once it is set, values come from FeatureSwitches.SwitchValues, shared preferences, LorleLio, or
 * lazy values on the FeatureSwitches adapter that switchConfig is cast to. Several high-quality
 * switches also need the adapter's master switch, and three values are read once and cached on the
 * adapter behind loaded flags.
 */
package app.fingerprint;

import android.content.Context;

import app.zaldaza.SharedPrefsHelper;
import app.lorlelio.LorleLio;

import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;
import com.velreren.security.fingerprint.wrapper.info.IFingerPrintInfo;

import debug.DebugLog;

import kotlin.Lazy;

import org.velreren.context.QyContext;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.v2.ModuleManager;

import player.adapter.FeatureSwitches;
import player2.GradingState;

public final class PlayerSwitches implements IFingerPrintInfo {
    /**
     * Being non-null is the gate for every switch reader below; its value is used only where it is
     * cast to FeatureSwitches.
     */
    public static GradingState switchConfig;

    @Override
    public String getAuthCookie() {
        // The passport module is looked up again on every call.
        IPassportApiV2 passportApi2 = ModuleManager.getModule("passport", IPassportApiV2.class);
        return passportApi2.getAuthcookie();
    }

    @Override
    public String getDeviceId(Context context) {
        // The context argument is ignored; the app context is used instead.
        return QyContext.getQiyiId(QyContext.getAppContext());
    }

    @Override
    public DfpServerUrlEnum getServerUrl() {
        // The default fingerprint server is used on every call.
        return DfpServerUrlEnum.DEFAULT;
    }

    @Override
    public String getIqid(Context context) {
        return QyContext.getIQID(context);
    }

    @Override
    public String getOaid(Context context) {
        return QyContext.getOAID(context);
    }

    @Override
    public String getUserId() {
        IPassportApiV2 passportApiV2 = ModuleManager.getModule("passport", IPassportApiV2.class);
        return passportApiV2.getUserId();
    }

    @Override
    public boolean isTv() {
        // Reported as a non-TV device in all cases.
        return false;
    }

    public static int getLiveDefaultHdrType() {
        int hdrType = 0;
        if (switchConfig != null) {
            // -1 is passed as the fallback, so an unset switch yields -1 here but 0 while
            // switchConfig is null.
            hdrType = FeatureSwitches.SwitchValues.getInt(-1, "live_default_hdr_type");
            if (DebugLog.enabled) {
                DebugLog.debugFormat("PlayerSwitchAdapter", "liveDefaultHdrType= " + hdrType);
            }
        }
        return hdrType;
    }

    public static int getLiveVplayPolicy() {
        int liveVplayPolicy = 0;
        if (switchConfig != null) {
            // Every cast in this class requires switchConfig to be a FeatureSwitches, or it
            // throws ClassCastException.
            FeatureSwitches adapter = (FeatureSwitches) switchConfig;
            // The policy is read once and cached on the adapter.
            if (!adapter.liveVPlayPolicyLoaded) {
                adapter.liveVPlayPolicyLoaded = true;
                // Fallback 1; the loaded flag is set before the read, so later changes to the
                // switch are not seen by this adapter.
                adapter.liveVPlayPolicy = FeatureSwitches.SwitchValues.getInt(1, "live_vplay_policy");
                DebugLog.debugFormat("PlayerSwitchAdapter", "mLiveVPlayPolicy= " + adapter.liveVPlayPolicy);
            }
            liveVplayPolicy = adapter.liveVPlayPolicy;
        }
        return liveVplayPolicy;
    }

    public static float getMovieStartTimeThreshold() {
        float threshold = 5f;
        if (switchConfig != null) {
            // Read from shared preferences, not the switch store, with the same 5.0 fallback used
            // while switchConfig is null.
            threshold = SharedPrefsHelper.getFloat(QyContext.getAppContext(), "SP_KEY_MOVIE_START_TIME_THRESHOLD", 5.0F);
        }
        return threshold;
    }

    public static Boolean isSupportEdr() {
        boolean supportEdr = false;
        if (switchConfig != null) {
            FeatureSwitches adapter = (FeatureSwitches) switchConfig;
            // A Kotlin Lazy keeps its value once computed, so repeated calls reuse the first
            // result.
            Lazy switchSupportEdr = adapter.switchSupportEdr;
            // && short-circuits, so the lazy value is not computed while the master switch is off,
            // though the debug log below computes it anyway.
            supportEdr = adapter.isXqyhMasterSwitchOn() && (Boolean) switchSupportEdr.getValue();
            if (DebugLog.enabled) {
                DebugLog.debugFormat("PlayerSwitchAdapter", "supportEDR= " + supportEdr,
                        " mXqyhMasterSwitch= " + adapter.isXqyhMasterSwitchOn(),
                        " mSwitchSupportEDR= " + ((Boolean) switchSupportEdr.getValue()).booleanValue(),
                        " mHitZqyhABTest= true");
            }
        }
        return supportEdr;
    }

    public static int getSupportHighFramePolicy() {
        int supportHighFramePolicy = 0;
        if (switchConfig != null) {
            FeatureSwitches adapter = (FeatureSwitches) switchConfig;
            if (adapter.isXqyhMasterSwitchOn()) {
                // Unboxed through Number; stays 0 while the master switch is off, even when the
                // lazy value is nonzero.
                supportHighFramePolicy = ((Number) adapter.supportHighFramePolicy.getValue()).intValue();
            }
            if (DebugLog.enabled) {
                DebugLog.debugFormat("PlayerSwitchAdapter", "supportHighFramePolicy= " + supportHighFramePolicy);
            }
        }
        return supportHighFramePolicy;
    }

    public static int getSupportMultiRate() {
        int supportMultiRate = 0;
        if (switchConfig != null) {
            FeatureSwitches adapter = (FeatureSwitches) switchConfig;
            if (adapter.isXqyhMasterSwitchOn()) {
                // Same gating as the high-frame policy: 0 while the master switch is off.
                supportMultiRate = ((Number) adapter.supportMultiRate.getValue()).intValue();
            }
            if (DebugLog.enabled) {
                DebugLog.debugFormat("PlayerSwitchAdapter", "supportMultiRate= " + supportMultiRate);
            }
        }
        return supportMultiRate;
    }

    /**
     * switchConfig only gates the read; the value comes from LorleLio, not from the adapter.
     */
    public static int getNewZqyhRatePolicy() {
        int newZqyhRatePolicy = 0;
        if (switchConfig != null) {
            newZqyhRatePolicy = LorleLio.getReader().getIntValue("new_zqyh_rate_policy");
        }
        return newZqyhRatePolicy;
    }

    public static boolean isSdkStopLoadOnPause() {
        boolean result = false;
        if (switchConfig != null) {
            // Read from the qy_media_player_sp preference file; only a stored 1 counts as on, e.g.
            // 2 gives false.
            result = SharedPrefsHelper.getIntInFile(QyContext.getAppContext(), "sdk_stop_load_on_pause", 0,
                    "qy_media_player_sp") == 1;
        }
        return result;
    }


    public static boolean isStopLoadOnPause() {
        boolean result = false;
        if (switchConfig != null) {
            // Fallback false when the switch is unset.
            result = FeatureSwitches.SwitchValues.getBoolean("stop_load_onpause", false);
        }
        return result;
    }


    public static boolean isSupport4k60fps() {
        boolean result = false;
        if (switchConfig != null) {
            FeatureSwitches adapter = (FeatureSwitches) switchConfig;
            // Same master-switch gating as isSupportEdr; the lazy value is skipped while the
            // switch is off.
            result = adapter.isXqyhMasterSwitchOn() && (Boolean) adapter.support4k60fps.getValue();
            if (DebugLog.enabled) {
                DebugLog.debugFormat("PlayerSwitchAdapter", "support_4k_60fps= " + result);
            }
        }
        return result;
    }

    /**
     * Computes and logs the high-fps flag only; it returns nothing and changes no state.
     */
    public static void checkHighFpsPlay() {
        if (switchConfig != null) {
            FeatureSwitches adapter = (FeatureSwitches) switchConfig;
            boolean supportHighFpsPlay = adapter.isXqyhMasterSwitchOn() && (Boolean) adapter.supportHighFpsPlay.getValue();
            if (DebugLog.enabled) {
                DebugLog.debugFormat("PlayerSwitchAdapter", "supportHighFpsPlay= " + supportHighFpsPlay);
            }
        }
    }

    public static boolean isSupportOpenLocalZqyh() {
        boolean result = false;
        if (switchConfig != null) {
            FeatureSwitches adapter = (FeatureSwitches) switchConfig;
            result = adapter.isXqyhMasterSwitchOn() && (Boolean) adapter.supportOpenLocalZqyh.getValue();
            if (DebugLog.enabled) {
                DebugLog.debugFormat("PlayerSwitchAdapter", "supportOpenLocalZqyh= " + result);
            }
        }
        return result;
    }

    public static boolean isLiveNoRequestVPlay() {
        boolean result = false;
        if (switchConfig != null) {
            result = FeatureSwitches.SwitchValues.getBoolean("live_no_request_vplay", false);
            if (DebugLog.enabled) {
                DebugLog.debugFormat("PlayerSwitchAdapter", "liveNoRequestVPlay= " + result);
            }
        }
        return result;
    }

    public static boolean isManageMonalisaVersionsSeparately() {
        boolean result = false;
        if (switchConfig != null) {
            // Unlike most switches here, an unset value reads as true once switchConfig is set.
            result = FeatureSwitches.SwitchValues.getBoolean("manage_monalisa_versions_separately", true);
            if (DebugLog.enabled) {
                DebugLog.debugFormat("PlayerSwitchAdapter", "manageMonalisaVersionsSeparately= " + result);
            }
        }
        return result;
    }

    /**
     * The zqyh (top rate) master switch of the adapter; off while no switch config is set.
     */
    public static boolean isZqyhSwitchOn() {
        boolean result = false;
        if (switchConfig != null) {
            result = ((FeatureSwitches) switchConfig).isXqyhMasterSwitchOn();
        }
        return result;
    }

    public static boolean isNewStreamFeature() {
        boolean result = false;
        if (switchConfig != null) {
            // Same value as isZqyhSwitchOn, with debug logging added.
            result = ((FeatureSwitches) switchConfig).isXqyhMasterSwitchOn();
            if (DebugLog.enabled) {
                DebugLog.debugFormat("PlayerSwitchAdapter", "newStreamFeature= " + result);
            }
        }
        return result;
    }

    public static int getCoreLogMaxLines() {
        int coreLogMaxLines = 0;
        if (switchConfig != null) {
            FeatureSwitches adapter = (FeatureSwitches) switchConfig;
            // The limit is read once and cached on the adapter.
            if (!adapter.coreLogMaxLinesLoaded) {
                adapter.coreLogMaxLinesLoaded = true;
                // Fallback 2000 lines when the switch is unset; cached like the vplay policy.
                adapter.coreLogMaxLines = FeatureSwitches.SwitchValues.getInt(2000, "player_core_log_max_lines");
                DebugLog.debugFormat("PlayerSwitchAdapter", "mCoreLogMaxLines= " + adapter.coreLogMaxLines);
            }
            coreLogMaxLines = adapter.coreLogMaxLines;
        }
        return coreLogMaxLines;
    }

    public static boolean isPlayerSdkOptimize() {
        boolean result = false;
        if (switchConfig != null) {
            FeatureSwitches adapter = (FeatureSwitches) switchConfig;
            // The switch is read once and cached on the adapter.
            if (!adapter.playerSdkOptimizeLoaded) {
                adapter.playerSdkOptimizeLoaded = true;
                adapter.playerSdkOptimize = FeatureSwitches.SwitchValues.getBoolean("player_sdk_optimize", false);
                DebugLog.debugFormat("PlayerSwitchAdapter", "mPlayerSdkOptimize= " + adapter.playerSdkOptimize);
            }
            result = adapter.playerSdkOptimize;
        }
        return result;
    }

    public static boolean isShowVipLayerCompareTvId() {
        boolean result = false;
        if (switchConfig != null) {
            // Fallback true, as with manage_monalisa_versions_separately.
            result = FeatureSwitches.SwitchValues.getBoolean("show_vip_layer_compare_tvId", true);
        }
        return result;
    }

    public static boolean shouldUsePlayerPool() {
        // The gate is inverted here: with no switchConfig the pool is used. Otherwise the
        // player_pool preference must exceed 0 on a device that is not low-end; e.g. player_pool 1
        // on a low-end device gives false.
        return switchConfig == null
                || (SharedPrefsHelper.getInt(QyContext.getAppContext(), "player_pool", 0) > 0
                && !DeviceUtil.isLowEndDevice(QyContext.getAppContext()));
    }
}
