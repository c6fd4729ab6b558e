/*
 * Starts the IM login for the current account and keeps the last seen login status and user id in
 * static fields so a repeated login can be skipped. checkUserChanged compares the stored values
 * with the current ones and updates them. loginIM builds login info from the account's id and auth
 * cookie and calls HCLogin only when the user changed or the type forces a login. LoginCallback
 * then handles the server's answer.
 */
package app.im.login;

import app.debug.EvvolioLog;
import app.util.PlayerHelper;

import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.entity.ServerConfig;
import app.config.ConfigHolder;

public final class LoginUtils {
    /**
     * Login status and uid recorded by the last checkUserChanged call that saw a change.
     */
    public static boolean sLoginStatus = false;
    public static long sUid = 0L;
    /**
     * False until the first check; that first call always reports a change.
     */
    public static boolean sFirst = false;

    /**
     * 判断用户是否登录,用户uid是否被改变
     */
    public static synchronized boolean checkUserChanged() {
        // The first call returns true even for a logged-out user and only records the state.
        if (!sFirst) {
            sLoginStatus = PlayerHelper.isLoggedIn();
            sUid = PlayerHelper.getUserIdLong();
            EvvolioLog.info("IMLoginUtils", "isUserChanged: isLogin = " + sLoginStatus + "; uid = " + sUid);
            sFirst = true;
            return true;
        } else if (sLoginStatus != PlayerHelper.isLoggedIn()) {
            EvvolioLog.info("IMLoginUtils", "Login Status changed from: isLogin = " + sLoginStatus + "; uid = " + sUid);
            sLoginStatus = PlayerHelper.isLoggedIn();
            sUid = PlayerHelper.getUserIdLong();
            EvvolioLog.info("IMLoginUtils", "Login Status changed to: isLogin = " + sLoginStatus + "; uid = " + sUid);
            return true;
        } else if (PlayerHelper.isLoggedIn() && sUid != PlayerHelper.getUserIdLong()) {
            EvvolioLog.info("IMLoginUtils", "UID changed from: isLogin = " + sLoginStatus + "; uid = " + sUid);
            sLoginStatus = PlayerHelper.isLoggedIn();
            sUid = PlayerHelper.getUserIdLong();
            EvvolioLog.info("IMLoginUtils", "UID changed to: isLogin = " + sLoginStatus + "; uid = " + sUid);
            return true;
        }
        return false;
    }

    /**
     * 登录
     */
    public static void loginIM(int type) {
        EvvolioLog.debugWithTag("IMLoginUtils", "loginXMPP now, current status is : " + ConfigHolder.config.getLoginState());
        // A logged-out user never triggers a login.
        if (!PlayerHelper.isLoggedIn()) {
            EvvolioLog.warn("IMLoginUtils", "user not login, loginXMPP quit");
            return;
        }
        // Type -100 forces a new login even when the user is unchanged; checkUserChanged still
        // runs first, so the stored state is updated either way.
        if (!checkUserChanged() && type != -100) {
            EvvolioLog.info("IMLoginUtils", "loginXMPP state is VALID, and user has not been changed, keep old connection");
            return;
        }
        String username = PlayerHelper.getUserAccount2();
        String uid = PlayerHelper.getUserId();
        String authCookie = PlayerHelper.getAuthToken();
        // The cookie itself is kept out of the log
        EvvolioLog.info("IMLoginUtils", "loginXMPP, Account: " + username + " Uid: " + uid + " authcookie: "
                + (authCookie != null && !authCookie.isEmpty() ? "<hidden>" : "<empty>"));
        LoginCallback loginCallback = new LoginCallback();
        ServerConfig serverConfig = new ServerConfig();
        ImLoginInfo imLoginInfo = new ImLoginInfo(uid, authCookie, ImLoginInfo.LoginType.manual);
        ImLoginInfo.LoginOption loginOption = new ImLoginInfo.LoginOption();
        // retries is 1; flags becomes 1 only if isLoggedIn returns false at the check below.
        loginOption.flags = 0;
        loginOption.retries = 1;
        if (PlayerHelper.isLoggedIn()) {
            loginOption.flags = 0;
        } else {
            loginOption.flags = 1;
        }
        imLoginInfo.option = loginOption;
        EvvolioLog.info("IMLoginUtils", "onUserLogin: " + imLoginInfo);
        HCLogin.getInstance().login(imLoginInfo, serverConfig, loginCallback);
    }
}
