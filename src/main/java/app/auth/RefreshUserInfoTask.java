/*
 * First-launch passport routine. It compares the stored and current encoded device ids and then
 * takes one of three paths: a normal refresh through NotFirstInitTask, keeping the login across a
 * device change through ChangeDeviceTask, or logging out with code BBB001 and showing the re-login
 * guide. PrefetchSession.isPrefetchDone is the change-device flag these steps share. Whichever
 * branch runs, the routine then renews the mobile-login app key and replays any pending
 * LOGIN_OUT_INFO logout.
 */
package app.auth;

import org.velreren.context.QyContext;

import app.zaldaza.SharedPrefsHelper;
import app.common.Logger2;
import app.passport.login.PackageUtils;
import app.passport.login.PingbackUtils;
import app.passport.login.PassportUtils;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;
import passport.module.PassportActionHandler;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import app.share.GroupTaskRequestUtils;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.baselib.utils.StringUtils;

public final class RefreshUserInfoTask implements Runnable {

    public RefreshUserInfoTask() {}

    @Override
    public final void run() {
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        Logger2.debug("AuthChecker-->", "refreshUserInfoAsyncForFirstEnter enter isChangeDeviceFromBaseline " + session.isPrefetchDone);
        // If the flag is still set from earlier, the psdk_switch_key preference is cleared and a
        // change_device pingback is sent before anything else.
        if (session.isPrefetchDone) {
            Logger2.debug("PsdkSwitchLoginHelper: ", "clearAllLoginCache: clear all cached login data");
            SharedPrefsHelper.putBooleanTo(PassportManager.getAppContext(), "psdk_switch_key", "com.velreren.video.psdk.switch", false);
            PingbackUtils.sendPingbackUrl("change_device");
        }
        // A logged-out user needs no refresh, but the first round must still be marked as ended.
        if (!PassportManager.isLoggedIn()) {
            AuthChecker.setFirstInitEnd(true);
            Logger2.debug("AuthChecker-->", "current user is logout, so not update info");
        } else {
            String last = ScrollBridgeUtil.getStringConfig("KEY_LAST_USER_DEVICE_TYPE", "",
                    "com.iqiyi.passportsdk.SharedPreferences");
            String now = PassportUtils.getEncodedDeviceId();
            // A missing stored device id takes the same path as an unchanged device.
            if (PassportUtils.isInvalidString(last)) {
                Logger2.debug("AuthChecker-->", "last deviceType is null");
                GroupTaskRequestUtils.runInBackground(new NotFirstInitTask());
            } else {
                Logger2.debug("AuthChecker-->", "last deviceType is: " + last + " and now is: " + now);
                Logger2.debug("AuthChecker-->", "isChangeDeviceFromBaseline status is " + session.isPrefetchDone);
                // Example: last "X", now "X" and flag false gives a normal refresh; now "Y", or
                // the flag already set, goes to the change branch.
                if (!session.isPrefetchDone && last.equals(now)) {
                    GroupTaskRequestUtils.runInBackground(new NotFirstInitTask());
                } else {
                    // The flag is set so the keep-login check below sees it; both outcomes reset
                    // it to false.
                    session.isPrefetchDone = true;
                    boolean remove = false;
                    // Keeping the login needs the page flag open_change_machine_keep_login to be
                    // "1"; any exception while reading it leads to logout.
                    try {
                        remove = "1".equals(((PassportActionHandler) PassportManager.getConfig())
                                .pingbackTracker.getPageFlag("open_change_machine_keep_login"));
                    } catch (Exception e) {
                    }
                    // 换机保持登录：条件满足时走换机刷新 cookie 流程，否则退出登录
                    boolean keptLogin = false;
                    if (remove && StringUtils.isNotEmpty(PBUtil.getCookieQencry())) {
                        PrefetchSession session2 = PrefetchSession.InstanceHolder.instance;
                        // Keeping the login also needs the flag and the PackageUtils package
                        // check; if either fails, keptLogin stays false and the logout path runs.
                        if (session2.isPrefetchDone && PackageUtils.isQiyiVideo(QyContext.getAppContext())) {
                            session2.isPrefetchDone = false;
                            Logger2.debug("PsdkSwitchLoginHelper: ", "clearAllLoginCache: clear all cached login data");
                            SharedPrefsHelper.putBooleanTo(PassportManager.getAppContext(), "psdk_switch_key", "com.velreren.video.psdk.switch", false);
                            GroupTaskRequestUtils.runInBackground(new ChangeDeviceTask());
                            keptLogin = true;
                        }
                    }
                    if (!keptLogin) {
                        PrefetchSession session2 = PrefetchSession.InstanceHolder.instance;
                        session2.isPrefetchDone = false;
                        // Sends the logout pingback with the user id, then logs out, drops the
                        // prefetched data, shows the BBB001 re-login guide, resets login stats and
                        // ends the first round.
                        LoginStatistics.sendLogoutPingback(false,
                                "deviceTypeChange", 0, 3000L, PBUtil.getUserId4(), "");
                        PassportManager.logout(1, true);
                        session2.clearPrefetchData();
                        PassportManager.sdkCallback.launchGuideReLogin("", "BBB001", "");
                        LoginStatState.INSTANCE.reset();
                        AuthChecker.setFirstInitEnd(true);
                        LoginStatistics.sendProviderVerifyFailed("", "BBB001");
                    }
                }
            }
        }
        // Runs after every branch, the logged-out one included.
        AuthChecker.renewMobileLoginAppKey();
        PassportLoginManager.getInstance();
        String logoutInfo = ScrollBridgeUtil.getStringConfig("LOGIN_OUT_INFO", null,
                "com.iqiyi.passportsdk.SharedPreferences");
        // A non-empty LOGIN_OUT_INFO entry is replayed as a logout of type 1.
        if (!PassportUtils.isInvalidString(logoutInfo)) {
            PassportLoginManager.Companion.logoutAccount(1, logoutInfo);
        }
    }

}
