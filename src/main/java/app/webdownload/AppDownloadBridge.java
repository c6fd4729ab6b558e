/*
 * Links a web page's download button to the app download module. init stores the page's app data
 * and builds downloadTask from the URL and package. registerCallback2 then subscribes to updates,
 * with a Callback in the main process or a Stub elsewhere; both route to onDownloadStatusChanged,
 * which converts each bean to JSON and sends it to pluginCallback if set, else webCallback.
 * handleDownloadAction maps button codes to start, pause, install, resume or open using the fields
 * init set, so init must run first.
 */
package app.webdownload;

import app.velmetro.AdExtraEntity;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.plugins.PluginResultCallback;
import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.StringUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.model.Game;
import org.velreren.context.QyContext;
import org.velreren.video.module.adappdownload.AdAppDownloadCallback;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;
import org.velreren.video.module.api.adappdownload.IAdAppDownload;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

import app.privacy.DeviceIdentity;
import app.passport.trace.LoginHelper;

/**
 * Web 页面下载按钮的下载管理类，持有下载事件回调，处理进度更新、下载状态更改、下载失败等逻辑
 */
public final class AppDownloadBridge {

    public Activity activity;
    public AdAppDownloadCallback.Stub stubCallback;
    public String pageUrl = "";
    public QYWebviewCoreCallback webCallback;
    public String downloadUrl;
    public String tunnelData;
    public String iconName;
    public String iconUrl;
    /**
     * Reset to empty by init and passed unchanged to startDownload.
     */
    public String taskKey;
    public AdAppDownloadExBean downloadTask;
    public String packageName;
    /**
     * When non-null, it takes precedence over webCallback for every result sent from this class.
     */
    public PluginResultCallback pluginCallback = null;
    public Callback callbackListener;

    /**
     * Each call creates a new downloadTask, so registerCallback2 must be called again to register
     * against the new task.
     */
    public void init(Activity activity, String pageUrl, String downloadUrl, String tunnelData, String iconUrl, String iconName
            , String packName, QYWebviewCoreCallback callback) {
        this.taskKey = "";
        this.activity = activity;
        this.pageUrl = pageUrl;
        this.downloadUrl = downloadUrl;
        this.tunnelData = tunnelData;
        this.iconName = iconName;
        this.iconUrl = iconUrl;
        this.packageName = packName;
        this.webCallback = callback;
        downloadTask = new AdAppDownloadExBean();
        downloadTask.setDownloadUrl(downloadUrl);
        downloadTask.setPackageName(packageName);
    }

    /**
     * 注册下载回调：主进程走 {@code registerCallback}，否则走 {@code registerCallbackNew}。
     */
    public void registerCallback2(int status) {
        // Main-process and other-process registrations use different module methods and callback
        // types, but deliver to the same handler.
        if (AdAppDownloadHelper.isMainProcess()) {
            callbackListener = new Callback() {
                @Override
                public void onFail(Object o) {
                    // On failure the plugin receives an empty object with a false flag, while the
                    // web callback receives empty data with result 0.
                    JSONObject dataObject = new JSONObject();
                    if (pluginCallback != null) {
                        pluginCallback.handle(new JSObject(), false);
                    } else if (webCallback != null) {
                        JSONObject s = JsonUtils.toJsonObject(Arrays.asList("data", "result"),
                                Arrays.asList(dataObject, 0));
                        webCallback.invoke(s, true);
                    }
                    super.onFail(o);
                }

                @Override
                public void onSuccess(Object object) {
                    // Assumes the module delivers an AdAppDownloadBean; any other type would fail
                    // this cast.
                    AdAppDownloadBean bean = (AdAppDownloadBean) object;
                    onDownloadStatusChanged(bean);
                }
            };
            LoginHelper.logDebug("QYWebDownloadBussinessUtil",
                    "registerCallback: callback: " + callbackListener.hashCode() +
                            ": downloadurl: " + downloadTask.getDownloadUrl() + ",: url: " +
                            pageUrl + ", ：status" + status);
            ModuleManager.getModule("adappdownload", IAdAppDownload.class)
                    .registerCallback(downloadTask, callbackListener);
        } else {
            stubCallback = new AdAppDownloadCallback.Stub() {
                @Override
                public void onDownloadUpdate(AdAppDownloadBean downloadBean) {
                    onDownloadStatusChanged(downloadBean);
                }
            };

            LoginHelper.logDebug("QYWebDownloadBussinessUtil",
                    "registerCallback: callback: " + stubCallback.hashCode() +
                            ": downloadurl: " + downloadTask.getDownloadUrl() + ",: url: " +
                            pageUrl + ", ：status" + status);
            ModuleManager.getModule("adappdownload", IAdAppDownload.class)
                    .registerCallbackNew(downloadTask, stubCallback);

        }
    }

