/*
 * Static helpers that turn the outcome of the mobile phone check into a login result for a
 * Callback. checkPhoneMatches compares the current user's stored phone with the masked phone from
 * PrefetchSession and, on a match, calls sendMobileLoginResult, which picks a protocol text by
 * scene code and posts login action 40. checkOtherLoginWay posts the cached account name with
 * action 10. postLoginResult builds the shared JSON and delivers it on the main handler through
 * CallbackRunnable, while deliverResult calls onSuccess directly on the current thread.
 */
package passport.login;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;
import com.velreren.share.helper.IdlLibVerifier;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.video.module.icommunication.Callback;

import app.common.Logger2;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.galvavan.MobileLoginHelper;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import player.screen.DanmakuLogger;
import passport.module.PassportActionHandler;

public final class OtherLoginHelper {

    /**
     * A null callback is ignored; the string passes straight through, and an empty string is the
     * failure signal MobileTokenCallback and PushCheckCallback use.
     */
    public static void deliverResult(String userName, Callback callback) {
        if (callback != null) {
            callback.onSuccess(userName);
        }
    }

    // 获取本地信息和 checkmobileInfo 返回的对比
    public static boolean checkPhoneMatches(Callback callback) {
        // Returns true after posting the mobile login result; returns false only after a mismatch
        // pingback, leaving the caller to choose a fallback.
        UserInfo userInfo = PassportManager.getCurrentUser();
        String localPhone = userInfo.getUserPhoneNum();

        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        String secondPhone = prefetchSession.getSecurityPhone();
        // A local phone that isNotNumeric skips the comparison and is treated as a match, posting
        // the prefetched phone.
        if (PassportUtils.isNotNumeric(localPhone)) {
            sendMobileLoginResult(secondPhone, callback);
            return true;
        }

        // The local number is masked with "****" so it can be compared with the masked security
        // phone; a non-empty local phone containing '@' also counts as a match even when the masks
        // differ.
        String formatPhone = PassportUtils.formatPhoneMasked(userInfo.getAreaCode(), localPhone, "****");
        if ((!formatPhone.equals(secondPhone)) && (TextUtils.isEmpty(localPhone) || (!localPhone.contains("@")))) {
            PingbackUtils.sendMobileLoginPingback(loginState.sceneCode, 2, 7, 0L, "", prefetchSession.getCookieValue());
            return false;
        }
        sendMobileLoginResult(secondPhone, callback);
        return true;
    }

    // 最后查看上次登录是啥 然后返回
    public static void checkOtherLoginWay(Context context, Callback callback) {
        Logger2.info("PassportLoginTypeOuterHelper:", "checkOtherLoginWay");
        UserInfo userInfo = PassportManager.getCurrentUser();
        String cacheUserName = userInfo.getUserAccount();

        Logger2.info("PassportLoginTypeOuterHelper:", "getLastLoginAction");
        DanmakuLogger tracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        int lastLoginAction = IdlLibVerifier.getLastLoginWayCode();
        if (lastLoginAction != 4 && lastLoginAction == 29) {
            PackageUtils.isPackageInstalled(context, "com.tencent.mm");
        }
        Logger2.info("PassportLoginTypeOuterHelper:", "getLastLoginAction is : " + lastLoginAction);
        // The null protocol is replaced by postLoginResult with the default protocol text, so the
        // callback gets the cached account name, action 10 and that text.
        postLoginResult(cacheUserName, 10, (String) null, "", callback);
    }

    public static void postLoginResult(String userName, int loginAction, String protocol, String operator, Callback callback) {
        // An empty or null protocol falls back to the default protocol string resource.
        if (TextUtils.isEmpty(protocol)) {
            protocol = PassportManager.getAppContext().getString(R.string.psdk_default_protocol);
        }
        Logger2.info("PassportLoginTypeOuterHelper:", "return loginaction is " + loginAction);
        JSONObject jsonObject = (new JSONObject());
        try {
            jsonObject.put("userName", userName);
            jsonObject.put("loginAction", loginAction);
            jsonObject.put("operator", operator);
            jsonObject.put("protocol", protocol);
            jsonObject.put("otherLoginAction", 10);
        } catch (JSONException exception) {
            Logger2.info("PassportLoginTypeOuterHelper:", exception.getMessage());
        }
        if (callback != null) {
            CallbackRunnable runnable = (new CallbackRunnable(callback, jsonObject));
            // Posting means the callback runs later on the handler's thread, after this method has
            // returned.
            PassportUtils.mainHandler.post(runnable);
        }
    }

    public static void sendMobileLoginResult(String loginName, Callback callback) {
        String protocol;
        // Scene codes 1, 2 and 3 each select their own protocol string and trigger the prefetch
        // cost report; any other code sends an empty protocol and no report.
        int sceneCode = LoginState.SingletonHolder.INSTANCE.sceneCode;

        int reportPrefetchTime = 1;
        if (sceneCode == 1) {
            protocol = PassportManager.getAppContext().getString(R.string.psdk_default_protocol_witi_cmcc_single_front);
            Logger2.info("PassportLoginTypeOuterHelper:", "mobile callback return 中国移动");
        } else if (sceneCode == 2) {
            protocol = PassportManager.getAppContext().getString(R.string.psdk_default_protocol_witi_cucc_single_front);
            Logger2.info("PassportLoginTypeOuterHelper:", "mobile callback return 中国联通");
        } else if (sceneCode == 3) {
            protocol = PassportManager.getAppContext().getString(R.string.psdk_default_protocol_witi_ctcc_single_front);
            Logger2.info("PassportLoginTypeOuterHelper:", "mobile callback return 中国电信");
        } else {
            protocol = "";
            reportPrefetchTime = 0;
            Logger2.info("PassportLoginTypeOuterHelper:", "mobile callback return nono");
        }

        if (reportPrefetchTime != 0) {
            MobileLoginHelper.reportCuccPrefetchCost(System.currentTimeMillis());
        }

        // Login action 40 is one of the codes LoginDialogCallback accepts; operator carries the
        // scene code as text, e.g. "2".
        postLoginResult(loginName, 40, protocol, String.valueOf(sceneCode), callback);
        Logger2.info("PassportLoginTypeOuterHelper:", "mobile login type : " + sceneCode);
    }

    public final static OtherLoginHelper INSTANCE = new OtherLoginHelper();
}
