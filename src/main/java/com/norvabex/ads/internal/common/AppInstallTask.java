/*
 * Runs after an ad impression or click to track whether the advertised app gets installed. It
 * reads the package name from the ad's creative and stops unless a package is named and not yet
 * installed. Depending on the event and the ad's last click point, it then either queries the
 * install table, with AppInstallResultCallback choosing between insert and update, or inserts a
 * plain impression record. Both branches first request the row count of app_install_table together
 * with a threshold from preferences that defaults to 300. All database work is handed to DbManager
 * tasks, so results arrive later through callbacks.
 */
package com.norvabex.ads.internal.common;

import android.text.TextUtils;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.constants.AdEvent;
import com.norvabex.ads.constants.EventProperty;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import ad.delivery.AdItem;
import ads.db.AppInstallDb;
import ads.db.DbManager;
import ads.db.GetTableCountsTask;
import ads.db.PrefsStore;
import ads.db.QueryFlagTask;
import ads.install.AppInstallManager;
import ads.install.InstallCheckCallback;
import ads.install.ReportCountCallback;

public final class AppInstallTask implements Runnable {
  public final AdItem ad;
  public final String tunnelData;
  public final AdEvent adEvent;
  public AppInstallTask(AdItem ad, AdEvent adEvent, String tunnelData) {
    this.ad = ad;
    this.adEvent = adEvent;
    this.tunnelData = tunnelData;
  }

  @Override
  public void run() {
    // no install center scanning while 'apkName' is empty
    Object object = ad.creativeObject.get("apkName");
    // A missing apkName becomes an empty string, which sends the task straight to the log line at
    // the end.
    String pkgName = (object == null) ? "" : String.valueOf(object);
    if (!TextUtils.isEmpty(pkgName)) {
      if (!CupidUtils2.isPackageInstalled(AdsClient._context, pkgName)) {
        /** report configuration. */
        String reportCountConfig = PrefsStore.instance.getPrefString("imln", "scan_config_info");
        // Falls back to 300 when the preference is unset or empty.
        if (TextUtils.isEmpty(reportCountConfig)) {
          reportCountConfig = "300";
        }
        final int lastClickPoint = ad.lastClickPoint;
        final AdEvent adEvent1 = adEvent;
        String eventValue = adEvent1.value();
        String installMode = "";
        String lastClickAttributionStart = "";
        HashMap<EventProperty, String> props = new HashMap<>();

        // Only event values 0 and 5 fill props; for any other event props stays empty and the
        // result callback receives an empty map.
        if ("0".equals(eventValue) || "5".equals(eventValue)) {
          installMode = "0";
          lastClickAttributionStart = eventValue;
          props.put(EventProperty.KEY_INSTALLED_MODE, installMode);
          props.put(EventProperty.KEY_LAST_CLICK_ATTRIBUTION_START, lastClickAttributionStart);
        }

        // Full tracking runs for an impression when lastClickPoint is 0, or for a click when
        // lastClickPoint is 5 and the cloud last-click switch is on. A click with lastClickPoint 0
        // matches neither this branch nor the impression branch below, so it does nothing.
        if ((adEvent1 == AdEvent.AD_EVENT_IMPRESSION && lastClickPoint == 0)
            || (adEvent1 == AdEvent.AD_EVENT_CLICK && lastClickPoint == 5
            && LastClickSwitch.isLastClickSwitchOn())) {
          AppInstallManager manager = AppInstallManager.getInstance(AdsClient._context);
          int num = Integer.parseInt(reportCountConfig);
          DbManager dbManager = manager.dbManager;
          if (dbManager != null) {
            // The count task reports the row count of app_install_table to ReportCountCallback,
            // which also holds the threshold num.
            ReportCountCallback countCallback = new ReportCountCallback(manager, num);
            dbManager.runTask(new GetTableCountsTask(dbManager, countCallback), "app_install_table");
          }
          AppInstallManager installManager = AppInstallManager.getInstance(AdsClient._context);
          AppInstallResultCallback resultCallback = new AppInstallResultCallback(tunnelData, props, adEvent1);
          DbManager installDb = installManager.dbManager;
          if (installDb != null) {
            InstallCheckCallback checkCallback = new InstallCheckCallback(installManager, resultCallback);
            Logger.logLongDebug("AppInstallDBManager to select = ".concat(pkgName));
            // The lookup result for the package goes to checkCallback, which wraps resultCallback.
            installDb.runTask(new QueryFlagTask(installDb, checkCallback), pkgName);
            return;
          }
        } else if (adEvent1 == AdEvent.AD_EVENT_IMPRESSION) {
          AppInstallManager manager = AppInstallManager.getInstance(AdsClient._context);
          int num = Integer.parseInt(reportCountConfig);
          DbManager dbManager = manager.dbManager;
          if (dbManager != null) {
            ReportCountCallback countCallback = new ReportCountCallback(manager, num);
            dbManager.runTask(new GetTableCountsTask(dbManager, countCallback), "app_install_table");
          }
          AppInstallManager installManager = AppInstallManager.getInstance(AdsClient._context);
          AppInstallDb.InstallRecord record = AppInstallManager.buildInstallReportData(-1, tunnelData, null);
          DbManager installDb = installManager.dbManager;
          if (installDb != null && AppInstallManager.isValid(record)) {
            installDb.insert(record);
          }
        }
        // Returns whichever branch ran, so the final log line is reached only for an empty or
        // already installed package.
        return;
      }
    }
    Logger.logLongDebug("Apkname is empty or apk had been installed");
  }
}
