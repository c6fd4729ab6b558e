/*
 * Wraps the passport module, which is fetched from ModuleManager on every call. Most methods
 * delegate one-to-one. A few combine several checks: getVipName picks the first matching tier,
 * isVipCanPlay branches on the task's content type, and the content checks look for a code in the
 * task's comma-separated vipType list.
 */
package com.iqiyi.video.download.module;

import app.theme.DownloadAuthUtils;

import com.iqiyi.passportsdk.model.UserInfo;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.v2.ModuleManager;

public class DownloadModulePassport {

    public static String getAllVipTypes() {
        return getPassportModule().getAllVipTypes();
    }

    public static String getAuthcookie() {

        return getPassportModule().getAuthcookie();
    }

    public static int getLoginType() {
        return getPassportModule().getLoginType();
    }

    /**
     * No result is cached; each wrapper call repeats this lookup, so every method depends on the
     * module being registered at call time.
     */
    private static IPassportApiV2 getPassportModule() {
        return ModuleManager.getModule("passport", IPassportApiV2.class);
    }


    public static String getUserId() {
        return getPassportModule().getUserId();
    }

    public static UserInfo getUserInfo() {
        return getPassportModule().getCurrentUser();
    }

    public static String getVipDeadline() {
        return getPassportModule().getVipDeadline();
    }

    /**
     * Returns -1 when VIP is not valid. Otherwise the level string from the current user's login
     * response is passed to NumberUtils.parseInt with -1 as its fallback value. This needs a
     * current user with a login response and vip data while isVipValid is true.
     */
    public static int getVipLevel() {

        if(isVipValid()){
            String level = getUserInfo().getLoginResponse().vip.level;
            return NumberUtils.parseInt(-1, level);
        }
        return -1;
    }

    /**
     * The checks run in a fixed priority order and the first match decides, so a user holding
     * several tiers gets the earliest one in this chain. Reordering the branches changes the
     * returned name. With no match the result is "".
     */
    public static String getVipName() {
        if (isDiamondVip()) {
            return "\u661f\u94bb";
        } else if (isHuangjinVip()) {
            return "\u9ec4\u91d1";
        } else if (isSportVip()) {
            return "\u4f53\u80b2";
        } else if (isTennisVip()) {
            return "\u7f51\u7403";
        } else if (isStudentVip()) {
            return "\u5b66\u751f";
        } else if (isPlatinumVip()) {
            return "\u767d\u91d1";
        } else if (isBasicVip()) {
            return "\u57fa\u7840";
        } else if (isFunVip()) {
            return "Fun";
        } else if (isBaiyinVip()) {
            return "\u767d\u94f6";
        } else {
            return "";
        }
    }

    public static boolean isBaijinVip() {
        return getPassportModule().isBaijinVip();
    }

    public static boolean isBaiyinVip() {
        return getPassportModule().isBaiyinVip();
    }

    public static boolean isBasicVip() {
        return getPassportModule().isVipVaildByType("56");
    }

    public static boolean isDiamondVip() {
        return getPassportModule().isDiamondVip();
    }

    public static boolean isEmailActivite() {
        return getPassportModule().isEmailActivite();
    }

    public static boolean isFunVip() {
        return getPassportModule().isFunVip();
    }

    /**
     * All the *Content helpers (fun, sports, tennis and general VIP) pass a fixed code to the
     * private isVipTypeContent.
     */
    public static boolean isFunVipContent(DownloadObject task) {
        return isVipTypeContent(task, "5");
    }

    /**
     * True when any of the three checks passes, including the "58" type check via isPlatinumVip.
     */
    public static boolean isHuangjinOrBaijinVip() {
        return isHuangjinVip() || isPlatinumVip() || isBaijinVip();
    }

    public static boolean isHuangjinVip() {
        return getPassportModule().isHuangjinVip();
    }

    public static boolean isLogin() {
        return getPassportModule().isLogin();
    }

    public static boolean isMainlandVip() {
        return getPassportModule().isMainlandVip();
    }

    public static boolean isPlatinumVip() {
        return getPassportModule().isVipVaildByType("58");
    }

    public static boolean isSportVip() {
        return getPassportModule().isSportVip();
    }

    public static boolean isSportsVipContent(DownloadObject task) {
        return isVipTypeContent(task, "6");
    }

    public static boolean isStudentVip() {
        return getPassportModule().isStudentVip();
    }

    public static boolean isTaiwanVip() {
        return getPassportModule().isTaiwanVip();
    }

    public static boolean isTennisVip() {
        return getPassportModule().isTennisVip();
    }

    public static boolean isTennisVipContent(DownloadObject task) {
        return isVipTypeContent(task, "1");
    }

    /**
     * Differs from isHuangjinOrBaijinVip by also accepting isBaiyinVip.
     */
    public static boolean isVip() {
        return isHuangjinVip() || isBaiyinVip() || isPlatinumVip() || isBaijinVip();
    }

    public static boolean isVipAcc(DownloadObject task) {
        return DownloadAuthUtils.checkBenefit(task);
    }

    /**
     * All three flags are read before branching. A null task needs a valid VIP or fun VIP. Sports
     * content accepts only a sport VIP, so a valid VIP alone returns false there. Any other task
     * also accepts the "56" type. Example: a task with vipType "6" for a user who is only a valid
     * VIP returns false.
     */
    public static boolean isVipCanPlay(DownloadObject task) {
        boolean vipValid = isVipValid();
        boolean funVip = isFunVip();
        boolean sportVip = isSportVip();
        if (task == null) {
            return vipValid || funVip;
        } else if (isSportsVipContent(task)) {
            return sportVip;
        } else {
            return vipValid || funVip || isVipVaildByType("56");
        }
    }

    public static boolean isVipContent(DownloadObject task) {
        return isVipTypeContent(task, "0");
    }

    public static boolean isVipExpired() {
        return getPassportModule().isVipExpired();
    }

    public static boolean isVipSuspended() {
        return getPassportModule().isVipSuspended();
    }

    public static boolean isVipSuspendedForever() {
        return getPassportModule().isVipSuspendedForever();
    }

    public static boolean isVipSuspendedNow() {
        return getPassportModule().isVipSuspendedNow();
    }

    /**
     * Dereferences task, so a null task fails here. An empty or null vipType means no VIP content.
     */
    public static boolean isVipTypeContent(DownloadObject task) {
        return !StringUtils.isEmpty(task.vipType);
    }

    public static boolean isVipVaildByType(String type) {
        return getPassportModule().isVipVaildByType(type);
    }

    public static boolean isVipValid() {
        return getPassportModule().isVipValid();
    }

    public static void setUserInfo(UserInfo userInfo) {
        getPassportModule().setCurrentUser(userInfo);
    }

    public static void setVipSuspendNormal() {
        getPassportModule().setVipSuspendNormal();
    }

    /**
     * Splits vipType on commas and needs an exact match with no trimming. Example: "0,6" matches
     * "6", but "0, 6" does not, because the second piece is " 6". found is never set, so a scan
     * with no match returns false.
     */
    private static boolean isVipTypeContent(DownloadObject task, String type) {
        boolean hasVipType = isVipTypeContent(task);
        boolean found = false;
        if (!hasVipType) {
            return false;
        } else {
            String[] types = task.vipType.split(",");
            int count = types.length;
            for (int i = 0; i < count; ++i) {
                String vipType = types[i];
                if (type.equals(vipType)) {
                    return true;
                }
            }
            return found;
        }
    }
}
