/*
 * Builds tracking ("pingback") URLs for login, logout, quick-login, embedded-login, VIP and error
 * events, and hands each one to the configured sender. Most public helpers pass their arguments on
 * to sendActPingback or sendActPingbackFull, which reorder them before appendCommonParams writes
 * the shared query fields (event type, user, version, mode, page, seat, block). Session values
 * come from the PrefetchSession singleton, and the finished URL is passed to the
 * PassportActionHandler cast from PassportManager.getConfig(). sendAbnormalPingback and the
 * mobile-login and fingerprint helpers take separate paths: a direct HttpRequest2, a delayed
 * background task, and LoginStatistics.
 */
package app.passport.login;

import android.os.Build;
import android.os.Handler;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.HashMap;

import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.context.utils.UrlAppendCommonParamTool;

import app.account.PassportHttpProxy;
import app.common.Logger2;
import app.login5.PrefetchSession;
import app.passport.trace.LoginStatistics;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import app.share.GroupTaskRequestUtils;
import com.velreren.baselib.utils.StringUtils;
import device.HttpRequest2;
import network2.NetworkTypeUtils;
import passport.module.PassportActionHandler;

public final class PingbackUtils {
    /**
     * Base address for the action pingbacks; it ends in "?" so appendCommonParams can start with
     * "t=" and no separator.
     */
    private static final String ACT_PINGBACK_URL = "https://amsg.stats.example/act/2_22_222?";

    /**
     * Appends the shared query fields to a buffer that already ends in "?" or a field; rpage,
     * rseat and block are added only when valid, so an empty argument drops its key entirely.
     */
    public static void appendCommonParams(StringBuilder buffer, String t, String rpage, String block, String rseat, String bstp) {
        long time = System.currentTimeMillis();
        buffer.append("t=").append(t);
        buffer.append("&bstp=").append(bstp);
        buffer.append("&p1=").append(PlatformUtil.getPingbackP1(QyContext.getAppContext()));
        buffer.append("&u=").append(PassportUtils.urlEncode(PassportUtils.getQiyiId()));
        String pu = "";
        // When this guard holds, pu is the current login response's user id, falling back to "0"
        // if there is no response or the id is invalid; otherwise pu stays empty and "pu=" is sent
        // bare.
        if (PassportUtils.isInvalidString("")) {
            UserInfo.LoginResponse response = PassportManager.getCurrentUser().getLoginResponse();
            if (response != null) {
                pu = response.getUserId();
                if (PassportUtils.isInvalidString(pu)) {
                    pu = "0";
                }
            } else {
                pu = "0";
            }
        }
        buffer.append("&pu=").append(pu);
        buffer.append("&v=").append(PackageUtils.getVersionName(PassportManager.getAppContext()));
        // stime and rn both carry the same millisecond timestamp read once at the top of the
        // method.
        buffer.append("&stime=").append(time);
        buffer.append("&rn=").append(time);
        buffer.append("&hu=").append(PBUtil.getVipTypeForDisplay());
        buffer.append("&qyidv2=").append(PassportUtils.getQiyiIdV2());
        // Mode combines region and system language: Taiwan mode gives tw_s or tw_t and other modes
        // give cn_s or cn_t for zh_CN or zh_TW; any other language leaves mode null, which
        // StringBuilder appends as the text "null".
        String mode = null;
        if ("tw".equals(ModeContext.isTaiwanMode() ? "tw" : "cn")) {
            if ("zh_CN".equals(ModeContext.getSysLangString())) {
                mode = "tw_s";
            } else if ("zh_TW".equals(ModeContext.getSysLangString())) {
                mode = "tw_t";
            }
        } else if ("cn".equals(!ModeContext.isTaiwanMode() ? "cn" : "tw")) {
            if ("zh_CN".equals(ModeContext.getSysLangString())) {
                mode = "cn_s";
            } else if ("zh_TW".equals(ModeContext.getSysLangString())) {
                mode = "cn_t";
            }
        }
        buffer.append("&mod=").append(mode);
        if (!PassportUtils.isInvalidString(rpage)) {
            buffer.append("&rpage=").append(rpage);
        }
        if (!PassportUtils.isInvalidString(rseat)) {
            buffer.append("&rseat=").append(rseat);
        }
        if (!PassportUtils.isInvalidString(block)) {
            buffer.append("&block=").append(block);
        }
        // Last session id and last error message come from the PrefetchSession singleton and are
        // appended unencoded, only when valid.
        PrefetchSession userPrefectData = PrefetchSession.InstanceHolder.instance;
        String r_ftype = userPrefectData.lastSessionId;
        if (!PassportUtils.isInvalidString(r_ftype)) {
            buffer.append("&r_ftype=").append(r_ftype);
        }
        String ce = userPrefectData.lastErrorMessage;
        if (!PassportUtils.isInvalidString(ce)) {
            buffer.append("&ce=").append(ce);
        }
    }

