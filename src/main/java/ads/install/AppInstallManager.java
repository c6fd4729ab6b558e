/*
 * Builds, checks and sends app-install reports from stored InstallRecord rows, and keeps the
 * install database in step with them. buildInstallReportData turns an ad's JSON into a record and
 * nests event properties under extParam. sendInstalledTracking later reads those properties back,
 * adds the install mode and download type, and reports an "installed" event through TrackingUrls.
 * It then marks the row as reported through DbManager tasks. getInstance creates one shared
 * instance, whose DbManager the receiver and callbacks in this package also use.
 */
package ads.install;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.constants.EventProperty;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import ads.db.AppInstallDb.InstallRecord;
import ads.db.DbManager;
import ads.db.UpdateReportedTask;
import ads.db.UpdateStateTask;
import ads.tracking.TrackingUrls;

public final class AppInstallManager {
    public final Context context;
    public final DbManager dbManager;

    public static volatile AppInstallManager instance;

    public AppInstallManager(Context context) {
        new AtomicBoolean(false);
        // Keeps only an application-level context, so the long-lived singleton does not hold on to
        // an Activity.
        this.context = (context instanceof Application) ? context : context.getApplicationContext();
        dbManager = new DbManager();
        dbManager.context = context;
        dbManager.init(context);
    }

    /**
     * A record is usable only if it is non-null and has a non-empty package name and JSON payload.
     * Every sender and callback here checks this first.
     */
    public static boolean isValid(InstallRecord record) {
        return record != null
                && !TextUtils.isEmpty(record.packageName)
                && !TextUtils.isEmpty(record.jsonData);
    }

    /**
     * Uses double-checked locking on the volatile field. Only the first caller's context builds
     * the instance; contexts passed later are ignored.
     */
    public static AppInstallManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppInstallManager.class) {
                if (instance == null)
                    instance = new AppInstallManager(context);
            }
        }
        return instance;
    }

    /**
     * Returns null when jsonData is not valid JSON. Otherwise it returns an unreported record of
     * the given type whose JSON carries the event properties.
     */
    public static InstallRecord buildInstallReportData(int type, String jsonData, Map<EventProperty, String> eventProps) {
        InstallRecord record = new InstallRecord();
        try {
            JSONObject json = new JSONObject(jsonData);
            // optString yields "" when apkName is missing, and isValid then rejects the record.
            String packageName = json.optString("apkName");
            JSONObject extParam = new JSONObject();
            // Replaces any extParam already in the JSON, so only the properties passed in survive.
            json.put("extParam", extParam);
            if (eventProps != null && !eventProps.isEmpty()) {
                for (Map.Entry<EventProperty, String> entry : eventProps.entrySet()) {
                    if (entry != null && entry.getKey() != null) {
                        // Keys are the enum constant names, which lets sendInstalledTracking map
                        // them back with EventProperty.valueOf.
                        extParam.put(entry.getKey().name(), entry.getValue());
                    }
                }
            }

            record.packageName = packageName;
            record.reported = false;
            record.type = type;
            record.jsonData = json.toString();
            return record;
        } catch (JSONException e) {
            Logger.logLongDebug("AppInstallDBManager wrapperAppInstallReportData e:" + e.getMessage());
        }
        return null;
    }

    /**
     * 发送app安装上报
     *
     * @param record      安装记录
     * @param installMode 安装模式 0实时安装，1历史安装
     */
    public void sendInstalledTracking(InstallRecord record, int installMode) {
        if (!isValid(record)) {
            return;
        }
        Logger.logLongDebug("AppInstallDBManager toSendInstalledTracking:" + record.toString());
        // Types 9 and -1 are never reported or marked. InstallCheckCallback treats type 9 as its
        // positive answer.
        if (record.type == 9 || record.type == -1) {
            return;
        }

        String reportJson = record.jsonData;
        Map<EventProperty, String> eventProps = new HashMap<>();
        JSONObject json;
        JSONObject extParam;
        try {
            json = new JSONObject(reportJson);
            extParam = json.optJSONObject("extParam");
            int downloadType = json.optInt("firstDownloadType", 0);
            int abtestType = json.optInt("downloadToolType", 0);
            // If firstDownloadType is 6 and downloadPackageName is installed, the value stays 6.
            // Otherwise it comes from downloadToolType, where 0 becomes 1, 1 becomes 2, and 2 or
            // more stay unchanged. For example, firstDownloadType 0 with downloadToolType 1 gives
            // 2.
            downloadType = downloadType == 6 ? (CupidUtils2.isPackageInstalled(AdsClient._context, json.optString("downloadPackageName")) ? downloadType : ((abtestType < 2) ? (abtestType + 1) : abtestType))
                    : ((abtestType < 2) ? (abtestType + 1) : abtestType);
            if (extParam != null) {
                Iterator<String> iterator = extParam.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    String value = extParam.optString(key);
                    eventProps.put(EventProperty.valueOf(key), value);
                }

                // These three values overwrite any stored ones, and they are only added when
                // extParam exists.
                eventProps.put(EventProperty.KEY_APP_RESTART_SOURCE, String.valueOf(0));
                eventProps.put(EventProperty.KEY_INSTALLED_MODE, String.valueOf(installMode));
                eventProps.put(EventProperty.KEY_DOWNLOAD_TYPE, String.valueOf(downloadType));
            }
        } catch (JSONException e) {
            Logger.logLongDebug("AppInstallDBManager getReportExtParams e:" + e.getMessage());
            // On a parse failure the properties are dropped, and the report still goes out with
            // the raw JSON.
            eventProps.clear();
        }

        TrackingUrls.reportCommonEvent(reportJson, "installed", eventProps);

        String pkgName = record.packageName;
        Logger.logLongDebug("AppInstallDBManager to updateReportedInstall packageName = " + pkgName);
        // The row is marked reported only after the event has been handed to TrackingUrls.
        dbManager.execute(new UpdateReportedTask(dbManager), pkgName, Boolean.TRUE);

        // Types 0 and 5 also run UpdateStateTask, whose result only gets logged by
        // DeleteInstalledCallback.
        if (record.type == 0 || record.type == 5) {
            DeleteInstalledCallback callback = new DeleteInstalledCallback();
            Logger.logLongDebug("AppInstallDBManager isReportedInstallValue packageName = " + pkgName);
            dbManager.execute(new UpdateStateTask(dbManager, callback, pkgName), pkgName);
        }
    }
}
