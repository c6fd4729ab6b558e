/*
 * Routes one decoded QR string from a scanner screen to the action it encodes. Possible actions
 * include expanding a short link, starting a casting or TV-binding flow, a token login, an in-app
 * router jump, a plugin launch, a download prompt or a web page. handleResult2 is the single entry
 * point: it classifies the string by prefix, host, query parameters and a numeric Code_type, and
 * most branches finish the host activity. Short links go through ShortUrlConvertTask, which
 * resolves one redirect off the main thread and feeds the result back into handleResult2 with
 * expansion turned off. Login branches chain loginWithToken, fetchTerminalInfo and
 * startAuthorizationLogin, and weakly referenced callbacks resume a login after sign-in. The
 * public fields isFromTvScreen, tvScanSourceType, tvScreenTaskId and fromImageScan are read during
 * handling; their defaults keep the TV-screen and image-scan paths off.
 */
package com.velreren.scan;

import actions.PersistentActions;
import app.zaldaza.ExceptionUtils2;
import callback.AbstractCallbackBase;
import app.scan.AnnouncementAdapter;
import app.scan.CastDialogClickListener;
import app.scan.CastDialogKeyListener;
import app.scan.ModuleLaunchRunnable;
import app.scan.ScanResultCallback;
import app.lorlelio.LorleLio;
import app.webview.helper.ClickAction;
import app.webview.helper.ObserverListHolder;
import debug.DebugLog;
import logging.ErrorReporter;
import network2.NetworkTypeUtils;
import multiwindow.PassportManager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.minapp.utils.ForwardSwanHelper;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.utils.CommonWebViewHelper;
import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.widget.CustomDialog;
import org.velreren.basecore.widget.LoadingProgressDialog;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.video.dlanmodule.DlanExBean;
import org.velreren.video.module.api.client.IClientApi;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.registry.RegistryBean;
import org.velreren.video.router.registry.RegistryJsonUtil;
import org.velreren.video.router.router.ActivityRouter;

/**
 * One instance serves one scanner host: it captures the host's activity, result mode and task id
 * at construction and keeps per-scan state (scan type, loading dialog, toast and cookie-sync
 * timestamps) between handleResult2 and the later callbacks.
 */
public final class ScanResultHandler {
    /**
     * Task to bring forward in broadcast mode: a value above zero makes the broadcast branch call
     * moveTaskToFront, while zero or -1 makes it call releaseScanner instead.
     */
    public int taskId = -1;
    /**
     * Time of the last offline toast, so repeated scans while offline show at most one toast per
     * 2000 ms.
     */
    public long lastToastTime = 0L;

    public static final Pattern urlPattern = Pattern.compile("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");
    public static final Pattern swanPattern = Pattern.compile("swan/([^/]*)");

    /**
     * Code type of the current scan, read by onActivityResult: -1 until one is known, set to 1 by
     * a phone-login passport URL, otherwise to the parsed Code_type just before the switch in
     * handleResult2.
     */
    public int scanType = -1;
    /**
     * Taken from the host once at construction; every launch, toast, broadcast and finish in this
     * class goes through this activity.
     */
    public final Activity activity;
    /**
     * When true the decoded string is not acted on here; it is sent as a local broadcast and the
     * scanner is finished.
     */
    public final boolean broadcastResult;
    public final AbstractCallbackBase host;

    /**
     * Progress dialog for the direct token login: created lazily by startAuthorizationLogin,
     * reused on later calls, and cleared only by dismissLoadingDialog.
     */
    public LoadingProgressDialog dialog;

    /**
     * Copies activity, start-for-result flag and task id out of the host, so later changes on the
     * host are not seen by this handler.
     */
    public ScanResultHandler(@NonNull AbstractCallbackBase host) {
        this.host = host;
        this.activity = host.getActivity();
        this.broadcastResult = host.isStartForResult();
        this.taskId = host.getTaskId();
    }