    /**
     * Joins the non-null codes behind "psprt_" with underscores to form the rseat, then sends it
     * synchronously or via the async variant depending on embed.
     */
    public static void sendPsprtPingback(String rpage, boolean embed, String... codes) {
        StringBuilder sb = new StringBuilder(100);
        sb.append("psprt_");
        for (String rseat : codes) {
            if (rseat != null) {
                sb.append(rseat).append("_");
            }
        }
        // Removes the trailing separator: codes ("a", null, "b") build "psprt_a_b_", which becomes
        // "psprt_a_b"; with all codes null "psprt_" becomes "psprt".
        sb.deleteCharAt(sb.length() - 1);
        if (embed) {
            sendPassportPingbackAsync(sb.toString(), rpage);
        } else {
            sendPassportPingback(sb.toString(), rpage);
        }
    }

    public static void sendPassportPingback(String rseat, String rpage) {
        // sendActPingback takes the page before the seat, so the arguments are swapped here;
        // "Passport" lands in the block field and mcnt is empty, giving event "20" when rseat is
        // valid and "21" otherwise.
        sendActPingback(ACT_PINGBACK_URL, rpage, rseat, "Passport", "", false);
    }

    public static void sendPassportPingbackWithRseat(String rseat, String mcnt, String rpage) {
        sendPassportPingbackWithBlock(rseat, mcnt, rpage, "");
    }

    /**
     * Through sendActPingback's routing, the value passed as mcnt is written as block= and the
     * value passed as block is written as mcnt=.
     */
    public static void sendPassportPingbackWithBlock(String rseat, String mcnt, String rpage, String block) {
        sendActPingback(ACT_PINGBACK_URL, rpage, rseat, mcnt, block, false);
    }

    public static void sendPassportPingbackAsync(String rseat, String rpage) {
        // Differs from sendPassportPingback only by the async flag, which makes
        // sendActPingbackFull append mcnt=login_embed.
        sendActPingback(ACT_PINGBACK_URL, rpage, rseat, "Passport", "", true);
    }

    public static void sendPassportPingbackWithBlockAsync(String rseat, String mcnt, String rpage) {
        sendActPingback(ACT_PINGBACK_URL, rpage, rseat, mcnt, "", true);
    }

    /**
     * Logout variant that writes the common fields with bstp "0" and, unlike sendActPingbackFull,
     * lets the caller override s2 and s3 and add a logout reason.
     */
    public static void sendLogoutPingback(String t, String rpage, String block, String rseat, String s2Param, String s3Param, String logout_reason) {
        if (PassportManager.getConfig() == null) {
            return;
        }
        StringBuilder builder = new StringBuilder(ACT_PINGBACK_URL);
        // Empty or invalid s2/s3 arguments fall back to the PrefetchSession cookie value and
        // session key; s4 is always the PrefetchSession device id.
        String s3Value = PassportUtils.isInvalidString(s3Param) ? PrefetchSession.InstanceHolder.instance.getSessionKey() : s3Param;
        appendCommonParams(builder, t, rpage, block, rseat, "0");
        builder.append("&s2=");
        builder.append(PassportUtils.isInvalidString(s2Param) ? PrefetchSession.InstanceHolder.instance.getCookieValue() : s2Param);
        builder.append("&s3=");
        builder.append(s3Value);
        builder.append("&s4=");
        builder.append(PrefetchSession.InstanceHolder.instance.getDeviceId());
        if (!PassportUtils.isInvalidString(logout_reason)) {
            builder.append("&logout_reason=");
            builder.append(logout_reason);
        }
        // logoff_stat=1 is added only when PassportUtils.isLogoutScene1() holds and the event code is "22".
        if (PassportUtils.isLogoutScene1() && "22".equals(t)) {
            builder.append("&logoff_stat=");
            builder.append("1");
        }
        // A gray-release version, when the context reports one, is sent as grayv.
        String huiduVersion = QyContext.getHuiduVersion();
        if (!StringUtils.isEmpty(huiduVersion)) {
            builder.append("&grayv=");
            builder.append(huiduVersion);
        }
        ((PassportActionHandler) PassportManager.getConfig()).sendPingback(builder.toString());
    }

