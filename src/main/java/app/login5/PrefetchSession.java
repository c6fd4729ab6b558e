package app.login5;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.check.Bounds;
import app.check.CheckEnvResult;
import app.check.ShareAuthConfig;
import app.zaldaza.SharedPrefsHelper;
import app.login4.DelayedTask;
import app.login4.ThrottledTask;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;

import com.iqiyi.passportsdk.bean.SportMergeBean;
import com.iqiyi.passportsdk.external.PassportCallback;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 运营商预取的缓存信息类
 */
public final class PrefetchSession {

    public String sessionData = "";

    public boolean isDeviceVerified = false;

    public boolean isSessionValid = false;

    public boolean isLoginSuccess = false;

    public boolean isUserVerified = false;

    public int providerType = 0;

    public int providerStatus = -1;

    public String lastErrorMessage = "";

    public String lastErrorCode = "";

    // 所在的包名
    public String packageName = "com.velreren.video";

    /**
     * Held weakly so this long-lived session does not keep a finished Activity alive.
     */
    public WeakReference<Activity> activityRef;

    public boolean isLoggedIn = false;

    public String areaCode;

    public String phoneNumber;

    public boolean isAutoLogin = false;
    public boolean isSmsLogin = false;
    public boolean isThirdPartyLogin = false;

    public String lastSessionId = "";

    public long updateTimestamp = 0;

    public int retryCount = 0;

    public boolean hasNetworkError = false;

    public String accessToken;
    public String pToken;

    public boolean isFromCache;
    /** The session was started from the full login page (login pingbacks then send rpage "login_page"). */
    public boolean fromLoginPage;
    /** The verification came from the other-login (ol) or the account/password login (al) flow. */
    public boolean isOlLogin;
    public boolean isAlLogin;
    /** Run once login succeeds (PassportModuleV2), or when the login page finishes (finishMode 2). */
    public ThrottledTask loginSuccessTask;
    public DelayedTask successTask;
    public ArrayList<PassportCallback> loginChangeListeners;
    public boolean needsRefresh;
    /** The login page shown last, e.g. "LoginByQRCodeUI". */
    public String pageId;
    public String recommendNickname;
    public String upgradeSubTitle;
    public boolean smsPending;
    /** The login page finishes when its dialog closes. */
    public boolean finishOnClose;
    public String fallbackToken;
    /** The device_auth_uid of the last login response. */
    public String passportId;
    public boolean sessionComplete;
    public String redirectPage;
    public String secondTitle;
    public boolean pageJumpEditInfo;
    public boolean changeDeviceStatus;
    public long cookieUpdateStamp;
    /** The carrier login access code; clearMobileTokenCache compares against it. */
    public String mobileAccessToken;
    public String api;
    public boolean fromLoginLiteActivityToPaopao;
    public boolean fromRefreshLiteToPaopao;
    public boolean isRefreshing = false;

    public final ShareAuthConfig tokenCache = new ShareAuthConfig();
    public ThrottledTask verifyHelper;
    /** The Zalvofen activity's linked-login result: execute() on success, onStart2() on failure. */
    public ThrottledTask loginCallback;
    /** -2: set-password runs inside a login flow, so its success shows the UNDERLOGIN page. */
    public int loginAction;
    /** A P00807 answer primed accessToken for the phone-verification entrance. */
    public boolean preFetched;
    public boolean preExpired;
    /** The "data" of a P00807 register-confirm answer. */
    public String verifyInfo;


    public boolean isEnabled = true;
    public boolean isPrefetching = false;

    public CheckEnvResult authListener;
    public boolean isPrefetchDone = false;
    public boolean isProcessing;
    public boolean isCacheValid = true;


    public boolean isBindingRequired = false;

    public ArrayList userList;
    public boolean hasPendingLogin;
    public Bounds userInfoHolder;
    public String sessionId = "";
    public SportMergeBean sportMergeInfo;
    public String providerKey;

