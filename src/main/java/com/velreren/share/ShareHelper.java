/*
 * Static helpers for the share flow around ShareBean. They report a finished share from the
 * messaging app as a toast, as a result sent through ShareResultTransfer and as a local broadcast;
 * decide whether a command share may be offered; reset the share panel and player; and build click
 * statistics. sendElveRo is the main path: it resolves the page (rpage) and block, writes them
 * back into the bean, and fills either a ClickPingbackNewStatistics or a legacy map from the bean
 * and its statistics bundle. It then sends extra models built from the same bean fields. The
 * static playerActive and sharing fields, and ShareResultTransfer.instance.shareBean, carry state
 * between calls.
 */
package com.velreren.share;

import app.math.DataChecks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.share.ShareToastUtils;
import app.share.ShareUtils;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.videoview.module.audiomode.PassportRouterTable;
import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.StringUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.android.pingback.contract.ActPingbackModel;
import org.velreren.android.pingback.contract.UserBehaviorPingbackModel;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.deliver.exbean.ClickPingbackNewStatistics;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.player.exbean.PlayerExBean;

import app.share3.ShareModuleImpl;

import share.poster.ShareResultTransfer;

import app.terminal.TerminalInfo;
import app.elvero.ElveRoUtils;
import app.privacy.DeviceIdentity;
import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;
import share.log.ShareLog;
import app.util.AppVersionUtils;
import share.config.ShareConfig;
import share.flags.ShareFlags;

public final class ShareHelper {
    public static boolean weixinInstalled;
    public static String cachedUrl;
    public static String cachedTitle;
    /**
     * Gates notifyPlayerShareEnd: while false, no end-of-share message reaches the player module.
     */
    public static boolean playerActive;

    public static long lastShareTime = 0L;
    public static boolean sharing = false;

    /**
     * Returns an empty string unless the passport module reports a valid VIP and has a default VIP
     * record; in that case the record's superScript field is returned as it is.
     */
    public static String getVipSuperScript() {
        if (!getPassportApi().isVipValid()) {
            return "";
        }
        UserInfo.BaseVip baseVip = getPassportApi().getDefaultVipInfo();
        if (baseVip != null) {
            return baseVip.superScript;
        }
        return "";
    }

    /**
     * 处理微信分享返回结果
     */
    public static void onWeixinShareResult(int result, String msg) {
        int errorcode;
        int shareResultType;
        // The bean most recently stored in ShareResultTransfer; it is passed on unchanged to the
        // QoS call, the toast and the result.
        ShareBean bean = ShareResultTransfer.instance.shareBean;
        // Three cases map result codes to a result type and a broadcast code: 0 gives type 1 and
        // code 1, -2 gives type 3 and code 2, and anything else gives type 2 and code 0. Only 0
        // also sends the share QoS record.
        switch (result) {
            case 0:
                shareResultType = 1;
                errorcode = 1;
                ElveRoUtils.sendShareQos(QyContext.getAppContext(), bean);
                sendWechatShare(bean, 1);
                break;
            case -2:
                shareResultType = 3;
                errorcode = 2;
                sendWechatShare(bean, 3);
                break;
            default:
                shareResultType = 2;
                errorcode = 0;
                sendWechatShare(bean, 2);
                break;
        }
        // Every result is then reported the same three ways: through ShareResultTransfer, to the
        // player module (only while playerActive), and as a local broadcast carrying the code in
        // wx_share_res.
        ShareResultTransfer.instance.sendResult(shareResultType, msg, true);
        notifyPlayerShareEnd();
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.action.ACTION_WEIXIN_SHARE_RESULT");
        intent.putExtra("wx_share_res", errorcode);
        LocalBroadcastManager.getInstance(QyContext.getAppContext()).sendBroadcast(intent);
    }

    /**
     * Results 2 and 3 are toasted as passed. Any other result checks the installed version of the
     * messaging app package: when compareVersion("6.7.2", version) is positive the given result is
     * toasted, otherwise code 4 is toasted instead. For example, onWeixinShareResult(0, msg)
     * arrives here with 1 and ends in either toast 1 or toast 4, depending on that comparison.
     */
    public static void sendWechatShare(ShareBean bean, int result) {
        if (2 == result
                || 3 == result) {
            ShareToastUtils.showShareResultToast(QyContext.getAppContext(), bean, result, 0);
            return;
        }
        String version = AppVersionUtils.getVersionName(QyContext.getAppContext(), "com.tencent.mm");
        ShareLog.log("ShareBizHelper----> ", "wechat version is : ", version);
        if (StringUtils.compareVersion("6.7.2", version) > 0) {
            ShareToastUtils.showShareResultToast(QyContext.getAppContext(), bean, result, 0);
        } else {
            ShareToastUtils.showShareResultToast(QyContext.getAppContext(), bean, 4, 0);
        }
    }

