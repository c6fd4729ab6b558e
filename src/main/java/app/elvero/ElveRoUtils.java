/*
 * Builds and sends share analytics reports. sendClick fills a ClickPingbackNewStatistics and
 * delivers it through MessageDelivery. It then calls sendClickPingback, which flattens the click
 * into a string map, adds user fields through putUserParams, share fields through putShareParams
 * and upstream extras through copyPingbackParams, and sends it with PingbackMaker. sendShareQos
 * sends a share_data pingback, then delivers a ShareSuccessQosStatistics whose r1 carries a
 * key=value string built from the ShareBean, the device and the network. putUserParams fills
 * ShareHelper.cachedUrl lazily, and later calls reuse that value.
 */
package app.elvero;

import app.math.DataChecks;

import app.zaldaza.SharedPrefsHelper;

import app.share.ShareUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.mixui.utils.MixUIUtils;

import com.velreren.share.ShareHelper;

import network2.NetworkTypeUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import debug.DebugLog;

import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.client.IClientApi;
import org.velreren.video.module.deliver.exbean.ClickPingbackNewStatistics;
import org.velreren.video.module.deliver.exbean.ShareSuccessQosStatistics;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.v2.ModuleManager;

import shareconfig.ShareConfig;

/**
 * 分享埋点工具类
 */
public final class ElveRoUtils {
    /**
     * 分享相关参数
     */
    public static void putShareParams(Map<String, String> params, @Nullable ShareBean shareBean, String t, String rseat) {
        // Only type "20" combined with one of the listed share targets gets an "a" value. A poster
        // gets "share_click" and every other target gets "share_click_forward". For example,
        // t="20" with rseat="share_qq_zone" yields a=share_click_forward, while t="21" adds
        // nothing here.
        if ("20".equals(t)
            && ("share_wechat_friend".equals(rseat)
            || "share_wechat_circle".equals(rseat)
            || "share_weibo".equals(rseat)
            || "share_qq_friend".equals(rseat)
            || "share_qq_zone".equals(rseat)
            || "share_zhifubao_friend".equals(rseat)
            || "share_link".equals(rseat)
            || "generate_poster".equals(rseat))) {
            if ("generate_poster".equals(rseat)) { // 生成海报
                params.put("a", "share_click");
            } else { // 添加a参数 "a":"share_click_forward"
                params.put("a", "share_click_forward");
            }
        }

        // pt is added for any type "20" call with a non-null bean, whatever the rseat is.
        if (shareBean != null && "20".equals(t)) { // 添加pt参数
            params.put("pt", shareBean.getPt());
        }

        // "yiqikan_click" is not in the list above, so this "a" value never competes with the
        // share_click values.
        if ("20".equals(t) && "yiqikan_click".equals(rseat)) { // 添加a参数 "a":"yiqikan"
            params.put("a", "yiqikan");
        }
    }

    /**
     * 复制分享相关上游透传的参数
     *
     * @param pingbackParams 需要上报的埋点参数
     * @param outParams      上游透传的埋点参数
     */
    public static void copyPingbackParams(HashMap pingbackParams, HashMap outParams) {
        // Most keys overwrite whatever the pingback already holds whenever the upstream value is
        // non-empty. Each value is cast to String, so a non-String value throws
        // ClassCastException, which sendClickPingback swallows.
        if (StringUtils.isNotEmpty((String) outParams.get("bstp"))) {
            pingbackParams.put("bstp", (String) outParams.get("bstp"));
        }
        if (StringUtils.isNotEmpty((String) outParams.get("sqpid"))) {
            pingbackParams.put("sqpid", (String) outParams.get("sqpid"));
        }
        // aid and r are different: they are only filled when the pingback lacks them, so values
        // taken from the click win over upstream ones.
        if (StringUtils.isNotEmpty((String) outParams.get("aid")) && StringUtils.isEmpty((String) pingbackParams.get("aid"))) {
            pingbackParams.put("aid", (String) outParams.get("aid"));
        }
        if (StringUtils.isNotEmpty((String) outParams.get("r")) && StringUtils.isEmpty((String) pingbackParams.get("r"))) {
            pingbackParams.put("r", (String) outParams.get("r"));
        }
        if (StringUtils.isNotEmpty((String) outParams.get("c1"))) {
            pingbackParams.put("c1", (String) outParams.get("c1"));
        }
        if (StringUtils.isNotEmpty((String) outParams.get("r_area"))) {
            pingbackParams.put("r_area", (String) outParams.get("r_area"));
        }
        if (StringUtils.isNotEmpty((String) outParams.get("bkt"))) {
            pingbackParams.put("bkt", (String) outParams.get("bkt"));
        }
        if (StringUtils.isNotEmpty((String) outParams.get("e"))) {
            pingbackParams.put("e", (String) outParams.get("e"));
        }
        if (StringUtils.isNotEmpty((String) outParams.get("r_source"))) {
            pingbackParams.put("r_source", (String) outParams.get("r_source"));
        }
        if (StringUtils.isNotEmpty((String) outParams.get("r_ext"))) {
            pingbackParams.put("r_ext", (String) outParams.get("r_ext"));
        }
        if (StringUtils.isNotEmpty((String) outParams.get("rank"))) {
            pingbackParams.put("rank", (String) outParams.get("rank"));
        }

        if (StringUtils.isNotEmpty((String) outParams.get("ext"))) {
            pingbackParams.put("ext", (String) outParams.get("ext"));
        }

        // On tablets every upstream entry is copied as is, so this also overrides aid and r and
        // adds keys that are not in the list above.
        if (MixUIUtils.isTabletDevice()) {
            pingbackParams.putAll(outParams);
        }
    }