    public String cookieValue;
    public String sessionKey;
    public String deviceId;
    public String accessTokenHolder;
    public String pTokenHolder;
    /** pTokenHolder is a remembered phone that login pages show masked and locked. */
    public boolean phoneEncrypted;
    /** The remembered account (not only the phone) is shown masked; cleared with the phone. */
    public boolean isAccountMasked;

    public String uname;

    public String nickname;

    public String securityPhone;

    /**
     * Both expiry values are mirrored in SharedPreferences, and clearPrefetchData zeroes the field
     * and the stored copy together.
     */
    public int ctccExpiresTime;
    public int cuccExpiresTime;

    /** The user ticked the protocol (consent) box on a login page. */
    public boolean protocolChecked;

    /** The page, block and seat that opened the half-screen login (pingbacks, guide dialogs). */
    public String srcRpage;
    public String srcBlock;
    public String rseat;

    /** What the half-screen login does once signed in: close itself, bind a phone, guide the profile. */
    public boolean finishOnSuccess;
    public boolean bindOnSuccess;
    public boolean guideUserInfoAfterLogin;

    /** A third-party entry (auth/login/bind) runs with the half-screen page hidden. */
    public boolean silentLogin;
    /** The self-info guide was already shown to this user. */
    public boolean selfInfoGuided;

    /** The login went on to the pad page; the pad login dialog is showing. */
    public boolean toPadPage;
    public boolean padLoginShown;

    /**
     * 单例持有类，用于延迟初始化单例对象。
     */
    public static final class InstanceHolder {
        /**
         * The JVM initializes InstanceHolder on first access, so the shared instance is created
         * lazily and thread-safely without locking.
         */
        public static final PrefetchSession instance = new PrefetchSession();
    }

    /**
     * The public constructor can create instances besides InstanceHolder.instance, and those do
     * not share its state.
     */
    public PrefetchSession() {
        isFinal = false;
        isProcessing = false;
        lastSessionId = "";
        updateTimestamp = 0;
        retryCount = 0;
        hasNetworkError = false;
    }

    /** The login finished and its page is closing. */
    public boolean isFinal;