    public void onDownloadStatusChanged(AdAppDownloadBean downloadBean) {
        // Updates are dropped when the bean is null or no activity is bound.
        if (downloadBean == null || this.activity == null) {
            return;
        }
        JSONObject dataObject = new JSONObject();
        LoginHelper.logInfo("QYWebDownloadBussinessUtilHYL", downloadBean.getStatus() +
                "progress:" + downloadBean.getProgress());
        int mStatus = downloadBean.getStatus();
        LoginHelper.logInfo("QYWebDownloadBussinessUtil",
                "current status" + downloadBean.getStatus()
                        + " ,current progress:" + downloadBean.getProgress() +
                        " ,current downloadurl: " + (StringUtils.isEmpty(downloadBean.getDownloadUrl()) ?
                "" : downloadBean.getDownloadUrl()));
        try {
            dataObject.put("status", downloadBean.getStatus());
            dataObject.put("mPackageName", StringUtils.isEmpty(downloadBean.getPackageName()) ?
                    "" : downloadBean.getPackageName());
            dataObject.put("mAppDownloadUrl", StringUtils.isEmpty(downloadBean.getDownloadUrl()) ?
                    "" : downloadBean.getDownloadUrl());
        } catch (JSONException e) {
            LoginHelper.logError("QYWebDownloadBussinessUtil", e);
        }
        // Progress is included only when the bean's status is 0 or 1.
        if ((mStatus == 1 || mStatus == 0)) {
            try {
                dataObject.put("progress", downloadBean.getProgress());
            } catch (JSONException e) {
                LoginHelper.logError("QYWebDownloadBussinessUtil", e);
            }
        }
        // An installed package overrides the reported status with 6, the same code
        // handleDownloadAction treats as open; for example, a bean with status 2 for an installed
        // app is reported as 6.
        if (ApkInstallChecker.isPackageInstalled(activity, packageName)) {
            try {
                dataObject.put("status", 6);
            } catch (JSONException e) {
                LoginHelper.logError("QYWebDownloadBussinessUtil", e);
            }
        }
        // result 1 tells the web page that the update succeeded, in contrast to onFail's 0.
        if (pluginCallback != null) {
            pluginCallback.handle(JSObject.fromJSONObject(dataObject), true);
        } else if (webCallback != null) {
            JSONObject s = JsonUtils.toJsonObject(Arrays.asList("data", "result"),
                    Arrays.asList(dataObject, 1));
            webCallback.invoke(s, true);
        }
    }