    /**
     * 获取分享渠道的埋点参数
     */
    @Nullable
    public static LinkedHashMap<String, String> buildVfmMap(ShareBean shareBean) {
        String result = "";
        if (shareBean != null && shareBean.getStatisticsBundle() != null) {
            if (!ShareUtils.isBlank(shareBean.getStatisticsBundle().getString("share_new_vfm"))) {
                result = shareBean.getStatisticsBundle().getString("share_new_vfm");
            }
        }
        if (!ShareUtils.isBlank(result)) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("vfm", result);
            return map;
        }
        return null;
    }

    /** A share the server marked as blocked (ShareBean.blockShare); the platform stops it with a tip. */
    public static boolean isShareBlocked(ShareBean bean) {
        return bean != null && bean.isBlockShare();
    }

    /**
     * 判断当前分享渠道除了qq空间外，均可分享
     *
     * @return true 展示 ，否则 不展示
     */
    public static boolean isSharableChannel(final ShareBean bean) {
        if (!bean.isBlockShare()) {
            return false;
        }
        final String channel = bean.getChannel();
        if (ShareUtils.isBlank(channel)) {
            return false;
        }
        switch (channel) {
            case "wechatpyq":
            case "paopao":
            case "wechat":
            case "qq":
            case "qqsp":
            case "zfb":
            case "xlwb":
            case "link":
            case "poster":
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Every check must pass for true: a non-empty channel; command JSON with non-blank
     * command_url, command_content and business; and a command item list that contains the bean's
     * channel. The wechat and wechatpyq channels also need package info found for the messaging
     * app. Malformed JSON is reported through ExceptionUtils2 and yields false. Example: channel
     * qq, with all three JSON fields set and qq in the item list, returns true without any package
     * check.
     */
    public static boolean isCommandShareAvailable(ShareBean bean) {
        if (bean == null
                || TextUtils.isEmpty(bean.getChannel())) {
            return false;
        }
        String commandJson = bean.getCommandJsonParams();
        ShareLog.log("ShareBizHelper----> ", "command Json is : " + commandJson);
        if (ShareUtils.isBlank(commandJson)) {
            return false;
        }
        try {
            final JSONObject jsonObject = new JSONObject(commandJson);
            String url = JsonUtils.optString(jsonObject, "command_url", "");
            if (ShareUtils.isBlank(url)) {
                ShareLog.log("ShareBizHelper----> ", " commman url is empty ,so return false");
                return false;
            }
            String dialContent = JsonUtils.optString(jsonObject, "command_content", "");
            if (ShareUtils.isBlank(dialContent)) {
                ShareLog.log("ShareBizHelper----> ", " dialogContent is empty ,so return false");
                return false;
            }
            String business = JsonUtils.optString(jsonObject, "business", "");
            if (ShareUtils.isBlank(business)) {
                ShareLog.log("ShareBizHelper----> ", " business is empty ,so return false");
                return false;
            }

            List<String> commandShareItems = bean.getCommandShareItems();
            if (DataChecks.isCollectionEmpty(commandShareItems) || !commandShareItems.contains(bean.getChannel())) {
                return false;
            }

            // 微信渠道需要已安装微信
            if ("wechat".equals(bean.getChannel()) || "wechatpyq".equals(bean.getChannel())) {
                return DeviceIdentity.getPackageInfo(PackageManager.GET_SIGNATURES, QyContext.getAppContext(), "com.tencent.mm") != null;
            }

        } catch (JSONException e) {
            ExceptionUtils2.reportException(e);
            return false;
        }
        return true;
    }

    /**
     * True only for the five player and feed share sources listed; an empty or null share source
     * gives false.
     */
    public static boolean isFromPlayerShare(ShareBean from) {
        String shareFrom = from.getShareFrom();
        if (TextUtils.isEmpty(shareFrom)) {
            return false;
        }
        switch (shareFrom) {
            case "from_hot_feed":
            case "from_hot_second":
            case "from_half_player":
            case "from_full_player":
            case "from_short_video":
                return true;
        }
        return false;
    }

    /**
     * 重置状态
     */
    public static void resetShare(Context activity) {
        sharing = false;
        finishSharePanel(activity);
        notifyPlayerShareEnd();
    }

    /**
     * Only a SharePanelActivity context is finished; any other context, including null, is left
     * alone. ShareModuleImpl.sharePanelHelper is released in every case.
     */
    public static void finishSharePanel(Context activity) {
        if (activity instanceof SharePanelActivity) {
            ShareLog.log("ShareBizHelper----> ", " finishSharePanelActivity ");
            ((Activity) activity).finish();
        }
        if (ShareModuleImpl.sharePanelHelper != null) {
            ShareModuleImpl.sharePanelHelper = null;
        }
    }

    /**
     * Sends a fixed player message code to the player module only while playerActive is true.
     */
    public static void notifyPlayerShareEnd() {
        if (playerActive) {
            boolean nightForced = ShareUtils.nightForced;
            ModuleManager.getInstance().getPlayerModule().sendDataToModule(PlayerExBean.obtain(212));
        }
    }

    /**
     * Looks up the passport module on each call rather than caching it.
     */
    public static IPassportApiV2 getPassportApi() {
        return org.velreren.video.module.v2.ModuleManager.getModule("passport", IPassportApiV2.class);
    }

    /**
     * When ShareFlags.instance.enabled is false nothing is sent, and at most a debug line is
     * written when PassportRouterTable.logger is set. When it is enabled, the bean is changed in
     * place: its rpage, block and rseat are overwritten with resolved values, and the models built
     * later read them back from the bean.
     */
    public static void sendElveRo(final ShareBean from, final int action, String rseat) {
        if (!ShareFlags.instance.enabled) {
            if (PassportRouterTable.logger != null) {
                DebugLog.infoFormat("ElveRo", "sendPingback type:", action, " rseat:", rseat);
                return;
            }
        } else {
            ClickPingbackNewStatistics pingbackStat = new ClickPingbackNewStatistics();
            // rpage must be resolved before the block, because resolveBlock chooses by rpage. When
            // share logging is on, a missing or placeholder rpage raises a toast.
            String rpage = ShareHelper.resolveRpage(from);
            if (ShareLog.isEnabled() && (StringUtils.isEmpty(rpage) || "undefinition_page".equals(rpage))) {
                ShareToastUtils.showToast(QyContext.getAppContext(), "需要传递 rpage 值给分享");
            }
            pingbackStat.rpage = rpage;
            from.setRpage(rpage);
            // The resolved block is stored in the bean here, before the action switch overwrites
            // the statistic's own block with share_panel. The bean and the statistic can therefore
            // hold different blocks, and the legacy and extra models read the bean's value.
            pingbackStat.block = resolveBlock(pingbackStat.rpage, from);
            from.setBlock(pingbackStat.block);
            pingbackStat.rseat = rseat;
            // The action selects the event type: 1 is a type 20 event, 2 to 4 are type 20 events
            // with rseat forced to share_cancel, and 0 is a type 21 event. Any other action
            // returns here, after rpage and block have already been written into the bean, and
            // sends nothing.
            switch (action) {
                case 1:
                    pingbackStat.block = "share_panel";
                    pingbackStat.t = "20";
                    break;
                case 2:
                case 3:
                case 4:
                    pingbackStat.block = "share_panel";
                    pingbackStat.rseat = "share_cancel";
                    pingbackStat.t = "20";
                    break;
                case 0:
                    pingbackStat.block = "share_panel";
                    pingbackStat.t = "21";
                    break;
                default:
                    return;
            }
            // For a webview page the page URL is sent, and a type 20 event at share location 21_2
            // uses block inpage instead of share_panel.
            if ("webview".equals(pingbackStat.rpage)) {
                pingbackStat.purl = from.getUrl();
                if ("20".equals(pingbackStat.t)
                        && "21_2".equals(from.getShareLocation())) {
                    //发现在h5页面中弹出分享面板的时候，块也是"inpage"
                    pingbackStat.block = "inpage";
                }
            } else if ("special_playlist".equals(pingbackStat.rpage)) {
                pingbackStat.purl = from.getR1();
            }
            // Video fields are added when shrtp is 1 or the share type is 0 or 5.
            if ("1".equals(from.getShrtp()) || from.getShareType() == 0
                    || from.getShareType() == 5) {
                pingbackStat.qpid = from.getTvid();
                pingbackStat.c1 = from.getC1();
                pingbackStat.position = String.valueOf(from.getPosition());
            }
            // Written back so the models below see share_cancel for actions 2 to 4.
            from.setRseat(pingbackStat.rseat);
            pingbackStat.bstp = from.getBstp();
            final BaseBundle bundle = from.getStatisticsBundle();
            // A bundle carrying key_extra_pingback_legacy switches to the legacy route. The stored
            // map gets term, r and aid added and is sent twice: as a UserBehaviorPingbackModel and
            // through PingbackMaker.act. The map is changed in place, and its keys and values must
            // be Strings or the casts in the loop throw. On this route the statistic object itself
            // is never delivered.
            if (bundle != null && bundle.containsKey("key_extra_pingback_legacy")) {
                String type = pingbackStat.t;
                Bundle mBundle = from.getStatisticsBundle();
                if (mBundle != null) {
                    Map map = (Map) mBundle.getSerializable("key_extra_pingback_legacy");
                    if (map != null) {
                        map.put("term", TerminalInfo.buildTerminalParams(null));
                        map.put("r", from.getTvid());
                        map.put("aid", from.getR());
                        UserBehaviorPingbackModel model = UserBehaviorPingbackModel.obtain();
                        for (Object o : map.entrySet()) {
                            Map.Entry entry = (Map.Entry) o;
                            model.extra((String) entry.getKey(), (String) entry.getValue());
                        }
                        model.rpage(from.getRpage());
                        model.block(from.getBlock());
                        model.rseat(from.getRseat());
                        model.t(type);
                        model.send();
                        ElveRoUtils.putShareParams(map, from, type, from.getRseat());
                        PingbackMaker.act(type, from.getRpage(), from.getBlock(), from.getRseat(), map).send();
                    }
                }
            } else {
                // On the default route, the statistic gets the video id, terminal params and aid.
                // When there is a bundle, it also gets eid, mcnt and p2 (empty when absent).
                pingbackStat.setR(from.getTvid());
                pingbackStat.setTerm(TerminalInfo.buildTerminalParams(null));
                pingbackStat.aid = from.getR();

                if (bundle != null) {
                    pingbackStat.setEid(bundle.getString("eid"));
                    String mcnt = bundle.getString("mcnt");
                    pingbackStat.setMcnt(mcnt);
                    String p2 = bundle.getString("p2", "");
                    pingbackStat.setP2(p2);
                    // Only action 1 takes the recommendation fields. When share_from is recommend,
                    // the bundle may also override rpage, block, c1, position and bstp, but those
                    // overrides reach only the statistic, not the bean fields read by the extra
                    // model below.
                    if (action == 1) {
                        String shareFrom = bundle.getString("share_from");
                        //推荐流分享需要传递下标
                        if ("recommend".equals(shareFrom)) {
                            pingbackStat.setR_eventid(bundle.getString("r_eventid"));
                            pingbackStat.setR_bkt(bundle.getString("r_bkt"));
                            pingbackStat.setR_area(bundle.getString("r_area"));
                            pingbackStat.setR_rank(bundle.getString("r_rank"));
                            pingbackStat.setR_ext(bundle.getString("r_ext"));
                            pingbackStat.setR_tvid(bundle.getString("r_tvid"));
                            pingbackStat.setR_feedid(bundle.getString("r_feedid"));
                            pingbackStat.setR_source(bundle.getString("r_source"));
                            pingbackStat.setR_usract(bundle.getString("r_usract"));
                            pingbackStat.setR_type(bundle.getString("r_type"));
                            pingbackStat.setC_rtype(bundle.getString("c_rtype"));
                            pingbackStat.setR_aid(bundle.getString("r_aid"));
                            pingbackStat.setR_cid(bundle.getString("r_cid"));
                            pingbackStat.setR_tcid(bundle.getString("r_tcid"));
                            if (bundle.containsKey("rpage")) {
                                pingbackStat.rpage = bundle.getString("rpage");
                            }
                            if (bundle.containsKey("block")) {
                                pingbackStat.block = bundle.getString("block");
                            }
                            if (bundle.containsKey("c1")) {
                                pingbackStat.c1 = bundle.getString("c1");
                            }
                            if (bundle.containsKey("position")) {
                                pingbackStat.position = bundle.getString("position");
                            }
                            if (bundle.containsKey("bstp")) {
                                pingbackStat.bstp = bundle.getString("bstp");
                            }
                        }
                        if (bundle.containsKey("isplay")) {
                            pingbackStat.setIsplay(bundle.getString("isplay"));
                        }
                    }
                }
                Context context = QyContext.getAppContext();
                // The device fingerprint is attached last; the same statistic is then delivered
                // through MessageDelivery and sent again as a click pingback.
                pingbackStat.dfp = ElveRoUtils.getFingerPrint();
                MessageDelivery.getInstance().deliver(context, pingbackStat);
                ElveRoUtils.sendClickPingback(pingbackStat.t, pingbackStat.rpage, pingbackStat.block, pingbackStat.rseat, pingbackStat, from);
            }
            // Runs for both routes: a key_extra_pingback map in the bundle is sent as an
            // ActPingbackModel with the bean's rpage, block and rseat and this event type.
            final String type = pingbackStat.t;
            if (from.getStatisticsBundle() != null) {
                final Serializable object = from.getStatisticsBundle().getSerializable("key_extra_pingback");
                if (object != null) {
                    final Map<String, String> map2 = (Map<String, String>) object;
                    if (map2 != null) {
                        final ActPingbackModel post = ActPingbackModel.obtain();
                        for (final Map.Entry<String, String> entry : map2.entrySet()) {
                            post.extra(entry.getKey(), entry.getValue());
                        }
                        post.rpage(from.getRpage());
                        post.block(from.getBlock());
                        post.rseat(from.getRseat());
                        post.t(type);
                        post.send();
                    }
                }
            }
        }
    }

    /**
     * 根据 rpage 得到分享埋点的 block
     */
    public static String resolveBlock(String rpage, ShareBean from) {
        // The bean's own block always wins; only when it is empty does rpage choose one. rpage
        // must then be non-null, since a string switch on null throws, and resolveRpage never
        // returns null.
        String result;
        if (!TextUtils.isEmpty(from.getBlock())) {
            result = from.getBlock();
        } else {
            switch (rpage) {
                case "full_ply":
                    result = "bofangqi2";
                    break;
                case "live_full_ply":
                    result = "live_bofangqi2";
                    break;
                case "live_half_ply":
                    result = "live_bofangqi1";
                    break;
                case "special_playlist":
                case "webview":
                    result = "titlebar";
                    break;
                case "category_home.cid_7":
                case "category_home.cid_22":
                case "category_home.cid_25":
                case "504091_findnew":
                case "category_home.8196":
                    // Feed pages choose by getNewsWithPosition: 1, 2 and 0 map to fixed blocks,
                    // and any other value gives undefinition_block.
                    switch (from.getNewsWithPosition()) {
                        case 1:
                            result = "sharere";
                            break;
                        case 2:
                            result = "fullscreen";
                            break;
                        case 0:
                            result = "sharepanel";
                            break;
                        default:
                            result = "undefinition_block";
                            break;
                    }
                    break;
                case "payrlt":
                    result = "60411_shw2";
                    break;
                case "paopao_tab":
                case "half_ply":
                    // Example: rpage half_ply with getVideoShareWithFeed() equal to 2 gives
                    // detail_paopao, and any value other than 1 or 2 falls back to bofangqi1.
                    switch (from.getVideoShareWithFeed()) {
                        case 1:
                            result = "card_paopao";
                            break;
                        case 2:
                            result = "detail_paopao";
                            break;
                        default:
                            result = "bofangqi1";
                    }
                    break;
                case "vip_home.vip_expired":
                case "vip_home.vip_period":
                    result = "vip_hbfx";
                    break;
                // Unknown pages, including the undefinition_page placeholder from resolveRpage,
                // give undefinition_block.
                default:
                    result = "undefinition_block";
                    break;
            }
        }
        return result;
    }

    /**
     * A non-empty rpage on the bean is returned as it is. Otherwise, player shares (shrtp 1, or s2
     * or share location 2202_3) ask the player module whether it is live and combine that answer
     * with orientation. shrtp 6 gives special_playlist, and everything else gives
     * undefinition_page.
     */
    public static String resolveRpage(ShareBean from) {
        String result;
        if (!StringUtils.isEmpty(from.getRpage())) {
            result = from.getRpage();
        } else if ("1".equals(from.getShrtp()) || "2202_3".equals(from.getS2()) || "2202_3".equals(from.getShareLocation())) {
            boolean isLandscape = from.isLandscape();
            PlayerExBean requestExBean = PlayerExBean.obtain(815);
            //true是直播、反之
            boolean isLiving = (boolean) ModuleManager.getInstance().getPlayerModule().getDataFromModule(requestExBean);
            if (isLandscape) {
                if (isLiving) {
                    result = "live_full_ply";
                } else {
                    result = "full_ply";
                }
            } else {
                if (isLiving) {
                    result = "live_half_ply";
                } else {
                    result = "half_ply";
                }
            }
        } else if ("6".equals(from.getShrtp())) {
            result = "special_playlist";
        } else {
            result = "undefinition_page";
        }
        return result;
    }

}
