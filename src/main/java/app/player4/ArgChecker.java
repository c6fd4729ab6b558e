/*
 * Supplies the player SDK with common parameters through ICommonParameter, and also acts as an
 * ItemSink. Most getters are stateless lookups that read the app context, shared preferences,
 * PlatformUtil, ClientConfig or a module from a module manager on every call. The only instance
 * state is zoomImageEnginePath, which the setter stores for the getter to read back. There are
 * also static assertion helpers and initSdk, which wires reporters into the per-context
 * ReportManager and may start its scheduled jobs.
 */
package app.player4;

import android.content.Context;
import android.os.Bundle;

import app.zaldaza.SharedPrefsHelper;

import app.config2.ClientConfig;

import domain.DomainUtils;

import app.listener2.ItemSink;

import app.log.PushLog;

import app.nativelib2.LibraryManager;

import app.pingback.PingbackDelegate;

import app.privacy.DeviceIdentity;

import app.telemetry.TelemetryListener;

import com.iqiyi.video.qyplayersdk.adapter.ICommonParameter;
import com.xiaomi.push.dr_2;
import com.xiaomi.push.ds_2;
import com.xiaomi.push.g_2;

import debug.DebugLog;

import im.report.ReportManager;

import java.util.List;
import java.util.Map;

import player.AppInfoConstants;

import org.teldetix.video.feedprecache.PlayerPreloadManager;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.corejar.strategy.IQIYIClientType;
import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.k_2;
import org.velreren.android.pingback.params.GlobalParameterAppender;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.pluginlibrary.utils.c_2;
import org.velreren.video.module.api.client.IClientApi;
import org.velreren.video.module.api.download.IDownloadApi;
import org.velreren.video.module.api.download.IDownloadServiceApi;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.mymain.exbean.MyMainExBean;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;
import org.velreren.video.module.v2.ModuleManager;

public final class ArgChecker implements ICommonParameter, ItemSink {
    public static boolean debugEnabled;

    /**
     * Throws on false whether or not the JVM runs with assertions enabled, unlike a plain assert
     * statement.
     */
    public static void assertTrue(final boolean z) {
        if (!z) {
            throw new AssertionError();
        }
    }

    public static void assertTrueWithMessage(final boolean z, final String message) {
        if (!z) {
            throw new AssertionError(message);
        }
    }

    /**
     * A null argument raises AssertionError rather than NullPointerException, so callers catching
     * NPE will not see it.
     */
    public static void assertNotNull(final Object object) {
        if (object == null) {
            throw new AssertionError();
        }
    }

    public static void assertNotNullWithMessage(final Object object, final String message) {
        if (object == null) {
            throw new AssertionError(message);
        }
    }

    @Override
    public void sendPlayerSoVerifyFailedPingback(final String param, final boolean param2) {
    }

    /**
     * The listener and both reporters are stored on the ReportManager for this context. The
     * eventMapSetter must be non-null, since its setEventMap is called directly.
     */
    public static void initSdk(final Context context, final TelemetryListener telemetryListener, final dr_2 eventMapSetter, final ds_2 perfMapSetter) {
        PushLog.info("init in  pid :" + android.os.Process.myPid() + " threadId: " + Thread.currentThread().getId());
        final ReportManager manager = ReportManager.getInstance(context);
        manager.telemetryListener = telemetryListener;
        manager.eventReporter = eventMapSetter;
        manager.perfReporter = perfMapSetter;
        // Each setter is given the manager's own map, so what it fills ends up in the manager's
        // eventMap and perfMap.
        eventMapSetter.setEventMap(manager.eventMap);
        manager.perfReporter.setPerfMap(manager.perfMap);
        // Scheduling happens only when g_2.a returns true for the given context; otherwise initSdk
        // only wires the reporters.
        if (g_2.a(context)) {
            PushLog.info("init in process　start scheduleJob");
            // The job and retry calls go to the instance looked up with the manager's stored
            // context, not the caller's context.
            final Context managerContext = ReportManager.getInstance(context).context;
            ReportManager.getInstance(managerContext).scheduleJob();
            ReportManager.getInstance(managerContext).scheduleRetry();
        }
    }

    @Override
    public Context getOriginalContext(final Context context) {
        return c_2.a(context);
    }

    @Override
    public String getADPlayerID() {
        // One client type configured in ClientConfig gets a fixed literal id. Every other type
        // gets the same value as getPlayerID.
        return (ClientConfig.getInstance().clientType == IQIYIClientType.CLIENT_TOUTIAO) ? "qc_105174_100750" : PlatformUtil.getPlayerId(QyContext.getAppContext());
    }

