/*
 * Holds the shared static state for adding tasks from the player, and runs the add once the
 * download service is bound. DownloadBiz.checkStorageAndAddTasks fills downloadList_,
 * availableSize_ and addCallback_ and may reset ignoreStorageWarning_. addPendingDownloads then
 * sends downloadList_ to the service, either directly or through PendingAddTaskRunnable and
 * PendingAddBindCallback, reporting through DownloadAddCallback. Other helpers start cellular auto
 * download, look up a DownloadObject by the first item's key, and choose the toast shown after a
 * successful add.
 */
package download2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.iqiyi.video.download.module.DownloadModulePassport;
import com.iqiyi.video.download.ui.R;

import java.util.List;

import app.download6.DownloadIPCCenter;
import debug.DebugLog;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.video.module.api.traffic.ITrafficApi;
import org.velreren.video.module.download.exbean.DownloadExBean;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean._SD;
import org.velreren.video.module.download.exbean._SSD;
import org.velreren.video.module.v2.ModuleManager;
import setting.SettingMonitor;
import setting.ToastHelper;
import app.display.DensityUtils;

public final class DownloadPlayerAgent {
    public static boolean autoDownloadEnabled = true;

    public static boolean mobileToastEnabled = true;

    public static boolean vipToastEnabled = true;

    /**
     * Set true by SkipStorageWarningClickListener and cleared by checkStorageAndAddTasks when
     * checkNoStorage is false. While it is true, the storage warning dialogs are skipped.
     */
    public static boolean ignoreStorageWarning_;

    public static long availableSize_;

    /**
     * Read at add time, so a later checkStorageAndAddTasks call made before a deferred bind
     * completes replaces the list that gets sent.
     */
    public static List<_SD> downloadList_;

    public static AddTaskCallbackAdapter addCallback_;


    /**
     * 开启蜂窝网络下自动下载功能
     */
    public static void startAutoDownload(Context context, DownloadObject downloadObject, boolean isDirectFlow) {

        // With a null context or object, nothing is recorded or started.
        if (context == null || downloadObject == null) {
            return;
        }
        DebugLog.infoArgs("DownloadPlayerAgent", "autoDownloadInMobile:", downloadObject.getFullName());
        DebugLog.infoArgs("DownloadPlayerAgent", "autoDownloadInMobile isDirectFlow:", isDirectFlow);
        SettingMonitor.getInstance().saveSettingRecord(context, "add task 4G " + downloadObject.getId());

        DebugLog.infoObject("enableDownloadMMV2:setAutoRunning", "DownloadPlayerAgent");
        // Auto running is switched on for every call that passes the null check, whether or not it
        // is direct flow.
        org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).setAutoRunning(true);

        // Only the path that is not direct flow toggles the task itself through startOrPauseTask.
        if (!isDirectFlow) {
            DebugLog.infoObject("enableDownloadMMV2:startOrPauseDownloadTask", "DownloadModuleHelper");
            org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).startOrPauseTask(downloadObject);
        }
    }

    /**
     * 开始下载
     */
    public static void addPendingDownloads(Activity activity, String rpage) {
        boolean isBindSuc = false;
        boolean isLandscape = false;
        // The connection is checked once here; if it is down, the bind happens later in
        // PendingAddTaskRunnable.
        if (DownloadIPCCenter.getInstance().isServiceConnected()) {
            isBindSuc = true;
        }

        Context context = QyContext.getAppContext();
        // 横屏：请求的方向为横屏类方向，或随传感器时当前配置为横屏
        if (null != activity) {
            // Example: a requested value of 4 counts as landscape only if the current
            // configuration orientation is 2; for any other value, the requested value alone
            // decides.
            if (4 == activity.getRequestedOrientation()) {
                if (2 == activity.getResources().getConfiguration().orientation) {
                    isLandscape = true;
                }
            } else {
                if (activity.getRequestedOrientation() == 0 || 6 == activity.getRequestedOrientation()
                        || 8 == activity.getRequestedOrientation() || 11 == activity.getRequestedOrientation()) {
                    isLandscape = true;
                }
            }
        } else {
            // With no activity, the application context's current configuration decides.
            if (2 == context.getResources().getConfiguration().orientation) {
                isLandscape = true;
            }
        }

        // rpage and isLandscape are captured now and reach DownloadAddCallback after the bind,
        // while the list itself is read later.
        if (!isBindSuc) {
            JobManagerUtils.postRunnable(new PendingAddTaskRunnable(rpage, isLandscape), 1, 0,
                    "", "checkBindServiceResult");
        } else {
            DownloadAddCallback callback = new DownloadAddCallback(context, rpage, isLandscape);
            List list = downloadList_;
            if (list == null || list.size() == 0) {
                DebugLog.infoObject("buildAddVideoDownloadAsyncMessage>>bList is null or no item！", "DownloadAddBiz");
            }
            AddTaskCallbackToListener bCallback = new AddTaskCallbackToListener(callback);
            // The check above only logs, so downloadList_ is sent even when it is null or empty.
            org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).addDownloadTaskAsync(downloadList_, bCallback);
        }
    }

    /**
     * 找到对应的download V2 DownloadObject
     */
    public static DownloadObject findDownloadObject(List<_SSD> bDownloads) {
        // Only the first item's key is used. An empty list throws IndexOutOfBoundsException and a
        // null list throws NullPointerException.
        String key = bDownloads.get(0).downloadkey;
        DownloadObject downloadObject = null;
        DebugLog.infoObject("enableDownloadMMV2:findDownloadObjectByKey", "DownloadPlayerAgent");
        DownloadExBean ed = org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).findDownloadObjectByKey(key);

        // Returns null when the service has no match or its answer carries no video object.
        if (ed != null && ed.mVideoObj != null) {
            downloadObject = ed.mVideoObj;
        }

        return downloadObject;
    }

    /**
     * 显示添加任务成功提示
     */
    public static void showAddSuccessToast(Context context, boolean isDirectFlow) {
        // VIP path: the user has a valid VIP or tennis VIP and the app is not in Taiwan mode.
        if ((DownloadModulePassport.isVipValid() || DownloadModulePassport.isTennisVip()) && !ModeContext.isTaiwanMode()) {
            String content = ModuleManager.getModule("traffic", ITrafficApi.class)
                    .getDownloadToastOnAddSuccess(true, isDirectFlow);
            // In both branches, a non-empty text from the traffic module is shown as a plain toast
            // and ends the method.
            if (!TextUtils.isEmpty(content)) {
                ToastHelper.showToast(QyContext.getAppContext(), content);
                return;
            }

            // The fallback is a custom-layout toast at the bottom, raised by 55dp (for example
            // about 165px at density 3).
            int yOffset = DensityUtils.dpToPxWithContext(context, 55.0f);
            ToastUtils.postToast(context, org.velreren.widget.toast.R.layout.qiyi_sdk_player_model_download_vip_toast_layout, 0, 0, "", 0, 0, Gravity.BOTTOM, 0, yOffset);
        } else {
            String content = ModuleManager.getModule("traffic", ITrafficApi.class)
                    .getDownloadToastOnAddSuccess(false, isDirectFlow);
            if (!TextUtils.isEmpty(content)) {
                ToastHelper.showToast(QyContext.getAppContext(), content);
                return;
            }
            // For non-VIP users the fallback is a fixed string resource.
            ToastUtils.defaultToast(context, R.string.phone_download_add_success_in_mobile);
        }
    }
}
