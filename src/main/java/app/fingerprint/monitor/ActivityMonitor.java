package app.fingerprint.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fingerprint4.CloudManager;

import com.velreren.baselib.utils.FileLogUtils;
import com.velreren.security.fingerprint.FingerPrintManager;
import com.velreren.security.fingerprint.network.CloudConfigBean;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import app.fingerprint3.FingerprintApplication;
import app.fingerprint3.FingerprintUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Counts started activities to detect foreground and background switches, installs touch hooks on
 * early activities, and records resume paths.
 */
public final class ActivityMonitor implements Application.ActivityLifecycleCallbacks {

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        FpDebugLog.log("onActivityCreated:" + activity.getLocalClassName());
        // Only the first eight created activities get the touch wrapper. The count is zeroed once
        // enough touches are sampled.
        if (TouchHookInstaller.pendingTouchHooks > 0) {
            TouchHookInstaller.pendingTouchHooks--;
            TouchHookInstaller.registerTouchCallback(activity);
        }

    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
        FpDebugLog.log("onActivityDestroyed:" + activity.getLocalClassName());
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
        FpDebugLog.log("onActivityPaused:" + activity.getLocalClassName());
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        FpDebugLog.log("onActivityResumed:" + activity.getLocalClassName());
        if (LifecycleTracker.activityEnabled) {
            // The first resume has no previous time, so the stored diff is the raw epoch time.
            long timeDiff = System.currentTimeMillis();
            if (LifecycleTracker.lastActivityTime != 0L) {
                timeDiff -= LifecycleTracker.lastActivityTime;
            }

            LifecycleTracker.lastActivityTime = System.currentTimeMillis();
            String actPath = activity.getLocalClassName() + "," + timeDiff;
            LifecycleTracker.activityPaths.add(actPath);
            // Stored every fifth resume, e.g. at 5, 10, 15 and 20 entries. Once the list reports
            // full, no more paths are recorded.
            if (LifecycleTracker.activityPaths.size() % 5 == 0) {
                if (LifecycleTracker.activityPaths.isFull()) {
                    LifecycleTracker.activityEnabled = false;
                }

                String detailInfo = FingerprintUtils.join(LifecycleTracker.activityPaths, ";");
                FileLogUtils.write(FingerprintApplication.appContext, "activity_path", detailInfo);
            }
        }

        CloudConfigBean.ContentBean.DfpConfigBean config = CloudManager.dfpConfig;
        if (config != null) {
            String whitelist = config.getPackage_list_activity_whitelist();
            if (!TextUtils.isEmpty(whitelist)) {
                String currentType = activity.getLocalClassName();
                // The value is a |-separated list of names, e.g.
                // "a.MainActivity|b.PlayerActivity". Each name must match getLocalClassName
                // exactly.
                String[] whiteArray = whitelist.split("\\|");
                Set<String> whiteSet = new HashSet<>(Arrays.asList(whiteArray));
                if (whiteSet.contains(currentType)) {
                    FpDebugLog.log("checkAndTriggerPackageList: Activity [" + currentType + "] in whitelist, trigger getInstalledAppPackageList");

                    try {
                        // Throwables are caught so that a failing trigger never breaks the
                        // activity's resume.
                        FingerPrintManager.getInstance().doSecretMethodDetail(activity, "activity_trigger");
                    } catch (Throwable err) {
                        FpDebugLog.log("checkAndTriggerPackageList error: " + err.getMessage());
                    }
                }
            }
        }

        // This second whitelist is checked independently of the first, so one activity can trigger
        // both calls.
        config = CloudManager.dfpConfig;
        if (config != null) {
            String whitelist = config.getPackage_detail_activity_whitelist();
            if (!TextUtils.isEmpty(whitelist)) {
                String currentType = activity.getLocalClassName();
                String[] whiteArray = whitelist.split("\\|");
                Set<String> whiteSet = new HashSet<>(Arrays.asList(whiteArray));
                if (whiteSet.contains(currentType)) {
                    FpDebugLog.log("checkAndTriggerDetailList: Activity [" + currentType + "] in whitelist, trigger getInstalledAppDetailList");

                    try {
                        FingerPrintManager.getInstance().doSecretMethod(activity, "activity_trigger");
                    } catch (Throwable err) {
                        FpDebugLog.log("checkAndTriggerDetailList error: " + err.getMessage());
                    }
                }
            }
        }

    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        FpDebugLog.log("onActivitySaveInstanceState:" + activity.getLocalClassName());
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        FpDebugLog.log("onActivityStarted:" + activity.getLocalClassName());
        // A change from 0 to 1 means the app came to the foreground. Further starts while it is
        // visible record nothing.
        if (++TouchHookInstaller.startedCount == 1) {
            TouchHookInstaller.inBackground = false;
            FpDebugLog.log("onActivityStarted", "app回到前台" + TouchHookInstaller.startedCount);
            LifecycleTracker.recordLifecycle(activity, false);
            // The fingerprint check runs only on the first foreground entry of the process.
            if (TouchHookInstaller.firstLaunch) {
                TouchHookInstaller.firstLaunch = false;
                FpDebugLog.logString("app第一次回到前台，检查dfp");
                FingerPrintManager.getInstance().getCachedFingerPrintOrDoRequest(activity, null);
            }
        }

    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
        FpDebugLog.log("onActivityStopped:" + activity.getLocalClassName());
        // A change from 1 to 0 means the last visible activity stopped. Starts and stops must stay
        // paired, or the count drifts.
        if (--TouchHookInstaller.startedCount == 0) {
            TouchHookInstaller.inBackground = true;
            FpDebugLog.log("onActivityStopped", "app回到后台" + TouchHookInstaller.startedCount);
            LifecycleTracker.recordLifecycle(activity, true);
        }

    }

}
