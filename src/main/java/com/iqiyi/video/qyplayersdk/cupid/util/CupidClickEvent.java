/*
 * Routes a click on a player ad or a coupon to one action: buying VIP, opening a registration or
 * QiXiu plugin, jumping to an installed app by deeplink, starting a download, or opening a landing
 * page. The host-aware overloads first let an AdHost or AdEventListener consume the click. When an
 * Activity is available, they then send deeplink and WX applets ads through AdClickProcessor,
 * whose OK or cancel result is reported through AdEventDeliver. Every other case ends in the
 * Context-based onAdClicked, which dispatches on mCupidClickThroughType. Coupon clicks dispatch on
 * the coupon type instead, and each method's boolean tells the caller whether the click was
 * treated as handled.
 */
package com.iqiyi.video.qyplayersdk.cupid.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.adapter.IRouterAdapter;
import com.iqiyi.video.qyplayersdk.coupons.CouponsData;
import com.iqiyi.video.qyplayersdk.cupid.AdEventListener;
import com.iqiyi.video.qyplayersdk.cupid.data.params.CupidRegistrationParams;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.util.PlayerPluginCenterUtils;
import com.norvabex.cupid.constant.AdEvent;
import com.norvabex.cupid.constant.CupidClickThroughType;
import com.velreren.baselib.utils.StringUtils;

import ad.cupid.AdEventDeliver;
import app.player.AdHost;
import app.util.AppVersionUtils;
import player2.PlayerPayHelper;
import player.log.PlayerLog;
import app.fingerprint.FingerPrintDebugLog;

public class CupidClickEvent
{
    /**
     * Tag passed to every remote log call here, including those made from the anonymous dialog
     * callbacks.
     */
    private static final String TAG = "CupidClickEvent";

    /**
     * Chooses the album id for a VIP purchase: the coupon's own aid first, then the caller's
     * paramAid, then videoAlbumId. It returns null when all three are empty, and TextUtils.isEmpty
     * treats null and "" alike. Example: aid "" with paramAid "A1" yields "A1" and videoAlbumId is
     * never looked at.
     */
    @Nullable
    private static String getAidFromData(@NonNull CouponsData data, String paramAid, String videoAlbumId)
    {
        String aid = data.getAid();
        if (!TextUtils.isEmpty(aid)) {
            return aid;
        }

        if (!TextUtils.isEmpty(paramAid)) {
            return paramAid;
        }

        if (!TextUtils.isEmpty(videoAlbumId)) {
            return videoAlbumId;
        }

        return null;
    }

    /**
     * base method to handle click event
     */
    @Deprecated
    public static boolean onAdClicked(Context context, PlayerCupidAdParams cupidAdParams, AdHost adHost) {
        // Null params cannot be dispatched at all; with no host, the click goes straight to the
        // Context-only dispatcher.
        if (cupidAdParams == null) {
            return false;
        }
        if (adHost == null) {
            return onAdClicked(context, cupidAdParams);
        }
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, " onAdClicked(adInvoker) cupidAdParams: ", cupidAdParams, "");
        // The host is asked first. A true result means it consumed the click and wants playback
        // stopped, so no jump happens here.
        boolean stopPlay = adHost.onAdClicked(cupidAdParams);
        if (stopPlay) {
            // Page type 105 triggers the short-video card log hook here, as it does on several
            // early-exit paths below.
            if (cupidAdParams.fromPageType == 105) {
                uploadShortVideoCardAdLog();
            }
            return true;
        }

