/*
 * Static helpers that turn ad click data into navigation. They rebuild registration JSON and route
 * it by its biz_plugin value to the plugin center, the router adapter or the pay adapter; they
 * also start app-store or download flows, open the ad web container and pick button titles. Most
 * entry points read shared static holders (the global player context, router adapter, pay adapter,
 * widget and download callback) and skip the step when the holder they need is null. JSON errors
 * are caught and logged rather than thrown, so a malformed click URL just means no jump.
 * isSameDayOfMillis compares two instants by calendar day in the device time zone.
 */
package com.iqiyi.video.qyplayersdk.cupid.util;

import app.util.PlayerHelper;

import app.math.DataChecks;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.R;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerPayAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IRouterAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IWidget;
import com.iqiyi.video.qyplayersdk.cupid.data.params.CupidRegistrationParams;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.util.PlayerPluginCenterUtils;
import com.norvabex.cupid.constant.CupidClickThroughType;
import com.velreren.baselib.utils.StringUtils;

import app.zaldaza.ExceptionUtils2;
import app.util.AppVersionUtils;
import player.adapter.PlayerAdStoreLauncher;
import debug.DebugLog;
import app.fingerprint.FingerPrintDebugLog;
import player.log.PlayerLog;
import player2.PlayerPayHelper;
import player2.PlayerWidgetHolder;

import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.util.NetworkUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.model.cupid.CupidToAppStoreParams;
import org.velreren.video.module.client.exbean.ClientExBean;
import org.velreren.video.module.icommunication.ModuleManager;

public class AdsUtilsHelper {
    /**
     * Plugin identifiers that the two onJumpToPlugin methods compare with the biz_plugin field to
     * choose a route. FW_CENTER_PLUGIN also decides, by whether it is installed, which path direct
     * downloads take.
     */
    private static final String NATIVE_PLUGIN = "qiyinative";
    private static final String PAOPAO_PLUGIN = "com.iqiyi.paopao";
    private static final String GAME_CENTER_PLUGIN = "com.velreren.gamecenter";
    private static final String BASE_PLUGIN = "qiyibase";
    private static final String QIYI_LITE = "com.velreren.video.lite";
    private static final String QIYI_PAY_PLUGIN = "qiyipay";
    private static final String QIYI_WALLET_PLUGIN = "qiyiwallet";
    private static final String FW_CENTER_PLUGIN = "android.app.fw";
    private static final String TAG = "AdsUtilsHelper";
    /**
     * 24 × 60 × 60 × 1000. It serves both as the quick-reject bound and as the divisor that turns
     * local milliseconds into a day index.
     */
    private static final long MILLIS_PER_DAY = 86400000L;


