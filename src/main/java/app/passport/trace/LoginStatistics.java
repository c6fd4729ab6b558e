/*
 * Sends passport telemetry as QoS pingbacks and drives the login trace. sendLoginBegin resets
 * LoginStatState and opens a TraceBean, and onLoginResult records each server reply.
 * sendLoginSuccess, sendLoginFailed and sendLoginCancel each send a "psdk_begin" pingback followed
 * by an outcome pingback, pass the state to TraceManager.reportLoginTrace, and reset it. Clearing
 * btype first means only the first outcome of an attempt is sent. The prefetch, verify, SMS and
 * logout helpers build their own field maps. All of them end in sendQosPingback, which picks the
 * delivery path.
 */
package app.passport.trace;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import app.auth.AuthChecker;
import app.zaldaza.SharedPrefsHelper;
import app.common.Logger2;
import app.login5.PrefetchSession;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.login.SwitchLoginHelper;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import com.velreren.baselib.utils.StringUtils;
import debug.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.android.pingback.contract.BasePingbackModel;
import org.velreren.android.pingback.contract.QosPingbackModel;
import org.velreren.context.QyContext;

public final class LoginStatistics {
    public static long lastSentTime;

    public static void sendQosPingback(final String type, final String ct, final HashMap extra, long delayInMillis) {
        boolean useNewSdk;
        try {
            Context context = QyContext.getAppContext();
            // The newer PingbackMaker path needs PackageUtils' package check to pass and the
            // psdk_close_new_qos_pingback_sdk preference to be anything but "1". Any exception
            // during the check selects the older path.
            useNewSdk = PackageUtils.isQiyiVideo(context)
                    && !"1".equals(SharedPrefsHelper.getStringFrom(context, "psdk_close_new_qos_pingback_sdk",
                    "", "com.iqiyi.passportsdk.SharedPreferences"));
        } catch (Exception e) {
            useNewSdk = false;
        }
        if (useNewSdk) {
            // Only types "9" and "11" use PingbackMaker, with guaranteed delivery and retry. Any
            // other type falls through to QosPingbackModel even when the newer path is enabled.
            if ("9".equals(type)) {
                PingbackMaker.qos2(ct, extra, delayInMillis).setGuaranteed(true).enableRetry().send();
                return;
            }
            if ("11".equals(type)) {
                PingbackMaker.qos(ct, extra, delayInMillis).setGuaranteed(true).enableRetry().send();
                return;
            }
        }

        BasePingbackModel pingback = QosPingbackModel.obtain().t(type).ct(ct).extra(extra)
                .setGuarantee(true).setDelayTimeInMillis(delayInMillis);
        pingback.send();

        DebugLog.infoObject("pingback send", "deliveToQos");
    }

    public static void onLoginResult(String code, String msg, String url) {
        LoginStatState loginStatState = LoginStatState.INSTANCE;
        // The state is updated first, so the btype checks below see the current attempt. Only
        // "photlogin" attempts are closed here, and both branches report under the rpage
        // "HotLogin".
        loginStatState.recordResult(code, msg, url);
        if ("A00000".equals(code)) {
            if ("photlogin".equals(loginStatState.btype)) {
                sendLoginSuccess("HotLogin");
            }
        } else if (AuthChecker.isAuthFailCode(code) && "photlogin".equals(LoginStatState.INSTANCE.btype)) {
            sendLoginFailed("HotLogin");
        }
    }

    public static void sendLoginPingback(String rpage, String biz, String btype, String bresult, String errcode,
                                         String errinfo, String purl, String s2, boolean isNeedSendReferal) {
        // Adds the prefetch session's device id as s4. Note that buildLoginPingback takes
        // isNeedSendReferal before s2, unlike this method.
        String s4 = PrefetchSession.InstanceHolder.instance.getDeviceId();
        buildLoginPingback(rpage, biz, btype, bresult, errcode, errinfo, purl, isNeedSendReferal, s2, s4);
    }