    /**
     * Arguments are handed on in order, but sendActPingbackFull writes accountType as rpage,
     * fromRung as block, rpage as rseat and fromSubRung as mcnt; bstp is "0", with no rtime, VIP
     * data or extra.
     */
    public static void sendActPingback(String domain, String accountType, String rpage, String fromRung, String fromSubRung, boolean async) {
        // event "20" when an rseat is given, "21" when only a block is given, otherwise "22"
        sendActPingbackFull(domain, accountType, rpage, fromRung, fromSubRung, async,
                !PassportUtils.isInvalidString(rpage) ? "20" : !PassportUtils.isInvalidString(fromRung) ? "21" : "22",
                "", "0", false, "");
    }

    /**
     * Returns without sending when no config is installed; otherwise builds the full URL and
     * passes it to the config's sendPingback.
     */
    public static void sendActPingbackFull(String domain, String accountType, String rpage, String fromRung, String fromSubRung, boolean async, String event, String stime, String bsty, boolean withVip, String extra) {
        if (PassportManager.getConfig() == null) {
            return;
        }
        StringBuilder builder = new StringBuilder(domain);
        // Argument order differs from this method's own: event goes to t, accountType to rpage,
        // fromRung to block, rpage to rseat, bsty to bstp.
        appendCommonParams(builder, event, accountType, fromRung, rpage, bsty);
        builder.append("&mcnt=");
        builder.append(fromSubRung);
        builder.append("&s2=");
        PrefetchSession userPrefectData = PrefetchSession.InstanceHolder.instance;
        builder.append(userPrefectData.getCookieValue());
        builder.append("&s3=");
        builder.append(userPrefectData.getSessionKey());
        builder.append("&s4=");
        builder.append(userPrefectData.getDeviceId());
        // The async flag does not change threading here; it only appends a second mcnt key with
        // the value login_embed after the one written above.
        if (async) {
            builder.append("&mcnt=");
            builder.append("login_embed");
        }
        if (!PassportUtils.isInvalidString(stime)) {
            builder.append("&rtime=");
            builder.append(stime);
        }
        // With withVip set, r= is always written, holding the VIP surplus only for a logged-in
        // user with a valid VIP record and left empty otherwise.
        if (withVip) {
            builder.append("&r=");
            String surplus = "";
            UserInfo.Vip vip;
            if (PassportManager.isLoggedIn() && PBUtil.isVipValid() && (vip = PassportManager.getCurrentUser().getLoginResponse().vip) != null) {
                surplus = vip.surplus;
            }
            builder.append(surplus);
        }
        if (!PassportUtils.isInvalidString("")) {
            builder.append("&fc=");
            builder.append("");
        }
        if (PassportUtils.isLogoutScene1() && "22".equals(event)) {
            builder.append("&logoff_stat=");
            builder.append("1");
        }
        String huiduVersion = QyContext.getHuiduVersion();
        if (!StringUtils.isEmpty(huiduVersion)) {
            builder.append("&grayv=");
            builder.append(huiduVersion);
        }
        // extra is appended raw after "&", so callers must pass text already in key=value form.
        if (!StringUtils.isEmpty(extra)) {
            builder.append("&");
            builder.append(extra);
        }
        ((PassportActionHandler) PassportManager.getConfig()).sendPingback(builder.toString());
    }

