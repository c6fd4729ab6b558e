/*
 * Drives the bottom download button of a web panel for an advertised app: it builds the download
 * request, registers for progress updates with the "adappdownload" module, mirrors each update
 * onto the button, and turns button clicks into start, pause, resume, install or open actions.
 * prepareDownloadBean must run before registerCallbacks, because registration and every later
 * module call are keyed on the downloadInfo it builds. registerCallbacks also installs
 * DownloadClickListener, whose clicks reach flushDownloadState, where the button's current state
 * picks the action. Progress arrives through a module Callback in the main process or a stub
 * elsewhere; both hop onto the button's UI thread and end in onDownloadProgress. Timestamps in the
 * "webview_sp" preferences limit how often the install tip and the animation popup appear, and the
 * allow-mobile-network flag is pushed to the host process whenever the user changes it.
 */
package app.webdownload;

import app.velmetro.AdExtraEntity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.iqiyi.qywebcontainer.R;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.lang.ref.WeakReference;

import app.webview.helper.ClickCallbackHelper;

import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.android.corejar.model.Game;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.basecore.widget.dialog.AlertDialog1;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.context.QyContext;
import org.velreren.video.module.adappdownload.AdAppDownloadCallback;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;
import org.velreren.video.module.api.adappdownload.IAdAppDownload;
import org.velreren.video.module.deliver.exbean.ClickPingbackNewStatistics;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugin.exbean.PluginExBean;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.model2.JsItem;
import app.passport.trace.LoginHelper;
import app.share.psdk.YouthApiCallback;
import com.velreren.baselib.utils.StringUtils;
import network2.NetworkTypeUtils;

public final class BottomDownloadController {

    /**
     * Panel whose bottom layout and download button this controller drives; most methods return
     * early if it, its bottom layout or the button is null.
     */
    public QYWebviewCorePanel webPanel = null;

    /**
     * Copied into the page's JsItem whenever a download is started.
     */
    public String jsItemKey;

    /**
     * Progress callback used only when AdAppDownloadHelper reports the main process; together with
     * clickListener, a null value marks registration as not yet done.
     */
    public Callback<AdAppDownloadBean> moduleCallback;
    /**
     * Progress callback used outside the main process, registered through registerCallbackNew
     * instead of registerCallback.
     */
    public AdAppDownloadCallback.Stub stubCallback;

    /**
     * Replaced each time registerCallbacks completes a registration; its null-ness is one of the
     * "needs registering" checks.
     */
    public DownloadClickListener clickListener;

    /**
     * Request key for register, pause, resume, install and query calls; rebuilt by
     * prepareDownloadBean when the URL changes or nothing has been built yet.
     */
    public AdAppDownloadExBean downloadInfo;

    public AdAppDownloadBean downloadBean;

    /**
     * Page shown in the popup by showAnimationDialog; an empty value disables the popup.
     */
    public String animationUrl;

    /**
     * Minimum number of seconds between two popups; 0 disables the popup entirely.
     */
    public long animationIntervalSec;

    /**
     * Web panel created inside the popup; a new one replaces the old on each showing.
     */
    public QYWebviewCorePanel animationcorePanel;

    /**
     * Its target is cast to AdExtraEntity to read a deep link when the installed app is opened.
     */
    public YouthApiCallback packageInfoHolder;

    /** The download bridge of this panel (set by AppDownloadCallback; the panel clears it on destroy). */
    public AppDownloadBridge helperState;

    // 同步是否允许移动网络下载到宿主进程
    public static void sendAllowMobileToHost(BottomDownloadController controller) {
        // Sends the current global flag, not a value passed in, so callers must set QyContext's
        // flag before calling this.
        PluginExBean exBean = new PluginExBean(40972);
        exBean.setPackageName("android.app.fw");
        exBean.getBundle().putBoolean("allow_mobile", QyContext.isAllowMobile());
        ModuleManager.getInstance().getPluginModule().sendDataToHostProcessModule(exBean);

    }

    /**
     * True only when the delegate does not force the button hidden and the configuration asks for
     * it.
     */
    public static boolean shouldShowBottomBtn(CommonWebViewConfiguration configuration){

        return !DelegateUtil.getInstance().ifHideBottomBtn() && configuration.mShowBottomBtn;
    }

