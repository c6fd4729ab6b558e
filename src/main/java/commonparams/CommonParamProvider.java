/*
 * Builds the extra query parameters, user details and player details that UrlAppendCommonParamTool
 * asks this provider for when handling a request URL. buildCommonParams gathers values from shared
 * preferences, font and device checks, and the passport, page and player modules into an
 * insertion-ordered map. It skips most keys whose name already appears in the URL. getUserParams
 * and getPlayerInfo query the passport and player modules through ICommunication requests and fall
 * back to empty strings. The static debugFlag and lock persist across calls and instances, so the
 * tablet codec load happens at most once.
 */
package commonparams;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import ads.AdTrackingUtils;
import app.chat.util.ChatUtils;
import app.zaldaza.SharedPrefsHelper;
import app.diagnostics.FoldDeviceChecker;
import app.util2.DeepLinkUtil;
import debug.DebugLog;
import app.util.AppVersionUtils;
import passport.module.VipLevelResolver;
import player.core.PlayerHelper;
import window.size.WindowSizeUtils;

import com.google.android.gms.internal.mlkit_vision_face_bundled.oj_2;
import com.iqiyi.im.core.utils.UrlParamHelper;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.velreren.mixui.utils.MixUIUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.velreren.context.QyContext;
import org.velreren.context.font.FontUtils;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.api.player.IPlayerApi;
import org.velreren.video.module.api.qypage.IQYPageApi;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.player.exbean.PlayerExBean;
import org.velreren.video.module.v2.ModuleManager;

public final class CommonParamProvider implements UrlAppendCommonParamTool.ParamsProvider {

    /**
     * Once set it stays set for the process in this class; with lock it keeps
     * PlayerHelper.loadCodecInfo from running more than once.
     */
    public static Boolean debugFlag = false;
    public static final Object lock = new Object();

    @Override
    public String getCustomPrefix() {
        return "";
    }