        // 有activity时用activity跳转
        Activity activity = adHost.getActivity();
        // A found activity replaces the caller's context so later starts run from a real activity.
        // Deeplink and WX applets ads need it because their flow goes through AdClickProcessor and
        // its dialog listeners, which hold the activity.
        if (activity != null) {
            context = activity;
            if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_DEEPLINK.value()) {
                return onDeeplinkAdClicked(activity, cupidAdParams);
            } else if (AdClickProcessor.isWxAppletsAd(cupidAdParams)) {
                return onWXAppletsAdClicked(activity, cupidAdParams);
            }
        }
        // Reached for any other type, or when the host has no activity.
        return onAdClicked(context, cupidAdParams);
    }

    /**
     * 广告点击：重要方法
     * 有activity和从其他方式上下文的区别
     */
    public static boolean onAdClickedWithActivity(Activity activity, PlayerCupidAdParams cupidAdParams) {
        // Same routing as the host-aware overloads, but with no host to consult first; a null
        // activity or null params returns false at once.
        if (activity == null || cupidAdParams == null) {
            return false;
        }
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, " onAdClickedWithActivity cupidAdParams: ", cupidAdParams, "");
        if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_DEEPLINK.value()) {
            return onDeeplinkAdClicked(activity, cupidAdParams);
        } else if (AdClickProcessor.isWxAppletsAd(cupidAdParams)) {
            return onWXAppletsAdClicked(activity, cupidAdParams);
        }
        return onAdClicked(activity, cupidAdParams);
    }

    public static void uploadShortVideoCardAdLog() {
    }

    /**
     * 卡券点击，打开相应页面
     *
     * @return true: 已处理
     */
    public static boolean onCouponsClick(Context context, CouponsData couponsData, String pageType, String fc, String paramAid, String videoAlbumId) {
        // A null context or coupon means nothing can be opened, so the click is reported as
        // unhandled.
        if (context == null || couponsData == null) {
            return false;
        }

        // Coupon type selects the action. Types 0 and 5 buy gold VIP; type 5 passes the coupon's
        // own fc, amount, auto-renew flag and fv instead of the caller's fc. Type 4 opens the URL
        // in a non-ad webview container, and type 10 hands the URL to the router adapter. Any
        // other type returns false.
        if (couponsData.getType() == 0) {
            String aid = getAidFromData(couponsData, paramAid, videoAlbumId);
            PlayerPayHelper.payGoldVip(aid, pageType, fc);
            return true;
        } else if (couponsData.getType() == 4) {
            WebviewTool.openWebviewContainer(context, couponsData.getUrl(), null);
            return true;
        } else if (couponsData.getType() == 10) {
            String url = couponsData.getUrl();
            // Type 10 still reports the click as handled when no router adapter is set and nothing
            // opens.
            IRouterAdapter routerAdapter = FingerPrintDebugLog.routerAdapter;
            if (routerAdapter != null) {
                routerAdapter.startWidthRegistration(context, url);
            }
            return true;
        } else if (couponsData.getType() == 5) {
            String aid = getAidFromData(couponsData, paramAid, videoAlbumId);
            PlayerPayHelper.payGoldVip(aid, pageType, couponsData.getFc(), "", couponsData.getAmount(),
                    couponsData.getVipPayAutoRenew(), couponsData.getFv());
            return true;
        }

        return false;
    }

    /**
     * 针对广告位点击
     * @param context
     * @param cupidAdParams
     * @return true: clicked thru
     */
    public static boolean onAdClicked(Context context, PlayerCupidAdParams cupidAdParams) {
        // Stays false unless the final fallback branch launches the landing page and reports
        // success.
        boolean canOpenWebview = false;
        // Every branch below needs a click-through URL, since the apk-prefix check calls
        // startsWith on it directly.
        if (context == null || cupidAdParams == null || cupidAdParams.mCupidClickThroughUrl == null) {
            if (cupidAdParams != null && cupidAdParams.fromPageType == 105) {
                uploadShortVideoCardAdLog();
            }
            return false;
        }

        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, "onAdClicked cupidAdParams: ", cupidAdParams, "");

        // Branches are tested in order. The apk-prefix URL check therefore only sees types not
        // matched above it (VIP, registration, QiXiu, inner start, direct download, app center),
        // and it wins over the download and deeplink types below it.
        if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_VIP.value()) {
            // 购买会员
            AdsUtilsHelper.onJumpToBuyVip(cupidAdParams);
            return true;
        } else if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_REGISTRATION.value()) {
            // Only non-null fields of the ad params are written into the registration request;
            // mCupidType is copied unconditionally.
            CupidRegistrationParams registrationParams = new CupidRegistrationParams();
            if (cupidAdParams.mCupidClickThroughUrl != null) {
                registrationParams.setRegistrationUrl(cupidAdParams.mCupidClickThroughUrl);
            }

            registrationParams.setType(cupidAdParams.mCupidType);
            if (cupidAdParams.mCupidTunnel != null) {
                registrationParams.setTunnel(cupidAdParams.mCupidTunnel);
            }

            if (cupidAdParams.mVideoAlbumId != null) {
                registrationParams.setAlbumId(cupidAdParams.mVideoAlbumId);
            }

            if (cupidAdParams.mVideoTvId != null) {
                registrationParams.setTvId(cupidAdParams.mVideoTvId);
            }
            AdsUtilsHelper.onJumpToPlugin(registrationParams, context);
            return true;
        } else if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_QIXIU.value()) {

            String qiXiuAdType = cupidAdParams.mQiXiuAdType;
            // Without a QiXiu ad type the plugin cannot be started, so the click is unhandled.
            if (qiXiuAdType == null) {
                if (cupidAdParams.fromPageType == 105) {
                    uploadShortVideoCardAdLog();
                }
                return false;
            }

            // 启动启秀插件
            PlayerPluginCenterUtils.playerCoorperationWithShow(context, cupidAdParams.mCupidClickThroughUrl, qiXiuAdType);
            return true;

        } else if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_INNER_START.value()) {
            // 视频内点推的阅读中心
            AdsUtilsHelper.onJumpToReadCenter(cupidAdParams.mCupidClickThroughUrl);
            return true;
        } else if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_DIRECT_DOWNLOAD.value()) {
            // 直接下载
            boolean installed = AppVersionUtils.isAppInstalled(context, cupidAdParams.mPackageName);
            if (installed) {
                openInstalledApp(context, cupidAdParams.mDeeplink, cupidAdParams);
                return true;
            } else {
                return onDirectDownloadAdClicked(context, cupidAdParams);
            }
        } else if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_APP_CENTER.value()) {
            // 应用中心点击，不做处理
            return true;
        } else if(cupidAdParams.mCupidClickThroughUrl.startsWith("iqiyi_apk") && cupidAdParams.mCupidType != 4103) {
            AdsUtilsHelper.onDownloadQiyiApk(cupidAdParams);
            return false;
        } else if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_DOWNLOAD.value()) {
            // For cupid type 4103 a download click-through is not handled; other cupid types open
            // the landing page and return its launch result.
            if (cupidAdParams.mCupidType == 4103) {
                if (cupidAdParams.fromPageType == 105) {
                    uploadShortVideoCardAdLog();
                }
                return false;
            } else {
                return AdsUtilsHelper.onLaunchADActivity(context, cupidAdParams);
            }
        } else if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_DEEPLINK.value()) {
            // 针对CUPID_CLICK_THROUGH_TYPE_DEEPLINK情况，先检测是否安装，若安装，直接跳过去
            boolean mIsAppInstalled = AppVersionUtils.isAppInstalled(context, cupidAdParams.mPackageName);
            PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, "deeplink type. params: ", cupidAdParams, ". apkInstalled ? ", mIsAppInstalled);
            // Jumps straight to the app only when the package name and deeplink are both non-empty
            // and the package is installed. Otherwise the landing page opens instead.
            if (!StringUtils.isEmpty(cupidAdParams.mPackageName) && !StringUtils.isEmpty(cupidAdParams.mDeeplink) && mIsAppInstalled) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(cupidAdParams.mDeeplink));

                // mDeeplinkNewFlag 1 clears the target task and starts it fresh. Otherwise only
                // NEW_TASK is set, which Android requires when starting an activity from a
                // non-activity context.
                if (cupidAdParams.mDeeplinkNewFlag == 1) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // resolveActivity avoids ActivityNotFoundException when no app handles the URI.
                // The deeplink event below is delivered even when nothing was started.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
                AdEventDeliver.deliverAdEvent(cupidAdParams.mAdId, AdEvent.AD_EVENT_DEEPLINK);
            } else {
                // 未安装或无deeplink，打开落地页
                AdsUtilsHelper.onLaunchADActivity(context, cupidAdParams);
            }
            // Deeplink clicks count as handled whether the app or the landing page opened, and the
            // landing page's launch result is ignored.
            return true;
        } else {
            // Every remaining type falls back to the landing page, and that launch result becomes
            // the return value.
            canOpenWebview = AdsUtilsHelper.onLaunchADActivity(context, cupidAdParams);
        }

        return canOpenWebview;
    }

    /**
     * Starts AdClickProcessor's flow for a deeplink ad and returns true as soon as the flow is
     * started, not after the user chooses. When the callback fires, button type 1 is reported as
     * button_ok and any other value as button_cancel, against the ad id. Params that are not of
     * the deeplink type return false.
     */
    private static boolean onDeeplinkAdClicked(Activity activity, PlayerCupidAdParams cupidAdParams) {
        if (cupidAdParams == null) {
            return false;
        } else if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_DEEPLINK.value()) {
            PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, ", onDeeplinkAdClicked. cupidAdParams: ", cupidAdParams, "");
            AdClickProcessor.onAdClicked(activity, new AdClickProcessor.AdClickCallback() {
                @Override
                public void onResult(int clickBtnType) {
                    PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, ", onDeeplinkAdClicked. onDialogDismiss clickType: ", clickBtnType, "");
                    String button = "";
                    if (clickBtnType == 1){//ok
                        button = "button_ok";
                    }else {//cancel
                        button = "button_cancel";
                    }
                    AdEventDeliver.deliverClickEvent(cupidAdParams.mAdId, button);
                }
            }, cupidAdParams);
            return true;
        } else {
            if (cupidAdParams.fromPageType == 105) {
                uploadShortVideoCardAdLog();
            }
            return false;
        }
    }

    /**
     * Handles a direct-download ad whose app is not installed. With downloads enabled, it starts
     * the download and passes the activity and page type when the context is an activity.
     * Otherwise it opens mDetailPage as the landing page through a new params object, so the
     * original's mCupidClickThroughUrl field is not reassigned. It returns false when there is no
     * detail page.
     */
    private static boolean onDirectDownloadAdClicked(Context context, PlayerCupidAdParams cupidAdParams) {
        if (context == null || cupidAdParams == null) {
            return false;
        }
        if (cupidAdParams.mEnableDownloadForDownloadTypeAd) {
//        直接下载的广告点击后会走对应的下载逻辑
            if (context instanceof Activity) {
                AdsUtilsHelper.onDirectDownloadApp(cupidAdParams, (Activity) context, cupidAdParams.mCupidFromPageType);
            } else {
                AdsUtilsHelper.onDirectDownloadApp(cupidAdParams);
            }
            return true;
        } else {
            if (!StringUtils.isEmpty(cupidAdParams.mDetailPage)) {
                // 以详情页作为落地页打开
                PlayerCupidAdParams tParams = new PlayerCupidAdParams(cupidAdParams);
                tParams.mCupidClickThroughUrl = tParams.mDetailPage;
                AdsUtilsHelper.onLaunchADActivity(context, tParams);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Mirrors onDeeplinkAdClicked for WX applets ads: it starts AdClickProcessor's flow and
     * reports the OK or cancel choice as a click event. It returns true once the flow is started
     * and false for other ads.
     */
    private static boolean onWXAppletsAdClicked(Activity activity, PlayerCupidAdParams cupidAdParams) {
        if (cupidAdParams == null) {
            return false;
        } else if (AdClickProcessor.isWxAppletsAd(cupidAdParams)) {
            PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, ", onWXAppletsAdClicked. cupidAdParams: ", cupidAdParams, "");
            AdClickProcessor.onAdClicked(activity, new AdClickProcessor.AdClickCallback() {
                @Override
                public void onResult(int clickBtnType) {
                    PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, ", onWXAppletsAdClicked. onDialogDismiss clickType: ", clickBtnType, "");
                    String button = "";
                    if (clickBtnType == 1){//ok
                        button = "button_ok";
                    }else {//cancel
                        button = "button_cancel";
                    }
                    AdEventDeliver.deliverClickEvent(cupidAdParams.mAdId, button);
                }
            }, cupidAdParams);
            return true;
        }
        return false;
    }

    /**
     * Opens an installed app. With an empty schedule it uses the package's launch intent, if one
     * exists. Otherwise it views schedule as a URI, using the same flag rules as the deeplink
     * branch. The deeplink ad event is delivered in every case, even when nothing started.
     */
    private static void openInstalledApp(Context context, String schedule, PlayerCupidAdParams cupidAdParams) {
        // 先根据schedule打开，否则打开包名对应的APP
        if (TextUtils.isEmpty(schedule)) {
            PackageManager pm = context.getPackageManager();
            if (pm != null && !TextUtils.isEmpty(cupidAdParams.mPackageName)) {
                Intent newIntent = pm.getLaunchIntentForPackage(cupidAdParams.mPackageName);
                if (newIntent != null) {
                    context.startActivity(newIntent);
                }
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(schedule));

            if (cupidAdParams.mDeeplinkNewFlag == 1) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
        AdEventDeliver.deliverAdEvent(cupidAdParams.mAdId, AdEvent.AD_EVENT_DEEPLINK);
    }

    public static void openApp(Context context, PlayerCupidAdParams cupidAdParams) {
    }

    /**
     * Same flow as the AdHost overload: the listener may consume the click, and an activity then
     * enables the dialog paths for deeplink and WX applets ads. Unlike that overload, a consumed
     * click here does not trigger the page-105 log hook.
     */
    public static boolean onAdClicked(Context context, PlayerCupidAdParams cupidAdParams, AdEventListener adEvent) {
        if (cupidAdParams == null) {
            return false;
        }
        if (adEvent == null) {
            return onAdClicked(context, cupidAdParams);
        }
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, " onAdClicked(adInvoker) cupidAdParams: ", cupidAdParams, "");
        if (adEvent.onAdClicked(cupidAdParams)) {
            return true;
        }

        Activity activity = adEvent.getActivity();
        if (activity != null) {
            context = activity;
            if (cupidAdParams.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_DEEPLINK.value()) {
                return onDeeplinkAdClicked(activity, cupidAdParams);
            } else if (AdClickProcessor.isWxAppletsAd(cupidAdParams)) {
                return onWXAppletsAdClicked(activity, cupidAdParams);
            }
        }
        return onAdClicked(context, cupidAdParams);
    }
}
