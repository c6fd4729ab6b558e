/*
 * Stores the chosen offline-download path and warns the user when the storage behind it runs low.
 * setOfflineDownloadDir writes the path to StorageCheckor's current root and to two preference
 * stores, and checkStorageSpace later reads the "offlineDownloadDir" key back to find the storage.
 * When that storage has under 15 MB free and completed downloads take space, checkStorageSpace
 * shows a switch dialog or a toast. The static sdDialogShown flag, which checkStorageSpace and
 * showCleanStorageDialog both set, makes later checks return at once while it stays true.
 */
package download.ui;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.zaldaza.SharedPrefsHelper;
import app.download.dialog.SwitchSdDialog;

import com.iqiyi.evvolio.downloader.commonview.CleanStorageDialogController;
import com.iqiyi.evvolio.downloader.commonview.EmptyClickListener;
import com.iqiyi.evvolio.downloader.commonview.LoadingView;
import com.iqiyi.video.download.ui.R;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;

import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.storage.StorageItem;
import org.velreren.basecore.widget.CircleLoadingView;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.download.exbean.DownloadExBean;

import app.display.DensityUtils;

/**
 * 离线下载存储路径及空间检查相关逻辑
 */
public final class DownloadLogicHelper {

    /**
     * Only ever set to true here. Writes go through synchronized static methods that lock
     * DownloadLogicHelper.class, the same monitor checkStorageSpace uses to read it.
     */
    public static boolean sdDialogShown = false;          //当前是否已弹出sd卡空间相关弹框

    /**
     * Being volatile, a false written by disableAutoCheck on one thread is seen by readers on
     * other threads without taking a lock.
     */
    public static volatile boolean canCheckStorage = true;

    private static final String TAG = "DownloadLogicHelper";

    /**
     * 关闭存储空间自动检查
     */
    public synchronized static void disableAutoCheck() {
        canCheckStorage = false;
    }

    /**
     * A null path is ignored. An empty path passes the check and is written like any other. The
     * path goes to the current storage root, to the "offlineDownloadDir" key that
     * checkStorageSpace reads, and to the plugin config store.
     */
    public static void setOfflineDownloadDir(Activity context, String path) {
        if (null != path) {
            StorageCheckor.setCurrentRootPath(context, path);
            SharedPrefsHelper.putString(context, "offlineDownloadDir", path, false);
            //同步写入插件配置中的下载路径
            SharedPrefsHelper.putStringTo(context, "PLUGIN_CONFIG_TRANSFER_DOWNLOAD_DIR_PATH", path, "plugin_default_config", true);
        }
    }

    /**
     * 首次安装状态下将默认下载路径缓存到SP内,未找到存储时写入空路径
     *
     * @param context
     * @param defaultDownloadStorage
     */
    public static void setDownloadDirOnFirstInstall(Activity context, StorageItem defaultDownloadStorage) {
        // A null item still calls setOfflineDownloadDir with an empty path, so the preference keys
        // are written either way.
        if (defaultDownloadStorage != null) {
            DebugLog.verboseArgs(TAG, "setOfflineDownloadDirStatus-->first time install! and path:", defaultDownloadStorage.path);
            DownloadLogicHelper.setOfflineDownloadDir(context, defaultDownloadStorage.path);
        } else {
            DebugLog.verbose(TAG, "setOfflineDownloadDirStatus-->first time install! but not find sdcard!");
            DownloadLogicHelper.setOfflineDownloadDir(context, "");
        }
    }



    /**
     * 标记当前"sd卡空间相关弹框" 已弹出
     */
    public static synchronized void setSdDialogShown() {
        sdDialogShown = true;
    }


