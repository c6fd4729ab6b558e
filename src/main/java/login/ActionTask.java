/*
 * Runs one of two deferred jobs, chosen by the action code. Code 0 refreshes the QR code on a
 * LoginVipSecondVerifyPage. Any other code treats the target as a DownloadManager and checks
 * stored download records against the apps installed on the device. An installed record whose
 * event type allows it is deleted, reported as installed, removed from the manager's tasks, shown
 * as complete in its notification and given a reminder, and its package goes into a map. On the
 * manager's first cold-start run, unfinished downloads are resumed and the map is sent with a
 * global config request; on other runs the map goes to AppAttribution's install list scan.
 */
package login;

import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.constant.EventKey;
import com.norvabex.sspsdk.constant.SlotType;

import java.util.ArrayList;
import java.util.HashMap;

import app.ad.tracking.AdEventTracker;
import app.adconfig.AdProvider;
import app.download.ApkDownloadConfig;
import app.download.DownloadDao;
import app.log.util.AppState;
import app.log.util.SspLog;
import app.log.util.SspUtils;
import app.net.check.AdParseCallback;
import app.net.check.AppAttribution;
import app.net.check.DialogReminderTask;
import app.net.check.DownloadManager;
import app.net.check.DownloadState;
import app.net.check.ReminderScheduler;
import app.net.check.ReminderTask;
import app.net.check.SwitchConfig;
import app.scanner.PackageItem;
import app.ssp.db.SspDbManager;
import app.text2.AppUtils;

/**
 * The constructor takes the target first and the action code second, so new ActionTask(page, 0)
 * schedules a QR refresh.
 */
public final class ActionTask implements Runnable {
    public final int action;
    public final Object target;

    public ActionTask(Object value, int id) {
        action = id;
        target = value;
    }

