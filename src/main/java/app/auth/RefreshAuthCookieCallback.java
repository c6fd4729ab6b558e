/*
 * Receives the outcome of the changed-device cookie refresh, and every path ends the first-launch
 * round. Only onFailure with "A00000" goes further: it fetches user info with msg as the cookie
 * argument and finishes in LoginInfoCallback.
 */
package app.auth;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import passport.account2.AuthCallback;
import app.common.Logger2;
import app.passport.login.PingbackUtils;
import app.passport.login.PassportUtils;
import app.login5.PassportLoginManager;

public final class RefreshAuthCookieCallback implements AuthCallback {

    public RefreshAuthCookieCallback() {}

    @Override
    public void onFailure(String code, String msg) {
        Logger2.debug("AuthChecker-->", "refreshAuthCookieByChange result code : " + code + ", result msg " + msg);
        if ("A00000".equals(code)) {
            PassportLoginManager.getInstance().requestUserInfo(true, msg, false, false, new LoginInfoCallback());
        } else {
            AuthChecker.setFirstInitEnd(true);
        }
    }

    @Override
    public void onSuccess() {
        AuthChecker.setFirstInitEnd(true);
    }

    @Override
    public void onFailed2() {
        AuthChecker.setFirstInitEnd(true);
    }

    /**
     * Second stage of the refresh. A failure or a network error logs the user out with LOGOUT
     * status. A success stores the current encoded device id under KEY_LAST_USER_DEVICE_TYPE,
     * which RefreshUserInfoTask compares at the next launch, and sends a change_login pingback.
     */
    public static final class LoginInfoCallback implements AuthCallback {

        @Override
        public void onFailure(String code, String msg) {
            PassportLoginManager.getInstance().logout2(true, UserInfo.USER_STATUS.LOGOUT, false, 1);
            AuthChecker.setFirstInitEnd(true);
            Logger2.debug("AuthChecker-->", "refreshAuthCookieByChange login info onFailed code " + code);
        }

        @Override
        public void onSuccess() {
            AuthChecker.setFirstInitEnd(true);
            ScrollBridgeUtil.putStringConfig("KEY_LAST_USER_DEVICE_TYPE", PassportUtils.getEncodedDeviceId(),
                    "com.iqiyi.passportsdk.SharedPreferences");
            PingbackUtils.sendPingbackUrl("change_login");
            Logger2.debug("AuthChecker-->", "refreshAuthCookieByChange login info success");
        }

        @Override
        public void onFailed2() {
            PassportLoginManager.getInstance().logout2(true, UserInfo.USER_STATUS.LOGOUT, false, 1);
            AuthChecker.setFirstInitEnd(true);
            Logger2.debug("AuthChecker-->", "refreshAuthCookieByChange login info onNetworkError");
        }

    }

}
