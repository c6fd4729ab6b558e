/*
 * Starts password logins through one process-wide instance. It marks the last-login kind through
 * IdlLibVerifier, then builds the pwdLogin request with the RSA-encrypted password and the stored
 * session token. A LoginResponseParser and a MobileLoginCallback are attached before the request
 * goes to the PassportHttpProxy that PassportManager.getStorage returns. Results reach the
 * presenter's LoginResponseCallback through MobileLoginCallback.
 */
package app.login4;

import app.account.ParamsEncrypt;
import app.account.PassportHttpProxy;
import app.login5.PassportLoginManager;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;
import com.velreren.share.helper.IdlLibVerifier;
import device.HttpRequest2;
import passport.module.PassportApiProvider;
import passport.module.PassportUtil;
import passport.parser.LoginResponseParser;

public final class LoginManager {
    /**
     * Volatile so the double-checked lock below publishes a fully constructed instance to other
     * threads.
     */
    public static volatile LoginManager instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public final void loginByPassword(
            String areaCode,
            String account,
            String password,
            String deviceId,
            LoginPresenter.LoginResponseCallback callback
    ) {
        // Accounts that PassportUtils.isNumeric accepts are marked login_last_by_pwd; every other
        // account is marked login_last_by_email.
        IdlLibVerifier.setPendingLoginIntent(PassportUtils.isNumeric(account) ? "login_last_by_pwd" : "login_last_by_email");
        // Only the ParamsEncrypt.rsaEncrypt result of the password is handed to pwdLogin.
        HttpRequest2 request = PassportApiProvider.getPassportApi().pwdLogin(
                areaCode,
                account,
                ParamsEncrypt.rsaEncrypt(password),
                1,
                "userinfo",
                1,
                deviceId,
                1,
                PassportUtil.getStoredSessionToken());

        // The parser is given the account and area code of this request.
        request.parser = new LoginResponseParser(account, areaCode);
        request.retryCount = (6000);
        // MobileLoginCallback receives this manager, the account and the presenter's callback.
        request.callback = new MobileLoginCallback(this, account, callback);
        ((PassportHttpProxy) PassportManager.getStorage())
                .request(request);
    }

    public static String getUserToken() {
        return PassportLoginManager.getInstance().getClientId();
    }
}
