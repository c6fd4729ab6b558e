/*
 * Handles exceptions passed in by React Native for one business module, using the bizId,
 * componentName, initProps and bundleVersion fields set beforehand. Without a session, or for a
 * null exception, it only logs. With debug logging enabled it rethrows the exception wrapped in
 * CalroViaException. Otherwise native exceptions go to ReactErrorReporter, while JavaScript
 * exceptions are sent as a JSON report over a GET request and also queued as a StatisticsTask.
 */
package calrovia.host;

import android.text.TextUtils;

import debug.DebugLog;
import app.zaldaza.ExceptionUtils2;
import app.crash.sampler.TaskExecutor;
import app.zenvolio.NetworkRequestBridge;
import app.react.report.ReactErrorReporter;
import app.rn.bundle.AppInfoProvider;
import app.rn.bundle.ReactLogger;
import session.UserSession;
import app.crash.task.ConfigCenter;
import app.crash.task.StatisticsTask;

import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.common.JavascriptException;
import com.facebook.react.devsupport.JSException;
import com.velreren.calrovia.exception.CalroViaException;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.Request;

public final class ReactExceptionHandler implements JSExceptionHandler {
    /**
     * Reporting runs only when this is non-null; until a session is set, every exception is just
     * logged.
     */
    public UserSession session = null;
    public String bizId;
    public String bundleVersion;
    public String componentName;
    public String initProps;

    @Override
    public final void handleException(Exception exc) {
        ReactLogger.logWarning("QYBaseReactExceptionHan", "handleException: " + ExceptionUtils2.getStackTraceText(exc));
        if (this.session != null) {
            String str = this.bizId;
            String str2 = this.componentName;
            String str3 = this.initProps;
            String str4 = this.bundleVersion;
            if (exc != null) {
                if (DebugLog.enabled) {
                    if (TextUtils.isEmpty(str)) {
                        // The throw leaves handleException, so nothing is reported in this mode;
                        // an empty bizId uses the constructor without it.
                        throw new CalroViaException(exc);
                    }
                    throw new CalroViaException(str, exc);
                }
                ReactLogger.logWarning("exception handle", str, exc);
                // Anything other than JavascriptException or JSException counts as native; e.g.
                // bizId pay gives the tag rn_pay and the text {'bizId':'pay'}, and a null bizId
                // gives rn_null.
                if (!(exc instanceof JavascriptException) && !(exc instanceof JSException)) {
                    String str5 = "{'bizId':'" + str + "'}";
                    ReactErrorReporter.reportError("rn_" + str, str5, exc, true);
                } else {
                    // The message joins bizId and bundleVersion with a dash, e.g. pay-3.1; its
                    // crash message and stack feed both reports below.
                    CalroViaException reactException = new CalroViaException(str + "-" + str4, exc);
                    JSONObject jSONObject = new JSONObject();
                    JSONObject jSONObject2 = AppInfoProvider.getBaseParams();
                    JSONObject jSONObject3 = AppInfoProvider.getExtraParams();
                    Iterator<String> keys = jSONObject2.keys();
                    Iterator<String> keys2 = jSONObject3.keys();
                    try {
                        // Keys from the base params and then the extra params are put after the
                        // fixed keys, so a same-named key there replaces the fixed value, and
                        // extra wins over base. A null value, such as an unset componentName,
                        // leaves its key out, because JSONObject.put with null removes the
                        // mapping.
                        jSONObject.put("groupname", "rn_error");
                        jSONObject.put("bizId", str);
                        jSONObject.put("componentName", str2);
                        jSONObject.put("initProps", str3);
                        jSONObject.put("test", DebugLog.enabled);
                        jSONObject.put("bundleVersion", str4);
                        jSONObject.put("fromNative", "1");
                        jSONObject.put("infomsg", URLEncoder.encode(reactException.getCrashMessage()));
                        jSONObject.put("stack", URLEncoder.encode(reactException.getCrashStack()));
                        while (keys.hasNext()) {
                            String next = keys.next();
                            jSONObject.put(next, jSONObject2.get(next));
                        }
                        while (keys2.hasNext()) {
                            String next2 = keys2.next();
                            jSONObject.put(next2, jSONObject3.get(next2));
                        }
                    } catch (JSONException e) {
                        // A JSON error stops the copying, but the request below still goes out
                        // with the keys put so far.
                        e.printStackTrace();
                    }
                    NetworkRequestBridge.performRequest("https://report.example/report", jSONObject, null, null, Request.Method.GET);
                    JSONObject jSONObject4 = new JSONObject();
                    JSONObject jSONObject5 = new JSONObject();
                    try {
                        jSONObject5.put("bizId", str);
                        jSONObject5.put("moduleName", str2);
                        jSONObject5.put("initProps", str3);
                        jSONObject5.put("test", DebugLog.enabled);
                        jSONObject5.put("bundleVersion", str4);
                        jSONObject5.put("sdkv", str4);
                        jSONObject5.put("fromNative", "1");
                        // AppData is stored as a JSON string, not a nested object; sdkv repeats
                        // bundleVersion and moduleName carries componentName.
                        jSONObject4.put("AppData", jSONObject5.toString());
                        jSONObject4.put("CrashMsg", reactException.getCrashMessage());
                        jSONObject4.put("CrashStack", reactException.getCrashStack());
                        ConfigCenter.getInstance().getClass();
                        TaskExecutor.INSTANCE.execute(new StatisticsTask(jSONObject4, 0));
                    } catch (JSONException e2) {
                        TextUtils.isEmpty(str4);
                        throw null;
                    }
                }
            }
        }
    }
}