    /**
     * checkShortUrl allows one short-link resolution; each re-entry (from
     * ShortUrlConvertTask.onPostExecute or the schema unwrapping below) passes false, so a
     * resolved link is never resolved again. Branches are tried in a fixed order and the first
     * match returns, so moving a branch changes which one wins for strings that fit several.
     */
    public final void handleResult2(String resultString, final boolean checkShortUrl) {
        ErrorReporter.logValues(LOG_TAG, TAG, "isFromTvScreen:", isFromTvScreen, " tvScanSourceType:", tvScanSourceType, " tvScreenTaskId:", tvScreenTaskId, " fromImageScan:", fromImageScan, " resultString=:" + resultString);

        final Activity activity = this.activity;
        // A finishing activity or an empty string ends handling silently, before any dialog is
        // dismissed or network check made.
        if (activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(resultString)) {
            return;
        }
        // Clears a login-failure state from an earlier scan before deciding the new outcome.
        host.dismissFailLogin();
        // A null network info counts as offline and ends handling. The toast is throttled: scans
        // at 0 ms and 1500 ms show one toast, a third at 2500 ms shows another; both paths return
        // without processing the string.
        if (NetworkTypeUtils.getNetworkInfo(activity, false) == null) {
            if ((System.currentTimeMillis() - this.lastToastTime) > 2000) {
                final String str = activity.getString(R.string.scanqr_fail_network_down);
                ToastUtils.postToast(activity, org.velreren.widget.toast.R.layout.phone_custom_view_toast_template, -1,
                        org.velreren.widget.toast.R.id.phone_custom_toast_img, str,
                        org.velreren.widget.toast.R.id.phone_custom_toast_text, 0, 17, 0, 0);
                this.lastToastTime = System.currentTimeMillis();
                return;
            }
            return;
        } else if (!StringUtils.isEmpty(resultString) && isShortLinkHost(resultString) && resultString.contains("type=qiyibind")) {
            resultString = "http://cast.tvapp.example/index.html?" + resultString.substring(resultString.indexOf("#") + 1);
            ErrorReporter.logMessage(LOG_TAG, "ARReceiver", "tv parse resultString=:" + resultString);
        }

        // A tiny link counts only when the cms mw prefix, the "tiny=" text and a non-empty parsed
        // tiny parameter are all present; the flag tells ShortUrlConvertTask to rewrite the URL to
        // the tiny host before requesting it.
        final boolean hasTinyUrl;
        if (!StringUtils.isEmpty(resultString)
                && resultString.startsWith("https://cms.tvapp.example/mw")
                && resultString.contains("tiny=")) {
            hasTinyUrl = !StringUtils.isEmpty(getUriParam(Uri.parse(resultString), "tiny", ""));
        } else {
            hasTinyUrl = false;
        }
        // Resolution is asynchronous; handling resumes in ShortUrlConvertTask.onPostExecute with
        // the redirect target, so nothing else may run for this string here.
        if (checkShortUrl && (isShortLinkHost(resultString) || hasTinyUrl)) {
            new ShortUrlConvertTask(this, hasTinyUrl).execute(resultString);
            return;
        }

        // Cast index pages are examined here first; any that neither connect directly nor count as
        // DLAN cast URLs fall through to the generic handling below.
        if (resultString.startsWith("http://cast.tvapp.example/index.html")) {
            // Outside the TV-screen flow, a page that lacks qrv or ssdp may still be a direct
            // TV-connect code, which needs Code_type 12 plus a non-empty linkage_type.
            if (!isFromTvScreen && !isDlanCastUrl(resultString) && !StringUtils.isEmpty(resultString)) {

                // The device id is read as deviceId first and device_id second; handleTvLogin uses
                // the opposite order.
                String codeType_hall_screen = getUrlParam(resultString, "Code_type");
                String linkage_type = getUrlParam(resultString, "linkage_type");
                String device_id = getUrlParam(resultString, "deviceId");
                if (StringUtils.isEmpty(device_id)) {
                    device_id = getUrlParam(resultString, "device_id");
                }

                if (NumberUtils.parseInt(-1, codeType_hall_screen) == 12
                        && !StringUtils.isEmpty(linkage_type)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tv_platFormId", getUrlParam(resultString, "platformId"));
                    bundle.putString("tv_deviceId", device_id);
                    bundle.putString("tv_ssdp", getUrlParam(resultString, "ssdp"));
                    bundle.putString("linkage_type", linkage_type);
                    // params_all is everything after the first '?'; the index > 0 guard leaves it
                    // empty when there is no '?' or the string starts with one.
                    String params_all = "";
                    if (!StringUtils.isEmpty(resultString)) {
                        int index = resultString.indexOf("?");
                        if (index > 0) {
                            try {
                                params_all = resultString.substring(index + 1);
                            } catch (Exception e) {
                            }
                        }
                    }
                    bundle.putString("params_all", params_all);
                    ErrorReporter.logMessage(LOG_TAG, TAG, "tv_ssdp is " + bundle.getString("tv_ssdp"));
                    // linkage_type is non-empty on this path, so sendDlanBundle always forwards
                    // the bundle here.
                    sendDlanBundle(bundle);
                    host.commit();
                    ErrorReporter.logMessage(LOG_TAG, TAG, "do tv connect direct url is " + resultString);
                    return;
                }
            }
            // A DLAN cast URL carries both qrv and ssdp. Scanned outside the TV-screen flow it
            // only shows the TVS0001 hint; inside it, the string is forwarded to the dlan module
            // and this method returns either way.
            if (isDlanCastUrl(resultString)) {
                if (!isFromTvScreen) {
                    showScanError("TVS0001");
                } else {
                    ICommunication dlanModule = org.velreren.video.module.icommunication.ModuleManager.getInstance().getDlanModule();
                    DlanExBean obtain = DlanExBean.obtain(1547);
                    obtain.setDataObject(resultString);

                    // source type 7: cloud cast
                    if (tvScanSourceType == 7 && !StringUtils.isEmpty(tvScreenTaskId)) {
                        // The scan task id travels with the request only for source type 7 and
                        // only when it is set.
                        Bundle bundle = new Bundle();
                        bundle.putString("scanTaskId", tvScreenTaskId);
                        obtain.setBundle(bundle);
                    }
                    // Source type 7 picks the cloud variant of each of three things: the message
                    // origin, a dialog instead of a loading indicator, and the pingback category.
                    obtain.setMessageFromWhere(tvScanSourceType == 7 ? "SCAN_CLOUD_CAST" : "SCAN_WIFI_CAST");
                    if (tvScanSourceType == 7) {
                        host.showDialog(activity, "", "TVS1009", tvScanSourceType);
                    } else {
                        host.showLoadingDialog();
                    }
                    if (tvScanSourceType == 7) {
                        PingbackMaker.act("21", "cloudcast_scan", "scan_cast_start", "", null).send();
                    } else {
                        PingbackMaker.act("21", "cast_scan", "scan_cast_start", "", null).send();
                    }

                    // The module's reply comes back through ScanResultCallback, which holds this
                    // handler; this method returns right after sending.
                    dlanModule.sendDataToModule(obtain, new ScanResultCallback(this));
                }
                return;
            }
        }
        // A TV-screen scan that reached here matched no cast format, so it ends with error E00025
        // rather than being opened as a generic code.
        if (isFromTvScreen) {
            ErrorReporter.logMessage(LOG_TAG, TAG, "from screen tv and url is wrong");
            showScanError("E00025");
            return;
        }
        // Only when debug logging is on: a debugger-launch link has its scheme prefix replaced and
        // the launch runnable is posted with a 3000 ms delay. new Handler() binds to the calling
        // thread's Looper, so this must run on a thread that has one.
        if (DebugLog.enabled
                && !StringUtils.isEmpty(resultString)
                && (resultString.startsWith("baiduboxapp://v19/swan/debuggerlaunch?params=")
                || resultString.startsWith("baiduboxapp://swanAPI/wirelessdebuglaunch?params="))
        ) {
            resultString = resultString.replace("baiduboxapp", "iqiyi");
            new Handler().postDelayed(new ModuleLaunchRunnable(resultString, 0), 3000);
        } else if (resultString.startsWith("https://smartapp.baidu.com/mappconsole/api/packagescheme?")
                || resultString.startsWith("https://mbd.baidu.com/")) {
            JobManagerUtils.postRunnable(new SwanPreviewFetcher(this, resultString), 1, 0L, "", "swan_preview");
        } else {
            ErrorReporter.logMessage(LOG_TAG, "ForwardSwanHelper-track", "ScanResultHandler: handleResult() begin");
            // A true return means ForwardSwanHelper consumed the string; every remaining branch
            // lives inside this if.
            if (!ForwardSwanHelper.RuleHolder.instance.forwardToSwanByRule(QyContext.getAppContext(), resultString)) {
                if (resultString.startsWith("http://m.media.example/activity/callapp")) {
                    // 去除m扫参url这层壳
                    Uri uri = Uri.parse(resultString);
                    // schema_url is preferred over a_sch; the unwrapped target is handled from the
                    // start with short-link expansion off. If both are empty, the wrapper URL
                    // itself continues down the chain.
                    String schema = getUriParam(uri, "schema_url", "");
                    if (TextUtils.isEmpty(schema)) {
                        schema = getUriParam(uri, "a_sch", "");
                    }
                    if (!TextUtils.isEmpty(schema)) {
                        handleResult2(schema, false);
                        return;
                    }
                }
                // The mock prefix finishes the scanner only when the client module reports it
                // handled the string; otherwise processing continues.
                if (resultString.startsWith("IQYScanMock:") &&
                        ModuleManager.getModule("qiyi_client", IClientApi.class).handleScanResult(activity, resultString)) {
                    finishActivity();
                    return;
                }
                // Start-for-result mode: the raw string goes out as a local broadcast under the
                // scan result action, then the scanner task is either brought forward (task id set
                // and PassportManager reporting foreground) or released, and the activity always
                // finishes.
                if (broadcastResult) {
                    Intent intent = new Intent();
                    intent.setAction("com.velreren.video.scan.result.action");
                    intent.putExtra("RESULT", resultString);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    if (taskId > 0) {
                        if (PassportManager.getInstance().isForeground()) {
                            ActivityManager localActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                            if (localActivityManager != null && taskId > 0) {
                                localActivityManager.moveTaskToFront(taskId, 0);
                            }
                        }
                    } else {
                        releaseScanner();
                    }
                    finishActivity();
                    return;
                }
                // A string that parses to a registry bean with a biz_id, or that uses the
                // register_business scheme, is passed to ActivityRouter unchanged.
                RegistryBean registryBean = RegistryJsonUtil.parse(resultString);
                if ((registryBean != null && !TextUtils.isEmpty(registryBean.biz_id))
                        || resultString.startsWith("iqiyi://mobile/register_business/qyclient")) {
                    ActivityRouter.getInstance().start(activity, resultString);
                    finishActivity();
                    return;
                } else if (resultString.startsWith("iqiyi://mobile")) {
                    // The view intent is limited to this app's package, and it is only started
                    // when some activity resolves it; otherwise the string falls through to
                    // Code_type parsing.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage(activity.getPackageName());
                    intent.setData(Uri.parse(resultString));

                    if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                        activity.startActivity(intent);
                        finishActivity();
                        return;
                    }
                } else if (resultString.toLowerCase().startsWith("cmg://")) {
                    String appKey = null;
                    final boolean isDebug;
                    if (resultString.toLowerCase().startsWith("cmg://debug.")) {
                        // cmg://debug.xxx
                        isDebug = true;
                        appKey = "IQYMNG".concat(resultString.substring("cmg://debug.".length()));
                    } else if (resultString.toLowerCase().startsWith("cmg://")) {
                        // cmg://xxx
                        isDebug = false;
                        appKey = "IQYMNG".concat(resultString.substring("cmg://".length()));
                    } else {
                        isDebug = false;
                    }

                    if (StringUtils.isEmpty(appKey)) {
                        ErrorReporter.logMessage(LOG_TAG, TAG, "app key is null");
                    } else {
                        try {
                            JSONObject bizJson = new JSONObject();
                            JSONObject biz_params = new JSONObject();
                            // The router payload nests a semicolon-separated parameter string,
                            // built from the key and the debug flag, inside biz_params; a
                            // JSONException is reported and the router is not called.
                            biz_params.put("biz_params", "SWANUrl=iqiyi://swan/" + appKey + ";SWANSource=MyQiyi;SWANSource_s3=" + appKey + ";SWANSource_s4=;debug=" + isDebug);
                            biz_params.put("biz_sub_id", "902");
                            bizJson.put("biz_id", "311");
                            bizJson.put("biz_params", biz_params);
                            bizJson.put("biz_plugin", "qiyibase");
                            ActivityRouter.getInstance().start(activity, bizJson.toString());
                        } catch (JSONException e) {
                            ExceptionUtils2.reportException(e);
                        }
                    }
                    finishActivity();
                    return;
                } else if (resultString.startsWith("http://www.media.example/app/register_business/index.html")
                        || resultString.startsWith("https://www.media.example/app/register_business/index.html")) {
                    Uri uri = Uri.parse(resultString);
                    String pluginParams = StringUtils.decode(uri.getQueryParameter("pluginParams"), "UTF-8");

                    RegistryBean registryBeanPlugin = RegistryJsonUtil.parse(pluginParams);
                    boolean isRegJson = (registryBeanPlugin != null && !TextUtils.isEmpty(registryBeanPlugin.biz_id));
                    if (!isRegJson) {//DoubleDecode
                        ErrorReporter.logMessage(LOG_TAG, TAG, "decode twice");
                        pluginParams = StringUtils.decode(pluginParams, "UTF-8");
                        registryBeanPlugin = RegistryJsonUtil.parse(pluginParams);
                        isRegJson = (registryBeanPlugin != null && !TextUtils.isEmpty(registryBeanPlugin.biz_id));
                    }
                    ErrorReporter.logValues(LOG_TAG, TAG, "pluginParams:", pluginParams);
                    ErrorReporter.logValues(LOG_TAG, TAG, "isRegJson:", isRegJson);
                    if (isRegJson) {
                        ActivityRouter.getInstance().start(activity, pluginParams);
                        finishActivity();
                        return;
                    }
                } else {
                    // Strings outside the other prefixes are offered to the client module as
                    // transfer codes. The application is taken before finishing so the transfer
                    // starts from the application rather than the finishing activity.
                    IClientApi module = ModuleManager.getModule("qiyi_client", IClientApi.class);
                    if (module.isTransferQrCode(resultString)) {
                        Application application = activity.getApplication();
                        finishActivity();
                        module.notifyTransferInit(application, resultString, "qrcode");
                        return;
                    }
                }

                Uri uri = Uri.parse(resultString);
                // Code_type is tried before codetype. NumberUtils.parseInt(-1, ...) gives -1 for
                // text that is not a number, so "Code_type=abc" is treated like a missing type.
                String codeType = getUriParam(uri, "Code_type", "");
                if (TextUtils.isEmpty(codeType)) {
                    codeType = getUriParam(uri, "codetype", "");
                }

                final int finalCodeType = !TextUtils.isEmpty(codeType) ? NumberUtils.parseInt(-1, codeType) : -1;
                int needReSSO = -1;
                // needReSSO matters only for Code_type 11, where a value of 1 turns on cookie sync
                // for the web page.
                String resso = getUriParam(Uri.parse(resultString), "needReSSO", "");
                if (!TextUtils.isEmpty(resso)) {
                    needReSSO = NumberUtils.parseInt(-1, resso);
                }
                ErrorReporter.logMessage(LOG_TAG, TAG, "code type : " + finalCodeType);
                if (finalCodeType < 0) {
                    // Without a code type the URL is matched by authority and path only;
                    // UriMatcher ignores the scheme and query. Match 1 opens the passport
                    // phone-login route, match 2 goes to the TV login flow, and anything else is
                    // tried as a web page.
                    UriMatcher sURLMatcher = new UriMatcher(UriMatcher.NO_MATCH);
                    sURLMatcher.addURI("passport.media.example", "apis/qrcode/opt/request_login.action", 1);
                    sURLMatcher.addURI("passport.media.example", "apis/qrcode/token_login.action", 2);
                    sURLMatcher.addURI("intl-passport.media.example", "intl/qrcode/token_login.action", 2);

                    Uri url = Uri.parse(resultString);

                    if (1 == sURLMatcher.match(url)) {//PHONE_LOGIN
                        ErrorReporter.logMessage(LOG_TAG, TAG, " match type 1");
                        scanType = 1;
                        QYIntent qyIntent = new QYIntent("iqiyi://router/passport");
                        qyIntent.withParams("actionid", 1);
                        ActivityRouter.getInstance().start(activity, qyIntent);
                        finishActivity();
                        return;
                    } else if (2 == sURLMatcher.match(url)) {//TV_LOGIN
                        ErrorReporter.logMessage(LOG_TAG, TAG, " match type 2");
                        handleTvLogin(resultString);
                        return;
                    } else {
                        ErrorReporter.logMessage(LOG_TAG, TAG, " match type other");
                        handleWebUrl(resultString, false);
                        return;
                    }
                }
                // Stored before the switch so that onActivityResult can tell login outcomes (0, 1,
                // 2) from other scans.
                this.scanType = finalCodeType;
                // Type 12 is only usable as a cast-page connect code, handled earlier; in every
                // other URL it is rejected here.
                if (finalCodeType == 12) {
                    showToast("二维码类型不支持");
                    return;
                }
                switch (finalCodeType) {
                    case 0:
                        handleTvLogin(resultString);
                        return;
                    case 1:
                    // Types 1 and 2 open the same passport route as the phone-login match, but
                    // scanType keeps the scanned value for onActivityResult.
                    case 2: {
                        QYIntent qyIntent = new QYIntent("iqiyi://router/passport");
                        qyIntent.withParams("actionid", 1);
                        ActivityRouter.getInstance().start(activity, qyIntent);
                        finishActivity();
                        return;
                    }
                    case 3: {
                        // The video jump needs both id and tvid; progress defaults to "0". Offline
                        // stops here with a toast, while mobile data only warns and continues.
                        Uri url = Uri.parse(resultString);
                        String fromType = getUriParam(url, "Fromtype", "");
                        String subType = getUriParam(url, "Subtype", "");
                        String cid_aidStr = getUriParam(url, "category_id", "");
                        String aidStr = getUriParam(url, "id", "");
                        String videoId = getUriParam(url, "tvid", "");
                        String progress = getUriParam(url, "progress", "0");
                        if (StringUtils.isEmpty(aidStr) || StringUtils.isEmpty(videoId)) {
                            showToast("二维码类型不支持");
                            return;
                        }
                        if (NetworkTypeUtils.getNetworkInfo(activity, false) == null) {
                            ToastUtils.defaultToast(activity, R.string.phone_my_record_toast_no_net);
                            return;
                        }
                        if (NetworkTypeUtils.isMobileNetwork(activity)) {
                            ToastUtils.defaultToast(activity, R.string.phone_search_result_download_game_none_wifi);
                        }

                        // The player URI takes the query values as read, without re-encoding; the
                        // capacity of 32 is only a starting size.
                        StringBuilder builder = new StringBuilder(32).append("qiyimobile://self/res.made?identifier=qymobile").append("&cid=").append(cid_aidStr).append("&aid=").append(aidStr).append("&tvid=").append(videoId).append("&to=0").append("&from_type=").append(fromType).append("&from_sub_type=").append(subType).append("&progress=").append(progress);
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(builder.toString()));
                        intent.setAction("android.intent.action.qiyivideo.player");
                        intent.setPackage("com.velreren.video");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        finishActivity();
                        return;
                    }
                    case 4: {
                        // The download prompt needs appvercode, a download URL, packname, gameId,
                        // appname and logo; md5 is optional and apptype defaults to "2".
                        if (TextUtils.isEmpty(resultString)) {
                            host.cancel();
                            return;
                        }
                        uri = Uri.parse(resultString);
                        String appVerCodeStr = getUriParam(uri, "appvercode", "");
                        String downLoadUrl = resultString.substring(0, resultString.indexOf('?'));
                        String packNameStr = getUriParam(uri, "packname", "");
                        String gameIdStr = getUriParam(uri, "gameId", "");
                        String appNameStr = getUriParam(uri, "appname", "");
                        String logoStr = getUriParam(uri, "logo", "");
                        String md5ckech = getUriParam(uri, "md5", "");
                        String appType = getUriParam(uri, "apptype", "2");

                        // If any required field is missing, the scanned URL is opened with a plain
                        // view intent instead and the scanner finishes.
                        if (StringUtils.isEmpty(appVerCodeStr) || StringUtils.isEmpty(downLoadUrl) || StringUtils.isEmpty(packNameStr) || StringUtils.isEmpty(gameIdStr) || StringUtils.isEmpty(appNameStr) || StringUtils.isEmpty(logoStr)) {
                            releaseScanner();
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            finishActivity();
                            return;
                        }
                        if (NetworkTypeUtils.getNetworkInfo(activity, false) == null) {
                            ToastUtils.defaultToast(activity, R.string.phone_my_record_toast_no_net);
                            return;
                        }
                        if (NetworkTypeUtils.isMobileNetwork(activity)) {
                            ToastUtils.defaultToast(activity, R.string.phone_search_result_download_game_none_wifi);
                        }
                        // The modal confirm dialog gets every download field through
                        // AnnouncementAdapter on OK; cancel goes to CastDialogClickListener, and
                        // the scanner stays open until one is chosen.
                        String confirmMessage = String.format(activity.getResources().getString(R.string.scanner_confirm_download), appNameStr);
                        new CustomDialog.Builder(activity).setMessage(confirmMessage).setPositiveButton(
                                R.string.btn_OK,
                                new AnnouncementAdapter(this,
                                        gameIdStr, appNameStr, appVerCodeStr,
                                        logoStr, downLoadUrl, packNameStr, appType, md5ckech)
                        ).setNegativeButton(R.string.btn_cancel,
                                new CastDialogClickListener(this)
                        ).setModeDialog(true).showDialog();
                        return;
                    }
                    case 5: {
                        // pageid defaults to "0". The three ids are packed into a pipe-delimited
                        // extend string, so wallid=9, walltype=1 and an empty third id give
                        // "|wallId|=|9||wallType|=|1||paopaoId|=||".
                        uri = Uri.parse(resultString);
                        String pageId = getUriParam(uri, "pageid", "0");
                        String view_type = getUriParam(uri, "type", "");
                        String wall_id = getUriParam(uri, "wallid", "");
                        String wall_type = getUriParam(uri, "walltype", "");
                        String paopao_id = getUriParam(uri, "paopaoid", "");
                        JSONObject routerJson = new JSONObject();
                        try {
                            JSONObject bizParams = new JSONObject();
                            bizParams.put("biz_params", "");
                            bizParams.put("biz_statistics", "");
                            bizParams.put("biz_extend_params", "|wallId|=|" + wall_id + "||wallType|=|" + wall_type + "||paopaoId|=|" + paopao_id + "|");
                            bizParams.put("biz_sub_id", 31);
                            bizParams.put("biz_dynamic_params", "pageId=" + pageId + "&pageType=" + view_type);
                            routerJson.put("biz_params", bizParams);
                            routerJson.put("biz_plugin", "com.iqiyi.paopao");
                            routerJson.put("biz_id", "7");
                        } catch (JSONException e) {
                            ExceptionUtils2.reportException(e);
                        }
                        ErrorReporter.logMessage(LOG_TAG, TAG, "jumpToPaoPao json = " + routerJson.toString());
                        ActivityRouter.getInstance().start(activity, routerJson.toString());
                        finishActivity();
                        // break has the same effect as return here, because nothing follows the
                        // switch.
                        break;
                    }
                    case 6: {
                        // A missing movieId cancels through the host. Otherwise the id goes into a
                        // router JSON that the plugin center receives as sValue2 with request code
                        // 110; a JSONException leaves routerData empty but the request is still
                        // sent.
                        uri = Uri.parse(resultString);
                        String movieId = getUriParam(uri, "movieId", "");
                        if (StringUtils.isEmpty(movieId)) {
                            host.cancel();
                            return;
                        } else {
                            JSONObject bizParams = new JSONObject();
                            JSONObject routerData = new JSONObject();
                            try {
                                bizParams.put("biz_sub_id", "3");
                                bizParams.put("biz_params", "");
                                bizParams.put("biz_dynamic_params", "id=" + movieId);
                                bizParams.put("biz_extend_params", "");
                                bizParams.put("biz_statistics", "from_type=qrcode&from_subtype=qrcode");
                                routerData.put("biz_params", bizParams);
                            } catch (JSONException e) {
                                ExceptionUtils2.reportException(e);
                            }
                            final String internalUrl = routerData.toString();
                            PluginCenterExBean bean = PluginCenterExBean.obtain(110);
                            bean.mContext = activity;
                            bean.packageName = "org.velreren.android.tickets";
                            bean.sValue2 = internalUrl;
                            org.velreren.video.module.icommunication.ModuleManager.getInstance().getPluginCenterModule().sendDataToModule(bean);
                            finishActivity();
                            break;
                        }
                    }
                    case 7: {
                        // An empty token breaks out without finishing, so the scanner stays open.
                        Uri uri2 = Uri.parse(resultString);
                        final String token = getUriParam(uri2, "token", "");
                        if (StringUtils.isEmpty(token)) {
                            break;
                        }
                        IPassportApiV2 userTools = (IPassportApiV2) ModuleManager.getModule("passport", IPassportApiV2.class);
                        // Logged out: the scanner is released, a TokenLoginCallback is registered
                        // with the passport module, and the login route (actionid 17) opens. The
                        // callback then opens the authorization page with action "5" and finishes
                        // the scanner after sign-in.
                        if (!userTools.isLogin()) {
                            releaseScanner();
                            ICommunication passportModule = org.velreren.video.module.icommunication.ModuleManager.getInstance().getPassportModule();
                            PassportExBean passportExBean = PassportExBean.obtain(2201);
                            TokenLoginCallback tokenLoginCallback = new TokenLoginCallback();
                            tokenLoginCallback.handlerRef = new WeakReference<>(this);
                            tokenLoginCallback.token = token;
                            passportModule.sendDataToModule(
                                    passportExBean,
                                    tokenLoginCallback);

                            QYIntent intent2 = new QYIntent("iqiyi://router/passport");
                            intent2.withParams("actionid", 17);
                            ActivityRouter.getInstance().start(activity, intent2);
                            return;
                        }

                        // Logged in: the authorization page opens at once with action "5", no
                        // message and no TV parameters.
                        openAuthorizationPage(null, token, "5", "");

                        finishActivity();
                        break;
                    }
                    case 8: {
                        Uri cardUri = Uri.parse(resultString);
                        // native_url goes to the plugin center with request code 109; without it
                        // the host cancels and the scanner stays open.
                        final String nativeUrl = getUriParam(cardUri, "native_url", "");
                        if (!StringUtils.isEmpty(nativeUrl)) {
                            PluginCenterExBean exBean = PluginCenterExBean.obtain(109);
                            exBean.mContext = activity;
                            exBean.sValue1 = nativeUrl;
                            ICommunication pluginCenterModule = org.velreren.video.module.icommunication.ModuleManager.getInstance().getPluginCenterModule();
                            pluginCenterModule.sendDataToModule(exBean);

                            finishActivity();
                            break;
                        }
                        host.cancel();
                        return;
                    }
                    case 9: {
                        Uri bizUri = Uri.parse(resultString);
                        // biz_json is handed to the router as read; when absent, the router
                        // receives an empty string.
                        String bizJson = getUriParam(bizUri, "biz_json", "");

                        ErrorReporter.logValues(LOG_TAG, TAG, "biz_json = ", bizJson);

                        ActivityRouter.getInstance().start(activity, bizJson);
                        finishActivity();
                        return;
                    }
                    case 11:
                        handleWebUrl(resultString, needReSSO == 1);
                        return;
                    // Every remaining non-negative type other than 12, such as 10 or 13, is tried
                    // as a web page without cookie sync.
                    default:
                        handleWebUrl(resultString, false);
                        return;
                }
            }
        }
    }

    private static final String LOG_TAG = "ARSCAN";
    private static final String TAG = "ScanResultHandler";

    /**
     * Registers the scanner activity with PassportManager; it is called before leaving the scanner
     * for login, web, broadcast or download flows.
     */
    public final void releaseScanner() {
        PassportManager.getInstance().registerActivity(activity);
    }

    /**
     * Checks the token through doOptLogin. On success it continues to startAuthorizationLogin,
     * passing the returned message or null when that is empty. On failure it shows the error when
     * it is a non-empty String, otherwise the network-down text. Both callbacks do nothing once
     * the activity is finishing.
     */
    public final void fetchTerminalInfo(final String token, final String action, final Bundle bundle) {
        ErrorReporter.logMessage(LOG_TAG, TAG, " get the terminal info by token");
        ModuleManager.getModule("passport",
                IPassportApiV2.class).doOptLogin(token, new Callback() {
            @Override
            public void onFail(Object error) {
                ErrorReporter.logMessage(LOG_TAG, TAG, "activity finish fail");
                if (activity != null && !activity.isFinishing()) {
                    ErrorReporter.logMessage(LOG_TAG, TAG, " get the terminal info by token fail ");
                    String str = activity.getString(R.string.scanqr_fail_network_down);
                    if ((error instanceof String)) {
                        String errorMessage = (String) error;
                        if (!TextUtils.isEmpty(errorMessage)) {
                            str = errorMessage;
                        }
                    }
                    showToast(str);
                }
            }

            @Override
            public void onSuccess(Object result) {
                String message = (String) result;
                ErrorReporter.logMessage(LOG_TAG, TAG, "activity is finish success");
                if (activity != null && !activity.isFinishing()) {
                    ErrorReporter.logMessage(LOG_TAG, TAG, " get the terminal info by token success ");
                    if (!StringUtils.isEmpty(message)) {
                        startAuthorizationLogin(ScanResultHandler.this, action, token, message, bundle);
                        return;
                    }
                    startAuthorizationLogin(ScanResultHandler.this, action, token, null, bundle);
                }
            }
        });
    }

    /**
     * Logged out, the scan waits: RetryLoginCallback re-enters this method with the same token,
     * action and bundle once sign-in succeeds. Logged in, image scans first check the token type:
     * camera == 1 opens the returned page (or a fixed default when its url is empty), and any
     * other result or a failure falls back to fetchTerminalInfo. Camera scans go straight to
     * fetchTerminalInfo.
     */
    public final void loginWithToken(final String token, final String action, final Bundle paramBundle) {
        ErrorReporter.logMessage(LOG_TAG, TAG, "doLoginOPT");
        IPassportApiV2 userTools = ModuleManager.getModule("passport",
                IPassportApiV2.class);
        if (!userTools.isLogin()) {
            ErrorReporter.logMessage(LOG_TAG, TAG, " is logout jump to login page");
            releaseScanner();
            ICommunication passportModule = org.velreren.video.module.icommunication.ModuleManager.getInstance().getPassportModule();
            passportModule.sendDataToModule(PassportExBean.obtain(2201), new RetryLoginCallback(this, token, action, paramBundle));
            QYIntent intent = new QYIntent("iqiyi://router/passport");
            intent.withParams("actionid", 17);
            ActivityRouter.getInstance().start(activity, intent);
            return;
        }
        if (fromImageScan) {
            ErrorReporter.logMessage(LOG_TAG, TAG, "search scan verify type : action is " + action);
            userTools.chargeScanTokenType(token, new Callback<JSONObject>() {
                @Override
                public void onFail(Object errorMsg) {
                    fetchTerminalInfo(token, action, paramBundle);
                }

                @Override
                public void onSuccess(JSONObject result) {
                    if (null != result) {
                        int camera = result.optInt("camera");
                        String url = result.optString("url");
                        if (StringUtils.isEmpty(url)) {
                            url = "https://pages.media.example/m/vip/63x0bfj4.html?qyc-pr=1";
                        }
                        if (camera == 1) {
                            openWebView(url, "", false);
                        } else {
                            fetchTerminalInfo(token, action, paramBundle);
                        }
                    } else {
                        fetchTerminalInfo(token, action, paramBundle);
                    }
                }
            });
        } else {
            fetchTerminalInfo(token, action, paramBundle);
        }
    }

    /**
     * Accepts only token_login paths on the three passport hosts. The TV parameter bundle is built
     * only when linkage_type or ssdp is present, so plain logins pass a null bundle. device_id is
     * preferred over deviceId.
     */
    public final void handleTvLogin(final String resultString) {
        ErrorReporter.logValues(LOG_TAG, TAG, "tvOrPcLogin # resultString=", resultString);
        UriMatcher sURLMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sURLMatcher.addURI("passport.media.example", "apis/qrcode/token_login.action", 1);
        sURLMatcher.addURI("passport.tvapp.example", "apis/qrcode/token_login.action", 1);
        sURLMatcher.addURI("intl-passport.media.example", "intl/qrcode/token_login.action", 1);
        Uri url = Uri.parse(resultString);
        if (1 == sURLMatcher.match(url)) {
            Uri uri = Uri.parse(resultString);
            final String token = getUriParam(uri, "token", "");
            String action = getUriParam(uri, "action", "");
            String platformId = getUrlParam(resultString, "platformId");
            String device_id = getUrlParam(resultString, "device_id");
            if (StringUtils.isEmpty(device_id)) {
                device_id = getUrlParam(resultString, "deviceId");
            }
            String ssdp = getUrlParam(resultString, "ssdp");
            String linkage_type = getUrlParam(resultString, "linkage_type");

            Bundle paramBundle = null;
            if (!StringUtils.isEmpty(linkage_type)
                    || !StringUtils.isEmpty(ssdp)) {
                paramBundle = new Bundle();
                try {
                    paramBundle.putString("tv_platFormId", platformId);
                    paramBundle.putString("tv_deviceId", device_id);
                    paramBundle.putString("tv_ssdp", ssdp);
                    paramBundle.putString("linkage_type", linkage_type);

                    paramBundle.putString("lsource", getUrlParam(resultString, "lsource"));
                    // With no '?', indexOf gives -1 and +1 makes 0, so params_all becomes the
                    // whole string.
                    paramBundle.putString("params_all", resultString.substring(resultString.indexOf("?") + 1));

                } catch (Exception e) {
                }
                ErrorReporter.logMessage(LOG_TAG, "ARReceiver", "linkage_type=:" + linkage_type);
                ErrorReporter.logMessage(LOG_TAG, "ARReceiver", "tv_ssdp=:" + ssdp);
            }

            // The token is checked only after the bundle is built; an empty token shows the
            // missing-token message and stops.
            if (StringUtils.isEmpty(token)) {
                ErrorReporter.logMessage(LOG_TAG, TAG, " match url action is empty");
                showToast("缺少token参数");
                return;
            }
            loginWithToken(token, action, paramBundle);
        } else {
            ErrorReporter.logMessage(LOG_TAG, TAG, " match url is wrong");
            showToast("二维码类型不支持");
            return;
        }
    }

    public final void handleWebUrl(String url, boolean syncCookie) {
        if (!urlPattern.matcher(url).matches() && !url.startsWith("http")) {
            showToast("二维码类型不支持");
            return;
        }
        try {
            releaseScanner();
            openWebView(url, null, syncCookie);
            finishActivity();
        } catch (Exception e) {
            showToast("二维码类型不支持");
        }
    }

    /**
     * Only scan types 0, 1 and 2 react. For type 0 a non-OK result cancels through the host and OK
     * finishes. For 1 and 2 a non-OK result shows the login-failure state and OK dismisses the
     * progress dialog and finishes. Other types only log.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (scanType == 0) {
            if (resultCode != Activity.RESULT_OK) {
                host.cancel();
            } else {
                finishActivity();
            }
        } else {
            if (scanType == 1 || scanType == 2) {
                if (resultCode != Activity.RESULT_OK) {
                    host.showFailLogin();
                } else {
                    dismissLoadingDialog();
                    finishActivity();
                }
            }
        }
        ErrorReporter.logMessage(LOG_TAG, TAG, "requestCode=" + requestCode + ";data=" + data);
    }

    /**
     * The field is nulled only when the dialog was showing; a cached dialog that is hidden stays
     * for reuse.
     */
    public final void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public final void finishActivity() {
        activity.finish();
    }

    /**
     * When the passport module says this action goes to authorization, the page opens and nothing
     * else happens. Otherwise a non-cancelable progress dialog is shown and the token is logged in
     * directly, with ScanLoginCallback receiving the result and the TV bundle. The dialog is
     * created once per handler and reused on later calls.
     */
    public static void startAuthorizationLogin(ScanResultHandler handler, String action,
                                               String token, String showMessage, Bundle bundle) {
        boolean ifgoAuthrization = ModuleManager.getModule("passport", IPassportApiV2.class).ifgoAuthrization(action);
        ErrorReporter.logMessage(LOG_TAG, TAG, " get the auth page ifgo is " + ifgoAuthrization + " action is " + action);
        if (ifgoAuthrization) {
            handler.openAuthorizationPage(bundle, token, action, showMessage);
            return;
        }
        int messageId = R.string.phone_login;
        Context context = handler.activity;
        String message = context.getString(messageId);
        if (handler.dialog == null) {
            int resId = R.drawable.phone_toast_qrloginprogress_img;
            LoadingProgressDialog progressDialog = new LoadingProgressDialog(context);
            progressDialog.context = context;
            progressDialog.useCustomIcon = true;
            progressDialog.customIconRes = resId;
            handler.dialog = progressDialog;
        }
        LoadingProgressDialog loadingDialog = handler.dialog;
        loadingDialog.getWindow().setGravity(17);
        loadingDialog.setProgressStyle(android.R.attr.progressBarStyleSmall);
        if (!StringUtils.isEmpty(message)) {
            loadingDialog.message = message;
        }
        loadingDialog.useCustomLayout = true;
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        // The key listener is attached after show() and replaces any listener set on the reused
        // dialog before.
        loadingDialog.setOnKeyListener(new CastDialogKeyListener(handler));

        ErrorReporter.logMessage(LOG_TAG, TAG, "do optLogin");
        IPassportApiV2 userTools = ModuleManager.getModule(
                "passport",
                IPassportApiV2.class);
        userTools.doOPTLoginDirect(token, new ScanLoginCallback(handler, bundle));
    }

    /**
     * Opens an app by key through the router with a fixed biz_id and sub id; the scanner finishes
     * even when building the JSON fails.
     */
    public static void launchSwanApp(ScanResultHandler handler, String appKey) {
        try {
            StringUtils.isEmpty("iqiyi");
            JSONObject bizJson = new JSONObject();
            JSONObject bizParams = new JSONObject();
            bizParams.put("biz_params", "SWANUrl=iqiyi://swan/" + appKey);
            bizParams.put("biz_sub_id", "901");
            bizJson.put("biz_id", "311");
            bizJson.put("biz_params", bizParams);
            ActivityRouter.getInstance().start(handler.activity, bizJson.toString());
        } catch (JSONException e) {
            ExceptionUtils2.reportException(e);
        }
        handler.finishActivity();
    }

    /**
     * Every message passed here goes through host.showNotSupportDialog, so these "toasts" appear
     * as the host's dialog.
     */
    public final void showToast(String msg) {
        host.showNotSupportDialog(msg);
    }

    /**
     * Picks the pingback category from the source type, but a "TempScanCloud_" prefix forces
     * cast_scan and is stripped from the reported "r" value. E00025 logs scan_QR_fail and TVS0001
     * logs nothing; every other code logs scan_QR_fail for prefixed codes and scan_cast_fail
     * otherwise. The local hint is then chosen by code and source type.
     */
    public final void showScanError(String error) {
        String cloudcast = tvScanSourceType == 7 ? "cloudcast_scan" : "cast_scan";
        if (error.startsWith("TempScanCloud_")) {
            cloudcast = "cast_scan";
        }
        HashMap<String, String> params = new HashMap<>();
        if (!StringUtils.isEmpty(error)) {
            params.put("r", error.startsWith("TempScanCloud_") ? error.substring("TempScanCloud_".length()) : error);
        }
        String errorHint;
        if ("E00025".equals(error)) {
            PingbackMaker.act("21", cloudcast, "scan_QR_fail", "", params).send();
            errorHint = "请在电视端下载并打开示例影视App，前往“我的-更多-远程投屏-绑定设备”刷新二维码后重新扫描";
        } else if ("TVS0001".equals(error)) {
            errorHint = "可进入投屏功能，扫描此二维码进行连接";
        } else {
            String pingback = error.startsWith("TempScanCloud_") ? "scan_QR_fail" : "scan_cast_fail";
            PingbackMaker.act("21", cloudcast, pingback, "", params).send();
            if ("E00021".equals(error)) {
                errorHint = "绑定遇到问题";
            } else if ("E00022".equals(error)) {
                errorHint = "绑定遇到问题，请确保在电视的询问窗口中选择了“允许”";
            } else if ("E00023".equals(error)) {
                errorHint = "绑定遇到问题，当前设备/环境存在风险，请更换设备/网络或稍后再试";
            } else if ("E00024".equals(error)) {
                errorHint = "可绑定的设备数量已满，远程投屏最多可绑定2个设备，若想更换设备请先解绑旧设备";
            } else {
                if (tvScanSourceType == 7) {
                    errorHint = "绑定遇到问题";
                } else {
                    errorHint = "请确保手机与TV端示例影视app已连接至同一wifi，并尝试重新扫码或选择其他投屏方式连接";
                }
            }
        }

        // hints configured on the server take precedence over the local ones
        String serverErrorHint = "";
        // The config value is a JSON array whose second element maps codes to hints. TVS0001
        // always reads "home_scan_error". For source 5 an empty direct hit falls back by code:
        // "14" finds nothing under "14", uses "Error_11", and if that is empty uses
        // "Error_QRcode". Other sources fall back to "E00026". Bad JSON leaves the local hint in
        // use.
        String extra = LorleLio.getReader().getString("resource.cloud_casting");
        if (!StringUtils.isEmpty(extra)) {
            try {
                JSONArray jsonArray = new JSONArray(extra);
                if (jsonArray.length() >= 2) {
                    JSONObject object = jsonArray.optJSONObject(1);
                    serverErrorHint = JsonUtils.getString(object, error, "");
                    if ("TVS0001".equals(error)) {
                        serverErrorHint = JsonUtils.getString(object, "home_scan_error", "");
                    } else {
                        if (tvScanSourceType == 5) {
                            if (StringUtils.isEmpty(serverErrorHint)) {
                                if ("11".equals(error) || "14".equals(error)) {
                                    serverErrorHint = JsonUtils.getString(object, "Error_11", "");
                                } else if ("19".equals(error)) {
                                    serverErrorHint = JsonUtils.getString(object, "Error_19", "");
                                } else if ("TempScanCloud_E00023".equals(error)) {
                                    serverErrorHint = JsonUtils.getString(object, "Error_31", "");
                                } else if (error.startsWith("TempScanCloud_")) {
                                    serverErrorHint = JsonUtils.getString(object, "Error_32", "");
                                }

                                if (StringUtils.isEmpty(serverErrorHint)) {
                                    serverErrorHint = JsonUtils.getString(object, "Error_QRcode", "");
                                }

                            }
                        } else {
                            if (StringUtils.isEmpty(serverErrorHint)) {
                                serverErrorHint = JsonUtils.getString(object, "E00026", "");
                            }
                        }
                    }
                }
            } catch (JSONException ex) {

            }
        }
        String hint = StringUtils.isEmpty(serverErrorHint) ? errorHint : serverErrorHint;
        // The dialog receives the chosen hint together with the raw error code and source type.
        host.showDialog(this.activity, hint, error, tvScanSourceType);
    }

    /**
     * Opens the scanned URL in a new-task web activity with URL security checks on and automatic
     * parameters off. A non-empty title also hides the share button; without one, title bar style
     * 3 is used.
     */
    public final void openWebView(String url, String title, boolean syncCookie) {
        CommonWebViewConfiguration.Builder builder = new CommonWebViewConfiguration.Builder()
                .setDisableAutoAddParams(true)
                .setUseOldJavaScriptOrScheme(false)
                .setCheckUrlSecurity(true)
                .setLaunchFrom("scan")
                .setLoadUrl(url)
                .setWndClassName("QYWebWndClassImpleAll")
                .setWndClassPackageClassName("com.iqiyi.webcontainer.view.QYWebWndClassImpleAll");
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
            builder.setHideShareBtn(true);
        } else {
            builder.setTitleBarStyle(3);
        }
        // Cookie sync registers a tagged ClickAction in the process-wide ObserverListHolder list.
        // Each call adds one more entry, and each trigger removes at most one.
        if (syncCookie) {
            ObserverListHolder holder = ObserverListHolder.INSTANCE;
            ClickAction cookieSyncAction = new ClickAction() {
                {
                    tag = "passportSyncCookie";
                }

                @Override
                public final void onTrigger() {
                    ObserverListHolder observers = ObserverListHolder.INSTANCE;
                    // unregister after the first trigger unless the action is kept
                    if (!PersistentActions.contains("passportSyncCookie")) {
                        Iterator iterator = observers.items.iterator();
                        while (iterator.hasNext()) {
                            if ("passportSyncCookie".equals(((ClickAction) iterator.next()).tag)) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    DebugLog.debug("ScanResultHandler", "WEBVIEW CALLBACK");
                    // Triggers within 200 ms of the last sync are skipped; lastCookieSyncTime is
                    // volatile because it is written from this callback.
                    if (System.currentTimeMillis() - lastCookieSyncTime > 200L) {
                        DebugLog.debug("ScanResultHandler", "WEBVIEW CALLBACK AND SYNC SSO");
                        lastCookieSyncTime = System.currentTimeMillis();
                        IPassportApiV2 userTools = ModuleManager.getModule(
                                "passport",
                                IPassportApiV2.class);
                        userTools.checkWebviewCookie("", null);
                    }
                }
            };
            holder.items.add(cookieSyncAction);
        }
        CommonWebViewHelper.getInstance().explicitInvokeCommonWebViewNewActivityWithFlags(this.activity, builder.build(), Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Sends the token, action and message to the passport module with request code 101 and
     * hasChargeTokenType set. The TV parameters are nested as tvDlanPara only when a bundle is
     * given, and the activity is the context for the page.
     */
    public final void openAuthorizationPage(Bundle bundle, String token, String action, String message)
    {
        ErrorReporter.logMessage("ARSCAN", "ScanResultHandler", "gotoAuthorizationUI start");
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("token", token);
        params.putString("msg", message);
        params.putInt("requestCode", 101);
        params.putBoolean("hasChargeTokenType", true);
        if (bundle != null) {
            params.putBundle("tvDlanPara", bundle);
        }
        ICommunication module = org.velreren.video.module.icommunication.ModuleManager.getInstance().getPassportModule();
        PassportExBean passportExBean = PassportExBean.obtain(218);
        passportExBean.bundle = params;
        passportExBean.context = this.activity;
        module.sendDataToModule(passportExBean);
    }

    /**
     * Tells the dlan module to stop the task only when a task id is set; the scanner finishes in
     * either case.
     */
    public final void stopTvScreenTask() {
        if (!StringUtils.isEmpty(tvScreenTaskId)) {
            ICommunication dlanModule = org.velreren.video.module.icommunication.ModuleManager.getInstance().getDlanModule();
            DlanExBean bean = DlanExBean.obtain(1549);
            Bundle bundle = new Bundle();
            bundle.putString("scanTaskId", tvScreenTaskId);
            bean.setBundle(bundle);
            dlanModule.sendDataToModule(bean);
        }
        finishActivity();
    }

    /**
     * Fields are assigned after construction. The handler is held weakly, so a collected handler
     * makes success a no-op. Only success is handled here: it opens authorization with action "5"
     * and finishes the scanner.
     */
    public static final class TokenLoginCallback extends Callback<Object> {
        public WeakReference<ScanResultHandler> handlerRef;
        public String token;

        @Override
        public final void onSuccess(Object result) {
            ScanResultHandler handler = handlerRef.get();
            if (null != handler) {
                handler.openAuthorizationPage(null, token, "5", "");
                handler.finishActivity();
            }
        }
    }

    /**
     * Nothing is sent for a null bundle or when both linkage_type and tv_ssdp are empty.
     */
    public static void sendDlanBundle(Bundle bundle) {
        if (bundle != null) {
            final String linkageType = bundle.getString("linkage_type", "");
            final String ssdp = bundle.getString("tv_ssdp", "");
            if (!StringUtils.isEmpty(linkageType) || !StringUtils.isEmpty(ssdp)) {
                ICommunication dlanModule = org.velreren.video.module.icommunication.ModuleManager.getInstance().getDlanModule();
                DlanExBean bean = DlanExBean.obtain(1555);
                bean.setBundle(bundle);
                dlanModule.sendDataToModule(bean);
            }
        }
    }


    /**
     * Returns the trimmed, decoded query value, or the default for a null or opaque URI and for an
     * empty value. An opaque string such as "IQYScanMock:foo" always gives the default.
     */
    public static String getUriParam(Uri url, String paramString, String defaultValue) {
        if ((url != null) && (!url.isOpaque())) {
            String str = url.getQueryParameter(paramString);
            if (!TextUtils.isEmpty(str)) {
                return str.trim();
            }
        }
        return defaultValue;
    }

    /**
     * Scans the raw text after the first '?' split on '&'. The first segment beginning with
     * "name=" and having a non-empty value wins, and that value is not URL-decoded, so
     * "ssdp=a%20b" gives "a%20b". Empty values are skipped, so "a=&a=5" gives "5". Only when
     * nothing is found does it fall back to decoded getUriParam. Matching is exact, so "device_id"
     * never matches "deviceId".
     */
    public static String getUrlParam(String url, String paramName) {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(paramName)) {
            return "";
        }
        String paramValue = "";
        try {
            int index = url.indexOf("?");
            // A '?' at the very end, or no '?' at all, skips the manual scan and leaves the lookup
            // to the fallback.
            if (index + 1 > 0 && index + 1 < url.length()) {
                String paramUrl = url.substring(index + 1);
                if (!StringUtils.isEmpty(paramUrl)) {
                    String[] param = paramUrl.split("&");
                    for (String aParam : param) {
                        if (StringUtils.isEmpty(aParam) || !aParam.startsWith(paramName + "=")) {
                            continue;
                        }
                        int indexValue = aParam.indexOf("=");
                        if (indexValue + 1 > 0 && indexValue + 1 < aParam.length()) {
                            paramValue = aParam.substring(indexValue + 1);
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
        if (StringUtils.isEmpty(paramValue)) {
            paramValue = getUriParam(Uri.parse(url), paramName, "");
        }
        return paramValue.trim();
    }

    /**
     * Registered while the user is signed out; on success it re-enters loginWithToken with the
     * saved token, action and bundle if the handler is still reachable through its weak reference.
     */
    public static final class RetryLoginCallback extends Callback<Object> {
        public final WeakReference<ScanResultHandler> handlerRef;
        public final String token;
        public final String action;
        public final Bundle bundle;

        public RetryLoginCallback(ScanResultHandler handler, String token, String action, Bundle bundle) {
            this.handlerRef = new WeakReference<>(handler);
            this.token = token;
            this.action = action;
            this.bundle = bundle;
        }

        @Override
        public final void onSuccess(Object result) {
            ScanResultHandler handler = handlerRef.get();
            if (null != handler) {
                handler.loginWithToken(token, action, bundle);
            }
        }
    }

    /**
     * Holds the handler strongly until onPostExecute hands it the resolved URL. expandShortUrl
     * marks a tiny link, which is rewritten before the request and reshaped after the redirect.
     */
    public static final class ShortUrlConvertTask extends AsyncTask<String, Void, String> {
        public final ScanResultHandler handler;
        public final boolean expandShortUrl;

        public ShortUrlConvertTask(ScanResultHandler handler, boolean expandShortUrl) {
            this.handler = handler;
            this.expandShortUrl = expandShortUrl;
        }

        // resolves a single redirect; the original url is returned when there is none
        @Override
        public final String doInBackground(String... strings) {
            // Makes one GET with caches off, 5000 ms connect and read timeouts, and redirects not
            // followed, so only a 301, 302 or 303 Location is used. On any exception the URL stays
            // at its last assigned value, normally the original.
            String originUrl = strings[0];
            String targetUrl = originUrl;
            HttpURLConnection connection = null;
            try {
                String requestUrl = originUrl;
                if (expandShortUrl) {
                    requestUrl = resolveTinyUrl(originUrl);
                }
                URL url = new URL(requestUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setUseCaches(false);
                connection.setRequestMethod("GET");
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.connect();

                int responseCode = connection.getResponseCode();
                ErrorReporter.logMessage(LOG_TAG, TAG, "ShortUrlConvertTask code is " + responseCode);
                if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                        || responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
                    String location = connection.getHeaderField("Location");
                    if (TextUtils.isEmpty(location)) {
                        location = connection.getHeaderField("location");
                    }
                    ErrorReporter.logMessage(LOG_TAG, TAG, "ShortUrlConvertTask location is " + location);
                    if (!TextUtils.isEmpty(location)) {
                        if (!location.startsWith("http://") && !location.startsWith("https://")) {
                            int port = url.getPort();
                            if (port > 0) {
                                location = url.getProtocol() + "://" + url.getHost() + ":" + port + location;
                            } else {
                                location = url.getProtocol() + "://" + url.getHost() + location;
                            }
                        }
                        targetUrl = location;
                        // For tiny links the redirect's query is moved onto a fixed page chosen by
                        // tvScanTo in the original URL: login needs a token in the target and
                        // yields the passport token_login URL; search yields the cast index page
                        // with "&tvScanTo=search" appended.
                        if (expandShortUrl) {
                            if (originUrl.contains("tvScanTo=login") && (!StringUtils.isEmpty(targetUrl)
                                    && !StringUtils.isEmpty(getUriParam(Uri.parse(targetUrl), "token", "")))) {
                                targetUrl = "https://passport.media.example/apis/qrcode/token_login.action?" + targetUrl.substring(targetUrl.indexOf("?") + 1);
                            } else if (originUrl.contains("tvScanTo=search")) {
                                targetUrl = "http://cast.tvapp.example/index.html?" + targetUrl.substring(targetUrl.indexOf("?") + 1) + "&tvScanTo=search";
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.logMessage(LOG_TAG, TAG, "ShortUrlConvertTask error " + e.getMessage());
            } finally {
                if (null != connection) connection.disconnect();
            }
            ErrorReporter.logMessage(LOG_TAG, TAG, "original url: " + originUrl + ", 302 url: " + targetUrl);
            return targetUrl;
        }

        public static String resolveTinyUrl(String originUrl) {
            String url = originUrl;
            if (!StringUtils.isEmpty(url) && url.startsWith("https://cms.tvapp.example/mw")
                    && url.contains("tiny=")) {
                String tiny = getUriParam(Uri.parse(url), "tiny", "");
                if (!StringUtils.isEmpty(tiny)) {
                    url = "http://tiny.tvapp.example/" + tiny;
                }
            }
            return url;
        }

        /**
         * Runs on the main thread and re-enters handleResult2 with expansion off, so a resolved
         * URL that is still a short link is not requested again.
         */
        @Override
        public final void onPostExecute(String s) {
            super.onPostExecute(s);
            handler.handleResult2(s, false);
        }
    }

    public static boolean isShortLinkHost(String url) {
        Uri uri = Uri.parse(url);
        final String scheme = uri.getScheme();
        final String host = uri.getHost();
        if (null != scheme && scheme.startsWith("http") && !StringUtils.isEmpty(host)) {
            final String[] allowedShortHosts = {"link.example", "tiny.tvapp.example", "go.example", "turl.media.example"};
            for (String shortHost : allowedShortHosts) {
                if (host.equals(shortHost)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isFromTvScreen = false;//从投屏功能扫码
    /**
     * When set, it is attached to cloud-cast requests (source type 7) and used by stopTvScreenTask
     * to stop the task.
     */
    public String tvScreenTaskId = "";
    public int tvScanSourceType = 0;//扫码来源类型
    /**
     * Turns on the token-type check in loginWithToken before the terminal lookup.
     */
    public boolean fromImageScan = false;
    /**
     * Written and read from the cookie-sync ClickAction to space syncs at least 200 ms apart.
     */
    public volatile long lastCookieSyncTime = 0;

    /**
     * True only when both qrv and ssdp read as non-empty through getUrlParam; this decides between
     * the DLAN forward and a direct connect on cast pages.
     */
    public static boolean isDlanCastUrl(String url) {
        boolean res = false;
        if (!StringUtils.isEmpty(url)) {
            final String ssdp = getUrlParam(url, "ssdp");
            if (!StringUtils.isEmpty(getUrlParam(url, "qrv")) && !StringUtils.isEmpty(ssdp)) {
                res = true;
            }
        }
        return res;
    }
}
