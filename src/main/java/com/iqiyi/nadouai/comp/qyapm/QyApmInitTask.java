/*
 * Prepares the APM SDK. Under the ApmConfig.class lock it fills the device and app fields once,
 * guarded by ApmConfig.started. It then sets the ids, channel and client version, installs the
 * callback, and applies the network, debug, pribeno and webview settings through
 * QyApmConfigLoader. Last, it sets the SDK switch from qyapmSwitch. The steps after the lock run
 * on every call, even when an earlier run already started the SDK.
 */
package com.iqiyi.nadouai.comp.qyapm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.apm.ApmConfig;
import apmcallback.ApmCallbackImpl;
import app.license.LicenseChecker;
import app.common.Logger2;
import debug.DebugLog;

import app.util2.DeviceInfo;

import org.velreren.context.QyContext;

public final class QyApmInitTask implements Runnable {
    public final Context context;

    public QyApmInitTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        synchronized (ApmConfig.class) {
            Logger2.log("QyApm", "init ..");
            // A null context, or a run that already set started, skips only this block.
            if (context != null && !ApmConfig.started) {
                ApmConfig.context = context.getApplicationContext();
                ApmConfig.osVersion = Build.VERSION.RELEASE;
                ApmConfig.brand = Build.BRAND;
                ApmConfig.model = Build.MODEL;
                try {
                    // If the package name cannot be found, appVersion is set to an empty string
                    // rather than left null.
                    ApmConfig.appVersion = ApmConfig.context.getPackageManager().getPackageInfo(ApmConfig.context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    ApmConfig.appVersion = "";
                }
                // Marks the device as HarmonyOS when its ability class is present
                try {
                    Class.forName("ohos.aafwk.ability.Ability");
                    ApmConfig.harmonyOsFlag = "1";
                } catch (ClassNotFoundException e) {
                }
                ApmConfig.started = true;
            }
        }
        ApmConfig.initConfig();
        // ApmConfig.initEnvironment(): an environment step of the monitor whose body the tree does not hold.
        ApmConfig.setDeviceInfo(DeviceInfo.getDeviceInfo(QyContext.getAppContext()));
        if (LicenseChecker.isLicensed()) {
            ApmConfig.setQiyiId(QyContext.getQiyiId(context));
            ApmConfig.qiyiIdV2 = QyContext.getQiyiIdV2(context);
        }
        ApmConfig.setChannelKey(QyContext.getAppChannelKey());
        String huiduVersion = QyContext.getHuiduVersion();
        // A non-empty huidu version takes precedence; an empty or null one falls back to the
        // client version of the app context.
        ApmConfig.setClientVersion(TextUtils.isEmpty(huiduVersion) ? QyContext.getClientVersion(QyContext.getAppContext()) : huiduVersion);
        ApmConfig.listener = new ApmCallbackImpl();
        QyApmConfigLoader.applyNetworkMonitorConfig();
        QyApmConfigLoader.applyDebugConfig();
        QyApmConfigLoader.applyPribeNoConfig();
        QyApmConfigLoader.applyWebViewConfig();
        // The master switch is set last, after all four monitor groups are in place.
        ApmConfig.setSdkEnabled(QyApmConfigLoader.getBooleanConfig("qyapmSwitch", false));
        // The APM storage-scan listener was registered with OLDebugMonitor here; its class is not in the tree.
        DebugLog.debug("qyapm-agent-config", "initAsync end");
    }
}
