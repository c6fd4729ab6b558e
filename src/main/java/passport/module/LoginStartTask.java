/*
 * Runs login work in the background at startup, but only when the app-package check passes and the
 * protocol is agreed. It prefetches the phone number for a logged-in user who has no prefetched
 * data. It then schedules LocalNumberTask after 5000 unless the stored
 * close_app_start_local_number flag is "1". Any exception ends the task silently.
 */
package passport.module;

import app.zaldaza.SharedPrefsHelper;
import app.common.Logger2;
import app.galvavan.MobileLoginHelper;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;
import app.share.GroupTaskRequestUtils;

import org.velreren.context.QyContext;

public final class LoginStartTask implements Runnable {
    @Override public final void run() {
        try {
            if (PackageUtils.isQiyiVideo(QyContext.getAppContext())) {
                if (PassportUtils.isProtocolAgreed()) {
                    if (PassportManager.isLoggedIn() && !MobileLoginHelper.isPrefetchAvailable()) {
                        MobileLoginHelper.prefetchPhone(QyContext.getAppContext(), null, "login_start", false);
                    }

                    Object config = PassportManager.getConfig();
                    if (config != null) {
                        Logger2.log("PLUI", "isActivityCreated is: " + true);
                    }

                    String isClose = SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "close_app_start_local_number", "", "com.iqiyi.passportsdk.SharedPreferences");
                    // The flag defaults to an empty string, so the check is scheduled unless the
                    // preference holds exactly "1".
                    if (!"1".equals(isClose)) {
                        GroupTaskRequestUtils.runInBackgroundDelayed(new LocalNumberTask(), 5000L);
                    }
                }
            }
        } catch (Exception e) {}
    }
}
