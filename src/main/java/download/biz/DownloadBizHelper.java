/*
 * Static entry points that UI code uses for download work. A config-file search is queued as an
 * async job and reports through one generic callback. Two setters install home and video UI
 * handlers on the shared callback processor singleton. A home-page traffic check either
 * auto-starts downloads or pauses them with a toast. Unbinding releases the service connection
 * held by the IPC center singleton. The setters and the unbind write fields of those singletons
 * directly, so every later user of them sees the change.
 */
package download.biz;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.download.log.DownloadLogKt;
import app.download6.DownloadCallbackProcessor;
import app.download6.DownloadIPCCenter;
import debug.DebugLog;
import download.cfg.CfgFileSearcher;
import download.cfg.CfgSearchTask;
import download.ui.DownloadLogicHelper;
import setting.ToastHelper;
import upload2.PieceUploadHelper;

import java.util.List;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.download.ISearchCfgFileListener;
import org.velreren.video.module.api.traffic.ITrafficApi;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.module.api.download.IDownloadServiceApi;

/**
 * 下载相关业务调用
 */
public final class DownloadBizHelper {

    /**
     * 从配置文件中异步读取下载对象
     *
     * @param path     配置文件路径
     * @param callback 执行回调，onFindCfgFile时回调onSuccess(null)，搜索完成时回调onSuccess(下载对象列表)
     */
    public static <V> void readFromConfigAsync(String path, Callback<V> callback) {
        // 读取搜索器单例，确保其已初始化
        CfgFileSearcher searcher = CfgFileSearcher.SingletonHolder.instance;
        // Both listener events reach the same onSuccess, so callers tell the found-file signal
        // (null) from the result list by checking for null. The cast to V is unchecked, so a V
        // other than a list of DownloadObject fails only where the caller uses the value.
        ISearchCfgFileListener listener = new ISearchCfgFileListener() {
            @Override
            public void onSearchCfgFileFinish(List<DownloadObject> objects) {
                if (callback != null) {
                    callback.onSuccess((V) objects);
                }
            }

            @Override
            public void onFindCfgFile() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        };
        // The search is posted to the job queue instead of running inline, so this method returns
        // before either listener event fires.
        JobManagerUtils.postRunnable(new CfgSearchTask(path, listener), 1, 0L, "", "readFromConfigAsync");
    }

    /**
     * 设置主页UI以处理下载回调相关业务
     */
    public static void setMainUIHandler(Handler handler) {
        // Null is accepted and only logged differently; passing null clears the processor's dialog
        // handler.
        if (handler == null) {
            DebugLog.debug("DownloadBizHelper", "setMainUIHandler>>null");
        } else {
            DebugLog.debug("DownloadBizHelper", "setMainUIHandler>>mHandler");
        }
        DownloadCallbackProcessor processor = DownloadCallbackProcessor.getInstance();
        // This is an identity comparison: the field is written only when the handler differs, so
        // repeating a call with the same handler changes nothing.
        if (processor.dialogHandler != handler) {
            processor.dialogHandler = handler;
        }
    }

    /**
     * 设置视频UI以处理下载回调相关业务
     */
    public static void setVideoUIHandler(Handler handler) {
        if (handler == null) {
            DownloadLogKt.logMessage("DownloadBizHelper-->setVideoUIHandler>>null");
        } else {
            DownloadLogKt.logMessage("DownloadBizHelper-->setVideoUIHandler>>mHandler");
        }
        DownloadCallbackProcessor processor = DownloadCallbackProcessor.getInstance();
        // Same rule as the home handler, but this one targets the processor's uiHandler field.
        if (processor.uiHandler != handler) {
            processor.uiHandler = handler;
        }
    }

    /**
     * 首页提示流量
     */
    public static void showContinueDownloadOnHomePage(Activity host) {
        // The module lookup is used without a null check, so the traffic module must be registered
        // before this runs.
        ITrafficApi trafficApi = ModuleManager.getModule("traffic", ITrafficApi.class);
        // Downloads auto-start only when both checks report direct flow valid for the player. If
        // either one is false, the pause branch below is considered instead.
        if (trafficApi.isDirectFlowValidActuallyForPlayer()
                && PieceUploadHelper.isDirectFlowValidForPlayer()) {
            DebugLog.infoObject("showContinueDownloadOnHomePage:traffic is sufficient",
                    "DownloadBizHelper");
            // 流量充足就自动开始下载任务
            DebugLog.infoObject("enableDownloadMMV2:autoStartDownloadTask", "DownloadModuleHelper");
            ModuleManager.getModule("download_service", IDownloadServiceApi.class).autoStartDownloadTask();
        } else {
            DebugLog.infoObject("showContinueDownloadOnHomePage:traffic is insufficient",
                    "DownloadBizHelper");
            boolean autoCheck;
            // The flag is read while holding the DownloadLogicHelper class monitor, so the read is
            // ordered against any code that synchronizes on that class.
            synchronized (DownloadLogicHelper.class) {
                autoCheck = DownloadLogicHelper.canCheckStorage;
            }
            // 流量不足时，如果设置中允许了该项，则弹出Toast，提示已暂停缓存
            if (autoCheck) {
                Context appContext = QyContext.getAppContext();
                Handler handler = ToastHelper.mainHandler;
                String allow = SharedPrefsHelper.getString(appContext, "KEY_SETTING_ALLOW", "");
                // Pausing needs a stored value of exactly "1", isDirectFlowValid2 true and the
                // player check false. For example, "1", true and false pauses downloads and shows
                // the toast, while any other stored value skips both.
                if (!TextUtils.isEmpty(allow) && "1".equals(allow)
                        && PieceUploadHelper.isDirectFlowValid2()
                        && !PieceUploadHelper.isDirectFlowValidForPlayer()) {
                    // 流量不足时，暂停正在下载的任务。
                    DownloadLogicHelper.disableAutoCheck();
                    // The toast is shown against the host activity passed in by the caller.
                    ToastUtils.defaultToast(host, "继续缓存需要流量，已暂停缓存");
                }
            }
        }
    }

    /**
     * 解绑下载服务
     */
    public static void unbindDownloadService(Activity host) {
        DownloadIPCCenter ipcCenter = DownloadIPCCenter.getInstance();
        // A null connection means the service was never bound or was already unbound, so a
        // repeated call returns here.
        if (ipcCenter.connection == null) {
            DownloadLogKt.logTagged("evvolio_video_downloader", "unbindDownloadService is already execute!");
            return;
        }
        try {
            DownloadLogKt.logTagged("evvolio_video_downloader", "unbindDownloadService>>unbindService");
            // With a null host nothing is unbound, yet the connection is still cleared below, so
            // later calls skip the unbind.
            if (host != null) {
                host.unbindService(ipcCenter.connection);
            }
            DownloadLogKt.logTagged("evvolio_video_downloader", "unbindDownloadService>>mConnection = null");
            // The connection is cleared only after unbindService returns. If the call throws, the
            // connection stays set and a later call tries the unbind again.
            ipcCenter.connection = null;
            DownloadLogKt.logTagged("evvolio_video_downloader", "unbindDownloadService>>unbindService success");
        } catch (IllegalArgumentException e) {
            DownloadLogKt.logTagged("evvolio_video_downloader", "unbindDownloadService>>IllegalArgumentException");
            ExceptionUtils2.reportException(e);
        } catch (IllegalStateException | SecurityException exp) {
            DownloadLogKt.logTagged("evvolio_video_downloader", "unbindDownloadService>>Exception");
            ExceptionUtils2.reportException(exp);
        }
    }

}
