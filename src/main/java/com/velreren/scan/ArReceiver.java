/*
 * Routes scan-page broadcasts for an ARWrapperActivity. attach() registers the receiver for the
 * base action, and onReceive() dispatches on the "action_type" extra: it opens pages, closes the
 * activity, sends pingbacks or hands QR results to a lazily created ScanResultHandler. That
 * handler gets an ArReceiverCallback, which turns its UI requests into broadcasts on the plugin
 * action or starts ErrorDialogActivity. attach() must run before any broadcast arrives, because
 * most branches use the activity field it sets.
 */
package com.velreren.scan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.utils.CommonWebViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.android.pingback.contract.ActPingbackModel;
import org.velreren.video.dlanmodule.CastExternalPageEvent;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import callback.AbstractCallbackBase;
import app.zaldaza.SharedPrefsHelper;
import app.cube.CubeLoadManager;
import app.events2.EventBusHelper;
import app.handler.MainHandler;
import app.lorlelio.LorleLio;
import com.velreren.baselib.utils.StringUtils;
import logging.ErrorReporter;

public final class ArReceiver extends BroadcastReceiver {
    /**
     * Set by attach(); it is the source of every broadcast and activity start in this class.
     */
    public ARWrapperActivity activity;
    /**
     * Null until the first "action_type_qr_result" broadcast, so the close-connection and
     * rescan-baseline actions do nothing before then.
     */
    public ScanResultHandler controller;
    /**
     * True only when the launching intent carries START_FOR_RESULT=true; the callback reads it
     * back through isStartForResult().
     */
    public boolean startForResult;
    /**
     * Stays -1 when the launching intent is null or has no "webTaskId" extra.
     */
    public int taskId = -1;
    /**
     * Copied into the controller as isFromTvScreen on every QR result; on close it also decides
     * whether a cast event is posted.
     */
    public boolean castEnabled = false;
    /**
     * Copied into the controller as tvScanSourceType on every QR result.
     */
    public int mode = 0;
    /**
     * Copied into the controller on every QR result; null unless set from outside.
     */
    public String tvScreenTaskId;

    /**
     * Bridge that ScanResultHandler calls back into; each action method sends one plugin-action
     * broadcast through the outer activity or starts ErrorDialogActivity, and the getters expose
     * the receiver's activity, task id and start-for-result flag.
     */
    public final class ArReceiverCallback extends AbstractCallbackBase {

        public ArReceiverCallback() {
            super(0);
        }

        @Override
        public void showNotSupportDialog(String title) {
            Intent intent = new Intent("com.iqiyi.android.ar.plugin.action");
            intent.putExtra("action_type", "action_type_show_not_support_dialog");
            intent.putExtra("content", title);
            activity.sendBroadcast(intent);
        }

        @Override
        public void commit() {
            final Intent intent = new Intent("com.iqiyi.android.ar.plugin.action");
            intent.putExtra("action_type", "action_type_notify_outer_dialog_status");
            intent.putExtra("dialog_status", true);
            activity.sendBroadcast(intent);
        }