    /**
     * Reports an error to a separate stderr endpoint; unlike the action pingbacks every value is
     * URL-encoded, and the request goes through the storage's PassportHttpProxy instead of the
     * config's sender.
     */
    public static void sendAbnormalPingback(String uri, String fc, String sc, String ec, String emsg, String op) {
        Logger2.log("PBPingback--->", "abnormalPingback");
        StringBuilder pingbackUrl = new StringBuilder("https://msg.stats.example/v5/yhy/stderr?");
        pingbackUrl.append("p1=").append(PassportUtils.urlEncode(PlatformUtil.getPingbackP1(QyContext.getAppContext())));
        pingbackUrl.append("&u=").append(PassportUtils.urlEncode(PassportUtils.getQiyiIdV2()));
        pingbackUrl.append("&pu=").append(PassportUtils.urlEncode(PassportManager.isLoggedIn() ? PBUtil.getUserId4() : ""));
        pingbackUrl.append("&os=");
        // The os field is the first valid value among the ro.miui.ui.version.name property, the
        // ro.build.version.emui property, and a ro.build.display.id containing "flyme" in any
        // case; if none matches it falls back to Build.VERSION.RELEASE.
        String os = "";
        if (!PassportUtils.isInvalidString(PassportUtils.getSystemProperty("ro.miui.ui.version.name"))) {
            if (!PassportUtils.isInvalidString(PassportUtils.getSystemProperty("ro.miui.ui.version.name"))) {
                os = PassportUtils.getSystemProperty("ro.miui.ui.version.name");
            }
        } else if (!PassportUtils.isInvalidString(PassportUtils.getSystemProperty("ro.build.version.emui"))) {
            if (!PassportUtils.isInvalidString(PassportUtils.getSystemProperty("ro.build.version.emui"))) {
                os = PassportUtils.getSystemProperty("ro.build.version.emui");
            }
        } else if (PassportUtils.getSystemProperty("ro.build.display.id").toLowerCase().contains("flyme")) {
            if (PassportUtils.getSystemProperty("ro.build.display.id").toLowerCase().contains("flyme")) {
                os = PassportUtils.getSystemProperty("ro.build.display.id");
            }
        } else {
            os = Build.VERSION.RELEASE;
        }
        pingbackUrl.append(PassportUtils.urlEncode(os));
        pingbackUrl.append("&v=").append(PassportUtils.urlEncode(PackageUtils.getVersionName(PassportManager.getAppContext())));
        pingbackUrl.append("&net_work=").append(PassportUtils.urlEncode(NetworkTypeUtils.getNetworkTypeCode(PassportManager.getAppContext())));
        pingbackUrl.append("&ua_model=").append(PassportUtils.getEncodedDeviceId());
        pingbackUrl.append("&ptid=").append(PassportUtils.urlEncode("02023921010000000000"));
        pingbackUrl.append("&agenttype=").append(PassportUtils.urlEncode("929"));
        pingbackUrl.append("&md=").append(PassportUtils.urlEncode(String.valueOf(false)));
        pingbackUrl.append("&uri=").append(PassportUtils.urlEncode(uri));
        pingbackUrl.append("&fc=").append(PassportUtils.urlEncode(fc));
        pingbackUrl.append("&sc=").append(PassportUtils.urlEncode(sc));
        pingbackUrl.append("&ec=").append(PassportUtils.urlEncode(ec));
        pingbackUrl.append("&emsg=").append(PassportUtils.urlEncode(emsg));
        pingbackUrl.append("&operator=").append("").append("&oprr=").append("").append("&sys=").append(op);
        // Built as a cacheable request with method 0 and no callback, after
        // UrlAppendCommonParamTool adds its common parameters to the URL.
        HttpRequest2<String> request = new HttpRequest2<>();
        request.method = 0;
        request.url = UrlAppendCommonParamTool.appendCommonParamsAllSafe(pingbackUrl, PassportManager.getAppContext(), 3).toString();
        request.cacheable = true;
        request.callback = null;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    public static void sendPingbackUrl(String pingbackUrl) {
        // The argument becomes the rpage field; with a null rseat and empty block, the event type
        // follows sendActPingback's rule for those inputs.
        sendActPingback(ACT_PINGBACK_URL, pingbackUrl, null, "", "", false);
    }

    public static void sendPingbackSimple(String rpage, String rseat) {
        // The rseat argument is passed as sendPingbackWithFlag's block, so it is sent as block=,
        // with an empty mcnt and the login_embed marker.
        sendPingbackWithFlag(rpage, rseat, "", true);
    }

    public static void sendPingbackWithFlag(String page, String block, String mcnt, boolean useStandard) {
        // Always event "21"; page is written as rpage, block as block, mcnt as mcnt, rseat is
        // empty, and useStandard only controls the login_embed marker.
        sendActPingbackFull(ACT_PINGBACK_URL, page, "", block, mcnt, useStandard, "21", "", "0", false, "");
    }

    public static void sendPingbackAsync(String accountType) {
        sendActPingback(ACT_PINGBACK_URL, accountType, null, "", "", true);
    }

    public static void sendPingbackWithType(String accountType, String rpage) {
        // Event "30"; the second argument is passed in the stime position and is therefore written
        // as rtime=, not as a page.
        sendActPingbackFull(ACT_PINGBACK_URL, accountType, "", "", "", true, "30", rpage, "0", false, "");
    }

    /**
     * Derives the attempt number from retryCount: 0 gives 1, 1 gives 2, 2 gives 3, 3 gives 4, and
     * anything larger falls back to 1.
     */
    public static void sendQuickLoginPingback(int key) {
        int loginNo = 1;
        int retryCnt = PrefetchSession.InstanceHolder.instance.retryCount;
        if (retryCnt == 1) {
            loginNo = 2;
        } else if (retryCnt == 2) {
            loginNo = 3;
        } else if (retryCnt == 3) {
            loginNo = 4;
        }
        // Keys 0 to 5 each pick a seat prefix; for example retryCount 2 and key 3 send rseat
        // "qkln_wecht3" on rpage "quick_login3". Any other key sends nothing.
        switch (key) {
            case 0:
                sendPassportPingback("qkln_btn" + loginNo, "quick_login" + loginNo);
                return;
            case 1:
                sendPassportPingback("qkln_back" + loginNo, "quick_login" + loginNo);
                return;
            case 2:
                sendPassportPingback("qkln_sms" + loginNo, "quick_login" + loginNo);
                return;
            case 3:
                sendPassportPingback("qkln_wecht" + loginNo, "quick_login" + loginNo);
                return;
            case 4:
                sendPassportPingback("qkln_qq" + loginNo, "quick_login" + loginNo);
                return;
            case 5:
                sendPassportPingback("qkln_psw" + loginNo, "quick_login" + loginNo);
                return;
            default:
                return;
        }
    }

    public static void sendMobileLoginPingback(int code, int ec, int rtype, long ms, String rpage, String rseat) {
        Logger2.log("PBPingback--->", "sendMobileLoginPingback");
        // An invalid rpage is reported as the scene "NIL".
        String scene = PassportUtils.isInvalidString(rpage) ? "NIL" : rpage;
        // A logged-in user always reports "verify" and an invalid rseat becomes "silent", so the
        // caller's rseat survives only when logged out and valid.
        if (PassportManager.isLoggedIn()) {
            rseat = "verify";
        } else if (PassportUtils.isInvalidString(rseat)) {
            rseat = "silent";
        }
        // Seats longer than 42 characters are cut to their first 40, so a 50-character seat keeps
        // 40 while one of 41 or 42 characters passes unchanged.
        if (!PassportUtils.isInvalidString(rseat) && rseat.length() > 42) {
            rseat = rseat.substring(0, 40);
        }
        // Reporting runs as a QosReportTask in the background after a 3000 ms delay rather than on
        // the calling thread.
        GroupTaskRequestUtils.runInBackgroundDelayed(new QosReportTask(code, ec, rtype, ms, rseat, scene), 3000L);
    }

    public static void sendLoginEmbedPingback(String t, String rpage, String accountType, String fromSubRung) {
        // Through sendActPingbackFull's routing, rpage is written as rpage, fromSubRung as rseat,
        // accountType as block, mcnt is empty, bstp is empty and t is the event type; login_embed
        // is always added.
        sendActPingbackFull(ACT_PINGBACK_URL, rpage, fromSubRung, accountType, "", true, t, "", "", false, "");
    }

    public static void sendNumInfoPingback(String t, String rpage, String rseat, String extra) {
        // Sends under the fixed block "num_info_rule" with bstp "56", appending extra as raw query
        // text.
        sendActPingbackFull(ACT_PINGBACK_URL, rpage, rseat, "num_info_rule", "", true, t, "", "56", false, extra);
    }

    public static void sendVipPingback(String pingbackUrl) {
        // Event "22" with withVip set, so the URL carries r= with the VIP surplus and can also get
        // logoff_stat=1 under the logout scene.
        sendActPingbackFull(ACT_PINGBACK_URL, pingbackUrl, "", "", "", true, "22", "", "", true, "");
    }

    /**
     * Sends a QoS record through LoginStatistics instead of a URL; flfr carries the code as text,
     * sc is passed through and p1 is fixed.
     */
    public static void sendFingerprintPingback(int code, String sc) {
        String flfr = String.valueOf(code);
        Logger2.log("PBLoginStatistics--->", "sendFingerPingback");
        HashMap<String, String> map = new HashMap<>(8);
        map.put("flfr", flfr);
        map.put("sc", sc);
        map.put("p1", "8_84_840");
        Handler handler = PassportUtils.mainHandler;
        String huiduVersion = QyContext.getHuiduVersion();
        // The v key here holds the gray-release version when present, not the app version used by
        // the action pingbacks.
        if (!StringUtils.isEmpty(huiduVersion)) {
            map.put("v", huiduVersion);
        }
        LoginStatistics.sendQosPingback("11", "flfr", map, 2000L);
    }
}
