/*
 * Entry points that add download tasks, or start a cube file download, through the
 * download_service module. addDownloadTasks sends the list at once when the IPC service is
 * connected; otherwise it posts BindAndAddTaskRunnable to bind first. Either way the result passes
 * through AddTaskCallbackToListener, then AddTaskResultHandler, then AddTaskCallbackWrapper, to
 * the caller's Callback. checkStorageAndAddTasks measures free space against 200M and 15M limits
 * and stores the list, callback and size in DownloadPlayerAgent's static fields. It then hands off
 * to DownloadPlayerAgent.addPendingDownloads, shows a warning dialog, or does both.
 * registerCallbackAndDownloadCube records a listener per download id before asking the service to
 * download.
 */
package download2;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.iqiyi.video.download.ui.R;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.zaldaza.ExceptionUtils2;
import app.download.dialog.GeneralDialogHolder;
import app.download6.DownloadIPCCenter;
import app.download6.DownloadListenerRegistry;
import debug.DebugLog;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.storage.StorageItem;
import org.velreren.basecore.widget.dialog.GeneralAlertDialog;
import org.velreren.basecore.widget.dialog.AlertDialog1;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadExBean;
import org.velreren.video.module.download.exbean.DownloadFileObjForCube;
import org.velreren.video.module.download.exbean._SD;
import org.velreren.video.module.icommunication.Callback;
import setting.ToastHelper;
import video.download.cube.DownloadCubeListener;

/**
 * the flows processor for download
 */
public final class DownloadBiz {

