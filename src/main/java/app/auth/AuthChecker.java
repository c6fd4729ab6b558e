/*
 * Runs the passport start-up checks that depend on the stored auth cookie. refreshSelfInfo fetches
 * user info again and, on a first pass, renews the cookie; refreshAuthCookieForChangedDevice swaps
 * the cookie for a new one after a device change. Their callbacks, directly or through
 * RenewAuthCookieCallback and RefreshAuthCookieCallback, call setFirstInitEnd(true) when a first
 * pass finishes, so firstInitEnd shows whether the first-launch round is over. The Runnable tasks
 * in this package check firstTime while holding the AuthChecker.class lock before they call in.
 */
package app.auth;

import android.os.Handler;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.iface.BaseHttpApi;

import org.velreren.context.QyContext;
import org.velreren.video.module.api.IFingerPrintApi;
import org.velreren.video.module.v2.ModuleManager;

import app.account.PassportHttpProxy;
import passport.account2.AuthCallback;
import autodownload.PassportConfigSync;
import app.common.Logger2;
import device.HttpRequest2;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.login5.PassportLoginManager;
import app.login5.RefreshCookieCallback;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import app.privacy.DeviceIdentity;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;

public final class AuthChecker {

    /**
     * Read by the Runnable tasks while they hold the AuthChecker.class lock; while it is true they
     * take the first-launch branch.
     */
    public static volatile boolean firstTime = true;
    /**
     * Set to true once the first-launch refresh has an outcome. Until then refreshSelfInfo(false)
     * returns without sending a request, so a later refresh can't overlap the first one.
     */
    public static volatile boolean firstInitEnd;

    /**
     * True only when the PackageUtils package check passes, the user is logged in, vip.status is
     * "0" and v_type is "1", "4" or "58". For example, status "0" with v_type "2" gives false, and
     * so does a missing login response or vip block.
     */
    public static boolean isVipUser() {
        boolean isVip = false;
        if (!PackageUtils.isQiyiVideo(QyContext.getAppContext())) {
            return false;
        }
        UserInfo userInfo = PassportManager.getCurrentUser();
        UserInfo.LoginResponse response = userInfo.getLoginResponse();
        if (PBUtil.isLoggedIn(userInfo) && response != null && response.vip != null && "0".equals(response.vip.status)) {
            if ("1".equals(response.vip.v_type) || "4".equals(response.vip.v_type)) {
                isVip = true;
            } else if ("58".equals(response.vip.v_type)) {
                isVip = true;
            }
        }
        return isVip;
    }