    /**
     * actionType is the button code sent by the page; controller may be null and is used only by
     * the open action.
     */
    public void handleDownloadAction(int actionType, BottomDownloadController controller) {
        if (downloadTask != null && activity != null) {

            // Action 100 only queries the current state and reports it. It runs even in mini mode
            // and changes nothing.
            if (actionType == 100) {
                // A null result is ignored by onDownloadStatusChanged, so the page receives
                // nothing.
                AdAppDownloadBean downloadBean = AdAppDownloadHelper.queryDownloadBean(downloadTask);
                onDownloadStatusChanged(downloadBean);
                return;
            }
            // In mini (basic) mode every other action is ignored.
            boolean miniMode = DeviceIdentity.isMiniMode(QyContext.getAppContext());
            if (!miniMode) {
                LoginHelper.logInfo("QYWebDownloadBussinessUtil", "try flush botton，flush current status");
                switch (actionType) {
                    case -2: // 开始下载
                        // A new download is built entirely from the fields stored by init.
                        Game gameAppInfo = new Game();
                        gameAppInfo.appDownloadUrl = downloadUrl;
                        gameAppInfo.tunnelData = tunnelData;
                        gameAppInfo.appName = iconName;
                        gameAppInfo.appImageUrl = iconUrl;
                        gameAppInfo.appPackageName = packageName;
                        LoginHelper.logInfo("QYWebDownloadBussinessUtil", "new download tast，"
                                + "url = " + gameAppInfo.appDownloadUrl + "tunnelData = " + gameAppInfo.tunnelData +
                                ",icon" + gameAppInfo.appImageUrl);
                        AdAppDownloadHelper.startDownload(taskKey, gameAppInfo, activity);
                        LoginHelper.logInfo("QYWebDownloadBussinessUtil", "init，start download。。。。");
                        break;
                    case 1://  暂停下载
                        LoginHelper.logInfo("QYWebDownloadBussinessUtil", "stop download。。。。");
                        AdAppDownloadExBean exBean = downloadTask;
                        ModuleManager.getModule("adappdownload",
                                IAdAppDownload.class).pauseDownloadTask(exBean);
                        break;
                    case 2: // 安装
                        AdAppDownloadExBean task = downloadTask;
                        ModuleManager.getModule("adappdownload",
                                IAdAppDownload.class).installApp(task);

                        break;
                    // Codes -1, 0 and 3 all resume the existing downloadTask.
                    case -1:
                    case 0:
                    case 3: // 继续下载
                        AdAppDownloadHelper.resumeDownload(this.downloadTask, this.activity);
                        break;
                    case 6: // 打开
                        if (activity != null) {
                            PackageManager packageManager = activity.getPackageManager();
                            String launchPackage = packageName;
                            if (StringUtils.isEmpty(packageName)) {
                                // With no package name from init, the package recorded by the
                                // download module is used instead.
                                AdAppDownloadBean downloadBean = AdAppDownloadHelper.queryDownloadBean(this.downloadTask);
                                launchPackage = downloadBean.getPackageName();
                            }

                            // The deeplink path is used only when the controller's target carries
                            // a deeplink and a package is known; otherwise the app's launch intent
                            // is used.
                            if (controller != null && controller.packageInfoHolder != null && controller.packageInfoHolder.target != null
                                    && !TextUtils.isEmpty(launchPackage) && !TextUtils.isEmpty(((AdExtraEntity) controller.packageInfoHolder.target).deeplink)) {
                                try {
                                    Uri uri = Uri.parse(((AdExtraEntity) controller.packageInfoHolder.target).deeplink);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    // Restricting the intent to launchPackage sends the deeplink
                                    // to that app only.
                                    intent.setPackage(launchPackage);
                                    // NEW_TASK starts the target app in its own task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    // Launch failures, such as no activity handling the deeplink,
                                    // are only logged.
                                    LoginHelper.logDebug("QYWebDownloadBussinessUtil", e.toString());
                                }
                            } else {
                                // getLaunchIntentForPackage returns null for a package without a
                                // launcher activity, in which case nothing is started.
                                Intent i = StringUtils.isEmpty(launchPackage) ? null : packageManager
                                        .getLaunchIntentForPackage(launchPackage);
                                if (i != null) {
                                    activity.startActivity(i);
                                }
                            }
                        } else {
                            LoginHelper.logInfo("QYWebDownloadBussinessUtil",
                                    "status = STATUS_INSTALL_COMPLETE and mContext == null");
                        }
                        break;
                    // Unlisted action codes do nothing.
                    default:
                }
            }
        }
    }
}
