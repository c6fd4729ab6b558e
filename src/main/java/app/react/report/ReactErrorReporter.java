/*
 * Sends error and event reports. reportError hands a throwable to a SimpleExceptionReporter tagged
 * with the given business id under the "react" sub-id. reportEvent merges caller fields with app
 * and device info into one JSON object and sends it in a GET request, and does nothing in debug
 * builds.
 */
package app.react.report;

import com.velreren.calrovia.modules.DeviceModule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.zenvolio.NetworkRequestBridge;
import app.rn.bundle.AppInfoProvider;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.android.bizexception.SimpleExceptionReporter;
import org.velreren.context.QyContext;
import org.velreren.net.Request;

/**
 * 错误日志上送
 */
public final class ReactErrorReporter {
    public static void reportError(String bizId, String message, Throwable e, boolean async) {
        // Without a throwable nothing is reported.
        if (e == null) {
            return;
        }

        SimpleExceptionReporter exceptionReporter = SimpleExceptionReporter.create();
        exceptionReporter.setSubBizId("react");
        exceptionReporter.setBizId(bizId);
        exceptionReporter.setRetryLimit(4);
        ExceptionContext context = exceptionReporter.context;
        if (context != null) {
            context.sampleCount = 100;
            context.sampleRange = 100;
        }
        // async is passed through unchanged along with the throwable.
        exceptionReporter.setThrowable(e, async);
        exceptionReporter.report();
    }

    public static void reportEvent(HashMap events) {
        if (DeviceModule.isApkInDebug(QyContext.getAppContext())) {
            return;
        }

        JSONObject eventMap = new JSONObject();
        JSONObject appInfo = AppInfoProvider.getBaseInfo();
        JSONObject deviceInfo = AppInfoProvider.getDeviceInfo();

        Iterator iterator = events.entrySet().iterator();
        Iterator appJsProps = appInfo.keys();
        Iterator deviceJsProps = deviceInfo.keys();

        // Later puts overwrite earlier ones: event fields go in first, then app info, then device
        // info. A key such as "os" present in both the events and the device info therefore ends
        // up with the device value.
        try {
            while (iterator.hasNext()) {
                Map.Entry entryMap = (Map.Entry) iterator.next();
                String key = (String) entryMap.getKey();
                Object mapValue = entryMap.getValue();
                eventMap.put(key, mapValue);
            }

            while (appJsProps.hasNext()) {
                String key = (String) appJsProps.next();
                Object value = appInfo.get(key);
                eventMap.put(key, value);
            }

            while (deviceJsProps.hasNext()) {
                String key = (String) deviceJsProps.next();
                Object value = deviceInfo.get(key);
                eventMap.put(key, value);
            }
        } catch (JSONException e) {
            // One failing put stops the rest of the merge, but the partly filled object is still
            // sent below.
            e.printStackTrace();
        }

        NetworkRequestBridge.performRequest("https://report.example/report", eventMap, null, null, Request.Method.GET);
    }

}