    /**
     * 添加用户相关参数 pu hu nu
     */
    public static void putUserParams(HashMap params) {
        // The values under pu, hu and nu are taken as returned, so they may be null or empty.
        params.put("pu", ShareHelper.getPassportApi().getUserId());
        params.put("hu", ShareHelper.getPassportApi().getVipLevel());
        // nu is resolved from the client module once, and only after the client is ready. Until
        // then it stays empty, and afterwards later calls reuse the cached value.
        if (StringUtils.isEmpty(ShareHelper.cachedUrl) && ShareConfig.instance.clientReady) {
            ShareHelper.cachedUrl = ModuleManager.getModule("qiyi_client", IClientApi.class).getNu();
        }
        params.put("nu", ShareHelper.cachedUrl);
    }

    /**
     * 获取设备指纹
     */
    public static String getFingerPrint() {
        FingerPrintExBean fpBean = new FingerPrintExBean(101);
        // The module result is cast to String, so a different return type would throw here.
        return (String)org.velreren.video.module.icommunication.ModuleManager.getInstance().getFingerPrintModule()
            .getDataFromModule(fpBean);
    }

    /**
     * URL 编码后的设备型号
     */
    public static String getEncodedDeviceId() {
        String deviceId = DeviceUtil.getMobileModel();
        try {
            // The fallback returns the raw model if the encoding cannot be applied, so callers
            // always get some string.
            return URLEncoder.encode(deviceId, "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.infoObject(e, "ShareDeliver:");
            return deviceId;
        }
    }

    /**
     * 通过传递点击按钮信息发送分享点击打点
     *
     * @param click        点击统计信息封装类
     */
    public static void sendClickPingback(String pingbackType, String rpage, String block, String rseat,
                                          ClickPingbackNewStatistics click, @Nullable ShareBean shareBean) {
        // The map is built in stages, and later steps may overwrite earlier keys. Click fields
        // come first, then user fields, the s2–s4 fields, putShareParams, and finally the bundle
        // extras.
        HashMap<String, String> params = new HashMap<>();
        params.put("purl", click.purl);
        params.put("qpid", click.qpid);
        params.put("c1", click.c1);
        params.put("position", click.position);
        params.put("bstp", click.bstp);
        params.put("aid", click.aid);
        params.put("r", click.getR());
        params.put("term", click.getTerm());
        params.put("eid", click.getEid());
        params.put("cxid", click.getMcnt());

        // 分享打点公用
        putUserParams(params);

        // A null bean yields "", and s2, s3 and s4 are each added only when ShareUtils.isBlank
        // rejects the value.
        String s2 = shareBean != null ? shareBean.getRpage() : "";
        if (!ShareUtils.isBlank(s2)) {
            params.put("s2", s2);
        }

        String s3 = shareBean != null ? shareBean.getBlock() : "";
        if (!ShareUtils.isBlank(s3)) {
            params.put("s3", s3);
        }

        String s4 = shareBean != null ? shareBean.getRseat() : "";
        if (!ShareUtils.isBlank(s4)) {
            params.put("s4", s4);
        }

        putShareParams(params, shareBean, pingbackType, rseat);

        // Bundle extras are applied last, so upstream values can replace c1, bstp,
        // position-related keys and others set above.
        if (shareBean != null && shareBean.getStatisticsBundle() != null) {
            Bundle bundle = shareBean.getStatisticsBundle();
            if (bundle.containsKey("episode_type_V2")) {
                params.put("episode_type_V2", bundle.getString("episode_type_V2"));
            }

            if (bundle.containsKey("PLAY_SHARE_EXTRA_PINGBACK_MAP")) {
                // Any failure while reading or copying the extra map is ignored, so the pingback
                // below is still sent with whatever was collected.
                try {
                    Serializable tmpMapSerializable = bundle.getSerializable("PLAY_SHARE_EXTRA_PINGBACK_MAP");

                    if (tmpMapSerializable instanceof HashMap) {
                        HashMap paramsHashMap = (HashMap) tmpMapSerializable;
                        if (DataChecks.isMapNotEmpty(paramsHashMap)) {
                            copyPingbackParams(params, paramsHashMap);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }

        PingbackMaker.act(pingbackType, rpage, block, rseat, params).send();
    }

    /**
     * 自定义点击时上报信息
     */
    public static void sendClick(String rpage, String block, String rseat, String pingbackType,
                                  ShareBean shareBean) {
        // The click is reported twice, once as the delivered statistics object and once as the
        // pingback built from the same fields.
        ClickPingbackNewStatistics click = new ClickPingbackNewStatistics();

        click.rpage = rpage;
        click.block = block;
        click.rseat = rseat;
        click.t = pingbackType;

        if (shareBean != null) {
            // r takes the bean's tvid while aid takes the bean's getR value. Without a bean, r,
            // aid and position keep the defaults of ClickPingbackNewStatistics.
            click.setR(shareBean.getTvid());
            // 分享相关aid
            click.aid = shareBean.getR();
            click.position = String.valueOf(shareBean.getPosition());
        }
        // bstp is always blanked, so a non-empty bstp can only come from the bean's extra pingback
        // map.
        click.bstp = "";
        click.dfp = getFingerPrint();
        MessageDelivery.getInstance().deliver(QyContext.getAppContext(), click);
        sendClickPingback(pingbackType, rpage, block, rseat, click, shareBean);
    }

    /**
     * 分享质量
     */
    public static void sendShareQos(Context context, ShareBean shareBean) {
        // A null bean sends nothing at all.
        if (shareBean != null) {
            // 风险等级为 3 时不上报
            if ("3".equals(shareBean.getRiskLevel())) {
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("r", shareBean.getTvid());
            // 分享相关aid
            params.put("aid", shareBean.getR());
            // 分享打点公用
            putUserParams(params);
            String pingbackType = "20";
            String rpage = "share_data";
            String block = "share_data";

            String t;
            // Any non-empty risk level other than "3" gives share_data_after, and an empty or null
            // level gives share_data_ex. For example, level "1" gives share_data_after, and level
            // "" gives share_data_ex.
            if (!StringUtils.isEmpty(shareBean.getRiskLevel())) {
                t = "share_data_after";
            } else {
                t = "share_data_ex";
            }
            PingbackMaker.act(pingbackType, rpage, block, t, params).send();

            // The fallback context is needed before the network, IQID and preference lookups
            // below.
            if (context == null) {
                context = QyContext.getAppContext();
            }
            HashMap<String, String> params2 = new HashMap<>();
            params2.put("qpid", shareBean.getTvid());
            params2.put("aid", shareBean.getR());
            params2.put("ct", "shrback");
            params2.put("st", "1");
            // ntwk
            String networkTypeCode = NetworkTypeUtils.getNetworkTypeCode(context);
            params2.put("ntwk", networkTypeCode);
            params2.put("dfp", getFingerPrint());
            params2.put("iqid", QyContext.getIQID(context));
            params2.put("biqid", QyContext.getBaseIQID(context));

            params2.put("model", getEncodedDeviceId());
            //rpage block rseat
            params2.put("rpage", shareBean.getRpage());
            params2.put("block", "share_panel");

            // s2 s3 s4
            params2.put("s2", shareBean.getRpage());
            params2.put("s3", shareBean.getBlock());
            String rseatTemp = shareBean.getRseat();
            params2.put("s4", rseatTemp);
            params2.put("ext", "");

            boolean nightForced = ShareUtils.nightForced;
            // 拼接为 key=value&key=value 形式
            StringBuilder stringBuilder = new StringBuilder();
            // HashMap iteration order is unspecified, so the pairs appear in no fixed order.
            // Values are not URL-encoded, and only model was encoded earlier. A null or empty
            // value becomes "key=".
            for (Map.Entry<String, String> entry : params2.entrySet()) {
                String key = entry.getKey();
                String value = TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue();
                stringBuilder.append(key).append('=').append(value).append('&');
            }
            // params2 always holds entries at this point, so the builder ends with a trailing '&'
            // to drop. For example, {ct=shrback, st=1} becomes "ct=shrback&st=1&", then
            // "ct=shrback&st=1".
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            String r1 = stringBuilder.toString();

            ShareSuccessQosStatistics share =
                new ShareSuccessQosStatistics();
            // When the stored flag equals "1", r1 is left unset and the query string built above
            // is discarded.
            boolean closeQosParams = "1".equals(
                SharedPrefsHelper.getString(context, "qiyi_share_close_qos_params", ""));
            if (!closeQosParams) {
                // The bean's own r1 comes first and the new pairs are appended after an '&'.
                share.setR1(shareBean.getR1() + "&" + r1);
            }
            share.setC1(shareBean.getShareC1());
            // rseat is read from the shared cached title rather than from the bean.
            share.setRseat(ShareHelper.cachedTitle);
            share.setShrtp(shareBean.getShrtp());
            share.setShrtgt(shareBean.getShrtgt());
            share.setS2(shareBean.getShareLocation());

            MessageDelivery.getInstance().deliver(context, share);
        }
    }
}
