/*
 * Runs one of two background jobs chosen by taskType. Type 0 treats payload as a PieceUploadHelper
 * and retries its upload only while the current login response is marked degraded. Before each
 * retry it refreshes user info and counts attempts in PieceUploadHelper's static fields. Any other
 * type treats payload as a ConfigRefreshScheduler and starts an async GET for config, whose reply
 * goes to a ConfigResponseHandler bound to that scheduler.
 */
package app.login5;

import java.util.HashMap;
import java.util.Map;

import com.iqiyi.passportsdk.model.UserInfo;
import com.norvabex.ads.internal.common.Logger;

import app.common.Logger2;
import app.http.HttpRequest2;
import app.net.request.ConfigRefreshScheduler;
import app.net.request.ConfigResponseHandler;
import app.passport.util.PassportManager;
import allavio.AllaVioManager;
import upload2.PieceUploadHelper;

public final class PbTaskRunnable implements Runnable {
    public final Object payload;
    public final int taskType;

    public PbTaskRunnable(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    public void run() {
        // Every taskType other than 0 takes the config path, so payload must match the type or the
        // cast throws.
        if (taskType == 0) {
            PieceUploadHelper retryCommand = (PieceUploadHelper) payload;

            boolean isDegraded = false;
            UserInfo userInfo = PassportManager.getCurrentUser();
            if (userInfo != null && userInfo.getLoginResponse() != null) {
                isDegraded = userInfo.getLoginResponse().isDegrade;
            }
            // With no current user, no login response, or a response that is not degraded, the
            // static retrying flag is cleared and nothing is uploaded.
            if (!isDegraded) {
                PieceUploadHelper.retrying = false;
                Logger2.logInfo("PbRetryCommand: ", "current user is not degrade inner, so return");
                return;
            }

            // retryCount is a static shared by all tasks and is incremented before it is logged,
            // so a count starting at 0 logs 1 on the first retry.
            int retryCount = ++PieceUploadHelper.retryCount;
            Logger2.logInfo("PbRetryCommand: ", "retry time is : " + retryCount);

            // User info is refreshed before the upload is retried.
            PassportLoginManager.getInstance().refreshUserInfo();
            retryCommand.retryUpload();
            return;
        }

        ConfigRefreshScheduler manager = (ConfigRefreshScheduler) payload;
        Logger.logLongDebug("asyncConfig():");
        Map<String, String> params = new HashMap<>(2);
        params.put("ps", "14");
        params.put("conf", "1");

        String url = AllaVioManager.instance.generateRequestUrl(0, false, "504", params);
        int[] retryIntervals = {5000, 10000, 20000, 30000};
        ConfigResponseHandler listener = new ConfigResponseHandler(manager);

        HttpRequest2 request = new HttpRequest2();
        request.url = url;
        request.method = "GET";
        request.listener = listener;
        request.body = null;
        request.timeouts = retryIntervals;
        request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        request.ignorePostError = true;
        request.appendRequestCount = false;
        request.appendTimestamp = false;
        request.retryCount = 2;
        request.headers = null;
        request.executeAsync();
    }
}
