/*
 * Runs device fingerprint requests, guarded by static state shared across all instances: a
 * requesting flag, a retry count and the time of the last request. requestDfp allows a request
 * only while the app's task is in front and no other request is running. It then fetches cloud
 * config and either samples a daily report against a percentage switch or applies retry count and
 * interval limits. After passing the config bytes to the native layer, it sends either the daily
 * report or a full request asynchronously. Refusals go to the callback through reportFailure.
 */
package app.fingerprint.dfp;

import android.app.ActivityManager;
import android.content.Context;

import app.chat.util.LocalFingerprintStore;
import app.fingerprint3.FingerprintUtils;
import app.fingerprint4.CloudManager;
import app.fingerprint4.DfpRequestBuilder;
import app.fingerprint4.DfpResponseHandler;
import app.fingerprint.monitor.TouchHookInstaller;
import account.finger.FingerprintAuthAdapter;
import security.dfp.DfpUrlConfig;

import com.velreren.Protect;
import com.velreren.security.fingerprint.action.Callback;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * dfp request core logic
 *
 */
public final class DfpRequester {

    /**
     * requesting flag
     */
    public static volatile Boolean requesting = false;

    /**
     * retry  count
     */
    public static int retryCount = 0;
    /**
     * last request time
     */
    public static long lastRequestTime = 0;


    /**
     * Carries the daily report's callback to FingerprintAuthAdapter, which answers it when the
     * report request ends.
     */
    public static final class RequestCallbackHolder {
        public final Callback callback;

        public RequestCallbackHolder(Callback callback) {
            this.callback = callback;
        }
    }

    /**
     * requests the daily dfp report
     *
     * @param context
     * @param callback
     */
    public final void requestDailyReport(Context context, Callback<String> callback) {
        FpDebugLog.log("调用 requestDailyReport");
        // The callback is wrapped so FingerprintAuthAdapter can answer it; this method itself
        // never calls it.
        RequestCallbackHolder reportListener = new RequestCallbackHolder(callback);
        // The report date is recorded before the request is sent, so it counts even if the request
        // later fails.
        LocalFingerprintStore.recordDailyReportDate(context);
        // envInfo is reset before the parameters are built from the context.
        DfpRequestBuilder.envInfo = null;
        HashMap params = DfpRequestBuilder.buildRequestParams(context);
        String serverUrl = DfpUrlConfig.serverUrlEnum.getServerUrl();
        // With useHttpsPort set, ".../security/dfp/report" becomes ":443/security/dfp/report";
        // replace changes every "/security" occurrence in the URL.
        String url = DfpUrlConfig.baseUrl + DfpUrlConfig.hostPrefix + serverUrl + "/security/dfp/report";
        // put the port explicitly into the url when configured
        FingerprintUtils.sendRequestAsync(DfpUrlConfig.useHttpsPort ? url.replace("/security", ":443/security") : url,
                params, new FingerprintAuthAdapter(reportListener));
    }