    @Override
    public Map buildCommonParams(Context context, String url) {
        // LinkedHashMap keeps keys in the order they are put, so whoever iterates the result sees
        // them in the order written below.
        Map<String, String> map = new LinkedHashMap<>();

        // Each url.contains check is a plain substring test on the whole URL, so a key name that
        // appears in a path or in another value also suppresses that key.
        if (!url.contains("no_rec")) { //是否开启个性化推荐
            map.put("no_rec", QyContext.getRecommendSwitch() ? "0" : "1");
        }
        if (!url.contains("xas")) { //广告开关, 默认为1
            map.put("xas", "" + SharedPrefsHelper.getInt(context, "SP_KEY_ADX_AD_SWITCH", 1));
        }

        // 调整后的size
        boolean skipFontSize = oj_2.f();
        // Only LARGE, EXTRALARGE and SUPERLARGE map to app_mod 2, 3 and 4; any other font type
        // adds no app_mod, and so does a true result from the check above.
        if (!skipFontSize) {
            FontUtils.FontSizeType type = FontUtils.getFontType();
            if (type == FontUtils.FontSizeType.LARGE) {
                map.put("app_mod", "2");
            } else if (type == FontUtils.FontSizeType.EXTRALARGE) {
                map.put("app_mod", "3");
            } else if (type == FontUtils.FontSizeType.SUPERLARGE) {
                map.put("app_mod", "4");
            }
        }

        // Both the & and ? forms are checked, so bi_params already present in the first or a later
        // query position is not added again.
        if (!url.contains("&bi_params=") && !url.contains("?bi_params=")) {
            IQYPageApi pageApi = ModuleManager.getModule("qypage", IQYPageApi.class);
            String biParams = pageApi.getBiParams();

            // The card host to match depends on PlatformUtil.isPpsPlatform; bi_params goes only to
            // card or iface2 URLs, and only when the page module's value is non-empty.
            if ((url.contains(PlatformUtil.isPpsPlatform() ? "ps-cards.example" : "cards.example")
                    || url.contains("iface2.example"))
                    && !TextUtils.isEmpty(biParams)) {
                boolean biParamsNeedParams = false;
                // A value that decodes to empty, or whose decoding throws
                // IllegalArgumentException, is dropped; a decoding failure is logged with the raw
                // value.
                try {
                    biParamsNeedParams = !TextUtils.isEmpty(ChatUtils.urlDecode(biParams));
                } catch (IllegalArgumentException e) {
                    DebugLog.error("bi_params_error", biParams);
                }

                if (biParamsNeedParams) {
                    map.put("bi_params", biParams);
                }
            }

        }

        // join_time is added only for card or iface2 requests when a passport API exists and the
        // registration time is positive; the URL is not checked for an existing join_time.
        if (UrlParamHelper.isCardV3(url)
                || url.contains("/cards.example/")
                || url.contains("iface2.example")) {
            IPassportApiV2 api = AdTrackingUtils.getPassportApi();
            if (api != null) {
                long userRegDate = api.getUserRegTime();
                if (userRegDate > 0) {
                    map.put("join_time", String.valueOf(userRegDate));
                }
            }
        }

        if (!url.contains("iqid")) {
            map.put("iqid", QyContext.getIQID(context));
        }

        if (!url.contains("dev_brand")) {
            map.put("dev_brand", Uri.encode(Build.BRAND));
        }

        if (!url.contains("init_t")) {
            map.put("init_t", "" + DeepLinkUtil.defaultIndex);
        }

        if (!url.contains("init_st")) {
            map.put("init_st", "");
        }

        // 启动标识
        if (!url.contains("init_sid")) {
            map.put("init_sid", QyContext.getSid(context));
        }

        if (!url.contains("fst_ts")) {
            // A stored time of 0, which is the default when nothing is saved, leaves fst_ts out.
            long time = SharedPrefsHelper.getLong(context, "checkUpdateTime_its", 0);
            if (time > 0) {
                map.put("fst_ts", String.valueOf(time));
            }
        }

        long appFirstInstallTime = AppVersionUtils.getFirstInstallTime(context); //app自己记录的安装时间戳
        long appLastInstallTime = AppVersionUtils.getLastInstallTime(context); //app自己记录的更新时间戳
        // 添加双安装时间
        if (!url.contains("first_install_tm")) {
            map.put("first_install_tm", String.valueOf(appFirstInstallTime));
        }
        if (!url.contains("last_install_tm")) {
            map.put("last_install_tm", String.valueOf(appLastInstallTime));
        }

        IPlayerApi playerApi = ModuleManager.getModule("player", IPlayerApi.class);
        // imax is added whenever the player module exists, whatever the URL holds; it is 1 only
        // when isSupportImaxDts returns Boolean.TRUE, and false or null give 0.
        if (playerApi != null) {
            //平板设备特殊处理
            if (MixUIUtils.isTabletDevice(QyContext.getAppContext()) && !debugFlag) {
                // The unlocked read skips the lock once loading is done, and the recheck inside
                // stops two threads that both passed it from loading twice; the flag is set before
                // loading, so a load that throws is not retried.
                synchronized (lock) {
                    if (!debugFlag) {
                        debugFlag = true;
                        PlayerHelper.loadCodecInfo();
                    }
                }
            }

            map.put("imax", playerApi.isSupportImaxDts() == Boolean.TRUE ? "1" : "0");
        }

        if (!url.contains("pad_new")) {
            // On tablets the value is 1 or 0, taken from isTabletNewMain; on other devices it is
            // an empty string.
            if (MixUIUtils.isTabletDevice()) {
                IQYPageApi api = ModuleManager.getModule("qypage", IQYPageApi.class);
                String value = api.isTabletNewMain() ? "1" : "0";
                map.put("pad_new", value);
            } else {
                map.put("pad_new", "");
                // This RuntimeException is reachable only with DebugLog.enabled set, on a
                // non-tablet device, for a URL containing home_top_menu_pad.
                if (DebugLog.enabled && url.contains("home_top_menu_pad")) {
                    throw new RuntimeException("Should Not Request home_top_menu_pad");
                }
            }
        }

        if (!url.contains("referer")) {
            String referer = "";
            if (!TextUtils.isEmpty(referer)) {
                map.put("referer", Uri.encode(referer));
            }
        }


        // 是否是折叠屏手机
        if (FoldDeviceChecker.isFoldableDevice(context)) {
            map.put("fold_device", "1");
            //展开后屏幕宽度
            int unfoldScreenWidth = (int) WindowSizeUtils.widthDp;
            // The width is cut down by the int cast, so widthDp 673.5 becomes 673; a result of -1
            // leaves scrn_unfold_w out while fold_device stays.
            if (unfoldScreenWidth != -1) {
                map.put("scrn_unfold_w", unfoldScreenWidth + "");
            }
        }

        return map;
    }

