/*
 * Keeps logout popup configuration for the whole process in static fields. These are the
 * device-limit popup texts, a map of logout reasons keyed by reason and scene, the marketing texts
 * and one VIP popup record. The reason map is read lazily from shared preferences on the first
 * getReasonEntry call. The VIP record is written to preferences by cacheDialogInfo, copied into
 * the shared instance by parseDialogInfo, and checked by getValidDialogInfo and shouldShowVipPop,
 * which clear the stored copy when it is invalid. Nothing here is synchronized.
 */
package app.dialog;

import androidx.annotation.Nullable;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.context.QyContext;

import app.auth.JsonUtil;
import app.check.LogoutInfo;
import app.check.LogoutTopInfo;
import app.check.VipPopInfo;
import app.zaldaza.SharedPrefsHelper;
import app.passport.login.PassportUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;

public final class LogoutPopManager {
    /**
     * These are popup text defaults that parseTextConfig overwrites when a config carries text1 to
     * text5. The two subtitles default to empty.
     */
    public static String deviceLimitMessage = "您同时登录的设备数过多，已被挤下线，新用户开通会员立享特价优惠。";
    public static String loginNewAccountTitle = "登录新账号";
    public static String loginNewAccountSubtitle = "";
    /**
     * Set after the first load triggered by getReasonEntry, whether or not that load found data,
     * so preferences are read once unless loadReasonMap is called directly.
     */
    public static boolean reasonMapCacheLoaded;
    public static String switchAccountButton = "切换新账号";
    public static String switchAccountSubtitle = "";
    /**
     * Keys are reason, an underscore, then scene, so reason abc with scene 2 is stored under
     * abc_2. LinkedHashMap keeps the order of the cached JSON array.
     */
    public static final LinkedHashMap<String, LogoutInfo> reasonMap = new LinkedHashMap<>();
    /**
     * A single instance whose fields parseMarketingInfo overwrites in place.
     */
    public static final LogoutTopInfo marketingInfo = new LogoutTopInfo();
    /**
     * A single instance, changed in place by parseDialogInfo and getValidDialogInfo. The static
     * block starts it with zero times and counters and empty jump targets.
     */
    public static final VipPopInfo vipPopInfo;

    static {
        VipPopInfo info = new VipPopInfo();
        info.addTime = 0L;
        info.cacheDay = 0;
        info.buttonJump = 0;
        info.jumpBiz = "";
        info.h5Url = "";
        info.cacheNum = 0;
        vipPopInfo = info;
    }

    @Nullable
    public static VipPopInfo getValidDialogInfo() {
        VipPopInfo info = vipPopInfo;
        // When isValid fails, cacheDay is zeroed and the preference entry written by
        // cacheDialogInfo is overwritten with an empty string. The caller then gets null.
        if (info.isValid()) {
            return info;
        }
        info.cacheDay = 0;
        SharedPrefsHelper.putStringTo(QyContext.getAppContext(), "logout_vip_pop_dialog_info", "", "com.iqiyi.passportsdk.SharedPreferences", false);
        return null;
    }

    public static LogoutInfo getReasonEntry(int scene, String reason) {
        // The map is loaded before the reason is checked, so even an invalid reason triggers the
        // one-time load.
        if (!reasonMapCacheLoaded) {
            loadReasonMap();
            reasonMapCacheLoaded = true;
        }
        // A null or invalid reason returns null without any lookup.
        if (PassportUtils.isInvalidString(reason)) {
            return null;
        }
        // The key is built the same way as in loadReasonMap, for example reason abc with scene 1
        // looks up abc_1. A missing key gives null.
        return reasonMap.get(reason + "_" + scene);
    }

