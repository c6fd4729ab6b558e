/*
 * Opens a URL in the player's webview container by sending a PlayerExBean with code 823 and a
 * Bundle of settings to the player module. The ad and non-ad entry points share one builder, which
 * differs only in whether is_ad is set. openH5 instead hands the URL to the router adapter, when
 * one is registered.
 */
package com.iqiyi.video.qyplayersdk.cupid.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.adapter.IRouterAdapter;
import com.velreren.baselib.utils.StringUtils;

import app.util.PlayerHelper;
import app.fingerprint.FingerPrintDebugLog;

import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.player.exbean.PlayerExBean;

public class WebviewTool {

    /**
     * Same as openWebviewContainer, but marks the page with is_ad.
     */
    public static void openAdWebviewContainer(Context context, String url, CupidTransmitData data) {
        openWebViewContainerInternal(context, url, data, true);
    }

    /**
     * Bypasses the bundle builder: no time macro, no downloadCallback check, and nothing happens
     * when no router adapter is registered.
     */
    public static void openH5(Context context, String url) {
        IRouterAdapter routerAdapter = FingerPrintDebugLog.routerAdapter;
        if (routerAdapter != null) {
            routerAdapter.openWebViewContainerInternal(context, url);
        }
    }

    /**
     * @param isAd 当前WebView容器是否是广告页面
     */
    private static void openWebViewContainerInternal(Context context, String url, CupidTransmitData data, boolean isAd) {
        // Nothing opens when PlayerHelper.downloadCallback is unset or the URL is null or empty;
        // the call returns silently.
        if (PlayerHelper.downloadCallback == null || TextUtils.isEmpty(url)) {
            return;
        }

        String fullUrl = url;
        // Every [CUPID_CLTIME] occurrence is replaced with the current time, formatted by
        // StringUtils.formatTime.
        if (fullUrl.contains("[CUPID_CLTIME]")) {
            String curTime = StringUtils.formatTime(System.currentTimeMillis(), "");
            fullUrl = fullUrl.replace("[CUPID_CLTIME]", curTime);
        }

        Bundle bundle = new Bundle();
        bundle.putString("url", fullUrl);
        // With null data, the bundle carries only url and, for ads, is_ad.
        if (data != null) {
            bundle.putString("title", data.getTitle());
            bundle.putString("app_name", data.getAppName());
            bundle.putBoolean("show_share", data.isShowShare());
            bundle.putString("play_source", data.getPlaySource());
            bundle.putString("ad_tunnel", data.getAdTunnel());
            bundle.putString("apk_download_url", data.getApkDownloadUrl());
            bundle.putString("app_icon_url", data.getAppIconUrl());
            bundle.putInt("order_item_type", data.getOrderItemType());
            bundle.putString("ad_extras_info", data.getAdExtrasInfo());
            bundle.putString("package_name", data.getPackageName());
            bundle.putBoolean("forbidScheme", data.isForbidScheme());
            bundle.putBoolean("show_download_button", data.isShowDownloadButton());
            bundle.putInt("order_charge_type", data.getOrderChargeType());
            bundle.putInt("cloud_gaming", data.getCloudGaming());
            bundle.putBoolean("show_cloud_game_btn", data.isShowCloudGameBtn());
            bundle.putString("cloud_game_regis", data.getCloudGameRegis());
            bundle.putString("cloud_game_btn_title", data.getCloudGameBtnTitle());
            bundle.putString("negtive_feedback_configs", data.getNegativeFeedbackConfigs());
        }
        // is_ad is written only when true, so for non-ad pages the key is absent rather than
        // false.
        if (isAd) {
            bundle.putBoolean("is_ad", true);
        }

        // The bundle is attached to the obtained bean, which is then handed to the player module
        // to do the actual opening.
        ICommunication playerModule = ModuleManager.getInstance().getPlayerModule();
        PlayerExBean obtain = PlayerExBean.obtain(823, context);
        obtain.bundle = bundle;
        playerModule.sendDataToModule(obtain);
    }

    /**
     * 展示webview容器. 必填参数只有context和url
     * @param data null: 有效
     */
    public static void openWebviewContainer(Context context, String url, CupidTransmitData data) {
        openWebViewContainerInternal(context, url, data, false);
    }
}