    @Override
    public String getAbtest() {
        // Returns an empty string when the key has never been saved.
        return SharedPrefsHelper.getString(QyContext.getAppContext(), "recommend_bi_abtest", "");
    }

    @Override
    public String getAppT() {
        ClientConfig.getInstance();
        // "1" when the running package equals ppsPackageName, otherwise "0".
        return AppInfoConstants.ppsPackageName.equals(QyContext.getAppContext().getPackageName()) ? "1" : "0";
    }

    @Override
    public String getBossPlatformCode() {
        return PlatformUtil.getBossPlatform(QyContext.getAppContext());
    }

    @Override
    public String getClientType() {
        // The first matching package constant decides the result: ppsPackageName gives "16" and
        // paopaoPackageName gives "33". The other constant, like any unknown package, gives "1".
        final String packageName = QyContext.getAppContext().getPackageName();
        if (packageName.equals(AppInfoConstants.ppsPackageName)) {
            return "16";
        }
        if (packageName.equals(AppInfoConstants.qiyiPackageName)) {
            return "1";
        }
        ClientConfig.getInstance();
        return packageName.equals(AppInfoConstants.paopaoPackageName) ? "33" : "1";
    }

    @Override
    public Map getCommonGlobalParamsInternal() {
        // Each call builds a fresh pingback aimed at the "/act" URL with the global appender. It
        // is used here only to gather the parameter map that addAutoParameters fills in.
        final Pingback instantPingback = Pingback.instantPingback().initUrl(DomainUtils.buildUrl("/act")).usePostMethod().setParameterAppender(GlobalParameterAppender.getInstance());
        instantPingback.addAutoParameters();
        return instantPingback.getParams();
    }

    @Override
    public String getDfp() {
        // Request code 101 with PlayerGlobalStatus.playerGlobalContext. That context must already
        // be set, or the process-name lookup below fails.
        final FingerPrintExBean exBean = new FingerPrintExBean(101);
        exBean.context = PlayerGlobalStatus.playerGlobalContext;
        // Inside a plugin process the fingerprint is fetched through the host-process route;
        // elsewhere the module is asked directly.
        if (QyContext.isPluginProcess(
                QyContext.getCurrentProcessName(PlayerGlobalStatus.playerGlobalContext),
                PlayerGlobalStatus.playerGlobalContext.getPackageName())) {
            return (String) org.velreren.video.module.icommunication.ModuleManager
                    .getInstance()
                    .getFingerPrintModule()
                    .getDataFromHostProcessModule(exBean);
        }
        return (String) org.velreren.video.module.icommunication.ModuleManager
                .getInstance()
                .getFingerPrintModule()
                .getDataFromModule(exBean);
    }

    @Override
    public String getFfmpegPathFromPluginCenter() {
        final ICommunication mPluginCenterModule = org.velreren.video.module.icommunication.ModuleManager.getInstance().getPluginCenterModule();
        // Request code 120 with the package and library file name. getLiveNet6PathFromPluginCenter
        // differs only in the file name.
        final PluginCenterExBean bean = PluginCenterExBean.obtain(120);
        bean.packageName = "com.velreren.live.base";
        bean.sValue1 = "libmctoffmpeg.so";
        final Object result = mPluginCenterModule.getDataFromHostProcessModule(bean);
        // A null or non-String reply becomes "", so callers never receive null from this method.
        return result instanceof String
                ? (String) result
                : "";
    }

    @Override
    public String getGrpId() {
        return SharedPrefsHelper.getString(QyContext.getAppContext(), "pingback.grpid", "");
    }

    @Override
    public String getLang4InteractShowReq() {
        return ModeContext.getSysLangString();
    }

    @Override
    public String getLibPathFromLibManager(final Context context, final String s, final String s2) {
        final LibraryManager libraryManager = LibraryManager.Holder.INSTANCE;
        // The holder instance is shared, so this assignment replaces the context for every other
        // user of the LibraryManager before the path is resolved.
        libraryManager.context = context;
        return libraryManager.resolveLibraryPath(s, s2);
    }

    @Override
    public String getLiveNet6PathFromPluginCenter() {
        final ICommunication mPluginCenterModule = org.velreren.video.module.icommunication.ModuleManager.getInstance().getPluginCenterModule();
        final PluginCenterExBean bean = PluginCenterExBean.obtain(120);
        bean.packageName = "com.velreren.live.base";
        bean.sValue1 = "liblivenet6.so";
        final Object result = mPluginCenterModule.getDataFromHostProcessModule(bean);
        return result instanceof String
                ? (String) result
                : "";
    }

    @Override
    public String getLocalMod() {
        return ModeContext.getPingbackMode();
    }