    public static void buildLoginPingback(String rpage, String biz, String btype, String bresult,
                                          String errcode, String errinfo, String purl, boolean isNeedSendReferal,
                                          String s2, String s4Value) {
        // Without a btype nothing is sent. This is also the only gate for the prefetch and token
        // helpers below.
        if (PassportUtils.isInvalidString(btype)) {
            return;
        }
        Logger2.log("PBLoginStatistics--->", "sendLoginPingbackNew rpage is " + rpage + " , btype is " + btype + " , bresult is " + bresult);
        HashMap<String, String> mPingbackValuesMap = new HashMap<>(15);
        mPingbackValuesMap.put("rpage", rpage);
        mPingbackValuesMap.put("biz", biz);
        mPingbackValuesMap.put("btype", btype);
        mPingbackValuesMap.put("bresult", bresult);
        mPingbackValuesMap.put("errcode", errcode);
        mPingbackValuesMap.put("errinfo", errinfo);
        mPingbackValuesMap.put("purl", purl);
        mPingbackValuesMap.put("p1", "2_22_222");
        mPingbackValuesMap.put("app_pkg", PackageUtils.getCurrentPackageName());
        mPingbackValuesMap.put("sdk_v", "17.1.7");
        if (isNeedSendReferal) {
            mPingbackValuesMap.put("referal", PBUtil.getVipTypeForDisplay());
        }
        // Values longer than 42 characters are cut to their first 40. A 45-character cookie sends
        // 40 characters, while a 42-character one is sent whole.
        if (!PassportUtils.isInvalidString(s2)) {
            int length = s2.length();
            if (length > 42) {
                s2 = s2.substring(0, 40);
            }
        }
        mPingbackValuesMap.put("s2", s2);
        // For "psms", s3 is fixed at "0" and s4 becomes the milliseconds since
        // LoginStatState.startTime. For every other btype, s3 is the prefetch session key and s4
        // is the value passed in.
        if ("psms".equals(btype)) {
            mPingbackValuesMap.put("s3", "0");
            mPingbackValuesMap.put("s4", (System.currentTimeMillis() - LoginStatState.INSTANCE.startTime) + "");
        } else {
            String s3Value = PrefetchSession.InstanceHolder.instance.getSessionKey();
            mPingbackValuesMap.put("s3", s3Value);
            mPingbackValuesMap.put("s4", s4Value);
        }
        final String huiduVersion = QyContext.getHuiduVersion();
        if (!StringUtils.isEmpty(huiduVersion)) {
            mPingbackValuesMap.put("v", huiduVersion);
        }
        long delay = 0;
        // HotLogin pingbacks are delayed by 3000 ms, while all others are sent at once.
        if ("HotLogin".equals(rpage)) {
            delay = 3000;
        } else if ("PGalvaVan".equals(rpage)) {
            String brand = Build.BRAND;
            if (!PassportUtils.isInvalidString(brand)) {
                int length = brand.length();
                // Brands longer than 30 characters are cut to 29 and then URL-encoded. The result
                // replaces s3 only when valid; otherwise the s3 chosen above stays.
                if (length > 30) {
                    brand = brand.substring(0, 29);
                }
            } else {
                brand = "";
            }
            brand = PassportUtils.urlEncode(brand);
            if (!PassportUtils.isInvalidString(brand)) {
                mPingbackValuesMap.put("s3", brand);
            }
        }
        sendQosPingback("11", "paspserv", mPingbackValuesMap, delay);
    }

