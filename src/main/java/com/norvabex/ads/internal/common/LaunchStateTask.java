/*
 * Runs one of two startup jobs chosen by the constructor argument: type 0 initializes ad-related
 * SDK parts, and any other type sends a launch-state pingback at most once per local calendar day.
 * The daily job reads the last send time from shared preferences, sends a QoS pingback, then
 * builds and sends a sign-in URL carrying user and device identifiers. Afterwards it stores the
 * current time, so a later run on the same day is skipped.
 */
package com.norvabex.ads.internal.common;

import android.os.Handler;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.norvabex.ads.AdsClient;
import com.velreren.baselib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import org.velreren.context.QyContext;

import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import adsbase.HarmonyOsDetector;
import passport.module.PassportActionHandler;
import passport2.ActionListener;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.trace.LoginStatistics;

public final class LaunchStateTask implements Runnable {

  public LaunchStateTask(int type) {
    taskType = type;
  }

  /*
  * LaunchStateTask type:
  * 0 init
  * other: launch state ping, at most once a day
  * */
  public final int taskType;

  @Override
  public void run() {
    switch (taskType) {
      case 0:
        // The init steps run in this order; the ScanConfigManager.getInstance call's return value
        // is discarded.
        AdsClient.initMMASdk();

        HarmonyOsDetector.detectHarmonyOs();

        CupidUtils2.saveMiAppStoreDirectMailProvider(AdsClient._context);

        ScanConfigManager.getInstance();
        break;
      default:
        long prev = ScrollBridgeUtil.getLongConfig(0L, "sendLaunchState_last_time", "com.iqiyi.passportsdk.SharedPreferences");
        long current = System.currentTimeMillis();
        Handler handler = PassportUtils.mainHandler;
        // Sends when at least 24 hours have passed or when the two times fall on different local
        // days; each time is shifted by its own timezone offset before dividing by the
        // milliseconds in a day. For example, a last send at 23:00 and now 01:00 local are two
        // hours apart but have different day numbers, so it sends. On the first run prev defaults
        // to 0, which is always over 24 hours ago.
        if (Math.abs(prev - current) >= 24 * 60 * 60 * 1000L || (prev + TimeZone.getDefault().getOffset(prev)) / 86400000L != (current + TimeZone.getDefault().getOffset(current)) / 86400000L) {
            HashMap<String, String> params = new HashMap<>(8);
            params.put("biz", "appfactory");
            params.put("btype", "pinit");
            params.put("app_pkg", PackageUtils.getCurrentPackageName());
            params.put("sdk_v", "17.1.7");
            params.put("p1", "2_22_222");
            String huiduVersion = QyContext.getHuiduVersion();
            if (!StringUtils.isEmpty(huiduVersion)) {
                params.put("v", huiduVersion);
            }
            LoginStatistics.sendQosPingback("11", "paspserv", params, 0L);
            // Query parameters are appended in a fixed order: u, ptid, agenttype, device_type, v,
            // qyidv2, pu, stime, and vtype only for logged-in users.
            StringBuilder sb = new StringBuilder("https://signin.example/v5/yhy/signin");
            sb.append("?u=").append(PassportUtils.urlEncode(PassportUtils.getQiyiId()));
            sb.append("&ptid=YOUR_PTID&agenttype=929&device_type=");
            PassportManager.getConfig();
            PassportManager.getConfig();
            sb.append(PassportUtils.getEncodedDeviceId());
            sb.append("&v=").append(PackageUtils.getVersionName(PassportManager.getAppContext()));
            sb.append("&qyidv2=").append(PassportUtils.getQiyiIdV2());
            sb.append("&pu=");
            String userId = "";
            if (PassportUtils.isInvalidString("")) {
                // pu becomes "0" when there is no login response or its user id is invalid; when
                // the outer check fails, pu stays empty.
                UserInfo.LoginResponse loginResponse = PassportManager.getCurrentUser().getLoginResponse();
                if (loginResponse != null) {
                    userId = loginResponse.getUserId();
                    if (PassportUtils.isInvalidString(userId)) {
                        userId = "0";
                    }
                } else {
                    userId = "0";
                }
            }
            sb.append(userId);
            sb.append("&stime=").append(System.currentTimeMillis());
            // vtype is 1 when any of the user's comma-separated VIP types is in the list below,
            // else 0; for example, types "2,13" give 1 because 13 is listed.
            if (PassportManager.isLoggedIn()) {
                sb.append("&vtype=");
                ArrayList<String> svipVtypeList = new ArrayList<>();
                svipVtypeList.add("1");
                svipVtypeList.add("3");
                svipVtypeList.add("4");
                svipVtypeList.add("16");
                svipVtypeList.add("5");
                svipVtypeList.add("7");
                svipVtypeList.add("8");
                svipVtypeList.add("10");
                svipVtypeList.add("14");
                svipVtypeList.add("13");
                svipVtypeList.add("18");
                svipVtypeList.add("17");
                svipVtypeList.add("45");
                svipVtypeList.add("50");
                svipVtypeList.add("56");
                svipVtypeList.add("58");
                String types = PBUtil.getAllVipTypes();
                String[] vipTypes = types.split(",");
                boolean isSvip = false;
                if (vipTypes != null && vipTypes.length > 0) {
                    for (String vipType : vipTypes) {
                        if (svipVtypeList.contains(vipType)) {
                            isSvip = true;
                            break;
                        }
                    }
                }
                sb.append(isSvip ? "1" : "0");
            }
            ActionListener listener = PassportManager.getConfig();
            ((PassportActionHandler) listener).sendPingback(sb.toString());
            // The time is stored only after both pingbacks have gone out, so if an earlier step
            // throws, the next run tries again the same day.
            ScrollBridgeUtil.putLongConfig(System.currentTimeMillis(), "sendLaunchState_last_time", "com.iqiyi.passportsdk.SharedPreferences");
        }
      break;
    }
   }
}
