/*
 * Entry points that queue file downloads through FileDownloadManager once its core service is
 * bound. Each add method wraps its work in a BindCallback2 and hands it to bindDownloadService.
 * That method runs the callback at once when the binder is alive, or after a fresh bind otherwise.
 * A fresh successful bind also arms FileDownloadAgent's periodic cycle when the "period_down"
 * preference is non-zero. Work reaches the manager as FileDownloadExBean messages: type 1000 for a
 * batch, and type 1001 for a single object with its listener.
 */
package download3;

import android.content.Context;
import android.os.IInterface;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.download7.BindListener;
import app.download7.FileDownloadManager;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;

import danmaku.guide.RouterTableInitializer;

import debug.DebugLog;

import download.handler.DownloadListener2;

import java.util.ArrayList;

import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class DownloadTaskManager {
    private static final String TAG = "FileDownloadAgent";
    /**
     * Read through the synchronized getDownloadListener; in addFileDownloadTask it only chooses
     * which line is logged.
     */
    public static RouterTableInitializer downloadListener;

    public static void addFileDownloadTasks(Context context, ArrayList<FileDownloadObject> arrayList) {
        if (!arrayList.isEmpty()) {
            for (FileDownloadObject object : arrayList) {
            }
        }
        // Nothing is queued before the bind; BatchDownloadTask fixes paths, filters ids and
        // submits once the service is available.
        bindDownloadService(context, new BatchDownloadTask(context, arrayList));
    }

    public static void addFileDownloadTask(Context ctx, FileDownloadObject fileObject, DownloadListener2 listener) {
        bindDownloadService(
                ctx,
                new BindCallback2() {
                    @Override
                    public void onBindFailed() {
                        DebugLog.errorFormat(TAG, "add file download task failed,for bind failed");
                    }

                    @Override
                    public void bindSuccess() {
                        Context context = ctx;
                        FileDownloadObject object = fileObject;
                        app.download8.FileDownloadAgent.fixDownloadPath(context, object);
                        DownloadListener2 taskListener = listener;
                        // An object with an empty id is never queued. Instead its error info is
                        // set and the listener's onError is called, so the listener must be
                        // non-null on this path.
                        if (!TextUtils.isEmpty(object.getId())) {
                            DebugLog.infoArgs(TAG,object.getFileName(),",\u4e1a\u52a1\u7c7b\u578b:",object.getBizType());

                            // Both branches only log, and the task goes to the universal
                            // downloader either way.
                            if (DownloadTaskManager.getDownloadListener() == null) {
                                DebugLog.infoObject("\u5f00\u5173\u63a5\u53e3\u5b9e\u73b0\u4e3a\u7a7a", TAG);
                            } else {
                                synchronized (DownloadTaskManager.class) {
                                }
                                DebugLog.infoObject("cube\u4e0b\u8f7d\u63a5\u53e3\u672a\u5b9e\u73b0", TAG);
                            }
                            DebugLog.errorFormat(TAG, "add file download task,use universal downloader to download");
                            DebugLog.infoObject("sDisableEnqueue:true", TAG);
                            long currentTimeMillis = System.currentTimeMillis();
                            FileDownloadExBean bean = new FileDownloadExBean(1001);
                            bean.downloadObject = object;
                            bean.tag = taskListener;

                            FileDownloadManager.getInstance().processMessage(bean);
                            DebugLog.infoArgs(TAG,
                                    "add file download task\uff1a", app.download8.FileDownloadAgent.wrapWithBrackets(object.getFileName()), app.download8.FileDownloadAgent.getTimeCost(currentTimeMillis), "[Tid-" + Thread.currentThread().getName() + "]"
                            );
                        } else {
                            DebugLog.errorFormat(TAG, "add file download task failed,file id is null");
                            object.setErrorInfo("file id is null");
                            taskListener.onError(object);
                        }

                    }
                });
    }

    /**
     * Marks the object with supportJumpQueue before taking the normal single-task path. With a
     * null context nothing happens and the listener is never called.
     */
    public static void addFileDownloadTaskAtHead(Context context, FileDownloadObject object, DownloadListener2 listener) {
        if (context != null) {
            object.getDownloadConfig().supportJumpQueue = true;
            addFileDownloadTask(context, object, listener);
        }
    }

    /**
     * A null context returns without invoking either callback method. A VerifyError anywhere in
     * the body is reported instead of propagating.
     */
    public static void bindDownloadService(Context context, BindCallback2 callback) {
        if(context == null) return;

        try {
            FileDownloadManager manager = FileDownloadManager.getInstance();
            boolean bound;
            // the service counts as bound only while its binder is alive
            try {
                IInterface service = manager.downloadCoreService;
                // Any NullPointerException during this probe counts as not bound, which leads to a
                // new bind.
                bound = service != null && service.asBinder() != null && manager.downloadCoreService.asBinder().isBinderAlive();
            } catch (NullPointerException e) {
                bound = false;
            }
            if (!bound) {
                DebugLog.infoArgs(TAG,"file download service is not bind");
                FileDownloadManager.getInstance().bindService(context, new BindListener() {
                    @Override
                    public void onBindFailed() {
                        DebugLog.infoArgs(TAG,"file download service bindFail");
                        callback.onBindFailed();
                    }

                    @Override
                    public void bindSuccess() {
                        DebugLog.infoArgs(TAG,"file download service bindSuccess");
                        // The caller's work runs before the periodic cycle is armed.
                        callback.bindSuccess();

                        // Locked on FileDownloadAgent's class so that concurrent bind successes do
                        // not interleave handler creation and rescheduling.
                        synchronized (FileDownloadAgent.class) {
                            if (SharedPrefsHelper.getInt(QyContext.getAppContext(), "period_down", 0) != 0) {
                                try {
                                    // createHandler returns early when a handler already exists,
                                    // so repeated binds reuse one main-looper handler. A
                                    // RuntimeException here is only logged, and the null check
                                    // below covers a missing handler.
                                    FileDownloadAgent.createHandler();
                                } catch (RuntimeException e) {
                                    ExceptionUtils2.printStackTrace(e);
                                }

                                if (FileDownloadAgent.sHandler != null) {
                                    // Clearing any pending MSG_PERIOD_DOWNLOAD before posting a
                                    // new one keeps repeated binds from stacking several periodic
                                    // chains.
                                    FileDownloadAgent.sHandler.removeMessages(FileDownloadAgent.MSG_PERIOD_DOWNLOAD);
                                } else {
                                    DebugLog.error(TAG, "download handler is not initialized");
                                }

                                // 1800000 ms is 30 minutes. The handler then resumes downloads and
                                // reposts this message with the same delay, so the cycle repeats
                                // until the message is removed.
                                FileDownloadAgent.sendMessage(FileDownloadAgent.MSG_PERIOD_DOWNLOAD, 1800000L);
                            } else {
                                DebugLog.infoObject("period download not allowed", TAG);
                            }
                        }
                    }
                });
            } else {
                // An already-bound service runs the callback synchronously on the calling thread
                // and does not re-arm the periodic cycle.
                callback.bindSuccess();
            }
        } catch (VerifyError verifyError) {
            ExceptionUtils2.reportThrowable(verifyError);
        }
    }

    public static synchronized RouterTableInitializer getDownloadListener() {
        return downloadListener;
    }

    /**
     * Callback passed to bindDownloadService; bindSuccess is where callers put work that needs the
     * bound service.
     */
    public interface BindCallback2 {
        void onBindFailed();

        void bindSuccess();
    }
}
