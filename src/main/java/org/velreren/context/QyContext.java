package org.velreren.context;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.accessibility.AccessibilityManager;

import java.net.SocketException;
import java.util.List;
import java.util.UUID;

import app.log.util.AppState;
import app.privacy.PrivacyApi;
import app.util2.DeviceIds;
import app.util2.QiyiIdUtils;
import app.zaldaza.CloudControlUtils;
import crypto.Md5Utils;

import org.velreren.android.corejar.strategy.ThirdPartnerConfig;
import org.velreren.context.constants.AppConstants;
import org.velreren.context.monitor.AppStatusMonitor;
import org.velreren.context.recommendswitch.RecommendSwitchSettings;
import org.velreren.video.SecIQ;

/**
 * The process-wide context of the app: the application context bound at start-up, and the ids,
 * versions and process facts that the rest of the code reads through it.
 */
public final class QyContext {
    /** Read by reflection (CardContext) and directly; set by bindContext. */
    public static Context sAppContext;

    private static String clientVersion;
    private static String sid;
    private static String currentProcessName;
    private static volatile boolean allowMobile;
    private static int initType = -1;
    private static String initSubType = "";

    private QyContext() {
    }

    public static void bindContext(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        sAppContext = app != null ? app : context;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    private static Context orApp(Context context) {
        return context != null ? context : sAppContext;
    }

    public static String getQiyiId(Context context) {
        return QiyiIdUtils.getQiyiId(orApp(context));
    }

    public static String getQiyiIdV2(Context context) {
        return DeviceIds.getQyId(orApp(context));
    }

    public static String getIQID(Context context) {
        return SecIQ.getIQID(orApp(context));
    }

    public static String getBaseIQID(Context context) {
        return SecIQ.getBaseIQID(orApp(context));
    }

    public static String getOAID(Context context) {
        return SecIQ.getOAID(orApp(context));
    }

    public static String getRID(Context context) {
        return SecIQ.getRID(orApp(context));
    }

    public static String getAndroidId(Context context) {
        return DeviceIds.getAndroidId(orApp(context));
    }

    /** The raw IMEI from the system; DeviceIds.getImei caches it. */
    public static String getIMEI(Context context) {
        return PrivacyApi.getImei(orApp(context));
    }

    public static String getMacAddress(Context context) {
        try {
            String mac = PrivacyApi.getInterfaceMac(orApp(context), "wlan0");
            return mac != null ? mac : "";
        } catch (SocketException e) {
            return "";
        }
    }

    /** A random id made once and kept in the common store. */
    public static String getOpenUDID(Context context) {
        Context ctx = orApp(context);
        String udid = CloudControlUtils.getCommonString(ctx, "openudid");
        if (TextUtils.isEmpty(udid)) {
            udid = UUID.randomUUID().toString().replace("-", "");
            CloudControlUtils.putCommonString(ctx, "openudid", udid);
        }
        return udid;
    }

    /** The qiyi id this device had before it was last regenerated (see QiyiIdUtils). */
    public static String getPreU(Context context) {
        return CloudControlUtils.getCommonString(orApp(context), "pre_u");
    }

    /** 1 when a previous id is recorded and differs from the current one, else 0. */
    public static int getPreUS(Context context) {
        String preU = getPreU(context);
        return !TextUtils.isEmpty(preU) && !preU.equals(getQiyiId(context)) ? 1 : 0;
    }

    /** The session id of this launch: made once per process from the qiyi id and start time. */
    public static synchronized String getSid(Context context) {
        if (sid == null) {
            sid = Md5Utils.md5(getQiyiId(context) + System.currentTimeMillis(), true);
        }
        return sid;
    }

    public static String getSid() {
        return getSid(sAppContext);
    }

    public static void setClientVersion(String version) {
        clientVersion = version;
    }

    /** The version set by the partner config, else the package's version name. */
    public static String getClientVersion(Context context) {
        if (!TextUtils.isEmpty(clientVersion)) {
            return clientVersion;
        }
        Context ctx = orApp(context);
        if (ctx == null) {
            return "";
        }
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            if (info.versionName != null) {
                clientVersion = info.versionName;
                return clientVersion;
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getAppChannelKey() {
        return AppConstants.param_mkey_phone;
    }

    public static String getHuiduVersion() {
        return AppConstants.KEY_QIYI_CLIENT_VERSION_FOR_HUIDU;
    }

    public static boolean isBaiduChannel() {
        return "GPhone_player_apk_baidu".equals(ThirdPartnerConfig.thirdPartnerPlatform);
    }

    public static String getCurrentProcessName(Context context) {
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }
        Context ctx = orApp(context);
        String name = null;
        if (ctx != null) {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
            if (processes != null) {
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = AppState.getCurrentProcessName();
        }
        currentProcessName = name;
        return name;
    }

    public static boolean isMainProcess(Context context) {
        Context ctx = orApp(context);
        return ctx != null && TextUtils.equals(getCurrentProcessName(ctx), ctx.getPackageName());
    }

    /** Plugin processes are named after the package with a ":plugin" suffix (":plugin1", ...). */
    public static boolean isPluginProcess(String processName, String packageName) {
        return processName != null && packageName != null && processName.startsWith(packageName + ":plugin");
    }

    public static boolean isPluginProcess(Context context) {
        Context ctx = orApp(context);
        return ctx != null && isPluginProcess(getCurrentProcessName(ctx), ctx.getPackageName());
    }

    public static boolean isSysTalkbackOpen(Context context) {
        Context ctx = orApp(context);
        if (ctx == null) {
            return false;
        }
        AccessibilityManager am = (AccessibilityManager) ctx.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    /** The screen size as "width*height" in pixels; a null context means the app context. */
    public static String getResolution(Context context) {
        Context ctx = orApp(context);
        if (ctx == null) {
            return "";
        }
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static void setAllowMobile(boolean allow) {
        allowMobile = allow;
    }

    public static boolean isAllowMobile() {
        return allowMobile;
    }

    /** Personalised recommendation: the cached choice, else on unless the switch forbids it. */
    public static boolean getRecommendSwitch() {
        Boolean cached = RecommendSwitchSettings.cachedOpenState;
        if (cached != null) {
            return cached;
        }
        return RecommendSwitchSettings.switchState == RecommendSwitchSettings.SwitchState.OPEN.ordinal();
    }

    /** Whether an activity of the app has come to the screen in this process. */
    public static boolean hasMainPageShow() {
        return AppStatusMonitor.getInstance().activityCount.get() > 0;
    }

    public static void saveLaunchType(int type, String subType) {
        initType = type;
        initSubType = subType != null ? subType : "";
    }

    public static int getInitType() {
        return initType;
    }

    public static String getInitSubType() {
        return initSubType;
    }
}