    @Override
    public final void run() {
        // Only 0 is matched, so every other code falls into the download check; the target must
        // then be a DownloadManager or the cast throws ClassCastException.
        switch (action) {
            case 0:
                ((LoginVipSecondVerifyPage) target).refreshQrCode();
                break;
            default:
                DownloadManager manager = ((DownloadManager) target);
                // compareAndSet turns firstRun from true to false at most once per manager, so
                // only the first run on that manager can count as a cold start, and only while
                // AppState also reports the first cold start.
                boolean coldStart = manager.firstRun.compareAndSet(true, false) && AppState.firstColdStart;
                SspLog.debugObjects("ssp_download", "checkAppInstall()", coldStart ? "first cold start" : "not first cold start");

                // Load all stored download records
                ArrayList<ApkDownloadConfig> downloadList = new ArrayList<>();
                SspDbManager dbManager = SspDbManager.getInstance();
                // If the manager or its database is unavailable, the list stays empty and no
                // record is checked, but the cold-start request or the scan below still runs with
                // an empty map.
                if (dbManager != null) {
                    SQLiteDatabase database = dbManager.acquire();
                    if (database != null) {
                        try {
                            // Each row of table A maps its single-letter columns onto builder
                            // fields, and column e goes through parseExtraInfo instead of being
                            // stored as is.
                            Cursor cursor = database.rawQuery("select * from A", null);
                            while (cursor.moveToNext()) {
                                ApkDownloadConfig.Builder builder = new ApkDownloadConfig.Builder();
                                builder.downloadKey = cursor.getString(cursor.getColumnIndex("c"));
                                builder.appName = cursor.getString(cursor.getColumnIndex("b"));
                                builder.appIcon = cursor.getString(cursor.getColumnIndex("d"));
                                builder.downloadUrl = cursor.getString(cursor.getColumnIndex("a"));
                                builder.fileName = cursor.getString(cursor.getColumnIndex("g"));
                                builder.status = cursor.getInt(cursor.getColumnIndex("f"));
                                builder.parseExtraInfo(cursor.getString(cursor.getColumnIndex("e")));
                                builder.fileSize = cursor.getLong(cursor.getColumnIndex("j"));
                                builder.apkName = cursor.getString(cursor.getColumnIndex("h"));
                                builder.realDownloadType = cursor.getInt(cursor.getColumnIndex("k"));
                                builder.dbEventType = cursor.getInt(cursor.getColumnIndex("i"));
                                builder.extraTag = cursor.getString(cursor.getColumnIndex("l"));
                                ApkDownloadConfig record = builder.build();
                                downloadList.add(record);
                                SspLog.debugObjects("ssp_downloader", "query: ", record.describe());
                            }
                            cursor.close();
                        } catch (Exception e) {
                            SspLog.errorWithThrowable("ssp_sdk", "ssp_downloader", e);
                        } finally {
                            // release sits in finally so the acquired database is handed back even
                            // when a row fails; a failure ends the loop and keeps the records read
                            // so far.
                            dbManager.release();
                        }
                    }
                }
                // The map is keyed by package name, so two installed records for the same package
                // leave a single entry, from the later one.
                HashMap<String, PackageItem> installedMap = new HashMap<>();
                for(ApkDownloadConfig config : downloadList) {
                    final String apkName = config.apkName;
                    final String appName = config.appName;
                    final int realDownloadType = config.realDownloadType;
                    final DownloadState completedState = new DownloadState(7, 100F);
                    // A non-null PackageInfo means the record's package is now installed.
                    PackageInfo info = AppUtils.getPackageInfo2(apkName);
                    if (info != null) {
                        final String key = config.getDownloadKey();
                        // An installed record is handled when its event type is neither 0 nor 5,
                        // or whenever the Lcsw switch is on. For example, type 5 with the switch
                        // off stays in the database and is checked again on the next run.
                        if((config.dbEventType != 0 && config.dbEventType != 5) || SwitchConfig.isLcswEnabled()) {
                            SspLog.debugObjects("ssp_download", "checkAppInstall: ", apkName);
                            DownloadDao.delete(key);
                            HashMap<EventKey, Object> adEventParams = new HashMap<>();
                            adEventParams.put(EventKey.KEY_DOWNLOAD_TYPE, realDownloadType);
                            adEventParams.put(EventKey.KEY_INSTALL_EVENT_TYPE, config.dbEventType);
                            // firstInstallTime is in milliseconds since the epoch, and the same
                            // value is stored as text in the PackageItem below.
                            adEventParams.put(EventKey.KEY_AD_INSTALL_TIME, info.firstInstallTime);
                            AdEventTracker.getInstance()
                                    .onAdEvent(key, config.extraInfo, AdEventType.AD_EVENT_DOWNLOAD_INSTALLED, adEventParams);
                            String timeStamp = info.firstInstallTime + "";
                            PackageItem item = new PackageItem();
                            item.packageName = apkName;
                            item.insTimeStamp = timeStamp;
                            installedMap.put(apkName, item);
                            DownloadManager.removeDownloadTask(manager, key);
                            manager.updateNotification(key, appName, completedState);
                            // A reminder dialog for the app is queued, with the record's extraTag
                            // as its deeplink.
                            ReminderTask r = new DialogReminderTask(appName, apkName, 1);
                            r.deeplink = config.extraTag;
                            ReminderScheduler.getInstance().addTask(r);
                        }
                    }else if (coldStart && config.realDownloadType <= 2 && config.status == 1) {
                        config.errorCode = 1;
                        manager.startOrResumeTask(config);
                    }
                }
                if(coldStart) {
                    AppAttribution attribution = AppAttribution.getInstance();
                    SspLog.debugObjects("ssp_app", "requestConfig: Requesting global config from server.");
                    attribution.installInfoMap = installedMap;
                    QyAdSlot slot = QyAdSlot.newQyAdSlot().videoId("11111").isMute(false).codeId("504")
                            .supportNegativeFeedback(false).build();
                    HashMap paramKeys = AdProvider.paramKeys;
                    SlotType adType = SlotType.GLOBAL_CONFIG;
                    // The request id is derived from the slot key of the slot just built.
                    String requestId = SspUtils.generateUniqueId(slot.getSlotKey());
                    AdParseCallback parseCallback = new AdParseCallback();
                    AdProvider request = new AdProvider();
                    // A global config request with no app id or timeouts, as AppAttribution's
                    // install info request. The response is handled by AdParseCallback.
                    request.sourceType = 0;
                    request.adSlot = slot;
                    request.callback = parseCallback;
                    request.requestId = requestId;
                    request.adType = adType;
                    request.appId = null;
                    request.timeouts = null;
                    request.requestAd();
                } else {
                    AppAttribution.getInstance().scanInstallList(installedMap);
                }
                break;
        }
    }
}