    /**
     * 获取Activity对象。
     *
     * @return 返回与当前Activity关联的弱引用所持有的Activity对象，如果不存在则返回null。
     */
    @Nullable
    public final Activity getActivity() {
        // Returns null both when no Activity was set and after the Activity has been
        // garbage-collected.
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * 检查是否具有电话号码。
     *
     * @return 如果电话号码存在且不是无效字符串，则返回true；否则返回false。
     */
    public final boolean hasPhoneNumber() {
        return !PassportUtils.isInvalidString(phoneNumber);
    }

    /**
     * 清除预取的数据。
     * <p>
     * 该方法用于清除预取的过期时间、访问令牌（access token）和pToken，
     * 并重置相关的提供者类型和状态标志。
     */
    public final void clearPrefetchData() {
        // Each reset is paired with a write to the same preferences file, so state loaded later
        // from storage is also cleared.
        cuccExpiresTime = 0;
        SharedPrefsHelper.putIntTo(PassportManager.getAppContext(), "PSDK_PREFETCH_CUCC_EXPIRES_TIME", 0, "com.iqiyi.passportsdk.SharedPreferences", true);
        ctccExpiresTime = 0;
        SharedPrefsHelper.putIntTo(PassportManager.getAppContext(), "PSDK_PREFETCH_CTCC_EXPIRES_TIME", 0, "com.iqiyi.passportsdk.SharedPreferences", true);

        // 清除访问令牌和pToken
        setAccessToken(null);
        setPToken(null);

        // 重置提供者类型和状态标志
        setProviderType(0);
        SharedPrefsHelper.putBooleanAsStringTo(PassportManager.getAppContext(), "PSDK_PREFETCH_STATUS_TAG_SP", false, "com.iqiyi.passportsdk.SharedPreferences", true);
    }


    /**
     * 设置新的访问令牌（access token）。
     * <p>
     * 此方法用于更新对象的访问令牌，并将其存储在 SharedPreferences 中。
     *
     * @param newToken 新的访问令牌。如果为 null 或无效字符串，则会将存储的令牌设置为空字符串。
     */
    public final void setAccessToken(String newToken) {
        // The field keeps the raw value, including null. Only the persisted copy is normalized to
        // "", so after setAccessToken(null) the field is null but the store holds "".
        this.accessToken = newToken;
        ScrollBridgeUtil.putStringConfigSync("PSDK_PREFETCH_ACCESS_TOKEN_DATA", PassportUtils.isInvalidString(newToken) ? "" : newToken, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * 设置新的令牌（p-token）。
     * <p>
     * 此方法用于更新对象的p-token，并将其持久化到SharedPreferences中。
     *
     * @param newToken 新的p-token的字符串表示。如果为null或无效字符串，则会存储一个空字符串。
     */
    public final void setPToken(String newToken) {
        // Same split as setAccessToken: null stays in the field, and "" is persisted.
        this.pToken = newToken;
        ScrollBridgeUtil.putStringConfigSync("PSDK_PREFETCH_P_TOKEN_DATA", PassportUtils.isInvalidString(newToken) ? "" : newToken, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * 设置提供者类型，并将该类型持久化存储到SharedPreferences中。
     *
     * @param newType 新的提供者类型。该类型将被更新并保存。
     */
    public final void setProviderType(int newType) {
        // Field and stored value change together. Writing the public field directly skips
        // persistence and lets the two diverge.
        this.providerType = newType;
        SharedPrefsHelper.putIntTo(PassportManager.getAppContext(), "PSDK_PREFETCH_PROVIDER_DATA", newType, "com.iqiyi.passportsdk.SharedPreferences", true);
    }

    /**
     * 此方法用于设置当前会话的Activity。
     *
     * @param newActivity 新的Activity对象。
     */
    public final void setActivity(Activity newActivity) {
        // A null Activity is wrapped too, so activityRef becomes non-null and getActivity returns
        // null through get().
        this.activityRef = new WeakReference<>(newActivity);
    }

    public final ArrayList copyUserList() {
        ArrayList copyList;
        // Always returns a new list, never userList itself or null. The copy is shallow, so its
        // elements are shared with the session.
        if (userList == null || userList.size() == 0) {
            copyList = new ArrayList<>();
        } else {
            copyList = new ArrayList<>(userList);
        }
        return copyList;
    }

    public final String getCookieValue() {
        // Null and empty both map to "", so callers never receive null; the two getters below
        // follow the same rule.
        if (TextUtils.isEmpty(cookieValue)) {
            return "";
        }
        return cookieValue;
    }

    public final String getSessionKey() {
        if (TextUtils.isEmpty(sessionKey)) {
            return "";
        }
        return sessionKey;
    }

    /**
     * 获取设备ID。
     *
     * @return 如果设备ID为空，返回空字符串；否则，返回设备ID。
     */
    public final String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }
        return deviceId;
    }

    public final boolean hasFallbackToken() {
        return !TextUtils.isEmpty(fallbackToken);
    }

    public final void setMobileAccessCode(String accessCode) {
        mobileAccessToken = accessCode;
    }

    /**
     * 获取安全手机号。
     *
     * @return 返回安全手机号。如果securityPhone无效，则从SharedPreferences中获取并返回；否则直接返回securityPhone。
     */
    public final String getSecurityPhone() {
        // Falls back to a different preferences file, with "" as the default when nothing is
        // stored there.
        if (PassportUtils.isInvalidString(securityPhone)) {
            return ScrollBridgeUtil.getStringConfig("securityphone_key", "", "default_sharePreference");
        }
        return securityPhone;
    }
}