    @Override
    public UrlAppendCommonParamTool.UserParams getUserParams() {
        ICommunication module = org.velreren.video.module.icommunication.ModuleManager.getInstance().getPassportModule();
        // Any null step from userInfo to loginResponse to userId or cookie_qencry leaves that
        // value as an empty string; a null userInfo is still passed to VipLevelResolver.
        UserInfo userInfo = (UserInfo) module.getDataFromHostProcessModule(PassportExBean.obtain(101));
        String userId = "";
        if (userInfo != null && userInfo.getLoginResponse() != null && userInfo.getLoginResponse().getUserId() != null) {
            userId = userInfo.getLoginResponse().getUserId();
        }

        String userToken = "";
        if (userInfo != null && userInfo.getLoginResponse() != null && userInfo.getLoginResponse().cookie_qencry != null) {
            userToken = userInfo.getLoginResponse().cookie_qencry;
        }

        Object isLoginObject = module.getDataFromHostProcessModule(PassportExBean.obtain(107));
        String isLogin = "0";
        // isLogin is 1 only when the reply is a Boolean true; null, any other type, or false give
        // 0.
        boolean loginFlag = isLoginObject == null || !(isLoginObject instanceof Boolean) || !((Boolean) isLoginObject);
        if (loginFlag) {
            isLogin = "0";
        } else {
            isLogin = "1";
        }
        UrlAppendCommonParamTool.UserParams userParams = new UrlAppendCommonParamTool.UserParams();
        userParams.userId = userId;
        userParams.authCookie = userToken;
        userParams.isLogin = isLogin;
        userParams.vipLevel = VipLevelResolver.getVipLevel(userInfo);
        return userParams;
    }

    @Override
    public UrlAppendCommonParamTool.PlayerInfo getPlayerInfo() {
        String movieId = "";
        String channelId = "";

        ICommunication module = org.velreren.video.module.icommunication.ModuleManager.getInstance().getPlayerModule();
        // Null or empty module replies become empty strings, and only movieId and channelId are
        // set on the returned PlayerInfo.
        movieId = (String) module.getDataFromModule(PlayerExBean.obtain(203));
        movieId = TextUtils.isEmpty(movieId) ? "" : movieId;
        channelId = (String) module.getDataFromModule(PlayerExBean.obtain(202));
        channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        Object playType1 = module.getDataFromModule(PlayerExBean.obtain(205));
        if (playType1 == null || !(playType1 instanceof Boolean)) {
        } else {
            boolean playTypeBoolean = ((Boolean) playType1).booleanValue();
        }

        String tvId = (String) org.velreren.video.module.icommunication.ModuleManager.getInstance().getPlayerModule().getDataFromModule(PlayerExBean.obtain(507));

        UrlAppendCommonParamTool.PlayerInfo playerInfo = new UrlAppendCommonParamTool.PlayerInfo();
        playerInfo.movieId = movieId;
        playerInfo.channelId = channelId;
        return playerInfo;
    }
}
