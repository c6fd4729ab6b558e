/*
 * Holds the cloud-fetched DFP configuration in static fields and answers queries from it, falling
 * back to built-in defaults when no config has arrived. These queries decide whether the current
 * package is excluded and how many days a package list is cached. requestConfig fetches the config
 * through a CloudConfigHandler, choosing the domestic or international URL. On the first success
 * it may install touch and activity monitoring, depending on a percentage switch. dfpConfig is
 * written by CloudConfigHandler and keyConfig by the success callback here.
 */
package app.fingerprint4;

import android.app.Application;
import android.content.Context;

import app.component.BaseDao;
import download.keys.DownloadKeysHelper;
import app.fingerprint.monitor.ActivityMonitor;
import app.fingerprint.monitor.TouchHookInstaller;
import app.fingerprint3.FingerprintUtils;

import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;
import com.velreren.security.fingerprint.network.CloudConfigBean;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import security.dfp.DfpUrlConfig;

public final class CloudManager {
    public static CloudConfigBean.ContentBean.DfpConfigBean dfpConfig = null;
    public static DfpKeyConfig keyConfig = null;
    public static byte[] configBytes = null;
    /**
     * Stays true until the first successful config callback, so the monitoring setup runs at most
     * once per process.
     */
    public static boolean initialized = true;

    /**
     * 是否是排除的包名
     */
    public static boolean isExcludedPackage(Context context) {
        String str = context.getPackageName();
        try {
            List<String> excludePackageList = new ArrayList<>();
            // The configured list is separated by semicolons, so "a;b" excludes packages a and b;
            // without a config, one default package is excluded.
            if (dfpConfig != null && dfpConfig.getExclude_package_list() != null && !dfpConfig.getExclude_package_list().isEmpty()) {
                excludePackageList = new ArrayList(Arrays.asList(dfpConfig.getExclude_package_list().split(";")));
            } else {
                List<String> defaultExcludePackageList = new ArrayList<>();
                defaultExcludePackageList.add("com.velreren.video");
                excludePackageList = defaultExcludePackageList;
            }
            // Matching is exact string equality on the whole package name.
            if (excludePackageList.contains(str)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or checking the list counts as excluded.
            return true;
        }
    }

    /**
     * 获取缓存时间
     */
    public static int getCacheDays() {
        // A value of zero from the config counts as unset and gives the default of 7 days.
        if (dfpConfig != null && dfpConfig.getPackage_list_cache_days() != 0) {
            return dfpConfig.getPackage_list_cache_days();
        }
        return 7;
    }

    public static void requestConfig() {
        FpDebugLog.log("CloudManager.requestConfig");
        // Once a key config is stored, no further request is made; keyConfig is only set on
        // success, so a later call can request again after a failure.
        if (keyConfig != null) {
            FpDebugLog.log("Finger:CloudManager---->", "云配已经获取过，直接使用");
            return;
        }
        try {
            final String url = DfpUrlConfig.serverUrlEnum.equals(DfpServerUrlEnum.INTERNATIONAL) ? DfpUrlConfig.i18nDfpConfigUrl : DfpUrlConfig.dfpConfigUrl;
            final CloudConfigListener callback = new CloudConfigListener() {
                @Override
                public void onSuccess(BaseDao config) {
                    // The cast relies on CloudConfigHandler passing a DfpKeyConfig.
                    keyConfig = (DfpKeyConfig) config;
                    if (initialized) {
                        initialized = false;
                        // TV devices do not get the touch monitoring.
                        if (!DownloadKeysHelper.fingerPrintInfo.isTv()) {
                            if (dfpConfig != null) {
                                // dynamic_switch works as a percentage because nextInt(100) yields
                                // 0 to 99. A value of 30 enables monitoring for 31 of the 100
                                // possible draws, 0 for 1 draw, and 99 or more for every draw.
                                if (dfpConfig.getDynamic_switch() >= new Random().nextInt(100)) {
                                    if (FingerprintUtils.application == null) {
                                        try {
                                            // When no Application is cached, it is fetched by
                                            // reflection from ActivityThread.currentApplication;
                                            // if that fails it stays null and the setup is
                                            // skipped.
                                            FingerprintUtils.application = (Application) Class.forName("android.app.ActivityThread")
                                                    .getMethod("currentApplication")
                                                    .invoke(null);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    final Application application = FingerprintUtils.application;
                                    if (application != null) {
                                        // The current activity gets the touch callback;
                                        // startedCount is set to 1 only when a current activity
                                        // exists.
                                        TouchHookInstaller.registerTouchCallback(FingerprintUtils.currentActivity());
                                        if (FingerprintUtils.currentActivity() != null) {
                                            TouchHookInstaller.startedCount = 1;
                                        }
                                        final TouchHookInstaller installer = TouchHookInstaller.SingletonHolder.instance;
                                        // The ActivityMonitor is created once on the singleton
                                        // installer and reused before it is registered with the
                                        // application.
                                        if (installer.lifecycleCallbacks == null) {
                                            installer.lifecycleCallbacks = new ActivityMonitor();
                                        }
                                        application.registerActivityLifecycleCallbacks(installer.lifecycleCallbacks);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    FpDebugLog.log(error);
                }
            };
            FingerprintUtils.sendRequest(url, null, new CloudConfigHandler(callback), true);
        } catch (Throwable e) {
            String message = e.getMessage();
            FpDebugLog.log(message);
        }
    }
}