    public BottomDownloadController(QYWebviewCorePanel corePanel){
        webPanel = corePanel;
    }

    /**
     * Order matters: prepareDownloadBean builds downloadInfo and sets the button state that the
     * checks below read, and registerCallbacks needs downloadInfo to register under.
     */
    public final void handleDownloadClick(AdAppDownloadExBean adAppDownloadExBean, String originDownloadurl, String downloadUrl){
        prepareDownloadBean(downloadUrl);

        registerCallbacks(adAppDownloadExBean, downloadUrl);

        /*
         * 更新底部按钮的状态
         */
        if ((webPanel.getBottomLayout() != null &&
                webPanel.getBottomLayout().downloadButton != null) && shouldShowBottomBtn(webPanel.getWebViewConfiguration())) {
            if (webPanel.getBottomLayout().divider != null) {
                webPanel.getBottomLayout().divider.setVisibility(View.VISIBLE);
            }
            webPanel.getBottomLayout().setVisibility(View.VISIBLE);
            webPanel.getBottomLayout().titleRow.setVisibility(View.VISIBLE);
        }

        // If the button already shows the installed state (6) and the requested URL matches the
        // original, a toast is shown and nothing is downloaded; isDownloadUrlDifferent treats an
        // empty original URL as a match.
        if (webPanel.getBottomLayout() != null
                && webPanel.getBottomLayout().downloadButton.getState() == 6&&
                shouldShowBottomBtn(webPanel.getWebViewConfiguration()) && !isDownloadUrlDifferent(originDownloadurl,downloadUrl)) {
            ToastUtils.defaultToast(QyContext.getAppContext(), "应用已安装，可直接打开");
            return;
        }else {
            AdAppDownloadHelper.startDownload(webPanel.getWebViewConfiguration().mServerId, buildDownloadTask(webPanel, downloadUrl), webPanel.mHostActivity);
        }

        // Appends to the page's action trace only after a download was actually started; the toast
        // branch returned earlier.
        JsItem item = DelegateUtil.getInstance().getJsItemFromMap(webPanel.getCurrentPagerUrl());
        if(item != null){
            item.itemKey = jsItemKey;
            item.actionTrace += ",download";
        }
    }

