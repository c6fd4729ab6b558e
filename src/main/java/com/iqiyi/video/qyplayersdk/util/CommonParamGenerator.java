/*
 * Collects the values that go into common request parameters for the player. Platform codes come
 * from the shared PlayerParams.params, with fixed fallbacks. User and VIP state come from the
 * IPassportAdapter handed to the constructor. The rest come from preferences, device and screen
 * helpers, network state, the playback-core controller and a cached file. The adapter is the only
 * instance state, and generateUuid and getBossPlatformCode are static, so they need no instance.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;

import security.fingerprint.FingerPrintSp;

import com.iqiyi.video.qyplayersdk.adapter.ICommonParameter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.norvabex.cupid.Cupid;
import com.velreren.baselib.utils.device.DeviceUtil;

import java.io.File;
import java.util.UUID;

import player.params.PlayerParams;


import app.util2.DeviceInfo;

import org.teldetix.video.util.NetworkUtils;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.io.FileUtils;
import org.velreren.context.QyContext;
import org.velreren.context.constants.player.PlayerConstants;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.context.utils.UrlAppendCommonParamTool;

import app.display.ScreenUtils2;

public final class CommonParamGenerator {

    /**
     * Backs getUserCookie, getUserId and the three VIP checks; it is stored as passed, so those
     * calls throw a NullPointerException if the constructor got null.
     */
    private final IPassportAdapter passportAdapter;

    public CommonParamGenerator(IPassportAdapter passportAdapter) {
        this.passportAdapter = passportAdapter;
    }

    /**
     * Removing the hyphens from a random UUID leaves 32 hex characters, e.g.
     * 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public static String getBossPlatformCode(Context context) {
        ICommonParameter params = PlayerParams.params;
        // The shared params are read twice: the first read only tests for a non-empty code, and
        // the second supplies it, returning an empty string if params became null between the
        // reads. A null or empty code falls back to the fixed string below; getAppT and
        // getPlatformId follow the same pattern with fallbacks 0 and 10.
        if (!TextUtils.isEmpty(params == null ? "" : params.getBossPlatformCode())) {
            ICommonParameter current = PlayerParams.params;
            if (current == null) {
                return "";
            }
            return current.getBossPlatformCode();
        }
        return "YOUR_BOSS_PLATFORM_CODE";
    }

    private boolean isUsingCustomService() {
        // Only a stored value of exactly 1 counts as on; the default -1 makes an unset key read as
        // off.
        return SharedPrefsHelper.getString(QyContext.getAppContext(), "KEY_SETTING_CUSTOM_SERVICE", "-1").equals("1");
    }

    public String getAppT(Context context) {
        ICommonParameter params = PlayerParams.params;
        if (!TextUtils.isEmpty(params == null ? "" : params.getAppT())) {
            ICommonParameter current = PlayerParams.params;
            if (current == null) {
                return "";
            }
            return current.getAppT();
        }
        return "0";
    }

    public String getClientVersion(Context context) {
        return QyContext.getClientVersion(context);
    }

    public String getCoreParams() {
        // Checks run in this order and the first match wins, so a controller reporting both big
        // core and system core yields 1; when none matches the result is an empty string.
        if (DLController.getInstance().checkIsBigCore()) {
            return "1";
        } else if (DLController.getInstance().checkIsSimplifiedBigCore()) {
            return "5";
        } else if (DLController.getInstance().checkIsSystemCore()) {
            return "4";
        }
        return "";
    }

    public String getCupid() {
        return FingerPrintSp.getDeviceId();
    }

    public String getCupidVersion() {
        return DLController.getInstance().getPlayCoreStatus().mAdVersion;
    }

    public String getCustCount(Context context) {
        return SharedPrefsHelper.getString(context, "cust_count", "");
    }

    public String getDevHW() {
        return DeviceInfo.getBasicDeviceInfo();
    }

    public String getDeviceId(Context context) {
        return QyContext.getIMEI(context);
    }

    public String getDvi() {
        return Cupid.getRequestAppendString();
    }

    public String getMobileModel() {
        return DeviceUtil.getMobileModel();
    }

    public String getNetIP(Context context) {
        return SharedPrefsHelper.getString(context, "PPS_IP_MESSAGE", "");
    }

    public String getNetWorkType(Context context) {
        return NetworkUtils.getNetWorkType(context);
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getPlatformId(Context context) {
        ICommonParameter params = PlayerParams.params;
        if (!TextUtils.isEmpty(params == null ? "" : params.getPlatformId())) {
            ICommonParameter current = PlayerParams.params;
            if (current == null) {
                return "";
            }
            return current.getPlatformId();
        }
        return "10";
    }

    public String getPlatformType(Context context) {
        return PlatformUtil.getPlatFormType(context);
    }

    public String getProfile(Context context) {
        return UrlAppendCommonParamTool.getProfile(context);
    }

    public String getProvinceId(Context context) {
        // 1023 is both the lookup default and the sentinel, so a stored 1023 is treated like a
        // missing value. The current site is tried first, then the saved site, then 2007; for
        // example, no current site and a saved site of 5 give 5.
        int cityId = SharedPrefsHelper.getInt(context, "current_local_site", 1023);
        if (cityId == 1023) {
            cityId = SharedPrefsHelper.getInt(context, "local_site", 1023);
        }
        if (cityId == 1023) {
            cityId = 2007;
        }
        return String.valueOf(cityId);
    }

    public String getQYId(Context context) {
        return QyContext.getQiyiId(context);
    }

    public int getScreenDpi(Context context) {
        return ScreenUtils2.getDensityDpi(context);
    }

    public String getScreenRes(Context context) {
        return ScreenUtils2.getScreenResolution(context, ",");
    }

    public String getScreenScale(Context context) {
        return String.valueOf(ScreenUtils2.getScreenScale(context));
    }

    public int getScrnSts() {
        // The value is the ordinal of SCREEN_DEFAULT, so reordering that enum changes what is
        // sent.
        return PlayerConstants.SCREEN_STATUS.SCREEN_DEFAULT.ordinal();
    }

    public String getServiceFilter() {
        String businessList = "";
        // Each flag is added only when the custom service setting is on, and every entry carries a
        // trailing comma; with the first and third flags set the string builds as
        // biz_qishow,biz_appstore, before the trim below.
        if (isUsingCustomService() && SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "1016", false)) {
            businessList += "biz_qishow,";
        }
        if (isUsingCustomService() && SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "8005", false)) {
            businessList += "biz_gamecenter,";
        }
        if (isUsingCustomService() && SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "8003", false)) {
            businessList += "biz_appstore,";
        }
        // Dropping the final comma gives biz_qishow,biz_appstore; with no flags set, or with
        // custom service off, the result stays empty.
        if (businessList.endsWith(",")) {
            businessList = businessList.substring(0, businessList.length() -1);
        }
        return businessList;
    }

    public String getServiceSort() {
        // Returns the contents of a file cached under content_cache, so the sort order is whatever
        // was last written there.
        File file = FileUtils.getFile(QyContext.getAppContext(), "content_cache", "SERVER_MANAGER_CUSTOM_ORDER");
        return FileUtils.file2String(file, null);
    }

    public String getSkinId() {
        return "0";
    }

    public String getUserCookie() {
        return passportAdapter.getAuthCookie();
    }

    public String getUserId() {
        return passportAdapter.getUserId();
    }

    public boolean isFunVip() {
        return passportAdapter.isFunVip();
    }

    public boolean isTennisVip() {
        return passportAdapter.isTennisVip();
    }

    public boolean isUnlogSub(Context context) {
        return SharedPrefsHelper.getBoolean(context, "KEY_MERGE", false);
    }

    public boolean isVip() {
        return passportAdapter.isVip();
    }
}
