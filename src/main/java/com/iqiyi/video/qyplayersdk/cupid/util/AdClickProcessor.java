/*
 * Routes a player ad click to one of two flows chosen from PlayerCupidAdParams. onAdClicked is the
 * entry point. Deeplink click-through types go to handleDeeplinkAdClick, which either calls
 * jumpDeepLink at once or asks first through a dialog. Ads that isWxAppletsAd recognises from a
 * JSON payload in mCupidClickThroughUrl go to handleWXAppletsAdClicked. Whether a dialog is
 * skipped depends on values read through SharedPrefsHelper, and dialogs appear only through the
 * static PlayerWidgetHolder.widget, whose listeners receive the activity, callback and params.
 */
package com.iqiyi.video.qyplayersdk.cupid.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.qyplayersdk.R;
import com.iqiyi.video.qyplayersdk.adapter.IWidget;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.norvabex.cupid.constant.AdEvent;
import com.norvabex.cupid.constant.CupidClickThroughType;
import com.velreren.baselib.utils.StringUtils;

import ad.cupid.AdEventDeliver;
import app.util.AppVersionUtils;
import player.log.PlayerLog;
import player2.PlayerWidgetHolder;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

public final class AdClickProcessor {

    private static final String TAG = "AdClickProcessor";

    /**
     * @return 是否是微信小程序广告
     */
    public static boolean isWxAppletsAd(PlayerCupidAdParams cupidAdParams) {
        // Returns true only for a registration click-through whose URL field holds JSON with
        // biz_id 312 and a biz_params object with biz_sub_id 101, e.g.
        // {"biz_id":312,"biz_params":{"biz_sub_id":101}}; absent keys read as 0 and never match.
        if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_REGISTRATION.value()
                && !StringUtils.isEmpty(cupidAdParams.mCupidClickThroughUrl)) {
            String biz_inner_url = cupidAdParams.mCupidClickThroughUrl;
            // Text that is not valid JSON is only printed in the catch and falls through to the
            // false result instead of throwing.
            try {
                JSONObject jsonObject = new JSONObject(biz_inner_url);
                int bizId = jsonObject.optInt("biz_id", 0);
                if (bizId == 312) {
                    JSONObject jsonObject1 = jsonObject.optJSONObject("biz_params");
                    if (jsonObject1 != null && jsonObject1.optInt("biz_sub_id", 0) == 101) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Besides answering, the method uploads the short-video card ad log whenever
            // fromPageType is 105 and the ad was not recognised, on both branches; a true result
            // returns before the upload.
            if (cupidAdParams.fromPageType == 105) {
                CupidClickEvent.uploadShortVideoCardAdLog();
            }
        } else if (cupidAdParams.fromPageType == 105) {
            CupidClickEvent.uploadShortVideoCardAdLog();
        }

        return false;
    }

    /**
     * 跳转deeplink链接
     */
    public static void jumpDeepLink(@NonNull Activity context, @NonNull PlayerCupidAdParams params) {
        // The installed check runs before the emptiness checks below, so it is made even when
        // mPackageName is empty.
        boolean isAppInstalled = AppVersionUtils.isAppInstalled(QyContext.getAppContext(),
                params.mPackageName);
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, " jumpDeepLink: isAppInstalled ? ", isAppInstalled);

        // All three conditions are needed to open the app directly, e.g. an installed package with
        // an empty mDeeplink still takes the landing-activity fallback.
        if (!TextUtils.isEmpty(params.mPackageName)
                && !StringUtils.isEmpty(params.mDeeplink) && isAppInstalled) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(params.mDeeplink));
            // A mDeeplinkNewFlag of 1 clears the target task and starts the activity fresh; any
            // other value only adds NEW_TASK.
            if (params.mDeeplinkNewFlag == 1) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // A missing handler or a security refusal is reported instead of propagating, and the
            // deeplink ad event below is delivered whether or not the start succeeded.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ExceptionUtils2.reportNamedException(TAG, e);
            } catch (SecurityException se) {
                ExceptionUtils2.reportNamedException(TAG, se);
            }
            AdEventDeliver.deliverAdEvent(params.mAdId, AdEvent.AD_EVENT_DEEPLINK);
        } else {
            AdsUtilsHelper.onLaunchADActivity(context, params);
        }
    }


    /**
     * The deeplink type is checked first, so such an ad never reaches the applet check; any other
     * type that isWxAppletsAd rejects gets no handling here.
     */
    public static void onAdClicked(Activity activity, @Nullable AdClickCallback callback, PlayerCupidAdParams params) {
        if (activity == null) {
            return;
        }

        int clickType = params.mCupidClickThroughType;
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, " onAdClicked. clickType: ", clickType, "");

        if (clickType == CupidClickThroughType.CLICK_THROUGH_TYPE_DEEPLINK.value()) {
            handleDeeplinkAdClick(activity, callback, params);
        } else if (AdClickProcessor.isWxAppletsAd(params)) {
            handleWXAppletsAdClicked(activity, callback, params);
        }
    }


    /**
     * deeplink广告处理
     */
    private static void handleDeeplinkAdClick(Activity activity, @Nullable AdClickCallback callback, PlayerCupidAdParams deepLinkAdParams) {
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, " handleDeeplinkAdClick. params: ", deepLinkAdParams, "");
        // Without mNeedDialog the app is opened at once; when a dialog is needed but mPackageName
        // is empty, nothing happens.
        if (!deepLinkAdParams.mNeedDialog) {
            jumpDeepLink(activity, deepLinkAdParams);
        } else if (!StringUtils.isEmpty(deepLinkAdParams.mPackageName)) {
            // 不是第一次点击这个应用了 拿到上一次的包名和当前包名进行比对。
            boolean notNeedDialogAgain = TextUtils.equals(
                    SharedPrefsHelper.getStringFrom(activity.getApplicationContext(),
                            deepLinkAdParams.mPackageName, "",
                            "card_ad_deeplink_sp"), deepLinkAdParams.mPackageName);
            // The dialog is skipped only when the "card_ad_deeplink_sp" store holds, under the
            // package name as key, a value equal to that package name; this method only reads that
            // entry.
            PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, " handleDeeplinkAdClick. notNeedDialogAgain ? ", notNeedDialogAgain);

            // 之前已经点击过此deeplink广告了。
            if (notNeedDialogAgain) {
                jumpDeepLink(activity, deepLinkAdParams);
            } else {
                boolean apkInstalled = AppVersionUtils.isAppInstalled(QyContext.getAppContext(),
                        deepLinkAdParams.mPackageName);
                PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, " handleDeeplinkAdClick. apkInstalled ? ", apkInstalled, "");
                // 如果没有安装应用
                if (!apkInstalled) {
                    // An app that is not installed cannot be opened by deeplink, so the landing
                    // activity is launched without asking.
                    AdsUtilsHelper.onLaunchADActivity(activity, deepLinkAdParams);
                } else {
                    Resources resources = activity.getResources();
                    // With no resources or no registered widget the dialog is not shown and the
                    // click has no further effect.
                    if (resources != null) {
                        String message = resources.getString(R.string.player_ad_ask_open_app,
                                deepLinkAdParams.mAppName);
                        String okString = resources.getString(R.string.player_ad_open_app);
                        String cancle = resources.getString(R.string.dialog_default_cancel);

                        DeeplinkDialogOkListener oKListener = new DeeplinkDialogOkListener(activity, callback, deepLinkAdParams);
                        DeeplinkDialogCancelListener cancelListener = new DeeplinkDialogCancelListener(activity, callback, deepLinkAdParams);

                        IWidget widget = PlayerWidgetHolder.widget;
                        if (widget != null) {
                            widget.showCustomDialog(activity, message, okString, cancle, oKListener, cancelListener);
                        }
                    }
                }
            }
        }
    }

    /**
     * 微信小程序广告点击处理
     */
    private static void handleWXAppletsAdClicked(Activity activity, @Nullable AdClickCallback callback, PlayerCupidAdParams cupidAdParams) {
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, " handleWXAppletsAdClicked. params: ", cupidAdParams, "");

        Context appContext = activity.getApplicationContext();
        // When the dialog-shown flag is true, or the "can_ad_show_wx_dialog" string is anything
        // but "1" (default "0"), the click goes straight to CupidClickEvent.onAdClicked.
        boolean dialogHasShow = SharedPrefsHelper.getBoolean(appContext, "ad_wx_applets_dialog_show", false);
        boolean canAdShowWxDialog = TextUtils.equals("1", SharedPrefsHelper.getString(appContext,
                "can_ad_show_wx_dialog", "0"));
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, " handleWXAppletsAdClicked. dialogHasShow: ", dialogHasShow,
                "", "canAdShowWxDialog: ", canAdShowWxDialog);

        if (dialogHasShow) {
            CupidClickEvent.onAdClicked(appContext, cupidAdParams);
            return;
        }

        if (!canAdShowWxDialog) {
            CupidClickEvent.onAdClicked(appContext, cupidAdParams);
        } else if (!AppVersionUtils.isAppInstalled(activity.getApplicationContext(), "com.tencent.mm")) {
            // With dialogs allowed but package com.tencent.mm absent, the click is only logged;
            // neither the dialog nor the click handler runs.
            PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, " Wechat not installed..");
        } else {
            Resources resources = activity.getResources();
            if (resources != null) {
                String message = resources.getString(R.string.player_ad_ask_wx_applets);
                String okString = resources.getString(R.string.player_ad_open_app);
                String cancle = resources.getString(R.string.dialog_default_cancel);

                WXAppletsDialogOkListener oKListener = new WXAppletsDialogOkListener(activity, callback, cupidAdParams);
                // Unlike the deeplink case, the cancel listener receives only the callback.
                WXAppletsDialogCancelListener cancelListener = new WXAppletsDialogCancelListener(callback);

                IWidget widget = PlayerWidgetHolder.widget;
                if (widget != null) {
                    widget.showCustomDialog(activity, message, okString, cancle, oKListener, cancelListener);
                }
            }
        }
    }

    /**
     * 广告点击结果回调
     */
    public interface AdClickCallback {
        /**
         * 广告点击结果
         */
        void onResult(int clickType);
    }
}