    /**
     * The popup appears only while the button is in the not-yet-started state (-2), a URL and a
     * nonzero interval are set, and enough seconds have passed since the last popup.
     */
    public final void showAnimationDialog(QYWebviewCorePanel corePanel){
        if(corePanel.getBottomLayout().downloadButton.getState() == -2 && !StringUtils.isEmpty(animationUrl) && animationIntervalSec != 0){
            //check time now - last..

            Activity context = corePanel.mHostActivity;
            long currentTime = System.currentTimeMillis();
            long lastTime = SharedPrefsHelper.getLongFrom(context,"ANIMATION_INTERVAL_TIME",0, "webview_sp");
            // Integer division floors the elapsed time: with an interval of 60 and a last popup
            // 60,900 ms ago, 60 > 60 fails and nothing is shown; at 61,000 ms it shows. A stored
            // value of 0 makes the first check pass.
            if((currentTime-lastTime)/1000>animationIntervalSec){
                View rootView = LayoutInflater.from(corePanel.mHostActivity).inflate(R.layout.popwindow_alert,null);

                AlertDialog.Builder builder=new AlertDialog.Builder(new ContextThemeWrapper(corePanel.mHostActivity, R.style.PopWindowAlertDialog));
                builder.setView(rootView);
                FrameLayout webViewContainer=(FrameLayout)rootView.findViewById(R.id.webviewContainer);
                // If the inner panel cannot be built, the error is reported and the method returns
                // before the timestamp is written, so the next click tries again.
                try {
                    animationcorePanel=new QYWebviewCorePanel(corePanel);
                    animationcorePanel.getWebview().setBackgroundResource(R.drawable.store_popup_bg);
                } catch (Throwable e) {
                    ExceptionUtils2.reportThrowable(e);
                    return;
                }

                // The popup's panel gets a fresh configuration carrying only the host panel's ad
                // extras.
                CommonWebViewConfiguration c=new CommonWebViewConfiguration.Builder().
                        setAdExtrasInfo(corePanel.getWebViewConfiguration().mAdExtrasInfo)
                        .build();

                animationcorePanel.setWebViewConfiguration(c);
                LoginHelper.logInfo("QYWebDependent", "mInnerAnimationcorePanel.mAdExtrasInfo ",animationcorePanel.getWebViewConfiguration().mAdExtrasInfo);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.FILL_PARENT);
                // 17 is Gravity.CENTER, centring the inner web view in its container.
                params.gravity=17;
                webViewContainer.addView(animationcorePanel, params);
                ImageView closeImage=(ImageView)rootView.findViewById(R.id.image_close_view);
                // Closing relies on the dialog reference stored at the end of this method; the
                // dialog is not cancelable by outside touches, so this button is the way out.
                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginHelper.logInfo("QYWebDependent", "innercorePanel close  ");
                        if(animationcorePanel.getStoreAlertDialog()!=null){
                            animationcorePanel.getStoreAlertDialog().dismiss();
                        }

                    }
                });
                animationcorePanel.loadUrl(animationUrl);
                AlertDialog alertDialog = builder.create();
                Window window = alertDialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.BOTTOM);
                }
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                // Stamped right after showing, so the interval check above counts from this popup.
                SharedPrefsHelper.putLongTo(corePanel.mHostActivity,"ANIMATION_INTERVAL_TIME",System.currentTimeMillis(), "webview_sp", false);

                // getWindow() is called again after show() so the transparent background is
                // applied to the window that is on screen.
                alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Lets the close button find and dismiss this dialog.
                animationcorePanel.setStoreAlertDialog(alertDialog);

            }

        }
    }

    /**
     * Registers again when any piece of registration is missing, or when the configuration has no
     * fixed download URL and the page now asks for a different URL than the one in info.
     */
    public final void checkCallbackAndListener(AdAppDownloadExBean info, String downloadUrl) {
        if (moduleCallback == null || clickListener == null || downloadInfo == null||  (!hasDownloadUrl() && info != null && downloadUrl != null && !downloadUrl.equals(info.getDownloadUrl()))) {
            LoginHelper.logDebug("QYWebDependent", "checkCallbackAndLintener()first intrance,init");
            registerCallbacks(info, downloadUrl);
        }
    }

    /**
     * Reads the reminder interval in days from the delegate; empty, "0" or non-numeric values all
     * give false.
     */
    public static boolean shouldRemindDownload(Activity activity){
        String time = DelegateUtil.getInstance().getRemindInterval(activity);
        if (!StringUtils.isEmpty(time)&& !time.equals("0")) {

            try {
                // The value is parsed as a long and narrowed to int.
                int intervalDay = (int)Long.parseLong(time);

                long intervalTime = System.currentTimeMillis() - SharedPrefsHelper.getLongFrom(activity, "CURRENT_TIME", 0, "webview_sp");

                // Whole days since the last reminder, floored: with an interval of 2, 2.9 days
                // gives 2 > 2, false; 3 days gives true. A stored 0 means no reminder has been
                // recorded yet.
                long day = intervalTime/1000/60/60/24;

                if (day > intervalDay) {
                    return true;
                }
                LoginHelper.logInfo("QYWebDependent", "获取到的时间间隔"+ intervalDay +", 从上次提醒至现在，小于这个间隔");
                return false;

            } catch (NumberFormatException exception) {
                return false;
            }
        }
        LoginHelper.logInfo("QYWebDependent", "未获取到有效的下载时间间隔");
        return false;
    }

    /**
     * Needs a server id; a name passed in wins over the cached one. Names under 20 characters are
     * returned whole; longer ones become their first 18 characters plus "...", so a 25-character
     * name becomes 21 characters.
     */
    public static String getDisplayName(String serverId, String name) {
        if (!StringUtils.isEmpty(serverId)) {
            if (!StringUtils.isEmpty(name)) {
                if (name.length() < 20) {
                    return name;

                }
                return name.substring(0, 18) + "...";
            }
            // Falls back to the name cached for this server id, shortened by the same rule; with
            // neither, an empty string is returned.
            if (AdDownloadCache.cache.containsKey(serverId) && !StringUtils.isEmpty(AdDownloadCache.cache.get(serverId))) {
                if (AdDownloadCache.cache.get(serverId).length() < 20) {
                    return AdDownloadCache.cache.get(serverId);

                }
                return AdDownloadCache.cache.get(serverId).substring(0, 18) + "...";
            }
        }
        return "";
    }

    /**
     * Turns the button's current state into the next action, so the same click pauses a running
     * download, resumes a paused one, installs a finished one or opens an installed app. Each
     * action also extends the page's JsItem trace.
     */
    public final void flushDownloadState() {
        if (webPanel == null || webPanel.getBottomLayout() == null || webPanel.getBottomLayout().downloadButton == null ||
                downloadInfo == null) return;

        LoginHelper.logInfo("QYWebDependent", "try flush botton，flush current status" + webPanel.getBottomLayout().downloadButton.getState());
        JsItem item = DelegateUtil.getInstance().getJsItemFromMap(webPanel.getCurrentPagerUrl());
        // The case labels are the states that onDownloadProgress and prepareDownloadBean copy onto
        // the button.
        switch (webPanel.getBottomLayout().downloadButton.getState()) {

            case -2://start download
                AdAppDownloadHelper.startDownload(webPanel.getWebViewConfiguration().mServerId,buildDownloadTask(webPanel,downloadInfo.getDownloadUrl()),webPanel.mHostActivity);
                LoginHelper.logInfo("QYWebDependent", "init，start download。。。。");

                if (item != null) {
                    item.itemKey = jsItemKey;
                    item.actionTrace += ",download";
                }
                break;

            // The -1 state takes no action; it only records an error in the trace.
            case -1:
                if (item != null) {
                    item.errorTrace += ",error";
                }
                break;

            // States 0 and 3 both resume the same request.
            case 0:
            case 3://resume download
                AdAppDownloadHelper.resumeDownload(downloadInfo,webPanel.mHostActivity);
                if (item != null) {
                    item.actionTrace += ",resume";
                }
                break;

            case 1://pause download
                LoginHelper.logInfo("QYWebDependent", "stop download。。。。");
                org.velreren.video.module.v2.ModuleManager.getModule("adappdownload", IAdAppDownload.class).pauseDownloadTask(downloadInfo);
                if (item != null) {
                    item.actionTrace += ",stop";
                }
                break;

            case 2://install
                org.velreren.video.module.v2.ModuleManager.getModule("adappdownload", IAdAppDownload.class).installApp(downloadInfo);
                if (item != null) {
                    item.actionTrace += ",install";
                }
                break;
            // Opening prefers the configured package name and falls back to the package name
            // stored with the download record.
            case 6://open
                if (item != null) {
                    item.actionTrace += ",complete";
                }


                Context context = webPanel.mHostActivity;

                if (context == null)
                    return;

                PackageManager packageManager = context.getPackageManager();

                String packageName = webPanel.getWebViewConfiguration().mPackageName;

                if (StringUtils.isEmpty(packageName)) {
                    packageName = AdAppDownloadHelper.queryDownloadBean(downloadInfo).getPackageName();
                }

                Intent intent = null;
                //优先走deeplink, 再走包名打开app流程
                if(packageInfoHolder!=null && packageInfoHolder.target!=null && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(((AdExtraEntity) packageInfoHolder.target).deeplink)){
                    try {
                        Uri uri = Uri.parse(((AdExtraEntity) packageInfoHolder.target).deeplink);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setPackage(packageName);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        webPanel.mHostActivity.startActivity(intent);
                        return;
                    }catch (Exception exception) {
                        LoginHelper.logDebug("QYWebDependent",exception.toString());
                        // A failed deep link returns without trying the launch intent below.
                        return;
                    }
                }
                


                // With no package name, or no launchable activity for it, the intent stays null
                // and nothing opens.
                if (!StringUtils.isEmpty(packageName)) {
                    intent = packageManager.getLaunchIntentForPackage(packageName);
                }

                if (intent == null) {
                    return;

                }
                webPanel.mHostActivity.startActivity(intent);
                return;
            default:
                break;

        }
    }

    /**
     * True when the configuration fixes a download URL; URL-change checks elsewhere only re-key
     * the download when this is false.
     */
    public final boolean hasDownloadUrl() {
        return webPanel != null && webPanel.getWebViewConfiguration() != null && StringUtils.isNotEmpty(webPanel.getWebViewConfiguration().mDownloadUrl);
    }

    /**
     * Missing or empty configuration values become empty strings rather than nulls; with a null
     * panel only the URL is set.
     */
    public static Game buildDownloadTask(QYWebviewCorePanel corePanel, String downLoadUrl) {
        Game task = new Game();
        task.appDownloadUrl = downLoadUrl;
        if (corePanel != null) {

            task.tunnelData = StringUtils.isEmpty(corePanel.getWebViewConfiguration().mADMonitorExtra) ? "" : corePanel.getWebViewConfiguration().mADMonitorExtra;
            task.appName = StringUtils.isEmpty(corePanel.getWebViewConfiguration().mADAppName) ? "" : corePanel.getWebViewConfiguration().mADAppName;
            task.appImageUrl = StringUtils.isEmpty(corePanel.getWebViewConfiguration().mADAppIconUrl) ? "" : corePanel.getWebViewConfiguration().mADAppIconUrl;

            task.appPackageName = StringUtils.isEmpty(corePanel.getWebViewConfiguration().mPackageName) ? "" : corePanel.getWebViewConfiguration().mPackageName;
            LoginHelper.logInfo("QYWebDependent", "new download tast，url = " + task.appDownloadUrl  + "tunnelData = " +
                    task.tunnelData + ",icon" + task.appImageUrl);
        }
        return task;
    }

    /**
     * An empty first URL counts as "not different"; otherwise any mismatch counts, including a
     * null second URL: ("a", null) gives true.
     */
    public static boolean isDownloadUrlDifferent(String downloadUrl, String downloadUrl2) {
        if (StringUtils.isEmpty(downloadUrl)) {
            return false;
        }
        return !downloadUrl.equals(downloadUrl2);
    }

    /**
     * Does nothing unless the panel, bottom layout and button all exist, so downloadInfo can stay
     * null after this call.
     */
    public final void prepareDownloadBean(String downLoadUrl) {
        if (webPanel == null || webPanel.getBottomLayout() == null || webPanel.getBottomLayout().downloadButton == null) {
            return;
        }

        // Rebuilds only when there is no request or URL yet, or when no fixed download URL is
        // configured and the page asks for a different one; otherwise the existing request and
        // button state are kept.
        if (downloadInfo == null || downloadInfo.getDownloadUrl() == null || webPanel.getBottomLayout().downloadButton.getUrl() == null ||
                (!hasDownloadUrl() && !downloadInfo.getDownloadUrl().equals(downLoadUrl))) {

            downloadInfo = new AdAppDownloadExBean();
            downloadInfo.setDownloadUrl(downLoadUrl);
            downloadInfo.setPackageName(StringUtils.isEmpty(webPanel.getWebViewConfiguration().mPackageName) ? "" : webPanel.getWebViewConfiguration().mPackageName);
            webPanel.getBottomLayout().downloadButton.setUrl(downLoadUrl);

            // An installed package forces the open state (6) without querying; otherwise the
            // button takes the stored status, and a missing record leaves it unchanged.
            if (ApkInstallChecker.isPackageInstalled(webPanel.mHostActivity, webPanel.getWebViewConfiguration().mPackageName)) {
                webPanel.getBottomLayout().downloadButton.setState(6);

            } else {
                AdAppDownloadBean bean = AdAppDownloadHelper.queryDownloadBean(downloadInfo);
                if (bean != null) {
                    webPanel.getBottomLayout().downloadButton.setState(bean.getStatus());
                }
            }
        }
    }

    /**
     * Main and other processes use different callback types and module methods, but the result is
     * the same: one callback registered under downloadInfo and a fresh click listener on the
     * button.
     */
    public final void registerCallbacks(AdAppDownloadExBean info, String downLoadUrl) {
        if (AdAppDownloadHelper.isMainProcess()) {
            // First registration: the callback is created and registered under downloadInfo, so
            // prepareDownloadBean must have set it.
            if (moduleCallback == null || clickListener == null) {
                moduleCallback = new Callback<AdAppDownloadBean>() {

                    @Override
                    public void onSuccess(final AdAppDownloadBean currentBean) {
                        LoginHelper.logInfo("QYWebDependent", "download url"+downLoadUrl+", current progress----->" + currentBean.getProgress());

                        if (webPanel != null && webPanel.getBottomLayout() != null) {
                            // Updates can arrive off the UI thread; posting to the button moves
                            // the state change onto its thread.
                            webPanel.getBottomLayout().downloadButton.post(new Runnable() {
                                @Override
                                public void run() {
                                    LoginHelper.logInfo("QYWebDependent", "current progess----->" + currentBean.getProgress());
                                    onDownloadProgress(currentBean);
                                }
                            });
                        }
                    }
                };
                LoginHelper.logDebug("QYWebDependent", "registerCallback: callback: " + moduleCallback.hashCode() + ": downloadurl: " + downloadInfo.getDownloadUrl());
                org.velreren.video.module.v2.ModuleManager.getModule("adappdownload", IAdAppDownload.class).registerCallback(downloadInfo, moduleCallback);

            } else if (!hasDownloadUrl() && info != null && downLoadUrl != null && !downLoadUrl.equals(info.getDownloadUrl())) {
                // The URL changed: the same callback is moved from the old request to the current
                // downloadInfo.
                org.velreren.video.module.v2.ModuleManager.getModule("adappdownload", IAdAppDownload.class).unRegisterCallback(info, moduleCallback);
                org.velreren.video.module.v2.ModuleManager.getModule("adappdownload", IAdAppDownload.class).registerCallback(downloadInfo, moduleCallback);
            } else {
                // Already registered and the URL unchanged: the existing click listener stays in
                // place.
                return;
            }
        } else {
            // A null clickListener also recreates the stub, even if one exists.
            if (stubCallback == null || clickListener == null) {
                // stub callback
                stubCallback = new AdAppDownloadCallback.Stub() {
                    @Override
                    public void onDownloadUpdate(final AdAppDownloadBean bean) {

                        LoginHelper.logInfo("QYWebDependent", "download url"+downLoadUrl+", current progress----->" + bean.getProgress());

                        if (webPanel != null && webPanel.getBottomLayout() != null) {
                            webPanel.getBottomLayout().downloadButton.post(new Runnable() {
                                @Override
                                public void run() {
                                    LoginHelper.logInfo("QYWebDependent", "current progess----->" + bean.getProgress());
                                    onDownloadProgress(bean);
                                }
                            });
                        }
                    }
                };
                LoginHelper.logDebug("QYWebDependent", "registerCallback: callback: " + stubCallback.hashCode() + ": downloadurl: " + downloadInfo.getDownloadUrl());
                org.velreren.video.module.v2.ModuleManager.getModule("adappdownload", IAdAppDownload.class).registerCallbackNew(downloadInfo, stubCallback);

            } else if (!hasDownloadUrl() && info != null && downLoadUrl != null && !downLoadUrl.equals(info.getDownloadUrl())) {
                // Same re-keying as in the main process branch, through the stub variants.
                org.velreren.video.module.v2.ModuleManager.getModule("adappdownload", IAdAppDownload.class).unRegisterCallbackNew(info, stubCallback);
                org.velreren.video.module.v2.ModuleManager.getModule("adappdownload", IAdAppDownload.class).registerCallbackNew(downloadInfo, stubCallback);

            } else {
                return;
            }
        }

        // Reached only after a registration, so the listener always carries the URL it was
        // registered with.
        clickListener = new DownloadClickListener(webPanel, downLoadUrl);
        webPanel.getBottomLayout().downloadButton.setOnClickListener(clickListener);
    }

    /**
     * Applies one module update to the button. Steps run in order: set the reported state, handle
     * a pause caused by leaving Wi-Fi, update progress, override to the installed state if the
     * package exists, fill in the apk name, and maybe auto-start.
     */
    public final void onDownloadProgress(final AdAppDownloadBean adAppDownloadExBean) {

        if (webPanel == null || webPanel.getBottomLayout() == null || webPanel.getBottomLayout().downloadButton == null ||
                webPanel.getBottomLayout().downloadButton.getUrl() == null || adAppDownloadExBean == null) {
            return;
        }

        LoginHelper.logInfo("QYWebDependentHYL", adAppDownloadExBean.getStatus() + "progress:" + adAppDownloadExBean.getProgress());

        int status = adAppDownloadExBean.getStatus();

        LoginHelper.logInfo("QYWebDependent", "current status" + adAppDownloadExBean.getStatus() + " ,current progress:" + adAppDownloadExBean.getProgress());
        // Set before the checks below, so a later override to 6 wins.
        webPanel.getBottomLayout().downloadButton.setState(status);

        // A pause for lack of Wi-Fi is handled 10 ms later on the main looper, outside the current
        // update.
        if(adAppDownloadExBean.getPauseReason().equals("network_no_wifi_stop")){
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final String downloadUrl = adAppDownloadExBean.getDownloadUrl();
                    if(downloadUrl!=null){
                        final Activity activity = webPanel.mHostActivity;
                        // If the device is not on mobile data now, the download is simply resumed.
                        if(!NetworkTypeUtils.isMobileNetwork(activity)){
                            AdAppDownloadHelper.resumeDownload(downloadInfo,activity);
                            return;
                        }
                        // The user already allowed mobile downloads, so it resumes without asking.
                        if(QyContext.isAllowMobile()){
                            LoginHelper.logVerbose("QYWebDependent", "mobileHint: isMobileNetwork");
                            AdAppDownloadHelper.resumeDownload(downloadInfo,activity);
                            return;
                        }
                        String message = activity.getString(R.string.app_download_mobile_dialog_message);
                        AdAppDownloadBean bean = AdAppDownloadHelper.queryDownloadBean(downloadInfo);
                        if(bean!=null){
                            // Bytes are floored to whole megabytes: 5,767,168 of 20,971,520 bytes
                            // adds "(5M/20M)" to the message.
                            int download = (int) (bean.getCompleteSize()/1024/1024) ;
                            int total = (int) (bean.getTotalSize()/1024/1024) ;
                            message = message + "(" + download + "M/" + total + "M)";
                        }

                        final String finalMessage = message;
                        if (activity!=null && !activity.isFinishing()) {
                            new AlertDialog2.Builder(activity)
                                    .setTitle(R.string.app_download_mobile_dialog_title)
                                    .setMessage(finalMessage)
                                    .setPositiveButton(R.string.app_download_mobile_dialog_continue,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    if (activity != null) {
                                                        // Continuing stores permission for mobile data,
                                                        // tells the host process, then resumes; cancelling
                                                        // stores a refusal and leaves the download paused.
                                                        QyContext.setAllowMobile(true);
                                                        sendAllowMobileToHost(BottomDownloadController.this);
                                                        AdAppDownloadHelper.resumeDownload(downloadInfo,activity);
                                                    }
                                                }
                                            })
                                    .setNegativeButton(R.string.app_download_mobile_dialog_concel,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    if(activity!=null){
                                                        QyContext.setAllowMobile(false);
                                                        sendAllowMobileToHost(BottomDownloadController.this);
                                                    }



                                                }
                                            })
                                    .create().show();
                            // Logged once each time the dialog is shown, whatever the user then
                            // picks.
                            sendClickPingback(activity,"21","ad_outwifi_reminder");
                        }

                    }
                }
            },10);

        }

        // Progress is only drawn for states 1 and 0.
        if (status == 1 || status == 0) {
            webPanel.getBottomLayout().downloadButton.setProgress(adAppDownloadExBean.getProgress());
        }

        // Checked on every update so a package installed outside this flow still flips the button
        // to open.
        if (ApkInstallChecker.isPackageInstalled(webPanel.mHostActivity, webPanel.getWebViewConfiguration().mPackageName)) {
            webPanel.getBottomLayout().downloadButton.setState(6);
        }

        // The apk name is taken from the first update that carries a package name and is not
        // overwritten after that.
        if (StringUtils.isEmpty(webPanel.getBottomLayout().downloadButton.getApkName()) && !StringUtils.isEmpty(adAppDownloadExBean.getPackageName())) {
            webPanel.getBottomLayout().downloadButton.setApkName(adAppDownloadExBean.getPackageName());

        }

        // Auto-start reacts to a reported -2, but flushDownloadState acts on the button state; if
        // the installed check above set it to 6, this call takes the open branch instead of
        // starting a download.
        if (status == -2 && downloadInfo != null &&
                !StringUtils.isEmpty(downloadInfo.getDownloadUrl()) && webPanel.getWebViewConfiguration().mShouldDownLoadAuto) {
            flushDownloadState();
        }
    }

    /**
     * Sends a click statistic with page "webview" and the given type and block.
     */
    public static void sendClickPingback(Activity activity, String t, String block){
        ClickPingbackNewStatistics statistics = new ClickPingbackNewStatistics();
        statistics.t = t;
        statistics.rpage ="webview";
        statistics.block =block;
        MessageDelivery.getInstance().deliver(activity, statistics);
    }

    /**
     * Click handler installed by registerCallbacks; it may show the popup and the install tip,
     * makes sure callbacks exist, then hands off to flushDownloadState.
     */
    public final class DownloadClickListener implements View.OnClickListener {
        public final QYWebviewCorePanel corePanel;
        public final String downloadUrl ;
        public DownloadClickListener(QYWebviewCorePanel corePanel, String downloadUrl) {
            this.corePanel = corePanel;
            this.downloadUrl = downloadUrl;

        }

        @Override
        public void onClick(View v) {
            QYWebviewCorePanel corePanel = this.corePanel;
            if (corePanel != null) {
                // Only jump types 11 and 0 notify the shared click helper; a null panel ends the
                // click here.
                if(corePanel.getWebViewConfiguration().mJumpType == 11 || corePanel.getWebViewConfiguration().mJumpType == 0){
                    ClickCallbackHelper.instance.dispatchClick();
                }
            } else {
                return;
            }

            // Runs on every click; the method itself decides whether the popup is due.
            showAnimationDialog(corePanel);

            // The install tip is only considered before a download has started.
            if (corePanel.getBottomLayout().downloadButton.getState() == -2) {
                if (shouldRemindDownload(corePanel.mHostActivity)) {

                    // Registration is ensured before the tip dialog, with no old request to move.
                    checkCallbackAndListener(null, downloadUrl);
                    Activity context = webPanel.mHostActivity;
                    if(context != null && !context.isFinishing()){

                        Activity activity = corePanel.mHostActivity;
                        WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);

                        // The tip closes when its button is tapped, or after 3000 ms through the
                        // delayed runnable below.
                        AlertDialog1 tipsDialog = new AlertDialog1.Builder(corePanel.mHostActivity)
                                .setTitle("安装提示")
                                .setMessage("可忽略后续风险提示，放心安装")
                                .setPositiveButton("我知道了", new DismissClickListener()).create();
                        tipsDialog.show();

                        SharedPrefsHelper.putLongTo(corePanel.mHostActivity,"CURRENT_TIME",System.currentTimeMillis(), "webview_sp", false);
                        // Constructed with no arguments, the handler posts to the looper of the
                        // thread handling the click.
                        Handler handler = new NoopHandler();
                        handler.postDelayed(new DismissDialogRunnable(tipsDialog), 3000);
                    }

                    // The reminder time is recorded even when the activity is finishing and no tip
                    // was shown, so the next reminder waits a full interval.
                    SharedPrefsHelper.putLongTo(corePanel.mHostActivity,"CURRENT_TIME",System.currentTimeMillis(), "webview_sp", false);
                }
            }

            // Registers only if something is missing; an existing registration is not moved to
            // this listener's URL here.
            if (moduleCallback == null || clickListener == null || downloadInfo == null) {
                registerCallbacks(null, downloadUrl);
            }
            // Performs the action for the button state, which may have just been set by
            // registration.
            flushDownloadState();

            if (corePanel.getWebViewConfiguration() != null && corePanel.getWebViewConfiguration().mIsCommercial == 1 && !StringUtils.isEmpty(corePanel.getWebViewConfiguration().mADMonitorExtra)) {

                String monitor = corePanel.getWebViewConfiguration().mADMonitorExtra;

                DelegateUtil.getInstance().getQYBaseLineBusinessDelegate();

            }


        }
    }

    /**
     * Plain Handler with no overrides, used only to post the delayed tip dismissal.
     */
    public static final class NoopHandler extends Handler{}

}
