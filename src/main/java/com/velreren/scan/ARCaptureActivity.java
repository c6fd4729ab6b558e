/*
 * Drives screen capture for image search: it gets a screen-capture grant, starts a foreground
 * capture service with it, and reacts to local broadcasts that the capture flow sends back.
 * checkPermission shows an intro dialog until a capture has been granted once; otherwise it reuses
 * the grant cached in projectionIntent or asks the system for one. onActivityResult caches a
 * granted result and calls startCapture, which registers jumpReceiver before starting the service,
 * and finish unregisters it. Every step sends a paired status and stage pingback.
 */
package com.velreren.scan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.zaldaza.SharedPrefsHelper;
import app.handler.MainHandler;
import app.scan.NotificationHelper;
import app.lorlelio.LorleLio;
import belnolor.CastIconMarker;
import debug.DebugLog;
import logging.ErrorReporter;
import app.display.DensityUtils;

import com.iqiyi.webcontainer.utils.CommonWebViewHelper;

import java.util.HashMap;
import java.util.Map;

import org.velreren.android.pingback.contract.QosPingbackModel;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.context.QyContext;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public class ARCaptureActivity extends ARWrapperActivity {

    /**
     * Static, so a grant obtained once is reused by later instances in the same process, skipping
     * the system prompt. It is set only after RESULT_OK with non-null data.
     */
    public static Intent projectionIntent;

    @Override
    public void prepareShareIntent(Intent shareIntent) {
        shareIntent.putExtra("from_image_capture", true);
        ErrorReporter.d("ARSCAN", "ARCaptureActivity", "from capture activity");
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void checkPermission(final String uri, final int requestCode, final CastIconMarker castIconMarker) {
        // The preference stays 0 until onActivityResult stores 1 after a granted capture, so the
        // intro dialog shows on every attempt until the user grants once.
        if (SharedPrefsHelper.getInt(this, "capture_dialog_clicked", 0) == 0) {// 显示悬浮窗介绍
            // Dialog text comes from the remote config reader and falls back to the bundled string
            // resource when it is null or empty.
            String dialogText = LorleLio.getReader().getString("capture_dialog_text");
            if (TextUtils.isEmpty(dialogText)) {
                dialogText = getString(R.string.capture_dialog_text);
            }
            // Cancel and outside touch are disabled and auto-dismiss is off, so the positive
            // handler dismisses the dialog itself.
            final AlertDialog2 dialog2 = new AlertDialog2.Builder(this).setTitle(getString(R.string.capture_dialog_title)).setImage(R.drawable.ar_capture_dialog_img)
                    .setMessage(dialogText).setDimValue(0.3f).setCancelable(false)
                    .setCanceledOnTouchOutside(false).setAutoDismiss(false).setPositiveBtnCss("base_view_alert_n2_confirm_green")
                    .setPositiveButton(getString(R.string.capture_dialog_try),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    final MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                                    // Same choice as the no-dialog path below. A cached grant goes
                                    // straight to capture; otherwise the system prompt starts with
                                    // request code 46, which onActivityResult checks.
                                    if (ARCaptureActivity.projectionIntent != null) {
                                        startCapture(ARCaptureActivity.projectionIntent);
                                    } else {
                                        startActivityForResult(projectionManager.createScreenCaptureIntent(), 46);
                                    }
                                    reportCaptureStatus("1012");
                                    reportCaptureStage("12");
                                    // Dismissal can throw BadTokenException if the window is
                                    // already gone. It is caught so the click handler does not
                                    // crash after capture has started.
                                    try {
                                        dialog.dismiss();
                                    } catch (WindowManager.BadTokenException exception) {

                                    }
                                }
                            }).setNegativeButton(R.string.capture_dialog_h5, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The negative button opens a web page titled with the capture title
                            // in a new web view activity, without starting capture.
                            WebViewConfiguration webViewConfiguration = new WebViewConfiguration.Builder()
                                    .setDisableAutoAddParams(true)
                                    .setUseOldJavaScriptOrScheme(false)
                                    .setLoadUrl("https://activity.m.example/h5base/act/mxsj.html")
                                    .setTitle(getString(R.string.capture_dialog_title)).setHaveMoreOperationView(false).build();
                            CommonWebViewHelper.getInstance().explicitInvokeCommonWebViewNewActivity(ARCaptureActivity.this, webViewConfiguration);
                            reportCaptureStatus("1013");
                            reportCaptureStage("13");
                        }
                    }).show();
            // The icon view is resized after show to full width and 150 dp tall, given a fixed
            // background color, and requestLayout applies the new params.
            ViewGroup.LayoutParams layoutParams = dialog2.getIconView().getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = DensityUtils.dpToPxWithContext(this, 150.0f);
            dialog2.getIconView().setBackgroundColor(0xDDDDDDDD);
            dialog2.getIconView().requestLayout();
            reportCaptureStatus("1011");
            reportCaptureStage("11");
            return;
        } else {
            // Once a grant has been stored, capture starts with no dialog, either from the cached
            // grant or through the system prompt.
            final MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            if (ARCaptureActivity.projectionIntent != null) {
                startCapture(ARCaptureActivity.projectionIntent);
            } else {
                startActivityForResult(projectionManager.createScreenCaptureIntent(), 46);
            }
        }
    }

    public final BroadcastReceiver jumpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // onReceive may run off the main thread. In that case the receiver, context and intent
            // are posted to the main handler as a task, and nothing is handled here.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
                return;
            }
            ARCaptureActivity activity = ARCaptureActivity.this;
            String action = intent.getAction();
            // Capture finished: the intent is retargeted as ACTION_SEND. If the plugin is
            // installed, the intent goes to it; otherwise the imageUri extra opens the image
            // search route while the native library load and plugin download start.
            if ("qiyi.ar.capture.jump".equals(action)) {
                intent.setAction(Intent.ACTION_SEND);
                boolean isInstalled = activity.isPluginInstalled();
                activity.overridePendingTransition(0, 0);
                if (isInstalled) {
                    reportCaptureStatus("1009");
                    reportCaptureStage("9");
                    activity.startPluginActivity(true, intent);
                } else {
                    reportCaptureStatus("1014");
                    reportCaptureStage("14");
                    String imageUri = intent.getStringExtra("imageUri");
                    // Opens the image search result page for the captured image
                    QYIntent searchIntent = new QYIntent("iqiyi://router/search_result_image");
                    searchIntent.withParams("uri", imageUri);
                    ActivityRouter.getInstance().start(activity, searchIntent);
                    ARWrapperActivity.loadHumanSoLib();
                    activity.downloadPlugin();
                    ErrorReporter.d("ARSCAN", "ARCaptureActivity", "capture download plugin");
                }
                // Both branches finish, and finish also unregisters this receiver.
                activity.finish();
            } else if ("qiyi.ar.capture.jump.err".equals(action)) {
                reportCaptureStatus("1010");
                reportCaptureStage("10");
                activity.overridePendingTransition(0, 0);
                activity.finish();
            } else  if ("qiyi.ar.capture.jump.load".equals(action)) {
                // The load action only shows a toast and keeps the activity open.
                ToastUtils.defaultToast(activity, activity.getString(R.string.capture_dialog_load));
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or denied prompt, another request code or null data all take the else
        // branch, which shows a toast and finishes.
        if (requestCode == 46 && resultCode == Activity.RESULT_OK && data != null) {
            // Storing 1 here is what turns off the intro dialog for later checkPermission calls.
            SharedPrefsHelper.putInt(this, "capture_dialog_clicked", 1, false);
            reportCaptureStatus("1007");
            reportCaptureStage("7");
            ARCaptureActivity.projectionIntent = data;
            startCapture(data);
        } else {
            ToastUtils.defaultToast(QyContext.getAppContext(), getString(R.string.capture_dialog_cancel));
            this.overridePendingTransition(0, 0);
            this.finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including paths that never registered the receiver;
        // LocalBroadcastManager ignores a receiver it does not hold.
        LocalBroadcastManager.getInstance(QyContext.getAppContext()).unregisterReceiver(jumpReceiver);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void startCapture(Intent data) {
        ARWrapperActivity.reportDeepLinkToModule(this, false, true);
        //初始化 receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("qiyi.ar.capture.jump");
        intentFilter.addAction("qiyi.ar.capture.jump.load");
        intentFilter.addAction("qiyi.ar.capture.jump.err");
        // The receiver is registered before the service starts, so result and error broadcasts
        // from the capture flow have a listener when they arrive.
        LocalBroadcastManager.getInstance(this).registerReceiver(jumpReceiver, intentFilter);
        // The grant intent itself becomes the service start intent once its class is set, so
        // ARCaptureService reads the grant in onStartCommand.
        data.setClass(getApplicationContext(), ARCaptureService.class);
        NotificationHelper.startService(this, data); // 启动截屏服务
    }

    // Sends a QoS pingback for a capture step (inittype 106)
    public static void reportCaptureStatus(String subtype) {
        // Logs the subtype, then sends a guaranteed, POST-capable pingback whose extras are
        // inittype 106 and the subtype, for example 1007 after a granted prompt.
        DebugLog.debug("ARCAPTUREEE", subtype);
        Map<String, String> parm = new HashMap<String, String>(2);
        parm.put("inittype", "106");
        parm.put("subtype", subtype);
        QosPingbackModel.obtain().t("11").ct("pull").extra(parm).setSupportPost(true).setGuarantee(true).send();
    }

    // Sends a QoS pingback for a capture stage (inittype 109)
    public static void reportCaptureStage(String stage) {
        // Differs from reportCaptureStatus only in inittype 109. Callers pair status 10xx with
        // stage xx, for example 1007 with 7.
        DebugLog.debug("ARCAPTUREEE2", stage);
        Map<String, String> parm = new HashMap<String, String>(2);
        parm.put("inittype", "109");
        parm.put("subtype", stage);
        QosPingbackModel.obtain().t("11").ct("pull").extra(parm).setSupportPost(true).setGuarantee(true).send();
    }
}