    /**
     * 直接下载逻辑
     * 将任务添加到下载队列中
     */
    public static <V> void addDownloadTasks(Activity activity, List<_SD> bDownloads, Callback<V> addCallback) {
        // This flag is set only when the service is already connected. On the unbound path the add
        // happens later inside BindAndAddTaskRunnable, so this method returns without adding
        // anything.
        boolean isBindSuc = false;
        // The same wrapper is used on both paths, so the caller's Callback is reached the same way
        // whichever path runs.
        AddTaskCallbackWrapper wrapper = new AddTaskCallbackWrapper(addCallback);
        if (!DownloadIPCCenter.getInstance().isServiceConnected()) {
            DebugLog.debug("DownloadAddBiz", "paopao>>download service not binded,excute bind operation");
            // Binding is deferred to a posted job, and this method does not wait for it.
            JobManagerUtils.postRunnable(new BindAndAddTaskRunnable(activity, bDownloads, wrapper), 1, 0, "",
                    "checkServiceBinded");
        } else {
            DebugLog.debug("DownloadAddBiz", "paopao>>download service binded,add download task");
            isBindSuc = true;
        }

        if(isBindSuc){
            AddTaskResultHandler handler = new AddTaskResultHandler(wrapper);
            // A null or empty list is only logged and is still passed to the service.
            if (bDownloads == null || bDownloads.size() == 0) {
                DebugLog.infoObject("buildAddVideoDownloadAsyncMessage>>bList is null or no item！", "DownloadAddBiz");
            }
            AddTaskCallbackToListener callback = new AddTaskCallbackToListener(handler);
            // The service answers through the listener chain. A null list ends in the caller's
            // onFail(null), a non-null list ends in onSuccess, and a service-side failure is only
            // logged.
            org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).addDownloadTaskAsync(bDownloads, callback);
        }
    }

    /**
     * 检查存储空间，按剩余空间提示后添加下载任务
     */
    public static <V> void checkStorageAndAddTasks(Activity activity, List<_SD> dList, Callback<V> callback,
                                            boolean checkNoStorage, String rpage) {
        // Stored in DownloadPlayerAgent.addCallback_ below, together with the list.
        AddTaskCallbackAdapter addCallback = new AddTaskCallbackAdapter(callback);
        boolean fitHasSdCard = false;
        long availableSize = 0L;

        Handler handler = ToastHelper.mainHandler;

        // 200M
        StorageItem sdCardItem = StorageCheckor.findStorageItemByAvailableSize(209715200L);
        // A non-null result from the 200M lookup is what marks switching storage as possible; the
        // returned item itself is not used further.
        if (sdCardItem != null) {
            fitHasSdCard = true;
        }

        // Reads the free space of the current storage. If no item is found, availableSize stays 0
        // and falls into the under-200M branch.
        StorageItem storageItem = StorageCheckor.getCurrentStorageItem(QyContext.getAppContext());
        if (null != storageItem) {
            availableSize = storageItem.getAvailSize();
        }

        // These statics are the hand-off to DownloadPlayerAgent.addPendingDownloads and its bind
        // callback. Those read downloadList_ instead of taking the list as an argument, so the
        // fields must be set before any add below.
        DownloadPlayerAgent.availableSize_ = availableSize;
        DownloadPlayerAgent.downloadList_ = dList;
        DownloadPlayerAgent.addCallback_ = addCallback;

        // With checkNoStorage false, an earlier skip choice is cleared and warnings show again.
        // With true, a skip made through SkipStorageWarningClickListener keeps suppressing them.
        if (!checkNoStorage) {
            DownloadPlayerAgent.ignoreStorageWarning_ = false;
        }

        // Example: exactly 209715200 bytes is not below the limit, so it takes the final branch
        // and the tasks are added with no dialog.
        if (availableSize < 209715200L) {
            DebugLog.debug("DownloadPlayerAgent", "小于200M");
            if (fitHasSdCard) {
                DebugLog.debug("DownloadPlayerAgent", "小于200M，且具备切卡条件，提示空间不足，去切卡");

                // When warnings are skipped, the tasks are added at once. Otherwise only the
                // dialog is shown, and this method adds nothing on this path.
                if (DownloadPlayerAgent.ignoreStorageWarning_) {
                    DownloadPlayerAgent.addPendingDownloads(activity, rpage);
                    return;
                } else {
                    String title = "";
                    String message = "";
                    String negativeStr = "";
                    String positiveStr = "";
                    // A missing resource leaves the remaining texts as empty strings. The
                    // exception is reported and the dialog still opens.
                    try {
                        title = activity.getResources().getString(R.string.storage_insufficient);
                        message = activity.getResources().getString(R.string.phone_storage_full_switch_sd_200M);
                        negativeStr = activity.getResources().getString(R.string.phone_download_later);
                        positiveStr = activity.getResources().getString(R.string.phone_download_switch);
                    } catch (Resources.NotFoundException e) {
                        ExceptionUtils2.reportException(e);
                    }
                    GeneralDialogHolder.getInstance().showAlertDialog(activity, title, message, negativeStr, positiveStr,
                            new DownloadConfirmListener(activity, rpage), rpage, new OpenSettingsClickListener(activity));
                    return;
                }
            } else {
                DebugLog.infoObject("enableDownloadMMV2:getDownloadedListCompleteSize", "DownloadBinderHelper");
                // Asks the service for the completed size of the downloaded list; a null answer
                // counts as 0.
                DownloadExBean ed = org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).getDownloadedListCompleteSize();
                long downloadListSize = 0L;
                if (ed != null) {
                    downloadListSize = ed.lValue;
                }

                DebugLog.debugFormat("DownloadPlayerAgent", "downloadListSize:", downloadListSize);
                // With nothing downloaded, the tasks are added and a notice dialog is shown
                // regardless of ignoreStorageWarning_.
                if (downloadListSize == 0) {
                    DebugLog.debug("DownloadPlayerAgent", "爱奇艺无下载任务");
                    DownloadPlayerAgent.addPendingDownloads(activity, rpage);

                    String success = "";
                    String tips = "";
                    String knowIt = "";
                    try {
                        success = activity.getResources().getString(R.string.phone_download_add_task_success);
                        tips = activity.getResources().getString(R.string.phone_download_storage_less_than_200m);
                        knowIt = activity.getResources().getString(R.string.phone_download_i_know);
                    } catch (Resources.NotFoundException e) {
                        ExceptionUtils2.reportException(e);
                    }

                    GeneralDialogHolder dialogHolder = GeneralDialogHolder.getInstance();
                    DismissDialogClickListener listener = new DismissDialogClickListener();
                    // The dialog is built only for an activity that is not finishing; the tasks
                    // were already queued above in either case.
                    if (activity != null && !activity.isFinishing()) {
                        // Forced dark styling is on only when rpage is "full_ply", and the shown
                        // dialog is kept in the holder's dialog field.
                        dialogHolder.dialog = ((GeneralAlertDialog.AbstractBuilder) new AlertDialog1.Builder(activity)
                                .setTitle(success).setMessage(tips).setForceDark("full_ply".equals(rpage))
                                .setCancelable(false).setPositiveButton(knowIt, listener)).show();
                    }

                    return;
                } else {
                    // availableSize_ was set from availableSize above, so the two values are equal
                    // here. Example: 10485760 bytes (10M) is below 15728640 and gives the pause
                    // dialog, while 104857600 (100M) gives the insufficient-space dialog.
                    DebugLog.debug("DownloadPlayerAgent", "爱奇艺有下载任务");
                    // 15M
                    if (DownloadPlayerAgent.availableSize_ < 15728640L) {
                        DebugLog.debug("DownloadPlayerAgent", "小于15M,且不具备切卡条件，提示缓存暂停，去清理");
                        // Tasks are queued before the warning, so this dialog only informs the
                        // user and offers cleanup; it does not gate the add.
                        DownloadPlayerAgent.addPendingDownloads(activity, rpage);

                        if (!DownloadPlayerAgent.ignoreStorageWarning_) {
                            String title = "";
                            String message = "";
                            String negativeStr = "";
                            String positiveStr = "";
                            try {
                                title = activity.getResources().getString(R.string.download_pause);
                                message = activity.getResources().getString(R.string.storage_less_than_15m_content);
                                negativeStr = activity.getResources().getString(R.string.phone_download_later);
                                positiveStr = activity.getResources().getString(R.string.immediate_clean);
                            } catch (Resources.NotFoundException e) {
                                ExceptionUtils2.reportException(e);
                            }

                            // SkipStorageWarningClickListener sets ignoreStorageWarning_, so later
                            // calls that keep it (checkNoStorage true) add without a dialog.
                            GeneralDialogHolder.getInstance().showAlertDialog(activity, title, message, negativeStr, positiveStr,
                                    new SkipStorageWarningClickListener(), rpage, new CleanStorageDialogClickListener(activity));
                            return;
                        } else {
                            return;
                        }
                    } else {
                        DebugLog.debug("DownloadPlayerAgent", "大于15M，小于200M，且不具备切卡条件，提示空间不足，去清理");
                        DownloadPlayerAgent.addPendingDownloads(activity, rpage);

                        if (!DownloadPlayerAgent.ignoreStorageWarning_) {
                            String title = "";
                            String message = "";
                            String negativeStr = "";
                            String positiveStr = "";
                            try {
                                title = activity.getResources().getString(R.string.storage_insufficient);
                                message = activity.getResources().getString(R.string.storage_less_than_200m_content);
                                negativeStr = activity.getResources().getString(R.string.phone_download_later);
                                positiveStr = activity.getResources().getString(R.string.immediate_clean);
                            } catch (Resources.NotFoundException e) {
                                ExceptionUtils2.reportException(e);
                            }
                            // Same shape as the under-15M case, but with DismissClickListener and
                            // CleanStorageClickListener as the buttons.
                            GeneralDialogHolder.getInstance().showAlertDialog(activity, title, message, negativeStr, positiveStr,
                                    new DismissClickListener(), rpage, new CleanStorageClickListener(activity));
                            return;
                        } else {
                            return;
                        }
                    }
                }
            }
        } else {
            DebugLog.debug("DownloadPlayerAgent", "大于200M");
            // Enough space, so the tasks are added at once with no dialog.
            DownloadPlayerAgent.addPendingDownloads(activity, rpage);
            return;
        }
    }

    /**
     * 注册文件下载监听后，通过cube下载文件
     */
    public static void registerCallbackAndDownloadCube(DownloadFileObjForCube downloadFile,
                                                       @Nullable DownloadCubeListener downloadCubeListener,
                                                       @Nullable Callback<Void> iCallback) {
        // Shared map from download id to its listeners; the list for an id is created the first
        // time that id is seen.
        HashMap<String, CopyOnWriteArrayList<DownloadCubeListener>> listeners
                = DownloadListenerRegistry.listenersById;
        // Without a listener nothing is registered, but the download still starts.
        if (null != downloadCubeListener) {
            DebugLog.infoArgs("FileDownloadCallbackProcessor", "registerCallback >>> ", downloadFile.getDownloadUrl());
            String downloadId = downloadFile.getId();
            CopyOnWriteArrayList<DownloadCubeListener> cubeListeners = listeners.get(downloadId);
            if (cubeListeners == null) {
                //线程使用并发安全类CopyOnWriteArrayList
                cubeListeners = new CopyOnWriteArrayList<>();
                listeners.put(downloadId, cubeListeners);
            }
            // add does not check for duplicates, so registering the same listener twice stores it
            // twice.
            cubeListeners.add(downloadCubeListener);
        }
        // iCallback may be null and is passed to the service as is.
        org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).downloadFileWithCube(downloadFile, iCallback);
    }

}
