/*
 * Implements the player's traffic interface mostly by forwarding each query to the "traffic"
 * module fetched from ModuleManager. Two answers come from shared preferences instead: the
 * new-layer rule flag and the traffic-sensitive switch. notifyTrafficLeftOver and getFlowJumpInfo
 * pack their data into Bundles for the module. jumpToTrafficLittleProgram builds a JSON routing
 * request that ActivityRouter uses to open a mini program page carrying the order URL.
 */
package player.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerTraffic;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import debug.DebugLog;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.context.utils.OperatorUtil;
import org.velreren.video.module.api.traffic.ITrafficApi;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.router.router.ActivityRouter;

public final class PlayerTrafficAdapter implements IPlayerTraffic {

    @Override
    public final boolean isLongVideoNewLayerRules() {
        Context context = QyContext.getAppContext();
        String value =
                SharedPrefsHelper.getStringFrom(context, "player_sdk_net_flow_supernatant", "-1", "qy_media_player_sp");
        // Only the stored values "1" or "2" turn the rules on; a missing key gives the default
        // "-1" and so false.
        return "1".equals(value) || "2".equals(value);
    }

    /**
     * 获取免流量的购买页URL（即从播放器进入）
     */
    @Override
    @Deprecated
    public final String getFlowOrderPageUrlForPlayer(String source) {
        // Also the fallback URL source in jumpToTrafficLittleProgram, called there with "player".
        return getTrafficModule().getTrafficOrderPageUrlForPlayer(source);
    }

    @Override
    public final boolean supportLivePlay() {
        return getTrafficModule().supportLivePlay();
    }

    /**
     * 获取推荐商品 json 数组
     *
     * @return json string
     */
    @Override
    public final String getRecommendProductsJson() {
        return getTrafficModule().getRecommendProductsJson();
    }

    /**
     * 获取流量订购推荐套餐中取得促销文案资源ID的url地址
     */
    @Override
    public final String getTrafficSwitchFlowPromotionTextUrl() {
        return getTrafficModule().getTrafficSwitchFlowPromotionTextUrl();
    }

    @Override
    public final String getFakeIdPingbackValue() {
        return getTrafficModule().getFakeId();
    }

    @Override
    public final int getInitLoginPingbackValue() {
        return getTrafficModule().getInitLoginPingbackValue();
    }

    @Override
    public final String getOperatorPingbackValue() {
        return getTrafficModule().getOperator();
    }

    @Override
    public final void notifyTrafficLeftOver() {
        Bundle bundle = new Bundle();
        // Reports that no traffic is left, with the source fixed to "player" and the operator
        // fixed to "cucc" whatever the current carrier.
        bundle.putBoolean("isLeft", false);
        bundle.putString("from", "player");
        bundle.putString("operator", "cucc");

        getTrafficModule()
                .notifyTrafficLeft(bundle);
        DebugLog.debug("PLAY_SDK_TRAFFIC", " player  notifyTrafficLeftOver ");
    }

    @Override
    @Deprecated
    public final String getPlayBuyNetWords(boolean isVip, String from) {
        // Same as getFlowJumpInfo with an empty position.
        return getFlowJumpInfo(isVip, from, "");
    }

    @Override
    public final String getFlowJumpInfo(boolean isVip, String from, String chid) {
        String jumpText;

        ITrafficApi module = getTrafficModule();
        Bundle options = new Bundle();
        // from is stored under "src" and chid under "pos"; a null string is stored as null.
        options.putBoolean("isVip", isVip);
        options.putString("src", from);
        options.putString("pos", chid);
        jumpText = module.getJumpText(options);

        return jumpText;
    }

    private ITrafficApi getTrafficModule() {
        // Looked up again on every call, with nothing cached here, so each method uses whatever
        // module ModuleManager returns at that moment.
        return ModuleManager.getModule("traffic", ITrafficApi.class);
    }

    /**
     * 获取当前播放的运营商
     */
    @Override
    public final OperatorUtil.OPERATOR getCurrentOperatorFlowAvailable() {
        return getTrafficModule().getCurrentOperatorFlowAvailable();
    }

    /**
     * 标示是否可以使用流量
     */
    @Override
    public final boolean isFlowAvailable() {
        return getTrafficModule().isDirectFlowValid();
    }

    /**
     * 检查是否可以免流量播放
     */
    @Override
    public final boolean isMobileFlowAvailable() {
        return getTrafficModule().isDirectFlowValidActuallyForPlayer();
    }

    @Override
    public final boolean isFullScreenShowFreeNetButtonView() {
        return getTrafficModule().isFullScreenShowFreeNetButtonView();
    }

    @Override
    public final boolean isTrafficPluginRunning() {
        // A constant; the module is not asked.
        return false;
    }