    public static void sendLoginBegin(String rPage, String bType) {
        LoginStatState loginStatState = LoginStatState.INSTANCE;
        // The reset comes before the new tags are set, so trails from an earlier attempt do not
        // leak into this one.
        loginStatState.reset();
        loginStatState.biz = "plogin";
        loginStatState.btype = bType;
        System.currentTimeMillis();
        loginStatState.putExtra("login_type", bType);
        loginStatState.putExtra("login_start_time", "" + System.currentTimeMillis());
        loginStatState.addPage(rPage);
        // getInstance runs before the switch check because the first call builds TraceManager,
        // whose constructor loads traceSwitch from config.
        TraceManager traceManager = TraceManager.getInstance();
        if (!TraceManager.traceSwitch) {
            return;
        }
        TraceBean bean = new TraceBean();
        bean.mStartTime = 0L;
        bean.mBizErrorCode = 0L;
        bean.mBizErrorMsg = "";
        bean.mPerformanceDataList = new ArrayList<>();
        bean.mPerformanceDataList = Collections.synchronizedList(new ArrayList<>());
        traceManager.currentBean = bean;
        bean.loginType = bType;
        bean.mStartTime = System.currentTimeMillis();
        // Status 1 marks a trace in progress. TraceManager.reportBean refuses status 0 and 3.
        traceManager.status = 1;
    }

    public static void sendLoginSuccess(String rPage) {
        LoginStatState loginStatState = LoginStatState.INSTANCE;
        // The page is added before the btype check, so the trail grows even when no attempt is
        // active.
        loginStatState.addPage(rPage);
        String bType = loginStatState.btype;
        if (PassportUtils.isInvalidString(bType)) {
            return;
        }
        loginStatState.btype = "";
        String pageList = String.valueOf(loginStatState.pageList);
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        // A login-page origin replaces the page trail with "login_page", and a HotLogin rpage then
        // overrides even that.
        if (prefetchSession.fromLoginPage) {
            pageList = "login_page";
        }
        if ("HotLogin".equals(rPage)) {
            pageList = "HotLogin";
        }
        String s2Value = prefetchSession.getCookieValue();
        // The begin pingback carries empty code, message and URL fields. The success pingback that
        // follows carries the full code, message and URL trails.
        sendLoginPingback(pageList, "plogin", bType, "psdk_begin", "", "", "", s2Value, true);
        String code = String.valueOf(loginStatState.codeList);
        String errMsg = String.valueOf(loginStatState.errMsgList);
        String url = String.valueOf(loginStatState.urlList);
        sendLoginPingback(pageList, "plogin", bType, "psdk_success", code, errMsg, url, s2Value, true);
        // Status is set to 2 without checking currentBean, and the bean is not submitted here. In
        // this class only sendLoginCancel calls reportBean.
        TraceManager.getInstance().status = 2;
        TraceManager.reportLoginTrace(bType, loginStatState, "success");
        loginStatState.reset();
    }

    public static void sendLoginFailed(String rPage) {
        LoginStatState loginStatState = LoginStatState.INSTANCE;
        String bType = loginStatState.btype;
        // Unlike success, btype is checked before the page is added, so with no active attempt the
        // trail is left as it was.
        if (PassportUtils.isInvalidString(bType)) {
            return;
        }
        loginStatState.btype = "";
        loginStatState.addPage(rPage);
        String pageList = String.valueOf(loginStatState.pageList);
        if ("HotLogin".equals(rPage)) {
            pageList = "HotLogin";
        }
        String s2Value = PrefetchSession.InstanceHolder.instance.getCookieValue();
        sendLoginPingback(pageList, "plogin", bType, "psdk_begin", "", "", "", s2Value, true);
        // The failure pingback sends only the latest code and message, not their full trails.
        sendLoginPingback(pageList, "plogin", bType, "psdk_failed", loginStatState.lastCode,
                loginStatState.lastErrorMsg, String.valueOf(loginStatState.urlList), s2Value, true);
        TraceManager traceManager = TraceManager.getInstance();
        TraceBean bean = traceManager.currentBean;
        if (bean != null && TraceManager.traceSwitch) {
            traceManager.status = 2;
            // Maps lastCode to a numeric business error on the bean. This is skipped when tracing
            // is off or no bean was started.
            bean.setBizErrorFromCode(loginStatState);
        }
        TraceManager.getInstance();
        TraceManager.reportLoginTrace(bType, loginStatState, "fail");
        loginStatState.reset();
    }

