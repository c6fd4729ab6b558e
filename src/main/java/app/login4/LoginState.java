/*
 * Holds login session state as public mutable fields on the one instance from SingletonHolder,
 * which callers read and write directly. A few helpers add behaviour. The security phone and
 * login-from value are persisted to named preference stores via ScrollBridgeUtil, and phone values
 * are also mirrored onto PrefetchSession. Getters fall back to stored or fixed defaults when a
 * field is blank.
 */
package app.login4;

import android.text.TextUtils;

import app.check.EnvInfo;
import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import java.lang.ref.SoftReference;

import org.velreren.video.module.icommunication.Callback;

public final class LoginState {
    public boolean isLoggedIn;
    public boolean isRefresh;
    public boolean isDirect;
    public String deviceId;
    public AuthorizationCall authorization;
    public boolean isCache;
    public EnvInfo authState;
    public SoftReference<Callback<String>> callbackRef;
    public boolean isEmail;
    public String loginFrom;
    public boolean autoLogin;
    public Callback<String> loginCallback;
    public boolean isBindFlow;
    /** The last login response's insecure_account flag (== 1). */
    public boolean insecureAccount;
    /** A P00801 (new device) answer: its need_up_msg flag, and its msg as the up-SMS and new-device text. */
    public boolean needUpMsg;
    public String upMsg;
    public String newDeviceMsg;
    public String account;
    public boolean needCaptcha;
    public LoginCallback authCallback;
    public boolean isRememberPwd;
    public boolean isTimeout;
    public String phone;
    public boolean isSmsLogin;
    public boolean isPhoneBind;
    public Callback<String> registerCallback;
    public boolean isPwdLogin;
    public String loginSource;
    public String smsCode;
    public int retryCount;
    public String areaCode;
    public boolean isRegistering;
    /** Cleared by PassportApiImpl when it opens the user-info guide (launchLanviRio). */
    public boolean fromRegisterGuide;
    public String securityPhoneWithArea;
    public int sessionCount;
    public int sceneCode;
    public int sceneFlags;
    public boolean isVerified;
    public String cookie;
    public SuccessListener listener;
    public int loginType;
    public String userId;
    public String lastError;
    public String nickname;
    public UserInfo.LoginResponse loginResponse;
    public String token;
    public String password;
    public String email;

    /**
     * The instance is built when SingletonHolder is first initialized; class initialization runs
     * once, so every caller shares it.
     */
    public static final class SingletonHolder {
        public static final LoginState INSTANCE;

        static {
            LoginState state = new LoginState();
            // Apart from lastError, these repeat Java's field defaults; lastError starts as an
            // empty string rather than null.
            state.sessionCount = 0;
            state.lastError = "";
            state.isTimeout = false;
            state.autoLogin = false;
            state.isRegistering = false;
            state.isVerified = false;
            state.needCaptcha = false;
            state.isSmsLogin = false;
            state.isRememberPwd = false;
            state.isPhoneBind = false;
            INSTANCE = state;
        }
    }

    /**
     * A valid field wins; otherwise the value comes from securityphone_without_area_key in the
     * passport SharedPreferences store, defaulting to an empty string. saveSecurityPhone writes a
     * different key and store, so it does not feed this fallback.
     */
    public final String getSecurityPhone() {
        if (PassportUtils.isInvalidString(this.securityPhoneWithArea)) {
            return ScrollBridgeUtil.getStringConfig("securityphone_without_area_key", "", "com.iqiyi.passportsdk.SharedPreferences");
        }
        return this.securityPhoneWithArea;
    }

    /**
     * Writes to PrefetchSession and synchronously to the preference store, but leaves
     * securityPhoneWithArea untouched.
     */
    public static void saveSecurityPhone(String str) {
        PrefetchSession.InstanceHolder.instance.securityPhone = str;
        ScrollBridgeUtil.putStringConfigSync("securityphone_key", str, "default_sharePreference");
    }

    /**
     * A null or empty source reads as qr_login.
     */
    public final String getLoginSource() {
        if (TextUtils.isEmpty(this.loginSource)) {
            return "qr_login";
        }
        return this.loginSource;
    }

    /**
     * Null or empty becomes 200. The preference is written only when the value differs from the
     * cached field, so two calls with 200 write once.
     */
    public final void setLoginFrom(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "200";
        }
        if (!str.equals(this.loginFrom)) {
            this.loginFrom = str;
            ScrollBridgeUtil.putStringConfig("LOGIN_FROM_PLUG", str, "com.iqiyi.passportsdk.SharedPreferences");
        }
    }

    /**
     * The string is stored as PrefetchSession's phoneNumber whatever the flag, and z only sets
     * isEmail.
     */
    public final void setEmailLogin(String str, boolean z) {
        PrefetchSession.InstanceHolder.instance.phoneNumber = str;
        this.isEmail = z;
    }

    public interface LoginCallback {
        void onFail(String msg);

        void onSuccess(String msg);
    }
}
