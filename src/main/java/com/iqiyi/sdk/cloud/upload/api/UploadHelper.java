/*
 * Singleton entry point for starting and cancelling uploads. addTask checks input, measures the
 * file and stores its size. It then picks the single-request uploader or the chunked
 * LargeUploadTask from strategy bits, server path and a size threshold. The chosen loader is
 * registered in taskMap under the observer key and run on the shared background executor.
 * cancelTask cancels and unregisters that loader and also parks the key in cancelTaskKeys for ten
 * seconds. Both static collections are created only by the private constructor, so the static
 * getters return null until getInstance has run once.
 */
package com.iqiyi.sdk.cloud.upload.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.core.BigCoreCodecStatus;
import app.listener.Cancelable;
import app.threading.BackgroundExecutor;
import app.upload2.LargeUploadTask;
import app.upload2.SmallFileUploader;

import com.iqiyi.sdk.cloud.upload.api.callback.UploadCallBack;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadData;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import player.core.PlayerHelper;

import upload2.LogUploader;

/**
 * action 
 * 1、start upload
 * 2、cancel upload
 *
 */
@Keep
public class UploadHelper {

    private static final String TAG = "UploadHelper";

    private static UploadHelper instance;

    /**
     * 2 × 1024 × 1024 = 2,097,152 bytes; a file of exactly this size still counts as small, and
     * setFileThreshold can replace the value with any positive number.
     */
    private static long FILE_SIZE_THRESHOLD = 2 * 1024 * 1024;//小于2M用普通接口，大于2M用分片接口

    /**
     * key:
     *      observer key
     * value: a loader instance
     * @see SmallFileUploader
     * @see LargeUploadTask
     */
    private static ConcurrentHashMap<String, WeakReference<Cancelable>> taskMap;

    /**
     * save task ids for wait cancel for a time
     * but will not remove instantly
     */
    private static HashSet<String> cancelTaskKeys;

    /**
     * Reassigns the static collections; getInstance ensures this runs once for the single
     * instance.
     */
    private UploadHelper() {
        taskMap = new ConcurrentHashMap<>();
        cancelTaskKeys = new HashSet<>();
    }

