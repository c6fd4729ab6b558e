/*
 * Sends two kinds of analytics pingbacks. sendScanPingback fills a click-statistics bean for the
 * scan page and hands it to the message delivery singleton. sendWebviewPingback builds a whole
 * query URL itself from device, client and user details and sends it directly. The webview path
 * reads the logged-in user from the passport module twice: once for the user id, and once to work
 * out the VIP code sent as "hu". Neither method keeps state between calls.
 */
package org.velreren.android.video;

import android.content.Context;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;

import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.android.pingback.Pingback;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.deliver.exbean.ClickPingbackStatistics;
import org.velreren.video.module.icommunication.ModuleManager;

public final class PingbackTool {
    public enum PushType {
        ARRIVE,
        SHOW,
        CLICK;

    }
    /**
     * Logs the request twice, then sends a type-20 click pingback for the front_scan page with an
     * empty block and aid, so only rseat changes from call to call.
     */
    public static void sendScanPingback(Context context, String rseat) {
        DebugLog.debugFormat("PingbackTool", "sendPermissionPingback ,rpage=", "front_scan", ",rseat = ", rseat);
        DebugLog.debugFormat("PingbackTool", "sendPingback,t=", "20", ",rpage=", "front_scan", ",block = ", "", ",rseat = ", rseat);
        ClickPingbackStatistics clickPingbackStatistics = new ClickPingbackStatistics();
        clickPingbackStatistics.t = "20";
        clickPingbackStatistics.rpage = "front_scan";
        clickPingbackStatistics.block = "";
        clickPingbackStatistics.rseat = rseat;
        clickPingbackStatistics.aid = "";
        MessageDelivery.getInstance().deliver(context, clickPingbackStatistics);
    }

    /**
     * Builds the URL one parameter at a time in a fixed order and sends it; v_fv is appended as
     * given, so a null v_fv becomes the text "null".
     */
    public static void sendWebviewPingback(QYWebContainer webContainer, String v_fv) {
        int vipType = 0;
        int surplus = 0;
        int status = 0;
        StringBuilder url = new StringBuilder("https://amsg.example/v5/alt/act?t=22&bstp=0");
        url.append("&p1=");
        url.append(PlatformUtil.getPingbackP1(webContainer));
        url.append("&u=");
        url.append(StringUtils.valueOrDefault(QyContext.getQiyiId(webContainer), ""));
        url.append("&pu=");
        // User info
        UserInfo userInfo = (UserInfo) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(101));
        // A missing login response gives an empty pu value rather than a failure.
        url.append(userInfo.getLoginResponse() != null ? userInfo.getLoginResponse().getUserId() : "");
        url.append("&v=");
        url.append(QyContext.getClientVersion(webContainer));
        url.append("&mkey=");
        url.append(QyContext.getAppChannelKey());
        url.append("&rseat=");

        // For this page rseat, block and position are all sent empty.
        String empty = "";
        url.append(empty);
        url.append("&block=");
        url.append(empty);
        url.append("&position=");
        url.append(empty);
        url.append("&rpage=");
        url.append("webview");
        url.append("&stime=");
        url.append(System.currentTimeMillis());
        url.append("&de=");
        url.append(QyContext.getSid());
        url.append("&hu=");
        // VIP state for the "hu" parameter

        UserInfo vipUserInfo = (UserInfo)ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(101));
        // Stays -1 when the user data or its VIP block is missing, or when no branch below
        // matches, for example when surplus is negative.
        int hu = -1;

        if((vipUserInfo != null) && (vipUserInfo.getLoginResponse() != null) && (vipUserInfo.getLoginResponse().vip != null)) {
            // Values not parsed before a failure stay 0; the state is still evaluated afterwards
            try {
                if((vipUserInfo.getLoginResponse().vip.v_type == null) || (StringUtils.isEmpty(vipUserInfo.getLoginResponse().vip.v_type))) {
                    vipType = 0;
                }
                else {
                    vipType = Integer.parseInt(vipUserInfo.getLoginResponse().vip.v_type);
                }

                if((vipUserInfo.getLoginResponse().vip.surplus != null) && (!StringUtils.isEmpty(vipUserInfo.getLoginResponse().vip.surplus))) {
                    surplus = Integer.parseInt(vipUserInfo.getLoginResponse().vip.surplus);
                }

                if((vipUserInfo.getLoginResponse().vip.status != null) && (!StringUtils.isEmpty(vipUserInfo.getLoginResponse().vip.status))) {
                    status = Integer.parseInt(vipUserInfo.getLoginResponse().vip.status);
                }
            }
            catch(NumberFormatException e) {
                // For example, v_type "1" with surplus "x" leaves vipType at 1 and surplus and
                // status at 0, so no branch matches and hu stays -1.
                DebugLog.error("a", e.toString());
            }

            // This branch wins for any positive VIP type with a positive surplus and status 2 or
            // 0; for example, v_type "3", surplus "5" and status "0" give hu 0.
            if(vipType > 0 && surplus > 0 && (status == 2 || status == 0)) {
                hu = 0;
            }
            else if(vipType == 1 && surplus > 0 && status == 1 || vipType == 1 && status == 1 && surplus == 0) {
                hu = 3;
            }
            else if(vipType == 3 && surplus > 0 && status == 1 || vipType == 3 && status == 1 && surplus == 0) {
                hu = 2;
            }
            else if(vipType == 4 && surplus > 0 && status == 1 || vipType == 4 && status == 1 && surplus == 0) {
                hu = 4;
            }
        }

        url.append(hu);
        url.append("&qyidv2=");
        url.append(QyContext.getQiyiIdV2(QyContext.getAppContext()));
        url.append("&mod=");
        url.append(ModeContext.getPingbackMode());
        url.append("&v_fv=");
        url.append(v_fv);
        // Default parameters are switched off, so the request carries only the query built above.
        Pingback.instantPingback().initUrl(url.toString()).disableDefaultParams().send();
    }
}
