/*
 * Decides from counters in the passport shared preferences whether to start the background login
 * check, a DashSaveOrLoginTask whose result goes to a LoginDialogCallback for the same activity.
 * It runs only for an Activity context with the GUIDE_MOBILE_LOGIN switch on. A changed package
 * lastUpdateTime caps the show count at 1 and pulls the last show time back to at most seven days
 * ago, so the check becomes eligible again. After that, show time, show count and the exit flags
 * choose whether the task is queued.
 */
package passport.login;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import app.common.Logger2;
import app.passport.login.PackageUtils;
import app.privacy.DeviceIdentity;
import app.share.GroupTaskRequestUtils;
import app.download.task.DashSaveOrLoginTask;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

public final class LoginGuideChecker implements Runnable {
  public final Context context;

  public LoginGuideChecker(Context context) {
    this.context = context;
  }

  public void run() {
    Context context = this.context;
    // Later steps cast the context to Activity, so any other context type stops here.
    if ((!(context instanceof Activity))) {
      Logger2.info("PassportLoginTypeOuterHelper:", "context not a activity so return");
    } else if ((!ScrollBridgeUtil.getBooleanConfig("GUIDE_MOBILE_LOGIN", "com.iqiyi.passportsdk.SharedPreferences", false))) {
      Logger2.info("PassportLoginTypeOuterHelper:", "guide switch 1 is off, so return");
    } else {
      String tvMobilePackage = PackageUtils.tvMobilePackage;

      PackageInfo packageInfo = DeviceIdentity.getPackageInfo(0, context, context.getPackageName());
      // A missing PackageInfo gives -1, which is not 0, so it still enters the update block below
      // and is compared with the stored time.
      long lastUpdateTime = packageInfo != null ? packageInfo.lastUpdateTime : -1;
      long oldUpdateTime = ScrollBridgeUtil.getLongConfig(0L, "PSDK_LAST_UPDATE_TIME", "com.iqiyi.passportsdk.SharedPreferences");
      int showNum = ScrollBridgeUtil.getIntConfig(0, "GUIDE_MOBILE_LOGIN_SHOW_NUM", "com.iqiyi.passportsdk.SharedPreferences");
      long lastShowTime = ScrollBridgeUtil.getLongConfig(0L, "GUIDE_MOBILE_LOGIN_SHOW_TIME", "com.iqiyi.passportsdk.SharedPreferences");
      if (lastUpdateTime != 0) {
        // The stored time defaults to 0, so on the first run any real update time differs; the
        // counters are adjusted once and the new time is saved at the end of this block.
        if (lastUpdateTime != oldUpdateTime) {
          if (showNum > 1) {
            showNum = 1;

            ScrollBridgeUtil.putIntConfig(1, "GUIDE_MOBILE_LOGIN_SHOW_NUM", "com.iqiyi.passportsdk.SharedPreferences");
          }

          // 604800000 ms is 7 × 24 × 3600 × 1000, seven days; moving lastShowTime back to this
          // bound makes the seven-day check below pass at once.
          long sevenDaysAgo = System.currentTimeMillis() - 604800000L;
          if (lastShowTime > sevenDaysAgo) {
            lastShowTime = sevenDaysAgo;

            ScrollBridgeUtil.putLongConfig(sevenDaysAgo, "GUIDE_MOBILE_LOGIN_SHOW_TIME", "com.iqiyi.passportsdk.SharedPreferences");
          }

          ScrollBridgeUtil.putLongConfig(lastUpdateTime, "PSDK_LAST_UPDATE_TIME", "com.iqiyi.passportsdk.SharedPreferences");
        }
      }

      OtherLoginHelper helper = OtherLoginHelper.INSTANCE;
      // A show time of 0 means the preference was never written or was reset, which counts as a
      // first entry and queues the check without looking at the count.
      if (lastShowTime == 0) {
        LoginDialogCallback dialogCallback = new LoginDialogCallback(helper, (Activity) context);
        GroupTaskRequestUtils.runInBackground(new DashSaveOrLoginTask(helper, (Activity) context, dialogCallback, 1));
        Logger2.info("PassportLoginTypeOuterHelper:", "first enter，so showDialog");
      } else {
        // Example: shown eight days ago with showNum 2 queues the check and returns; shown two
        // days ago matches no branch and nothing happens.
        if (System.currentTimeMillis() - lastShowTime >= 604800000L) {
          if (showNum < 3) {
            LoginDialogCallback dialogCallback = new LoginDialogCallback(helper, (Activity) context);
            GroupTaskRequestUtils.runInBackground(new DashSaveOrLoginTask(helper, (Activity) context, dialogCallback, 1));
            Logger2.info("PassportLoginTypeOuterHelper:", "first enter or now - lastshowTime  duration >= 7天 & show num < 3次，so showDialog");
            return;
          }

          // Once showNum reaches 3 the exit flags choose the path: with EXIT off, EXIT_SIGN is set
          // and the check queued; with both on, EXIT_SIGN is cleared and show time and count go
          // back to 0 before queuing, starting a fresh cycle; with EXIT on and SIGN off, the check
          // is queued only while GUIDE_MOBILE_LOGIN_CLOSE_NUM is below 3.
          boolean exitFlag = ScrollBridgeUtil.getBooleanConfig("GUIDE_MOBILE_LOGIN_EXIT", "com.iqiyi.passportsdk.SharedPreferences", false);
          boolean exitSignFlag = ScrollBridgeUtil.getBooleanConfig("GUIDE_MOBILE_LOGIN_EXIT_SIGN", "com.iqiyi.passportsdk.SharedPreferences", false);
          if (exitFlag) {
            if (exitSignFlag) {
              ScrollBridgeUtil.putBooleanConfig("GUIDE_MOBILE_LOGIN_EXIT_SIGN", "com.iqiyi.passportsdk.SharedPreferences", false);

              ScrollBridgeUtil.putLongConfig(0L, "GUIDE_MOBILE_LOGIN_SHOW_TIME", "com.iqiyi.passportsdk.SharedPreferences");
              ScrollBridgeUtil.putIntConfig(0, "GUIDE_MOBILE_LOGIN_SHOW_NUM", "com.iqiyi.passportsdk.SharedPreferences");
              LoginDialogCallback dialogCallback = new LoginDialogCallback(helper, (Activity) context);
              GroupTaskRequestUtils.runInBackground(new DashSaveOrLoginTask(helper, (Activity) context, dialogCallback, 1));
            } else {
              int closeNum = ScrollBridgeUtil.getIntConfig(0, "GUIDE_MOBILE_LOGIN_CLOSE_NUM", "com.iqiyi.passportsdk.SharedPreferences");
              if (closeNum < 3) {
                Logger2.info("PassportLoginTypeOuterHelper:", "close time < 3, show dialog");
                LoginDialogCallback dialogCallback = new LoginDialogCallback(helper, (Activity) context);
                GroupTaskRequestUtils.runInBackground(new DashSaveOrLoginTask(helper, (Activity) context, dialogCallback, 1));
              }
            }
          } else {
            ScrollBridgeUtil.putBooleanConfig("GUIDE_MOBILE_LOGIN_EXIT_SIGN", "com.iqiyi.passportsdk.SharedPreferences", true);
            LoginDialogCallback dialogCallback = new LoginDialogCallback(helper, (Activity) context);
            GroupTaskRequestUtils.runInBackground(new DashSaveOrLoginTask(helper, (Activity) context, dialogCallback, 1));
          }
        }
      }
    }
  }
}
