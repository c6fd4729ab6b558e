/*
 * Implements the feedback module API registered under the name qyfeedback. Almost every entry
 * point only records its call through logInvocation and returns an empty string or null. Only
 * sendFeedbackLogSilent does real work: it flushes logs and pingbacks, then queues a
 * SilentFeedbackTask. Calls usually arrive through the action dispatch inherited from
 * FeedbackModuleBase, and one eager instance lives in ModuleHolder.
 */
package app.feedback.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.xlog.QyXlog;

import java.util.ArrayList;
import java.util.List;

import app.feedback.SilentFeedbackTask;
import debug.DebugLog;
import network2.NetworkTypeUtils;
import logging.ErrorReporter;

import org.json.JSONArray;
import org.velreren.annotation.module.Module;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.client.IClientApi;
import org.velreren.video.module.api.feedback.IFeedbackApi;
import org.velreren.video.module.api.feedback.IQyApmFeedback;
import org.velreren.video.module.api.feedback.ITaskManagerFeedback;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

@Module(api = IFeedbackApi.class, v2 = true, value = "qyfeedback")
public final class FeedbackModule extends FeedbackModuleBase {
    @Override
    public final String getAllFeedbackLog() {
        logInvocation("getAllFeedbackLog");
        // Always empty, and resolveData ignores this value and answers "" for action 900 by
        // itself.
        return "";
    }

    @Override
    public final String getLogForTypes(String str) {
        logInvocation("getLogForTypes", str);
        return "";
    }

    @Override
    public final IQyApmFeedback getQyApmFeedback() {
        logInvocation("getQyApmFeedback");
        // Null here, and resolveData also returns null for action 904 whatever this gives.
        return null;
    }

    @Override
    public final void openVoiceDialog(Activity activity, Callback<String> callback) {
        logInvocation("openVoiceDialog", activity, callback);
    }

    @Override
    public final <V> void sendFeedback(Context context, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, ArrayList<String> arrayList, String str9, Callback<V> callback) {
        logInvocation("sendFeedback", context, str, str2, str3, str4, str5, str6, str7, str8, arrayList, str9, callback);
    }

    @Override
    public final void sendFeedbackLogSilent(Activity activity, Bundle bundle) {
        logInvocation("sendFeedbackLogSilent", activity, bundle);
        // Nothing happens, not even the flushes, unless the activity and the bundle are both
        // present and the app context reports a network connection.
        if (bundle != null && activity != null && NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext())) {
            // Flushing xlog first writes buffered log lines out before the feedback task is
            // queued.
            QyXlog.flush();
            // Each key falls back to an empty string, so a missing feedback_id reads as "" and is
            // rejected below.
            String string = bundle.getString("feedback_id", "");
            String string2 = bundle.getString("feedback_content", "");
            String string3 = bundle.getString("feedback_contact", "");
            // The pingback flush runs before the id check, so it happens even when the send is
            // then abandoned.
            ModuleManager.getModule("qiyi_client", IClientApi.class).flushPingbackInfo();
            if (StringUtils.isEmpty(string)) {
                ErrorReporter.log("MYMAIN", "FeedbackSilent", "send feedback id is empty");
                return;
            }
            // The three strings are taken out of the bundle and handed to the task here, so the
            // job does not read the bundle itself. The last argument tags the job as
            // FeedbackSilent.
            JobManagerUtils.postRunnable(new SilentFeedbackTask(activity, string, string2, string3), 1, 0L, "", "FeedbackSilent");
        }
    }

    @Override
    public final <V> void sendFeedbackSilently(Context context, String str, String str2, String str3, String str4, String str5, Callback<V> callback) {
        logInvocation("sendFeedbackSilently", context, str, str2, str3, str4, str5, callback);
    }

    @Override
    public final <V> void sendFeedbackWithXlogListSilently(Context context, String str, String str2, String str3, String str4, String str5, boolean z, JSONArray jSONArray, Callback<V> callback) {
        logInvocation("sendFeedbackWithXlogListSilently", context, str, str2, str3, str4, str5, Boolean.valueOf(z), jSONArray, callback);
    }

    @Override
    public final <V> void sendFeedbackWithXlogSilently(Context context, String str, String str2, String str3, String str4, String str5, boolean z, Callback<V> callback) {
        logInvocation("sendFeedbackWithXlogSilently", context, str, str2, str3, str4, str5, Boolean.valueOf(z), callback);
    }

    @Override
    public final void setQyApmFeedback(IQyApmFeedback iQyApmFeedback) {
        logInvocation("setQyApmFeedback", iQyApmFeedback);
    }

    @Override
    public final void setTaskManagerFeedback(ITaskManagerFeedback iTaskManagerFeedback) {
        logInvocation("setTaskManagerFeedback", iTaskManagerFeedback);
    }

    @Override
    public final void checkFeedBackFailWhenLaunch() {
        logInvocation("checkFeedBackFailWhenLaunch");
    }

    @Override
    public final void clearFeedBackRetrySign() {
        logInvocation("clearFeedBackRetrySign");
    }

    @Override
    public final void appendXlogList(List<String> list) {
        logInvocation("appendXlogList", list);
    }

    /**
     * Builds a report only when DebugLog.enabled is set, so in normal runs the arguments are never
     * turned into strings. The report gives the method name, then each argument as paramN=value
     * joined by commas, or a fixed no-argument marker when none are passed. For example, ("x",
     * null) gives param0=x, param1=null.
     */
    public static void logInvocation(String str, Object... objArr) {
        if (DebugLog.enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("调用方法: ");
            sb.append(str);
            sb.append("\n");
            sb.append("参数: ");
            if (objArr.length > 0) {
                for (int i = 0; i < objArr.length; i++) {
                    if (i > 0) {
                        sb.append(", ");
                    }
                    sb.append("param");
                    sb.append(i);
                    sb.append("=");
                    Object obj = objArr[i];
                    if (obj == null) {
                        sb.append("null");
                    } else {
                        sb.append(obj.toString());
                    }
                }
            } else {
                sb.append("无参数");
            }
            sb.append("\n");
            sb.append("调用堆栈:");
            sb.append("\n");
            // Only stack entries 4 through 9 are printed, so at most six. The first four are
            // skipped, and a shorter stack just prints fewer lines.
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int length = stackTrace.length;
            for (int i2 = 4; i2 < length && i2 < 10; i2++) {
                StackTraceElement stackTraceElement = stackTrace[i2];
                sb.append("  at ");
                sb.append(stackTraceElement.getClassName());
                sb.append(".");
                sb.append(stackTraceElement.getMethodName());
                sb.append("(");
                sb.append(stackTraceElement.getFileName());
                sb.append(":");
                sb.append(stackTraceElement.getLineNumber());
                sb.append(")");
                sb.append("\n");
            }
            // The whole report goes out as one debug message under the tag EvvolioFeedbackModule.
            DebugLog.debug("EvvolioFeedbackModule", sb.toString());
        }
    }

    /**
     * Holds the single instance, created when this holder class is first loaded.
     */
    public static final class ModuleHolder {
        public static final FeedbackModule INSTANCE = new FeedbackModule();
    }
}