        @Override
        public void launchPlayer(final Activity activity, boolean scanSuccess, boolean connectFailed) {
            if (scanSuccess) {
                if (!connectFailed) {
                    Intent intent = new Intent(activity, ErrorDialogActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_SCAN_DIALOG_CODE", "TVS1010");
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            } else {
                Intent intent2 = new Intent("com.iqiyi.android.ar.plugin.action");
                intent2.putExtra("action_type", "action_type_dismiss_loading_dialog_scan");
                // The parameter named activity hides the outer field, so the outer activity is
                // named explicitly to send the broadcast.
                ArReceiver.this.activity.sendBroadcast(intent2);
            }
        }

        @Override
        public void cancel() {
            Intent intent = new Intent("com.iqiyi.android.ar.plugin.action");
            intent.putExtra("action_type", "action_type_rescan");
            activity.sendBroadcast(intent);
        }

        @Override
        public void init() {
            Intent intent = new Intent("com.iqiyi.android.ar.plugin.action");
            intent.putExtra("action_type", "action_type_tv_screen_re_scan");
            activity.sendBroadcast(intent);
        }

        @Override
        public void showDialog(Activity activity2, String str, String str2, int tvScreenConnectDeviceType) {
            // A null or finishing activity means nothing is shown, so no activity is started on a
            // page that is going away.
            if (activity2 != null) {
                if (!activity2.isFinishing()) {
                    Intent intent = new Intent(activity2, ErrorDialogActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_SCAN_DIALOG_MSG", str);
                    bundle.putString("KEY_SCAN_DIALOG_CODE", str2);
                    bundle.putInt("KEY_SCAN_TV_SCREEN_TYPE", tvScreenConnectDeviceType);
                    intent.putExtras(bundle);
                    activity2.startActivity(intent);
                }
            }
        }

        @Override
        public void dismissFailLogin() {
            Intent intent = new Intent("com.iqiyi.android.ar.plugin.action");
            intent.putExtra("action_type", "action_type_dismiss_fail_login");
            activity.sendBroadcast(intent);
        }

        @Override
        public Activity getActivity() {
            return ArReceiver.this.activity;
        }

        @Override
        public int getTaskId() {
            return ArReceiver.this.taskId;
        }

        @Override
        public boolean isStartForResult() {
            return ArReceiver.this.startForResult;
        }

        @Override
        public void showLoadingDialog() {
            Intent intent = new Intent("com.iqiyi.android.ar.plugin.action");
            intent.putExtra("action_type", "action_type_show_loading_dialog_scan");
            intent.putExtra("content", "投屏中...");
            activity.sendBroadcast(intent);
        }

        @Override
        public void showFailLogin() {
            Intent intent = new Intent("com.iqiyi.android.ar.plugin.action");
            intent.putExtra("action_type", "action_type_show_fail_login");
            activity.sendBroadcast(intent);
        }
    }

    /**
     * Reads the launch extras first, then registers for the base action, so the state the callback
     * exposes is ready before any broadcast is handled.
     */
    public void attach(ARWrapperActivity activity2) {
        this.activity = activity2;
        this.startForResult = activity2.getIntent() != null && activity2.getIntent().getBooleanExtra("START_FOR_RESULT", false);
        if (activity2.getIntent() != null) {
            this.taskId = activity2.getIntent().getIntExtra("webTaskId", -1);
        }
        IntentFilter intentFilter = new IntentFilter("com.iqiyi.android.ar.base.action");
        if (Build.VERSION.SDK_INT >= 33) {
            // Exported (flag 2), like the scan page's receiver for the same action.
            activity2.registerReceiver(this, intentFilter, 2);
        } else {
            activity2.registerReceiver(this, intentFilter);
        }
        ErrorReporter.log("ARSCAN", "ARReceiverBase", "attached");
    }

    /**
     * Opens the URL in a new web container activity with URL security checking on and automatic
     * parameters off.
     */
    public void openWebUrl(String url) {
        ErrorReporter.log("ARSCAN", "ARReceiver", "web url:" + url);
        CommonWebViewConfiguration.Builder builder = new CommonWebViewConfiguration.Builder()
                .setDisableAutoAddParams(true)
                .setCheckUrlSecurity(true)
                .setUseOldJavaScriptOrScheme(false)
                .setLoadUrl(url)
                .setWndClassName("QYWebWndClassImpleAll")
                .setWndClassPackageClassName("com.iqiyi.webcontainer.view.QYWebWndClassImpleAll");
        if (!TextUtils.isEmpty(null)) {
            builder.setTitle(null);
            builder.setHideShareBtn(true);
        } else {
            builder.setTitleBarStyle(3);
        }
        CommonWebViewConfiguration commonWebViewConfiguration = builder.build();
        // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // the web activity from it.
        CommonWebViewHelper.getInstance().explicitInvokeCommonWebViewNewActivityWithFlags(activity.getApplication(), commonWebViewConfiguration, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Broadcasts delivered off the main thread are handed, with the same context and intent,
        // to the main handler, so all dispatch below runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            return;
        }
        final String stringExtra = intent.getStringExtra("action_type");
        // Defaults to false, which marks the result as not coming from an image scan.
        final boolean booleanExtra = intent.getBooleanExtra("image_scan_type", false);
        // Broadcasts without an action type are dropped before any shared state is touched.
        if (StringUtils.isEmpty(stringExtra)) {
            return;
        }
        // Every non-empty action type resets the cube load timing and init counter, even ones the
        // switch then ignores.
        CubeLoadManager.cubeStartTime = 0;
        CubeLoadManager.cubeInitCount = 0;
        ErrorReporter.logParts("ARSCAN", "ARReceiverBase", intent.getAction(), " type is " + stringExtra, " content:", intent.getStringExtra("content"));
        // 65535 is no case of the second switch, so unknown action types fall to its default
        // branch and nothing happens.
        char c = 65535;
        switch (stringExtra) {
            case "action_type_jump_trans":
                c = 1;
                break;
            case "action_type_will_close":
                c = 3;
                break;
            case "action_type_click_help":
                c = 2;
                break;
            case "action_type_qr_result":
                c = 4;
                break;
            case "action_close_tv_screen_connect":
                c = 5;
                break;
            case "action_type_open_result_page":
                c = 0;
                break;
            case "action_ping_back":
                c = 6;
                break;
            case "action_type_jump":
                c = 7;
                break;
            case "action_type_trans_data":
                c = 8;
                break;
            case "action_notify_rescan_baseline":
                c = 9;
                break;
        }
        switch (c) {
            case 0:
                // Case 0 opens the image search result route with the broadcast content passed as
                // its "uri" parameter.
                String stringExtra2 = intent.getStringExtra("content");
                ARWrapperActivity aRWrapperActivity = activity;
                int i = ScanHandler.DEFAULT_WHAT;
                QYIntent qYIntent = new QYIntent("iqiyi://router/search_result_image");
                qYIntent.withParams("uri", stringExtra2);
                ActivityRouter.getInstance().start(aRWrapperActivity, qYIntent);
                return;
            case 1:
                String stringExtra3 = intent.getStringExtra("content");
                // Only http or https content with a host that can be parsed can open the
                // transparent web view; anything else is ignored.
                if (!StringUtils.isEmpty(stringExtra3) && (stringExtra3.startsWith("https://") || stringExtra3.startsWith("http://"))) {
                    String host = StringUtils.getHost(stringExtra3);
                    if (!StringUtils.isEmpty(host)) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(".video-portal.example");
                        list.add(".video-site.example");
                        String stringValue = LorleLio.getReader().getStringValue("ar_transparent_url");
                        if (!StringUtils.isEmpty(stringValue)) {
                            for (String str : stringValue.split(",")) {
                                if (!StringUtils.isEmpty(str) && (str.startsWith("https://") || str.startsWith("http://") || str.startsWith("."))) {
                                    list.add(str);
                                }
                            }
                        }
                        for (String str2 : list) {
                            // A dot entry matches by host suffix ("m.b.example" ends with
                            // ".b.example"), while a full URL entry matches only when it equals
                            // the whole content; the first match starts the page and ends the
                            // search.
                            if (!StringUtils.isEmpty(str2) && (stringExtra3.equals(str2) || host.endsWith(str2))) {
                                Intent intent2 = new Intent(activity, QYWebViewTransparent.class);
                                intent2.putExtra("url", stringExtra3);
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent2);
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                openWebUrl("http://www.video-portal.example/common/scancodehelp.html");
                return;
            case 3:
                ErrorReporter.log("ARSCAN", "ARReceiverBase", "do EXTRA_TYPE_WILL_CLOSE action");
                // The activity is finished first; the cast event is posted only when casting is
                // enabled.
                activity.finish();
                if (castEnabled) {
                    EventBusHelper.getInstance().post2(new CastExternalPageEvent("cast_scan", 0));
                    return;
                }
                return;
            case 4:
                String stringExtra4 = intent.getStringExtra("content");
                if (this.controller == null) {
                    // One controller is created and then reused, so its TV-screen state lives
                    // across later results.
                    this.controller = new ScanResultHandler(new ArReceiverCallback());
                }
                ScanResultHandler aRResultHandler = this.controller;
                // The receiver's current TV-screen settings and this broadcast's image-scan flag
                // overwrite the controller's fields before each result, so every result sees the
                // latest values.
                aRResultHandler.isFromTvScreen = this.castEnabled;
                aRResultHandler.tvScanSourceType = this.mode;
                aRResultHandler.tvScreenTaskId = this.tvScreenTaskId;
                aRResultHandler.fromImageScan = booleanExtra;
                aRResultHandler.handleResult2(stringExtra4, true);
                return;
            case 5:
                ScanResultHandler aRResultHandler2 = this.controller;
                if (aRResultHandler2 != null) {
                    aRResultHandler2.stopTvScreenTask();
                    return;
                }
                return;
            case 6:
                String stringExtra5 = intent.getStringExtra("t");
                String stringExtra6 = intent.getStringExtra("rpage");
                String stringExtra7 = intent.getStringExtra("rseat");
                String stringExtra8 = intent.getStringExtra("block");
                String stringExtra9 = intent.getStringExtra("ext");
                String stringExtra10 = intent.getStringExtra("mcnt");
                String stringExtra11 = intent.getStringExtra("themeid");
                String stringExtra12 = intent.getStringExtra("aid");
                String stringExtra13 = intent.getStringExtra("sqpid");
                String stringExtra14 = intent.getStringExtra("ctp");
                String stringExtra15 = intent.getStringExtra("cxid");
                String stringExtra16 = intent.getStringExtra("cschn");
                String stringExtra17 = intent.getStringExtra("s2");
                String stringExtra18 = intent.getStringExtra("vfm");
                // The stored "saoyisao_2021" value, "" when absent, picks the abtest group in both
                // parameter maps and is sent raw with the ext pingback.
                String stringExtra19 = SharedPrefsHelper.getString(activity, "saoyisao_2021", "");
                // The same extras are sent twice: first with the non-longyuan key set, then
                // through longyuanAct with the alternate key set chosen by the true flag.
                PingbackMaker.act(stringExtra5, buildPingbackParams(false, stringExtra6, stringExtra7, stringExtra8, stringExtra14, stringExtra11, stringExtra13, stringExtra15, stringExtra16, stringExtra19, stringExtra10, stringExtra12, stringExtra9, stringExtra17, stringExtra18)).send();
                PingbackMaker.longyuanAct(stringExtra5,
                        buildPingbackParams(true, stringExtra6, stringExtra7, stringExtra8, stringExtra14, stringExtra11, stringExtra13, stringExtra15, stringExtra16, stringExtra19, stringExtra10, stringExtra12, stringExtra9, stringExtra17, stringExtra18)).send();
                // A third pingback goes out only when "ext" is non-empty, carrying ext and abtest,
                // or else when rpage is "ar_scan", carrying just rpage, block and t.
                if (!StringUtils.isEmpty(stringExtra9)) {
                    ActPingbackModel.obtain().rpage(stringExtra6).block(stringExtra8).t(stringExtra5).extra("ext", stringExtra9).extra("abtest", stringExtra19).send();
                    return;
                } else if ("ar_scan".equals(stringExtra6)) {
                    ActPingbackModel.obtain().rpage(stringExtra6).block(stringExtra8).t(stringExtra5).send();
                    return;
                } else {
                    return;
                }
            case 7:
                openWebUrl(intent.getStringExtra("content"));
                return;
            case 8:
                ErrorReporter.logParts("ARSCAN", "ARReceiverBase", "transferData:", intent.getStringExtra("content"));
                return;
            case 9:
                ScanResultHandler aRResultHandler3 = this.controller;
                if (aRResultHandler3 != null) {
                    // Calls init() on the controller's host; when no controller exists yet, the
                    // rescan notice is dropped.
                    aRResultHandler3.host.init();
                    return;
                }
                return;
            default:
        }
    }

    /**
     * Builds the parameter map for one pingback; z picks the key set: true adds c_rclktp, wkid and
     * qpid, false adds ctp, themeid, r, cxid, cschn and vfm. The caller passes sqpid as str9, so
     * it lands under "qpid" or "r".
     */
    public static HashMap buildPingbackParams(boolean z, String str, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, String str13, String str14, String str15, String str16, String str17) {
        HashMap hashMap = new HashMap();
        hashMap.put("rpage", str);
        hashMap.put("rseat", str5);
        hashMap.put("block", str6);
        if (z) {
            hashMap.put("c_rclktp", str7);
            hashMap.put("wkid", str8);
            hashMap.put("qpid", str9);
        } else {
            hashMap.put("ctp", str7);
            hashMap.put("themeid", str8);
            hashMap.put("r", str9);
            hashMap.put("cxid", str10);
            hashMap.put("cschn", str11);
            hashMap.put("vfm", str17);
        }
        // ctp is put for both key sets; in the false case it rewrites the same value.
        hashMap.put("ctp", str7);
        // Only the exact value "b" selects group B; null, "" or any other value gives "2046_A".
        if ("b".equals(str12)) {
            hashMap.put("abtest", "2046_B");
        } else {
            hashMap.put("abtest", "2046_A");
        }
        hashMap.put("mcnt", str13);
        hashMap.put("aid", str14);
        hashMap.put("ext", str15);
        hashMap.put("s2", str16);
        return hashMap;
    }
}