    @Override
    public String getPlatformId() {
        return PlatformUtil.getPlatformId(QyContext.getAppContext());
    }

    @Override
    public String getPlayerID() {
        return PlatformUtil.getPlayerId(QyContext.getAppContext());
    }

    @Override
    public int getSupportBulletTime(final Context context) {
        // Read from the "qy_media_player_sp" preferences file. Returns 0 when the key is unset, as
        // do the two methods below.
        return SharedPrefsHelper.getIntFrom(context, "SP_KEY_IVG_SET_SUPPORT_BULLET_TIME", 0, "qy_media_player_sp");
    }

    @Override
    public int getSupportMultiScreen(final Context context) {
        return SharedPrefsHelper.getIntFrom(context, "SP_KEY_IVG_SET_SUPPORT_MULTI_SCREEN", 0, "qy_media_player_sp");
    }

    @Override
    public int getSupportMultiView(final Context context) {
        return SharedPrefsHelper.getIntFrom(context, "SP_KEY_IVG_SET_SUPPORT_MULTI_VIEW", 0, "qy_media_player_sp");
    }

    @Override
    public int getSupportMultiViewLive(final Context context) {
        // Always 1, whatever context is passed.
        return 1;
    }

    @Override
    public String getTkCloudAppId() {
        return "YOUR_TK_CLOUD_APP_ID";
    }

    @Override
    public String getTkCloudSigKey() {
        return "YOUR_TK_CLOUD_SIG_KEY";
    }

    @Override
    public String getZoomImageEnginePath() {
        // Null until ZoomAIHelper stores the path, so callers must handle a missing path.
        return zoomImageEnginePath;
    }

    public String zoomImageEnginePath;

    @Override
    public void setZoomImageEnginePath(final String path) {
        zoomImageEnginePath = path;
    }

    @Override
    public void initJalreVik() {
        // Passes the current DebugLog.enabled flag and a new PingbackDelegate on each call.
        k_2.a(PlayerGlobalStatus.playerGlobalContext, null, DebugLog.enabled, new PingbackDelegate());
    }

    @Override
    public boolean isMiniMode() {
        return DeviceIdentity.isMiniMode(QyContext.getAppContext());
    }

    @Override
    public boolean isUserCloseNetLayer() {
        final ICommunication mMyMainModule = org.velreren.video.module.icommunication.ModuleManager.getInstance().getMyMainModule();
        // A missing module counts as "not closed".
        if (mMyMainModule == null) {
            return false;
        }
        final MyMainExBean exBean = new MyMainExBean(114);
        // Request code 114 reads the setting that saveNetLayerShowSettings writes with code 115.
        // Null gives false, and any non-zero value gives true.
        final Integer result = (Integer) mMyMainModule.getDataFromModule(exBean);
        return result != null && (result != 0);
    }

    @Override
    public void noticeDownloadModule() {
        ModuleManager.getModule("download_service", IDownloadServiceApi.class).initCubeAndCupid();
    }

    @Override
    public void notifyCodecInfoRequestSuccess() {
        PlayerPreloadManager.getInstance().notifyCodecInfoRequestSuccess();
    }

    @Override
    public void notifyCupidHasInit() {
        ModuleManager.getModule("qiyi_client", IClientApi.class).notifyCupidHasInit();
    }

    @Override
    public void onVerifyLibItemFailed() {
        ModuleManager.getModule("qiyi_client", IClientApi.class).onVerifyLibItemFailed();
    }

    @Override
    public void putItems(final String key, final List items) {
    }

    @Override
    public void putTypedItems(final String key, final List items) {
    }

    @Override
    public void deliverDownloadQosForErrorCode(final String errorCode) {
        ModuleManager.getModule("download", IDownloadApi.class).deliverDownloadQosForErrorCode(errorCode);
    }

    @Override
    public void saveNetLayerShowSettings(final boolean switchState, final long timestamp) {
        final ICommunication myMainModule = org.velreren.video.module.icommunication.ModuleManager.getInstance().getMyMainModule();
        // If the module is absent, nothing is saved and the call returns without any signal to the
        // caller.
        if (myMainModule == null) {
            return;
        }
        final MyMainExBean myMainExBean = new MyMainExBean(115);
        // The switch state and timestamp travel under the bundle keys "switch_state" and
        // "timestamp" with request code 115.
        final Bundle bundle = new Bundle();
        bundle.putBoolean("switch_state", switchState);
        bundle.putLong("timestamp", timestamp);
        myMainExBean.mBundle = bundle;
        myMainModule.sendDataToModule(myMainExBean);
    }
}