    public static void sendLoginCancel(String rPage) {
        LoginStatState loginStatState = LoginStatState.INSTANCE;
        String bizName = loginStatState.biz;
        // Verify flows are reported by the verify helpers, so a cancel during "pverify" sends
        // nothing.
        if ("pverify".equals(bizName)) {
            Logger2.log("PBLoginStatistics--->", "biz is not match");
            return;
        }
        String bType = loginStatState.btype;
        // Nothing is sent for an empty btype or for "photlogin", and state is not reset, since
        // onLoginResult closes hot logins itself.
        if (PassportUtils.isInvalidString(bType) || "photlogin".equals(bType)) {
            Logger2.log("PBLoginStatistics--->", "bType is + " + bType);
        } else {
            loginStatState.btype = "";
            loginStatState.addPage(rPage);
            String url = String.valueOf(loginStatState.urlList);
            String errCode = loginStatState.lastCode;
            String pageList = String.valueOf(loginStatState.pageList);
            PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
            String s2Value = prefetchSession.getCookieValue();
            sendLoginPingback(pageList, "plogin", bType , "psdk_begin", "", "","", s2Value, true);
            // The outcome pingback uses the stored biz rather than "plogin", unlike the begin
            // pingback above.
            sendLoginPingback(pageList, bizName, bType , "psdk_cancel", errCode, loginStatState.lastErrorMsg,
                    url, s2Value, true);
            TraceManager traceManager = TraceManager.getInstance();
            TraceBean bean = traceManager.currentBean;
            if (!(bean == null || !TraceManager.traceSwitch)) {
                bean.setBizErrorFromCode(loginStatState);
                // The cancel path does not change status. reportBean submits only if
                // sendLoginBegin (1) or a success or failure (2) left a valid status, and then
                // sets it to 3 and clears currentBean.
                traceManager.reportBean(traceManager.currentBean);
            }
            TraceManager.getInstance();
            TraceManager.reportLoginTrace(bType, loginStatState, "cancel");
            loginStatState.reset();
        }
    }

    public static void sendPageShowPingback(int result, int type, long duration, String rPage, String errInfo) {
        // Page-show pingbacks are suppressed for a logged-in user unless switch-login is enabled.
        if (PassportManager.isLoggedIn() && !SwitchLoginHelper.enabled) {
            return;
        }
        String rpage = PassportUtils.isInvalidString(rPage) ? "lite" : rPage;
        LoginStatState loginStatState = LoginStatState.INSTANCE;
        String bType = loginStatState.btype;
        // The error code joins btype and lastCode, so "psms" with "P00100" sends "psmsP00100". The
        // duration travels in the purl field.
        String errCode = !PassportUtils.isInvalidString(bType) ? bType + loginStatState.lastCode : "";
        sendLoginPingback(rpage, "pageshow", "" + type, "" + result, errCode, errInfo, "" + duration,
                PrefetchSession.InstanceHolder.instance.getCookieValue(), false);
    }

    public static void sendPrefetchPingback(int bType, int bResult, String errCode, String purl, String s2Value) {
        // Type 2 is sent only through sendPrefetchResultPingback, which hard-codes "2" and passes
        // its own s4.
        if (bType == 2) {
            return;
        }
        String errInfo = "0";
        String rpage = "PGalvaVan";
        String biz = "prefetch";

        // The rpage "PGalvaVan" makes buildLoginPingback put the encoded device brand into s3.
        buildLoginPingback(rpage, biz, bType + "", bResult + "", errCode, errInfo, purl, false, s2Value, "0");
    }