    public static void refreshAuthCookieForChangedDevice() {
        String cookie = PBUtil.getCookieQencry();
        // An invalid cookie still ends the first-launch round; otherwise isFirstInitEnd would stay
        // false and block every later refreshSelfInfo call.
        if (PassportUtils.isInvalidString(cookie)) {
            Logger2.debug("AuthChecker-->", " chang device authcookie is null , so return");
            setFirstInitEnd(true);
            return;
        }
        PassportLoginManager manager = PassportLoginManager.getInstance();
        RefreshAuthCookieCallback callback = new RefreshAuthCookieCallback();
        if (!PassportManager.isLoggedIn()) {
            // RefreshAuthCookieCallback ends the round for any code other than "A00000", so a
            // logged-out user doesn't leave it open.
            callback.onFailure("A00001", "current is logout");
            return;
        }
        // The request carries the old cookie, the getPreU value, the device info and "2".
        // RefreshCookieCallback passes the outcome to RefreshAuthCookieCallback, and the request
        // is sent through the storage object cast to PassportHttpProxy.
        HttpRequest2 request = PassportManager.getHttpApi().refreshNewAuthCookie(cookie,
                QyContext.getPreU(PassportManager.getAppContext()), PassportUtils.getDeviceInfo(), "2");
        request.callback = new RefreshCookieCallback(manager, callback);
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * There are three cases: no valid cookie, which ends the round if isFirst is set; a non-first
     * call made before the first round has ended, which only logs; otherwise a user-info request.
     * For example, refreshSelfInfo(false) while firstInitEnd is false sends nothing.
     */
    public static void refreshSelfInfo(boolean isFirst) {
        final String authCookie = PBUtil.getCookieQencry();
        if (PassportUtils.isInvalidString(authCookie)) {
            Logger2.debug("AuthChecker-->", "authcookie is null , so return");
            if (isFirst) {
                setFirstInitEnd(true);
            }
        } else if (!isFirst && !isFirstInitEnd()) {
            Logger2.debug("AuthChecker-->", "is not first time or renew is not end, so return  : isFirst : " + isFirst + " isFirstInitEnd : " + isFirstInitEnd());
        } else {
            if (isFirst) {
                // Fingerprint errors are swallowed so that the user-info request below is still
                // sent.
                try {
                    ModuleManager.getModule("fingerprint", IFingerPrintApi.class).triggerFpAndGetResult(QyContext.getAppContext(), "login_auto");
                } catch (Exception e) {
                }
            }
            final boolean finalIsFirst = isFirst;
            PassportLoginManager.getInstance().requestUserInfo(false, authCookie, false, true, new AuthCallback() {
                @Override
                public void onSuccess() {
                    // A first-pass success doesn't end the round here; RenewAuthCookieCallback
                    // ends it when the renewal answers. The verification state is queried only if
                    // it is not already 1.
                    if (finalIsFirst) {
                        LoginStatistics.onLoginResult("A00000", "success", "info.action");
                        PassportLoginManager.getInstance().renewAuthcookie2(authCookie, new RenewAuthCookieCallback(authCookie), true);
                        if (PassportLoginManager.getInstance().getVerificationState() != 1) {
                            PassportLoginManager.getInstance().queryVerificationState2(authCookie, null);
                        }
                    }
                }

                @Override
                public void onFailure(String code, final String msg) {
                    Logger2.debug("AuthChecker-->", "refresh selfInfo error, code :" + code + "msg: " + msg);
                    // Codes A00001 and A00005 log the user out and post the re-login guide to the
                    // main handler, on first and on later passes alike.
                    if (AuthChecker.isAuthFailCode(code)) {
                        PassportManager.logout(1, true);
                        final String finalCode = code;
                        final String finalAuthCookie = authCookie;
                        PassportUtils.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                PassportManager.sdkCallback.launchGuideReLogin(msg, finalCode, finalAuthCookie);
                            }
                        });
                    }
                    if (finalIsFirst) {
                        LoginStatistics.onLoginResult(code, msg, "info.action");
                        AuthChecker.setFirstInitEnd(true);
                    }
                }

                @Override
                public void onFailed2() {
                    Logger2.debug("AuthChecker-->", "refresh selfInfo error, onNetworkError");
                    if (finalIsFirst) {
                        LoginStatState state = LoginStatState.INSTANCE;
                        state.recordResult("onNetworkError", "onNetworkError", "info.action");
                        if ("photlogin".equals(state.btype)) {
                            LoginStatistics.sendLoginSuccess("HotLogin");
                        }
                        AuthChecker.setFirstInitEnd(true);
                    }
                }
            });
        }
    }

    public static boolean isFirstInitEnd() {
        Logger2.debug("AuthChecker-->", "isFirstInitEnd : " + firstInitEnd);
        return firstInitEnd;
    }

    /**
     * True exactly for "A00001" and "A00005"; null or any other code gives false.
     */
    public static boolean isAuthFailCode(String code) {
        if (!"A00001".equals(code)) {
            if (!"A00005".equals(code)) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Returns early when the PackageUtils package check passes and the device is neither
     * privacy-limited nor privacy-restricted. Otherwise it requests the mobile-login app key with
     * "21" and lets PassportConfigSync handle the reply.
     */
    public static void renewMobileLoginAppKey() {
        if (PackageUtils.isQiyiVideo(QyContext.getAppContext()) && !DeviceIdentity.isPrivacyLimited()
                && !DeviceIdentity.isPrivacyRestricted(QyContext.getAppContext())) {
            return;
        }
        BaseHttpApi api = PassportManager.getHttpApi();
        Handler handler = PassportUtils.mainHandler;
        HttpRequest2 request = api.getMobileLoginAppKey("21");
        request.callback = new PassportConfigSync();
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    public static void setFirstInitEnd(boolean firstInitEnd2) {
        Logger2.debug("AuthChecker-->", "setFirstInitEnd : " + firstInitEnd2);
        firstInitEnd = firstInitEnd2;
    }

}