    /**
     * The instance is created lazily, checked again under the class lock so concurrent first calls
     * build only one.
     */
    public static UploadHelper getInstance() {
        if (instance == null) {
            synchronized (UploadHelper.class) {
                if (instance == null) {
                    instance = new UploadHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Empty keys are ignored here and in saveTaskContext, so a task without an observer key is
     * never registered and cannot be reached through cancelTask.
     */
    private synchronized void removeTaskContext(String key) {
        if (!TextUtils.isEmpty(key)) {
            taskMap.remove(key);
        }
    }

    private synchronized void saveTaskContext(String key, Cancelable task) {
        if (!TextUtils.isEmpty(key)) {
            // A weak reference does not keep a finished loader alive; cancelTask tolerates get()
            // returning null.
            taskMap.put(key, new WeakReference<>(task));
        }
    }

    public static void setFileThreshold(long threshold) {
        if (threshold > 0) {
            FILE_SIZE_THRESHOLD = threshold;
        }
    }

    /**
     * Bad input is reported synchronously on the caller's thread through the callback, with 102
     * for missing arguments and 101 for a bad file size.
     */
    public synchronized void addTask(Context context, UploadData uploadData, UploadCallBack callBack) {
        if (context == null || uploadData == null || TextUtils.isEmpty(uploadData.getLocalfilePath())) {
            callBack.onFail(102, "传参错误");
            return;
        }

        PlayerHelper.logDebug(TAG, "addTask" + uploadData.toString());

        //log file name list
        StringBuilder extraSb = null;
        // The log uploader is configured only when a log name is given; otherwise extraSb stays
        // null and the loaders receive null.
        if (!TextUtils.isEmpty(uploadData.getLogName())) {
            extraSb = new StringBuilder();
            LogUploader logUploader = LogUploader.getInstance();
            logUploader.context = context.getApplicationContext();
            logUploader.fileName = uploadData.getLogName();
            logUploader.uid = uploadData.getUid();
            if (!TextUtils.isEmpty(uploadData.getExtraLog())) {
                extraSb.append(uploadData.getExtraLog()).append("\n");
            }
        }

        // The measured size is written back into uploadData; the chunked path later derives its
        // piece count from it.
        long fileSize = BigCoreCodecStatus.getStreamSize(context, uploadData.getLocalfilePath());
        if (fileSize <= 0) {
            callBack.onFail(101, "文件大小错误");
            return;
        } else {
            uploadData.setFileSize(fileSize);
        }

        // small uploads: no third channel flag, not server path 1, and legacy strategy or small file
        if ((uploadData.getUploadStrategy() & 2) <= 0 && uploadData.getUploadServerPath() != 1
                && (uploadData.getUploadStrategy() == 1 || fileSize <= FILE_SIZE_THRESHOLD)) {
            // Examples: strategy 1 on server path 0 goes small even for a 50 MB file; strategy 3
            // or server path 1 always goes chunked; strategy 0 with a 3 MB file goes chunked under
            // the default threshold.
            SmallFileUploader uploader = new SmallFileUploader(context, uploadData, extraSb, callBack, new TaskEnv(this, context, uploadData));
            // Registering before execute lets a cancelTask that arrives immediately after addTask
            // find the loader.
            saveTaskContext(uploadData.getObserverKey(), uploader);
            BackgroundExecutor.Holder.instance.executor.execute(new SmallUploadRunnable(uploader));

        } else {
            LargeUploadTask loader = new LargeUploadTask(context, uploadData, extraSb, callBack, new TaskEnv(this, context, uploadData));
            saveTaskContext(uploadData.getObserverKey(), loader);
            BackgroundExecutor.Holder.instance.executor.execute(new LargeUploadRunnable(loader));
        }

    }

    /**
     * save data no longer than 10s
     * remove key after 10s
     * this is for waiting upload request start
     */
    private void saveKeyTemply(String key) {
        PlayerHelper.logDebug(TAG, ":saveKeyTemply " + key);
        cancelTaskKeys.add(key);

        // Handler() binds to the calling thread's Looper, so cancelTask must be called from a
        // thread that has one.
        new Handler().postDelayed(
                new RemoveKeyRunnable(key), 10 * 1000);
    }

    /**
     * An empty id is ignored; any other id is parked even when no task is registered under it.
     */
    public synchronized void cancelTask(final String id) {
        PlayerHelper.logDebug(TAG, ":cancelTask key = " + id);

        if (TextUtils.isEmpty(id)) {
            return;
        }

        //save for waiting for upload task start, no longer than 10s
        saveKeyTemply(id);

        //cancel upload immediately
        if (taskMap.get(id) != null) {
            Cancelable loader = taskMap.get(id).get();
            if (loader != null) {
                loader.cancelRequest();
            }

            // The entry is removed whether or not the referenced loader was still alive.
            removeTaskContext(id);
        }
    }

    /**
     * Static bridge that lets code holding a helper, such as a TaskEnv's helper field, drop an
     * entry through the private method.
     */
    public static void removeTaskContextOf(UploadHelper con, String key) {
        con.removeTaskContext(key);
    }

    /**
     * Returns the live static set, not a copy; null before getInstance has been called.
     */
    public static HashSet getCancelTaskKeys() {
        return cancelTaskKeys;
    }

    /**
     * Returns the live static map, not a copy; null before getInstance has been called.
     */
    public static ConcurrentHashMap getTaskMap() {
        return taskMap;
    }

    /** What a large upload task needs to find its way back: the helper, the context and the data. */
    public static final class TaskEnv {
        /**
         * Inside UploadHelper the unqualified new TaskEnv(...) in addTask resolves to this member
         * class, which shadows the package-level TaskEnv.
         */
        public final UploadHelper helper;
        public final Context context;
        public final UploadData uploadData;

        public TaskEnv(UploadHelper helper, Context context, UploadData uploadData) {
            this.helper = helper;
            this.context = context;
            this.uploadData = uploadData;
        }
    }
}
