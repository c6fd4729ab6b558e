/*
 * Handles the answer to an install-record lookup for one ad event. A false result builds and
 * stores a new install report record; a true result updates the tunnel data of the stored record
 * for the ad's package. Both paths reach the database through the AppInstallManager singleton and
 * do nothing when its dbManager is null.
 */
package com.norvabex.ads.internal.common;

import android.text.TextUtils;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.constants.AdEvent;

import java.util.HashMap;

import org.json.JSONObject;

import ads.db.AppInstallDb;
import ads.db.DbManager;
import ads.db.UpdateTunnelDataTask;
import ads.install.AppInstallManager;

public final class AppInstallResultCallback implements DbManager.DbCallback {
  public final String jsonData;
  public final HashMap props;
  public final AdEvent adEvent;

  public AppInstallResultCallback(String jsonData, HashMap props, AdEvent adEvent) {
    this.jsonData = jsonData;
    this.props = props;
    this.adEvent = adEvent;
  }

  @Override
  public final void onResult(Object result) {
    // The result is unboxed as a boolean, so a null or non-Boolean result throws here.
    if (!(boolean) result) {
      AppInstallManager manager = AppInstallManager.getInstance(AdsClient._context);
      // Impressions are recorded with mode 0 and every other event with mode 5.
      int mode = adEvent == AdEvent.AD_EVENT_IMPRESSION ? 0 : 5;
      AppInstallDb.InstallRecord record = AppInstallManager.buildInstallReportData(mode, jsonData, props);
      DbManager dbManager = manager.dbManager;
      // Records that fail AppInstallManager.isValid are dropped without any log.
      if (dbManager != null && AppInstallManager.isValid(record)) {
        dbManager.insert(record);
      }
    } else {
      AppInstallManager manager = AppInstallManager.getInstance(AdsClient._context);
      try {
        // The package name comes from the apkName field of the tunnel JSON; malformed JSON lands
        // in the catch below and is only logged.
        String packageName = new JSONObject(jsonData).optString("apkName");
        if (!TextUtils.isEmpty(packageName)) {
          DbManager dbManager = manager.dbManager;
          if (dbManager != null) {
            Logger.logLongDebug("AppInstallDBManager to updateTunnelData packageName = " + packageName);
            dbManager.runUpdate(new UpdateTunnelDataTask(dbManager), packageName, jsonData);
          }
        }
      } catch (Exception e) {
        Logger.logLongDebug("update tunnel data e:" + e.getMessage());
      }
    }
  }
}