    /**
     * completed request dfp
     *
     * @param context  context
     * @param callback request result callback
     */
    public final void requestDfp(Context context, Callback<String> callback, boolean dailyRequest) {
        // This default message is reported when a background or top-task check breaks out; later
        // checks overwrite it with their own reason.
        String notifyStr = "不允许在后台请求dfp";
        // The do-while(false) acts as a breakable block: every break falls through to
        // reportFailure, and every return skips it.
        do {
            //执行fp请求时，app退到后台就停止请求
            if (TouchHookInstaller.inBackground) {
                break;
            }
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Only the topmost task is read; the request is refused if no task is returned, if
                // another package is on top, or if the lookup throws.
                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                if (runningTasks.size() <= 0) {
                    break;
                } else {
                    String pkgName = runningTasks.get(0).topActivity.getPackageName();
                    if (!context.getPackageName().equals(pkgName)) {
                        break;
                    }
                }
            } catch (Exception e) {
                FpDebugLog.log(e);
                break;
            }
            // An unlocked fast check comes first, and it is repeated under the class lock so two
            // threads cannot both get past it.
            if (requesting) {
                notifyStr = "正在请求中... 请勿重复请求";
                break;
            }
            synchronized (DfpRequester.class) {
                if (requesting) {
                    notifyStr = "正在请求中... 请勿重复请求";
                    break;
                }
                // Once set, the flag stays true after a request is sent; on the full-request path
                // DfpFailureCallback.fail clears it.
                requesting = true;
                // 请求云配
                CloudManager.requestConfig();
                long currentTime = System.currentTimeMillis();

                if (dailyRequest) {
                    // nextInt(100) gives 0 to 99, and the report goes ahead when the switch is not
                    // below it; for example, a switch of 30 passes for 31 of the 100 values. A
                    // missing config or a sampled-out report records the date and returns without
                    // calling the callback.
                    if (CloudManager.dfpConfig == null ||
                            CloudManager.dfpConfig.getDaily_report_switch() < new Random().nextInt(100)) {
                        // 记录请求时间
                        LocalFingerprintStore.recordDailyReportDate(context);
                        requesting = false;
                        return;
                    }
                } else {
                    // With the default limit of 3, counts 0 through 3 pass and are then
                    // incremented, so the fifth call sees 4 > 3 and is refused.
                    int maxLimit = (CloudManager.dfpConfig == null ? 3 : CloudManager.dfpConfig.getRequest_retry_limit());
                    if (retryCount > maxLimit) {
                        requesting = false;
                        notifyStr = "请求次数过多，请稍后再试";
                        break;
                    }
                    // 连接重试间隔
                    long maxInterval = (CloudManager.dfpConfig == null ? 600000L :
                            CloudManager.dfpConfig.getRequest_retry_interval() * 1000);
                    // The interval is in milliseconds (config seconds times 1000, default 600000).
                    // With an interval of 60, a call 30000 ms after the last one is refused.
                    // lastRequestTime starts at 0, so the first call passes.
                    if (currentTime - lastRequestTime < maxInterval) {
                        requesting = false;
                        notifyStr = "请求间隔过短，请稍后再试";
                        break;
                    }
                    // The counters move only after both limits pass, so refused calls do not use
                    // up retries.
                    retryCount++;
                    lastRequestTime = currentTime;
                }

                try {
                    // The native call is wrapped in a catch of Throwable, so a native failure is
                    // logged and the request still goes ahead.
                    FpDebugLog.log("初始化native云配");
                    FpDebugLog.log("Finger:RequestDFP---->",
                            "retFromNative: " + Protect.getDFInterface6(CloudManager.configBytes));
                } catch (Throwable t) {
                    FpDebugLog.log(t.getMessage());
                }

                if (dailyRequest) {
                    requestDailyReport(context, callback);
                } else {
                    FpDebugLog.log("调用 requestDFP");
                    DfpFailureCallback failureCallback = new DfpFailureCallback(this, context, callback);

                    LocalFingerprintStore.recordDailyReportDate(context);
                    DfpRequestBuilder.envInfo = null;
                    String url = DfpUrlConfig.buildDfpUrl(DfpUrlConfig.serverUrlEnum.getServerUrl());
                    HashMap params = DfpRequestBuilder.buildRequestParams(context);

                    DfpResponseHandler responseHandler = new DfpResponseHandler(failureCallback, false, context, 0);
                    FingerprintUtils.sendRequestAsync(url, params, responseHandler);
                }
            }
            // Reached after a request is sent or sampled out, and it skips the failure report
            // below.
            return;
        } while (false);

        // Reached only through a break, and it always clears up with the last reason set in
        // notifyStr.
        reportFailure(callback, notifyStr);
    }


    /**
     * A null callback is allowed; the message is logged either way.
     */
    public static void reportFailure(Callback callback, String message) {
        if (callback != null) {
            callback.onFailed(message);
        }
        FpDebugLog.log(message);
    }
}