    @Override
    public final boolean isOpenMobileFreeNetData() {
        // The same check as isFlowAvailable.
        return getTrafficModule().isDirectFlowValid();
    }

    @Override
    public final boolean isFlowAvailableFunctionOpen() {
        return getTrafficModule().isShowOrderEntryForPlayer();
    }

    /**
     * 播放器vv流程计数统计值
     */
    @Override
    public final int getPlayerVVStat() {
        return getTrafficModule().getPlayerVVStat();
    }

    /**
     * 获取免流量播放时的统一错误toast
     */
    @Override
    public final String getPlayErrorToast() {
        return getTrafficModule().getPlayErrorToast();
    }

    /**
     * 免流相关toast
     */
    @Override
    public final String getPlayNormalToast() {
        return getTrafficModule().getPlayNormalToast();
    }

    /**
     * 获取免流量时，清晰度不支持toast
     */
    @Override
    public final String getPlayNotSupportToast() {
        return getTrafficModule().getPlayNotSupportToast();
    }

    /**
     * 是否流量敏感
     */
    @Override
    public final boolean isTrafficSensitive() {
        // Read from shared preferences, defaulting to true when the key was never written.
        return SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "trafficSensitive", true);
    }

    /**
     * 判断流量订购包是否可用
     */
    @Override
    public final boolean isTrafficLeft() {
        return getTrafficModule().isTrafficLeft();
    }

    /**
     * 获取deliver type
     */
    @Override
    public final String getDeliverTrafficType() {
        return getTrafficModule().getDeliverTrafficType();
    }

    @Override
    public final String getTfStatus() {
        return getTrafficModule().getTfStatus("player");
    }

    @Override
    public final String getTrafficParamsForPlayer(boolean flag) {
        // The flag is ignored because the module call takes no argument.
        return getTrafficModule().getTrafficParamsForPlayer();
    }

    @Override
    public final void jumpToTrafficLittleProgram(Context context, String url, String from) {
        ITrafficApi trafficApi = getTrafficModule();
        String appKey = trafficApi.getLittleProgramId(from);
        // An empty mini program id from the module falls back to a fixed placeholder key.
        if (TextUtils.isEmpty(appKey)) {
            appKey = "SWAN_APP_KEY_PLACEHOLDER";
        }

        // An empty url falls back to the player order page.
        if (TextUtils.isEmpty(url)) {
            url = getFlowOrderPageUrlForPlayer("player");
        }
        if (DebugLog.enabled) {
            DebugLog.info("SettingFlow", "jumpToTrafficLittleProgram: appkey=" + appKey + "; url=" + url);
        }

        try {
            String source = from;
            String appKeyS3;
            String appKeyS4;
            // "full_ply" and "half_ply" map to fixed s3/s4 tags; any other source uses the app key
            // as s3 and the source itself as s4. For example, "full_ply" gives
            // SWANSource_s3=bokonglan2 and SWANSource_s4=full_data.
            if (TextUtils.equals("full_ply", source)) {
                appKeyS3 = "bokonglan2";
                appKeyS4 = "full_data";
            } else if (TextUtils.equals("half_ply", source)) {
                appKeyS3 = "order_vplay";
                appKeyS4 = "order_vplay";
            } else {
                appKeyS3 = appKey;
                appKeyS4 = source;
            }

            JSONObject openPageParams = new JSONObject();
            JSONObject s = new JSONObject();
            // Only the page url is URL-encoded because it sits inside a query parameter; the other
            // fields are added raw and separated by semicolons. For example, x/y?z=1 becomes
            // page=x%2Fy%3Fz%3D1.
            s.put("biz_params", "SWANUrl=iqiyi://swan/" + appKey + "?page=" + URLEncoder.encode(url, "UTF-8")
                    + ";" + "SWANSource=" + source + ";"
                    + "SWAN_AddList=0;"
                    + "SWANSource_s3=" + appKeyS3 + ";"
                    + "SWANSource_s4=" + appKeyS4);
            s.put("biz_sub_id", "901");
            openPageParams.put("biz_id", "311");
            openPageParams.put("biz_params", s);
            openPageParams.put("biz_plugin", "qiyibase");

            DebugLog.debugFormat("SettingFlow", "jumpToLittleProgram: ", openPageParams.toString());
            ActivityRouter.getInstance().start(context, openPageParams.toString());
        } catch (UnsupportedEncodingException e) {
            ExceptionUtils2.reportException(e);
        } catch (JSONException e) {
            ExceptionUtils2.reportException(e);
        }
    }

    @Override
    public final String getPlayerTopTipsNode() {
        ITrafficApi module = getTrafficModule();
        try {
            return module.getPlayerTopTipsNode();
        } catch (AbstractMethodError error) {
            error.printStackTrace();
            return "";
        }
    }

}