    public static void loadReasonMap() {
        LinkedHashMap<String, LogoutInfo> map = reasonMap;
        String cached = SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "SP_LOGOUT_REASON_MAP", "",
                "com.iqiyi.passportsdk.SharedPreferences");
        // An empty or invalid cached string leaves the current map untouched.
        if (!PassportUtils.isInvalidString(cached)) {
            try {
                JSONArray array = new JSONArray(cached);
                // The map is cleared only when the array has entries, so an empty array keeps the
                // previous entries. A string that is not a JSON array throws in the constructor,
                // before the clear, and also keeps them.
                if (array.length() > 0) {
                    map.clear();
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject item = JsonUtil.getJsonObjectAt(array, index);
                        // Items that are not objects, or that lack a valid Reason, are skipped
                        // without ending the loop.
                        if (item != null) {
                            String reason = JsonUtil.optStringOr(item, "Reason", "");
                            if (!PassportUtils.isInvalidString(reason)) {
                                JsonUtil.optStringOr(item, "button_left", "");
                                String buttonRight = JsonUtil.optStringOr(item, "button_right", "");
                                JsonUtil.optStringOr(item, "title_icon", "");
                                String outloginReason = JsonUtil.optStringOr(item, "outlogin_reason", "");
                                String buttonRightBubble = JsonUtil.optStringOr(item, "button_right_bubble", "");
                                JsonUtil.optStringOr(item, "button_click_left", "");
                                String buttonClickRight = JsonUtil.optStringOr(item, "button_click_right", "");
                                int scene = JsonUtil.optIntOr(item, "scene", 0);
                                LogoutInfo info = new LogoutInfo(0);
                                // unshowDay starts at -1 and is replaced only by a positive stored
                                // value, so a missing, zero or negative value leaves -1.
                                info.unshowDay = -1;
                                info.outloginReason = outloginReason;
                                info.buttonRightBubble = buttonRightBubble;
                                info.buttonRight = buttonRight;
                                info.buttonClickRight = buttonClickRight;
                                String buttonClickZcz = JsonUtil.optStringOr(item, "button_click_zcz", "");
                                // buttonClickZcz and outloginTitle are assigned only when
                                // non-empty; otherwise they keep what LogoutInfo(0) set.
                                if (!PassportUtils.isInvalidString(buttonClickZcz)) {
                                    info.buttonClickZcz = buttonClickZcz;
                                }
                                String outloginTitle = JsonUtil.optStringOr(item, "outlogin_title", "");
                                if (!PassportUtils.isInvalidString(outloginTitle)) {
                                    info.outloginTitle = outloginTitle;
                                }
                                int unshowDay = JsonUtil.optIntOr(item, "unshowDay", -1);
                                if (unshowDay > 0) {
                                    info.unshowDay = unshowDay;
                                }
                                // A later item with the same reason and scene replaces the earlier
                                // value but keeps the earlier key's position in iteration order.
                                map.put(reason + "_" + scene, info);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // a malformed cached map is ignored
            }
        }
    }

    /**
     * All five checks must pass: logged in, no valid VIP, a valid pop record and buttonJump not
     * negative. getValidDialogInfo clears the stored record when it is invalid, so this check can
     * have side effects.
     */
    public static boolean shouldShowVipPop() {
        // && stops at the first failing check, so the stored record is cleared only when the user
        // is logged in without a valid VIP. isValid is checked again on the same instance that
        // getValidDialogInfo returned.
        return PassportManager.isLoggedIn() && !PBUtil.isVipValid() && getValidDialogInfo() != null && vipPopInfo.isValid() && vipPopInfo.buttonJump >= 0;
    }

    public static void cacheDialogInfo(JSONObject json, int cacheDay, int scene, int cacheNum) {
        // The cache day, the current time in milliseconds, the scene and the count are put into
        // the JSON before it is serialized, so both the stored string and the parsed record carry
        // them.
        JsonUtil.putSafely("cache_day", cacheDay, json);
        JsonUtil.putSafely("add_time", System.currentTimeMillis(), json);
        JsonUtil.putSafely("scene", scene, json);
        JsonUtil.putSafely("cache_num", cacheNum, json);
        // Saving happens before parsing, so the preference and the shared vipPopInfo end up with
        // the same data.
        SharedPrefsHelper.putStringTo(QyContext.getAppContext(), "logout_vip_pop_dialog_info", json.toString(), "com.iqiyi.passportsdk.SharedPreferences", false);
        parseDialogInfo(json);
    }

    public static void parseDialogInfo(JSONObject json) {
        VipPopInfo info = vipPopInfo;
        info.titleWords = JsonUtil.optStringOr(json, "pssdkhalf_title_words", "");
        info.titleIcon = JsonUtil.optStringOr(json, "pssdkhalf_title_icon", "");
        info.titlePic = JsonUtil.optStringOr(json, "pssdkhalf_title_pic", "");
        info.popPicLight = JsonUtil.optStringOr(json, "lgscs_pop_pic_light", "");
        info.popPicDark = JsonUtil.optStringOr(json, "lgscs_pop_pic_dark", "");
        info.buttonColorLight = JsonUtil.optStringOr(json, "button_color_light", "");
        info.buttonColorDark = JsonUtil.optStringOr(json, "button_color_dark", "");
        info.buttonWordsLight = JsonUtil.optStringOr(json, "button_words_light", "");
        info.buttonWordsDark = JsonUtil.optStringOr(json, "button_words_dark", "");
        info.keyWords = JsonUtil.optStringOr(json, "key_words", "");
        info.btnWords = JsonUtil.optStringOr(json, "btn_words", "");
        // A missing button_jump gives 0, the value that makes the OneDayVipDialog button start
        // loading instead of jumping.
        info.buttonJump = JsonUtil.optIntOr(json, "button_jump", 0);
        info.h5Url = JsonUtil.optStringOr(json, "H5_Url", "");
        info.jumpBiz = JsonUtil.optStringOr(json, "jump_biz", "");
        info.cacheDay = JsonUtil.optIntOr(json, "cache_day", 0);
        info.addTime = JsonUtil.optLong("add_time", json);
        JsonUtil.optIntOr(json, "scene", 0);
        // cache_num defaults to 1 here, while the static block starts it at 0, so a parsed record
        // without that key differs from the initial one.
        info.cacheNum = JsonUtil.optIntOr(json, "cache_num", 1);
    }

    public static void parseTextConfig(JSONObject json) {
        JSONObject respData;
        if (json == null) {
            return;
        }
        JsonUtil.optStringOr(json, "interfaceCode", "");
        JSONObject interfaceData = JsonUtil.optJsonObject("interfaceData", json);
        // The path interfaceData, respData, covers[0], detail must exist at every level. A missing
        // level or an empty covers array returns with the texts unchanged.
        if (interfaceData != null && (respData = JsonUtil.optJsonObject("respData", interfaceData)) != null) {
            JsonUtil.optStringOr(respData, "strategyCode", "");
            JSONArray covers = JsonUtil.optJsonArray("covers", respData);
            if (covers == null || covers.length() <= 0) {
                return;
            }
            JSONObject cover = JsonUtil.getJsonObjectAt(covers, 0);
            if (cover == null) {
                return;
            }
            JsonUtil.optStringOr(cover, "code", "");
            JsonUtil.optStringOr(cover, "fc", "");
            JsonUtil.optStringOr(cover, "fv", "");
            JsonUtil.optStringOr(cover, "rpage", "");
            JSONObject detail = JsonUtil.optJsonObject("detail", cover);
            if (detail == null) {
                return;
            }
            JsonUtil.optStringOr(detail, "pic1", "");
            // Each text passes its current value as the fallback, so a partial detail object
            // updates only the texts it carries.
            deviceLimitMessage = JsonUtil.optStringOr(detail, "text1", deviceLimitMessage);
            loginNewAccountTitle = JsonUtil.optStringOr(detail, "text2", loginNewAccountTitle);
            loginNewAccountSubtitle = JsonUtil.optStringOr(detail, "text3", loginNewAccountSubtitle);
            switchAccountButton = JsonUtil.optStringOr(detail, "text4", switchAccountButton);
            switchAccountSubtitle = JsonUtil.optStringOr(detail, "text5", switchAccountSubtitle);
            JSONObject linkType = JsonUtil.optJsonObject("linkType", detail);
            if (linkType == null) {
                return;
            }
            JsonUtil.optStringOr(linkType, "vipProduct", "");
            JsonUtil.optStringOr(linkType, "isLoginFirst", "1");
            JsonUtil.optStringOr(linkType, "autoRenew", "");
            JsonUtil.optStringOr(linkType, "vipCashierType", "");
            JsonUtil.optStringOr(linkType, "marketExtendContent", "");
            JsonUtil.optStringOr(linkType, "url", "");
            JsonUtil.optStringOr(linkType, "type", "");
        }
    }

    public static void parseMarketingInfo(int i, JSONObject json) {
        JsonUtil.optStringOr(json, "pop_style", "");
        LogoutTopInfo logoutTopInfo = marketingInfo;
        logoutTopInfo.getClass();
        // Each field falls back to an empty string, so a key missing now wipes any value from an
        // earlier call.
        logoutTopInfo.marketingBtn1 = JsonUtil.optStringOr(json, "marketing_btn_1", "");
        logoutTopInfo.marketingBtn2 = JsonUtil.optStringOr(json, "marketing_btn_2", "");
        logoutTopInfo.marketingBackgroundLight = JsonUtil.optStringOr(json, "marketing_background_light", "");
        logoutTopInfo.marketingBackgroundDark = JsonUtil.optStringOr(json, "marketing_background_dark", "");
        logoutTopInfo.marketingIconLight = JsonUtil.optStringOr(json, "marketing_icon_scene1_light", "");
        logoutTopInfo.marketingIconDark = JsonUtil.optStringOr(json, "marketing_icon_scene1_dark", "");
        logoutTopInfo.outloginReason = JsonUtil.optStringOr(json, "outlogin_reason_scene1", "");
        logoutTopInfo.buttonRightBubble = JsonUtil.optStringOr(json, "button_right_bubble_scene1", "");
        logoutTopInfo.outloginTitle = JsonUtil.optStringOr(json, "outlogin_title_scene1", "");
        logoutTopInfo.buttonLeft = JsonUtil.optStringOr(json, "button_left_scene1", "");
        logoutTopInfo.buttonRight = JsonUtil.optStringOr(json, "button_right_scene1", "");
        logoutTopInfo.titleIconLight = JsonUtil.optStringOr(json, "title_icon_scene1_light", "");
        logoutTopInfo.titleIconDark = JsonUtil.optStringOr(json, "title_icon_scene1_dark", "");
        logoutTopInfo.titlePicLight = JsonUtil.optStringOr(json, "title_pic_scene1_light", "");
        logoutTopInfo.titlePicDark = JsonUtil.optStringOr(json, "title_pic_scene1_dark", "");
        logoutTopInfo.buttonClickRight = JsonUtil.optStringOr(json, "button_click_right_scene1", "");
        logoutTopInfo.buttonClickZcz = JsonUtil.optStringOr(json, "button_click_zcz_scene1", "");
        // scene is stored as the decimal text of i, so 1 becomes "1". All other fields are read
        // from keys for scene 1 whatever i is.
        logoutTopInfo.scene = String.valueOf(i);
    }
}