    public static void sendPrefetchResultPingback(int bResult, String errCode, String purl, String s2Value, String s4, String errInfo) {
        String rpage = "PGalvaVan";
        String biz = "prefetch";
        buildLoginPingback(rpage, biz, "2", bResult + "", errCode, errInfo, purl, false, s2Value, s4);
    }

    public static void sendPrefetchTokenPingback(int bType, int bResult, String errCode, String purl, String s2Value, String errinfo) {
        String rpage = "PGalvaVan";
        String biz = "mobile_token";
        buildLoginPingback(rpage, biz, bType + "", bResult + "", errCode, errinfo, purl, false, s2Value, "0");
    }

    public static void sendVerifyBegin() {
        VerifyState verifyState = VerifyState.INSTANCE;
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        String s2Value = prefetchSession.getCookieValue();
        // Reads the type and URL stored by VerifyState.setVerifyInfo and leaves them in place for
        // the later success or failure pingback.
        sendLoginPingback("", "pverify", verifyState.bType, "psdk_verify_begin", "", "", verifyState.purl, s2Value, false);
    }

    public static void sendVerifySuccess(String rPage) {
        VerifyState verifyState = VerifyState.INSTANCE;
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        String s2Value = prefetchSession.getCookieValue();
        sendLoginPingback(rPage, "pverify", verifyState.bType, "psdk_verify_success", verifyState.errCode, verifyState.errInfo, verifyState.purl, s2Value, false);
        if (!PassportUtils.isInvalidString("")) {
            verifyState.bType = "";
        }
        // Clears the URL and error fields once the outcome is sent, so the next verify starts
        // empty.
        verifyState.purl = "";
        verifyState.errCode = "";
        verifyState.errInfo = "";
    }

    public static void sendVerifyFailed(String errCode, String errInfo) {
        // Invalid arguments fall back to the stored values. These are read before the fields are
        // cleared below.
        if (PassportUtils.isInvalidString(errCode)) {
            errCode = VerifyState.INSTANCE.errCode;
        }
        if (PassportUtils.isInvalidString(errInfo)) {
            errInfo = VerifyState.INSTANCE.errInfo;
        }
        VerifyState verifyState = VerifyState.INSTANCE;
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        String s2Value = prefetchSession.getCookieValue();
        sendLoginPingback("", "pverify", verifyState.bType, "psdk_verify_failed", errCode, errInfo, verifyState.purl, s2Value, false);
        if (!PassportUtils.isInvalidString("")) {
            verifyState.bType = "";
        }
        verifyState.purl = "";
        verifyState.errCode = "";
        verifyState.errInfo = "";
    }

    public static void sendProviderVerifyFailed(String errCode, String errInfo) {
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        String s2Value = prefetchSession.getCookieValue();
        // Uses the fixed btype "psdk_provider" instead of the stored one, but still clears the
        // stored verify state.
        sendLoginPingback("", "pverify", "psdk_provider", "psdk_verify_failed", errCode, errInfo, "", s2Value, false);
        VerifyState verifyState = VerifyState.INSTANCE;
        if (!PassportUtils.isInvalidString("")) {
            verifyState.bType = "";
        }
        verifyState.purl = "";
        verifyState.errCode = "";
        verifyState.errInfo = "";
    }

    public static void sendSmsQosPingback(String msgId, long sendTime, long respTime, int callMin, String code) {
        Logger2.log("PBLoginStatistics--->", "sendMessageQos");
        HashMap mHashMap = new HashMap(8);
        // Times are sent as decimal strings, and the map goes out as QoS type "9" under
        // "sms_latency".
        mHashMap.put("stime", sendTime + "");
        mHashMap.put("rtime", respTime + "");
        mHashMap.put("p1", "8_84_840");
        mHashMap.put("diy_request_type", callMin + "");
        mHashMap.put("ec", code);
        mHashMap.put("u", PassportUtils.getQiyiId());
        PassportManager.getLoginManager();
        mHashMap.put("agenttype", "929");
        mHashMap.put("msg_id", msgId);
        String s2Value = PrefetchSession.InstanceHolder.instance.getCookieValue();
        mHashMap.put("s2", s2Value);
        final String huiduVersion = QyContext.getHuiduVersion();
        if (!StringUtils.isEmpty(huiduVersion)) {
            mHashMap.put("v", huiduVersion);
        }
        sendQosPingback("9", "sms_latency", mHashMap, 0);
    }