    /**
     * Appends the album id, the tv id and an optional auto-play flag to biz_extend_params of the
     * registration JSON, then routes the result through the router adapter. The first vararg
     * becomes the auto-play flag only if it is a String.
     */
    public static void cardTransferToPage(Context context, String jsonStr, String albumId, String tvid, Object... objects)
    {
        Map<String, String> map = new HashMap<>();
        map.put("album_id", albumId);
        map.put("tv_id",tvid);
        if (!DataChecks.isArrayShort(objects, 1) && objects[0] instanceof String) {
            map.put("is_auto_play", (String) objects[0]);
        }

        String jsonFinal = jsonStr;
        if (!TextUtils.isEmpty(jsonStr) && !map.isEmpty()) {

            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                JSONObject paramsObj = null;
                // Handles two input shapes. With no biz_params object, the whole input becomes
                // biz_params of a new wrapper tagged with the PAOPAO_PLUGIN id and biz id 7.
                // Otherwise the outer object is kept for output, and jsonObj moves to its inner
                // biz_params so the edit lands there.
                if (jsonObj.optJSONObject("biz_params") == null) {
                    try {
                        paramsObj = new JSONObject();
                        paramsObj.put("biz_params", jsonObj);
                        paramsObj.put("biz_plugin", PAOPAO_PLUGIN);
                        paramsObj.put("biz_id", "7");
                    } catch (JSONException e) {
                        ExceptionUtils2.reportThrowable(e);
                    }
                } else {
                    paramsObj = jsonObj;
                    jsonObj = jsonObj.optJSONObject("biz_params");
                }

                String initParams = jsonObj.optString("biz_extend_params");
                // Each pair is added after any existing text as "|key|=|value|"; for example,
                // album_id 123 adds "|album_id|=|123|". Pairs come out in HashMap iteration order,
                // not insertion order, and a null id is appended as the text null.
                StringBuilder sb = new StringBuilder(initParams);
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    sb.append("|");
                    sb.append(entry.getKey());

                    sb.append("|");
                    sb.append("=");

                    sb.append("|");
                    sb.append(entry.getValue());

                    sb.append("|");
                }

                jsonObj.put("biz_extend_params", sb.toString());

                // Serializes the outer object, which holds jsonObj by reference, so the edited
                // biz_extend_params is included. If any JSON step throws, jsonFinal keeps the
                // unmodified input string.
                jsonFinal = paramsObj.toString();
            } catch (JSONException e) {
                ExceptionUtils2.reportThrowable(e);
            }
        }

        // If no router adapter is set, nothing is started.
        IRouterAdapter routerAdapter = FingerPrintDebugLog.routerAdapter;
        if (routerAdapter != null) {
            routerAdapter.startWidthRegistration(context, jsonFinal);
        }

    }

    /**
     * Starts from the given title, or the generic ads-details string if it is empty. It switches
     * to the go-to-app title formatted with appName only when the click type is deeplink, both
     * names are non-empty and the app named by appDeepLinkOrPackageName is reported as installed.
     */
    public static String getDeeplinkButtonTitle(@NonNull Context context, int clickThroughType, String appDeepLinkOrPackageName, String appName, String orgButtonTitle) {
        String buttonTitle = orgButtonTitle;
        if (StringUtils.isEmpty(buttonTitle)) {
            buttonTitle = context.getResources().getString(R.string.player_module_ad_pre_btn_adsDetails);
        }
        if (clickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_DEEPLINK.value() && !StringUtils.isEmpty(appDeepLinkOrPackageName) && !StringUtils.isEmpty(appName) && AppVersionUtils.isAppInstalled(context, appDeepLinkOrPackageName)) {
            buttonTitle = context.getResources().getString(R.string.go_to_app, appName);
        }
        return buttonTitle;
    }

    /**
     * Opens the string as a URI with an ACTION_VIEW intent and ignores empty input. A missing
     * handler, an illegal argument or a null failure is swallowed, and its stack trace is printed
     * only when debug logging is on.
     */
    public static void handleBrowser(Context context, String packagename) {
        try {
            if (TextUtils.isEmpty(packagename)) {
                return;
            }
            Uri uri = Uri.parse(packagename);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            context.startActivity(intent);

        } catch (ActivityNotFoundException ex) {
            if (DebugLog.enabled) {
                ex.printStackTrace();
            }
        } catch (IllegalArgumentException con) {
            if (DebugLog.enabled) {
                con.printStackTrace();
            }
        } catch (NullPointerException e) {
            if (DebugLog.enabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A two-stage test: pairs a full day or more apart are rejected by the interval, then both
     * instants are mapped to local day indexes. At UTC+8, ms1 = 57,600,000 becomes local
     * 86,400,000 (day 1) and ms2 = 0 becomes 28,800,000 (day 0). The interval check passes but the
     * days differ, so the result is false.
     */
    public static boolean isSameDayOfMillis(long ms1, long ms2) {
        long interval = ms1 - ms2;
        return interval < MILLIS_PER_DAY
                && interval > -1L * MILLIS_PER_DAY
                && toDay(ms1) == toDay(ms2);
    }

    /**
     * Uses the zone offset in force at that instant, so daylight-saving shifts are applied per
     * value.
     */
    private static long toDay(long ms) {
        return (ms + TimeZone.getDefault().getOffset(ms))
                / MILLIS_PER_DAY;
    }

    /**
     * Both overloads delegate to the same routine; this one passes no activity and type 0.
     */
    public static void onDirectDownloadApp(PlayerCupidAdParams clickListener) {
        onDirectDownloadAppInternal(clickListener, null, 0);
    }

    public static void onDirectDownloadApp(PlayerCupidAdParams clickListener, Activity activity, int type) {
        onDirectDownloadAppInternal(clickListener, activity, type);
    }

    /**
     * Copies the click-through URL, cupid type, app name, icon, tunnel and, when non-empty, the
     * package name into app-store params, then chooses a route.
     */
    private static void onDirectDownloadAppInternal(PlayerCupidAdParams clickListener, @Nullable Activity activity, int type) {
        if (clickListener == null) return;
        CupidToAppStoreParams params = new CupidToAppStoreParams();
        params.ad_link = clickListener.mCupidClickThroughUrl;
        params.type = clickListener.mCupidType;
        params.ad_name = clickListener.mAppName;
        params.list_logo = clickListener.mAppIcon;
        params.tunnel = clickListener.mCupidTunnel;
        if (!TextUtils.isEmpty(clickListener.mPackageName)) {
            params.pack_name = clickListener.mPackageName;
        }
        Context context = PlayerGlobalStatus.playerGlobalContext;

        // If no download callback is registered, this returns before any launch or report, even
        // though params were already built.
        if (PlayerHelper.downloadCallback == null) {
            return;
        }

        // Without the FW center plugin installed, the app store is launched for every type; with
        // it installed, a network connection is required first.
        if (!PlayerPluginCenterUtils.pluginIsInstalled(context, FW_CENTER_PLUGIN)) {
            PlayerAdStoreLauncher.launchAppStore(context, params);
        } else {
            if (NetworkUtils.getAvailableNetWorkInfo(context) != null) {
                // Type 0 is none of the listed values, so with open_type 0 only type 0 reaches the
                // launcher; any other type launches nothing on this path.
                if (4102 != params.type &&
                        4103 != params.type &&
                        4101 != params.type &&
                        4104 != params.type &&
                        4105 != params.type &&
                        4106 != params.type &&
                        4107 != params.type &&
                        4112 != params.type &&
                        params.open_type == 0) {
                    if (params.type == 0) {
                        PlayerAdStoreLauncher.launchAppStore(context, params);
                    }
                }
            } else {
                // With no network, a toast with the real-address message is shown if a widget is
                // registered.
                String msg = PlayerGlobalStatus.playerGlobalContext.getString(R.string.dialog_real_addr);
                IWidget widget = PlayerWidgetHolder.widget;
                if (widget != null) {
                    widget.defaultToast(context, msg, 0);
                }
            }
        }

        // For every type except 4096, the click is reported to the client module as message 1008
        // with id "partner_id:ad_id" and the slot id, whichever route ran above.
        if (4096 != params.type) {
            String idstr = params.partner_id + ":" + params.ad_id;
            ClientExBean bean = new ClientExBean(1008);
            Bundle bundle = new Bundle();
            bundle.putString("id", idstr);
            bundle.putInt("slotid", params.slotid);
            bean.mBundle = bundle;
            ModuleManager.getInstance().getClientModule().sendDataToModule(bean);
        }

    }


    /**
     * Derives a file name from the click-through URL and shows a download-started notice. The name
     * is the URL-decoded value of a name= query parameter (the last one wins), else the text after
     * the last slash, else the current time in milliseconds.
     */
    public static void onDownloadQiyiApk(PlayerCupidAdParams clickListener) {
        String url = clickListener.mCupidClickThroughUrl;
        String name = "";
        try {
            // Without a '?', indexOf gives -1, so substring(0) keeps the whole URL and all its
            // parts are still scanned.
            int i = url.indexOf('?');
            url = url.substring(i + 1);
            String[] parameters = url.split("&");

            for (String parameter : parameters) {
                if (!StringUtils.isEmpty(parameter) && parameter.startsWith("name=")) {
                    name = URLDecoder.decode(parameter.substring("name=".length()));
                }
            }
            if (StringUtils.isEmpty(name)) {
                name = clickListener.mCupidClickThroughUrl;
                // A URL ending in '/' has nothing after the slash, so the timestamp name is used;
                // ".../pkg/app.apk" gives "app.apk".
                if (name.length() > name.lastIndexOf('/') + 1) {
                    name = name.substring(name.lastIndexOf('/') + 1);
                } else {
                    name = "" + new Date().getTime();
                }
            }

            final String fileName = name;
            String url2 = clickListener.mCupidClickThroughUrl;
            // Keeps everything from index 9 onward and puts "http" in front; a URL shorter than
            // nine characters throws and is caught below.
            final String link = "http" + url2.substring(9);

            Random random = new Random();
            // The notice id falls in 30000–30999, so repeated downloads get varying ids.
            final int randomInt = random.nextInt(1000);
            PlayerHelper.showDownloadStartedNotice(fileName, link, 30000 + randomInt);

        } catch (Exception e) {
            // Any failure, including a null URL, is only reported to the remote log, and no notice
            // is shown.
            PlayerLog.logRemoteText("PLAY_SDK_AD_MAIN", "AdsUtilsHelpererror");
        }
    }

    /**
     * Passes the album id, fixed identifiers and an empty bundle to the pay adapter's gold VIP
     * entry. It does nothing without a pay adapter and throws on a null clickListener.
     */
    public static void onJumpToBuyVip(PlayerCupidAdParams clickListener) {
        String albumid = clickListener.mVideoAlbumId;
        Bundle bundle = new Bundle();
        IPlayerPayAdapter payAdapter = PlayerPayHelper.adapter;
        if (payAdapter != null) {
            payAdapter.toGoldVip("860acac1faffbf20", "lyfeh7jy54ogokdz", albumid, "P-VIP-0003", "ad9b8989d4a93d81", bundle);
        }
    }

    /**
     * Parses the registration URL as JSON and dispatches on biz_plugin. A missing biz_plugin
     * leaves it null, which falls through to the final generic branch.
     */
    public static void onJumpToPlugin(CupidRegistrationParams registrationParams, Context context) {
        if (registrationParams == null) {
            return;
        }
        String clickUrl = registrationParams.getRegistrationUrl();
        if (StringUtils.isEmpty(clickUrl)) {
            return;
        }
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, "; Registration url: " + clickUrl);
        try {
            String bizPlugin = null;
            JSONObject cardObj = new JSONObject(clickUrl);

            if (cardObj.has("biz_plugin")) {
                bizPlugin = cardObj.optString("biz_plugin", "");
                PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, "; biz_plugin " + bizPlugin);
            }
            String bizParamString = null;
            if (cardObj.has("biz_params")) {
                // optString on an object value yields its JSON text, so the wrapper becomes
                // {"biz_params":{...}} for the plugin center.
                String bizParams = cardObj.optString("biz_params", "");
                if (!TextUtils.isEmpty(bizParams)) {
                    bizParamString = "{\"biz_params\":" + bizParams + "}";
                }
                PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, "; biz_params " + bizParamString);
            }
            // Only the native, base and lite branch uses the caller's context; every other branch
            // uses the global player context.
            if (PAOPAO_PLUGIN.equals(bizPlugin)) {
                Context _context = PlayerGlobalStatus.playerGlobalContext;
                cardTransferToPage(_context, clickUrl, registrationParams.getAlbumId(), registrationParams.getTvId());
            } else if (GAME_CENTER_PLUGIN.equals(bizPlugin) || FW_CENTER_PLUGIN.equals(bizPlugin)) {
                Map<String, String> dataMap = new HashMap<String, String>();
                dataMap.put("type", Integer.toString(registrationParams.getType()));
                dataMap.put("tunnel", registrationParams.getTunnel());
                dataMap.put("plugin_invoke_from_user", "1");

                // In this branch the plugin center is called only when biz_params held non-empty
                // text.
                if (!StringUtils.isEmpty(bizPlugin) && !StringUtils.isEmpty(bizParamString)) {
                    Context _context = PlayerGlobalStatus.playerGlobalContext;
                    PlayerPluginCenterUtils.jumpToPluginWithAdRegistration(_context, bizPlugin, bizParamString, dataMap);
                }
            } else if (NATIVE_PLUGIN.equals(bizPlugin) || BASE_PLUGIN.equals(bizPlugin)
                    || QIYI_LITE.equals(bizPlugin)) {
                IRouterAdapter routerAdapter = FingerPrintDebugLog.routerAdapter;
                if (routerAdapter != null) {
                    routerAdapter.startWidthRegistration(context, clickUrl);
                }
            } else if (QIYI_PAY_PLUGIN.equals(bizPlugin)) {
                Context _context = PlayerGlobalStatus.playerGlobalContext;
                IPlayerPayAdapter payAdapter = PlayerPayHelper.adapter;
                if (payAdapter != null) {
                    payAdapter.toRegistered(_context, clickUrl);
                }
            } else if (QIYI_WALLET_PLUGIN.equals(bizPlugin)) {
                Context _context = PlayerGlobalStatus.playerGlobalContext;
                IPlayerPayAdapter payAdapter = PlayerPayHelper.adapter;
                if (payAdapter != null) {
                    payAdapter.toFinance(_context, clickUrl);
                }
            } else {
                // For any other or missing plugin, the raw URL goes to the router with
                // plugin_invoke_from_user set to true.
                Bundle args = new Bundle();
                args.putBoolean("plugin_invoke_from_user", true);
                Context _context = PlayerGlobalStatus.playerGlobalContext;
                IRouterAdapter routerAdapter = FingerPrintDebugLog.routerAdapter;
                if (routerAdapter != null) {
                    routerAdapter.doStartActivityWithExtras(_context, clickUrl, args);
                }
            }
        } catch (JSONException e) {
            // Registration text that is not JSON means no jump, only a remote log entry.
            PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, "; Parse click url for registration ad error");
        }
    }

    /**
     * Parses like onJumpToPlugin, but the wrapper also carries the params tunnel and every plugin
     * goes to the plugin center. Only the game center also receives the type and tunnel map.
     */
    public static void onJumpToPluginForAppStore(CupidToAppStoreParams params) {
        if (params == null || StringUtils.isEmpty(params.ad_link)) {
            return;
        }

        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, "; Registration url: " + params.ad_link);
        try {
            String bizPlugin = null;
            JSONObject cardObj = new JSONObject(params.ad_link);

            if (cardObj.has("biz_plugin")) {
                bizPlugin = cardObj.optString("biz_plugin", "");
                PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, "; biz_plugin " + bizPlugin);
            }
            String bizParamString = null;
            if (cardObj.has("biz_params")) {
                String bizParams = cardObj.optString("biz_params", "");
                if (!TextUtils.isEmpty(bizParams)) {
                    bizParamString = "{\"biz_params\":" + bizParams + ", \"tunnel\":" + params.tunnel + "}";
                }
                PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, "; biz_params " + bizParamString);
            }

            if (GAME_CENTER_PLUGIN.equals(bizPlugin)) {
                Map<String, String> dataMap = new HashMap<String, String>();
                dataMap.put("type", Integer.toString(params.type));
                dataMap.put("tunnel", params.tunnel);
                if (!StringUtils.isEmpty(bizPlugin) && !StringUtils.isEmpty(bizParamString)) {
                    Context _context = PlayerGlobalStatus.playerGlobalContext;
                    PlayerPluginCenterUtils.jumpToPluginWithAdRegistration(_context, bizPlugin, bizParamString, dataMap);
                }
            } else {
                // Other plugins get no extra map, and nothing happens unless both the plugin and
                // the params text are non-empty.
                if (!StringUtils.isEmpty(bizPlugin) && !StringUtils.isEmpty(bizParamString)) {
                    Context _context = PlayerGlobalStatus.playerGlobalContext;
                    PlayerPluginCenterUtils.jumpToPluginWithAdRegistration(_context, bizPlugin, bizParamString, null);
                }
            }

        } catch (JSONException e) {
            PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, "; Parse click url for registration ad error");
        }
    }

    /**
     * Forwards only the query string: the reader plugin scheme is rebuilt with the original query
     * appended after its fixed id parameter. A URL with no query launches nothing.
     */
    public static void onJumpToReadCenter(String clickUrl) {
        if (TextUtils.isEmpty(clickUrl)) return;
        Uri originClickUri = Uri.parse(clickUrl);
        if (originClickUri.getQuery() != null) {
            String parma = originClickUri.getQuery();
            clickUrl = "qiyiplug://com.velreren.video/res.plugintransferpage?id=com.velreren.video.reader&" + parma;
            Context _context = PlayerGlobalStatus.playerGlobalContext;
            PlayerPluginCenterUtils.launchPluginWithScheme(_context, clickUrl);
        }
    }

    /**
     * Uses the detail page instead of the click-through URL when the URL is empty or the click
     * type is direct download. Returns false only when neither gives a URL; otherwise it copies
     * the ad's display, download and cloud-game fields into the transmit data, opens the ad web
     * container and returns true.
     */
    public static boolean onLaunchADActivity(Context context, PlayerCupidAdParams adPlayInfo) {
        String cupidClickUrl = adPlayInfo.mCupidClickThroughUrl;
        if (TextUtils.isEmpty(cupidClickUrl) || adPlayInfo.mCupidClickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_DIRECT_DOWNLOAD.value()) {
            cupidClickUrl = adPlayInfo.mDetailPage;
        }

        if (TextUtils.isEmpty(cupidClickUrl)) {
            return false;
        } else {
            CupidTransmitData cupidTransmitData = new CupidTransmitData();

            cupidTransmitData.setDeliverType(adPlayInfo.mDeliverType);
            cupidTransmitData.setPlaySource(adPlayInfo.mPlaySource);
            cupidTransmitData.setAdTunnel(adPlayInfo.mCupidTunnel);
            cupidTransmitData.setApkDownloadUrl(adPlayInfo.mApkDownloadUrl);
            cupidTransmitData.setAppName(adPlayInfo.mAppName);
            cupidTransmitData.setAppIconUrl(adPlayInfo.mAppIcon);
            cupidTransmitData.setOrderItemType(adPlayInfo.mOrderItemType);
            cupidTransmitData.setAdExtrasInfo(adPlayInfo.mAdExtrasInfo);
            cupidTransmitData.setNegativeFeedbackConfigs(adPlayInfo.negativeFeedbackConfigs);
            cupidTransmitData.setPackageName(adPlayInfo.mPackageName);
            cupidTransmitData.setForbidScheme(adPlayInfo.mForbidScheme);
            cupidTransmitData.setShowDownloadButton(adPlayInfo.mShowDownloadButton);
            cupidTransmitData.setOrderChargeType(adPlayInfo.mOrderChargeType);
            cupidTransmitData.setCloudGaming(adPlayInfo.cloudGaming);
            cupidTransmitData.setCloudGameRegis(adPlayInfo.cloudGameRegis);
            cupidTransmitData.setCloudGameBtnTitle(adPlayInfo.cloudGameBtnTitle);

            cupidTransmitData.setShowCloudGameBtn(adPlayInfo.showCloudGameBtn);
            cupidTransmitData.setShowDownloadGameButton(adPlayInfo.showDownloadGameButton);

            WebviewTool.openAdWebviewContainer(context, cupidClickUrl, cupidTransmitData);
        }

        return true;
    }
}