    /**
     * 创建清理存储的界面控制器,初始化加载视图并将其置为完成状态
     *
     * @param context
     */
    public static void showCleanStorageDialog(Activity context) {
        // Builds the controller's views from the panel layout: the content container, plus a
        // loading root holding the progress spinner, tips text and tips image.
        CleanStorageDialogController.FROM_TYPE fromType = CleanStorageDialogController.FROM_TYPE.CLEAN_UI;
        CleanStorageDialogController controller = new CleanStorageDialogController();
        controller.tipView = DensityUtils.inflateView(R.layout.phone_download_view_panel, context);
        controller.container = (FrameLayout) controller.tipView.findViewById(R.id.content);
        View loadingRoot = controller.tipView.findViewById(R.id.loading_view);
        LoadingView loadingView = new LoadingView();
        loadingView.rootView = loadingRoot;
        LoadingView.LOAD_STATE initState = LoadingView.LOAD_STATE.INIT;
        loadingView.loadingAnimView = (CircleLoadingView) loadingRoot.findViewById(R.id.progress);
        loadingView.textView = (TextView) loadingRoot.findViewById(R.id.tips);
        loadingView.imageView = (ImageView) loadingRoot.findViewById(R.id.tips_image);
        // Giving the loading root a click listener makes it clickable, so taps on it are consumed
        // rather than passed to views beneath it.
        loadingRoot.setOnClickListener(new EmptyClickListener());
        controller.loadingView = loadingView;
        // The flag is set here, so a later checkStorageSpace returns without prompting.
        setSdDialogShown();

        // 按状态切换加载视图的显示
        LoadingView current = controller.loadingView;
        // The state is fixed to COMPLETE, so the switch below takes the COMPLETE branch and only
        // hides the loading root.
        LoadingView.LOAD_STATE state = LoadingView.LOAD_STATE.COMPLETE;
        View stateRoot = current.rootView;
        if (stateRoot != null) {
            // INIT and LOADING show the spinner, with text only on the Gpad platform. The error
            // and empty states hide the spinner and show a message with the image. TIP shows the
            // text without the image.
            switch (state) {
                case INIT:
                case LOADING:
                    stateRoot.setVisibility(View.VISIBLE);
                    current.loadingAnimView.setVisibility(View.VISIBLE);
                    if (PlatformUtil.isGpadPlatform()) {
                        current.textView.setVisibility(View.VISIBLE);
                        current.textView.setText(R.string.loading_data);
                    } else {
                        current.textView.setVisibility(View.GONE);
                    }
                    current.imageView.setVisibility(View.GONE);
                    break;
                case NET_BUSY:
                    stateRoot.setVisibility(View.VISIBLE);
                    current.loadingAnimView.setVisibility(View.GONE);
                    current.textView.setText(R.string.net_busy);
                    current.textView.setVisibility(View.VISIBLE);
                    current.imageView.setVisibility(View.VISIBLE);
                    return;
                case NET_ERROR:
                    stateRoot.setVisibility(View.VISIBLE);
                    current.loadingAnimView.setVisibility(View.GONE);
                    current.textView.setText(R.string.phone_download_error_network);
                    current.textView.setVisibility(View.VISIBLE);
                    current.imageView.setVisibility(View.VISIBLE);
                    return;
                case UNKNOWN_ERROR:
                    stateRoot.setVisibility(View.VISIBLE);
                    current.loadingAnimView.setVisibility(View.GONE);
                    current.textView.setText(R.string.unknown_error);
                    current.textView.setVisibility(View.VISIBLE);
                    current.imageView.setVisibility(View.VISIBLE);
                    return;
                case COMPLETE:
                    stateRoot.setVisibility(View.GONE);
                    return;
                case EMPTY_DATA:
                    stateRoot.setVisibility(View.VISIBLE);
                    current.loadingAnimView.setVisibility(View.GONE);
                    current.textView.setText(R.string.empty_data);
                    current.textView.setVisibility(View.VISIBLE);
                    current.imageView.setVisibility(View.VISIBLE);
                    return;
                case TIP:
                    stateRoot.setVisibility(View.VISIBLE);
                    current.loadingAnimView.setVisibility(View.GONE);
                    current.textView.setText(R.string.empty_data);
                    current.textView.setVisibility(View.VISIBLE);
                    current.imageView.setVisibility(View.GONE);
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * 封装的提醒用户本地存储空间低的方法
     *
     * @param activity 必须是Activity的示例，不能传递ApplicationContext
     */
    public static void checkStorageSpace(final Activity activity, String from) {
        // 1、判断是否已弹出过弹框
        final boolean sdFull;
        // Reads the flag under the class lock. The local is true while no prompt has been shown
        // yet.
        synchronized (DownloadLogicHelper.class) {
            sdFull = !sdDialogShown;

        }
        if (sdFull) {

            // 2、获取当前下载路径对应的存储
            String currentPath = SharedPrefsHelper.getString(activity, "offlineDownloadDir", "");
            // Uses the path saved by setOfflineDownloadDir, or "" if none was saved. When no
            // storage matches that path, the check ends without a prompt.
            StorageItem storage = StorageCheckor.getStorageItemByPath(currentPath);
            if (storage == null) {
                return;
            }

            // 3、判断当前存储空间不足
            if (storage.getAvailSize() >= 15 * 1024 * 1024) {
                //如果空间不少于15M 则不继续
                return;
            }
            // Reached only when fewer than 15*1024*1024 = 15,728,640 bytes are free. For example,
            // 10 MB free continues here, while exactly 15 MB returns above.
            DebugLog.verbose(TAG, "空间不足全局弹框小于15M");
            DebugLog.verbose(TAG, "展示空间不足全局弹框");

            // 4、判断离线缓存内容是否占用空间
            DebugLog.debugFormat("enableDownloadMMV2:getDownloadedListCompleteSize", "DownloadModuleHelper");
            // Asks the download service module for the total size of completed downloads. A null
            // result counts as 0 bytes.
            DownloadExBean completeSizeBean = org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class)
                    .getDownloadedListCompleteSize();
            final long size = completeSizeBean != null ? completeSizeBean.lValue : 0L;

            DebugLog.verboseArgs(TAG, "当前视频任务占用空间大小 = ", StringUtils.formatSize(size));
            // With 0 bytes of completed downloads nothing is shown and the flag stays unset, so a
            // later call checks again.
            if (size > 0) {
                //弹框提示空间不足

                // 两种情况，有其他sd卡可用 与 没有其他sd卡可用

                // 其他卡是否可用
                boolean hasChoice = StorageCheckor.findStorageItemByAvailableSize(200 * 1024 * 1024)
                        != null;

                // True when StorageCheckor finds a storage item with at least 200*1024*1024 =
                // 209,715,200 bytes free.
                DebugLog.verboseArgs(TAG, "hasChoice = ", hasChoice);
                /**
                 * 记录弹出过弹框
                 */
                setSdDialogShown();

                // The flag is already set at this point, so a toast counts as the one prompt just
                // as the dialog does. Only a caller passing "PhoneIndexUINew->onresume" with
                // another storage available gets SwitchSdDialog.
                if (hasChoice) {
                    // 有卡可用，可直接切换
                    if ("PhoneIndexUINew->onresume".equals(from)) {
                        DebugLog.verbose(TAG, "SwitchSDDialog");
                        SwitchSdDialog switchSdDialog = new SwitchSdDialog(activity);
                        switchSdDialog.activity = activity;
                        switchSdDialog.show();
                    } else {
                        ToastUtils.defaultToast(activity, "showSwitchSDDialog");
                    }
                } else {
                    // Without another storage, both branches show a toast. For the resume caller
                    // an extra log line is written.
                    if ("PhoneIndexUINew->onresume".equals(from)) {
                        DebugLog.verbose(TAG, "StorageLessThan15MDialog");
                        ToastUtils.defaultToast(activity, "StorageLessThan15MDialog");
                    } else {
                        ToastUtils.defaultToast(activity, "showStorageLessThan15MDialog");
                    }
                }
            } else {
                DebugLog.verbose(TAG, "当前视频任务占用空间大为0，不弹空间不足弹框");
            }
        }
    }

}