    public static void sendSmsQualityPingback(String smsSource, String code) {
        HashMap<String, String> mPingbackValuesMap = new HashMap<>(12);

        // Built directly rather than through buildLoginPingback, so no btype check, no rpage and
        // no s2 truncation apply.
        mPingbackValuesMap.put("biz", "smsquality");
        mPingbackValuesMap.put("btype", smsSource);
        mPingbackValuesMap.put("app_pkg", PackageUtils.getCurrentPackageName());
        mPingbackValuesMap.put("sdk_v", "17.1.7");
        mPingbackValuesMap.put("p1", "2_22_222");
        mPingbackValuesMap.put("bresult", code);
        // 不加referal
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        String s2Value = prefetchSession.getCookieValue();
        mPingbackValuesMap.put("s2", s2Value);
        String s3Value = prefetchSession.getSessionKey();
        mPingbackValuesMap.put("s3", s3Value);
        String s4Value = prefetchSession.getDeviceId();
        mPingbackValuesMap.put("s4", s4Value);
        Handler handler = PassportUtils.mainHandler;
        final String huiduVersion = QyContext.getHuiduVersion();
        if (!StringUtils.isEmpty(huiduVersion)) {
            mPingbackValuesMap.put("v", huiduVersion);
        }
        sendQosPingback("11", "paspserv", mPingbackValuesMap, 0);
    }

    public static void sendLogoutPingback(boolean isActive, String errInfo, int purl, long interval, String s2Value, String s3Value) {
        HashMap<String, Object> mPingbackValuesMap = new HashMap<>(15);

        // The s2Value argument is sent as "pu", while "s2" itself comes from the prefetch session.
        mPingbackValuesMap.put("pu", s2Value);
        mPingbackValuesMap.put("biz", "plogout");
        mPingbackValuesMap.put("btype", isActive ? "active" : "unActive");
        // errInfo is sent raw as bresult and in the Logger2.shorten form as errinfo.
        mPingbackValuesMap.put("bresult", errInfo);
        mPingbackValuesMap.put("errcode", "");
        String buf = Logger2.shorten(errInfo);
        mPingbackValuesMap.put("errinfo", buf);
        mPingbackValuesMap.put("purl", purl + "");
        mPingbackValuesMap.put("p1", "2_22_222");
        mPingbackValuesMap.put("app_pkg", PackageUtils.getCurrentPackageName());
        mPingbackValuesMap.put("sdk_v", "17.1.7");
        // A valid s3Value is sent as the referal. Otherwise the display VIP type is used.
        if (PassportUtils.isInvalidString(s3Value)) {
            mPingbackValuesMap.put("referal", PBUtil.getVipTypeForDisplay());
        } else {
            mPingbackValuesMap.put("referal", s3Value);
        }
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        String cookieValue = prefetchSession.getCookieValue();
        mPingbackValuesMap.put("s2", cookieValue);
        String sessionKey = prefetchSession.getSessionKey();
        mPingbackValuesMap.put("s3", sessionKey);
        String deviceId = prefetchSession.getDeviceId();
        mPingbackValuesMap.put("s4", deviceId);
        final String huiduVersion = QyContext.getHuiduVersion();
        if (!StringUtils.isEmpty(huiduVersion)) {
            mPingbackValuesMap.put("v", huiduVersion);
        }
        // interval serves as the send delay in milliseconds.
        sendQosPingback("11", "paspserv", mPingbackValuesMap, interval);
    }
}
