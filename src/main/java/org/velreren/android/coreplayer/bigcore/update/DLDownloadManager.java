/*
 * Coordinates downloading a set of library zip files through a replaceable downloader and reports
 * the outcome to registered callbacks. downloadLib registers the caller's callback and starts one
 * download per item, all sharing one MultiLibDownloadCallback that tracks each URL's status and
 * byte count. That callback posts messages to a main-looper Handler, which delivers part results,
 * throttled progress and the final result on the main thread. The final result notifies every
 * callback, then clears them all and resets the downloading flag.
 */
package org.velreren.android.coreplayer.bigcore.update;

import app.math.DataChecks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velreren.share.helper.IdlLibVerifier;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import app.download.events.DownloadAddEvent;
import app.download.events.DownloadFailEvent;
import app.download.events.DownloadNoKernelInfoEvent;
import app.download.events.DownloadRealSuccessEvent;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.util.NetworkUtils;
import org.velreren.context.QyContext;

import player.log.PlayerLog;

public class DLDownloadManager {
    private static final String TAG = "DLDownloadManager";
    /**
     * Set by downloadLib and cleared only when the final result is handled on the main thread.
     */
    private volatile boolean mIsDownloading = false;
    private volatile float mDownloadProgress;
    /**
     * Copy-on-write so the main-thread loops can iterate while callbacks are added or removed from
     * other threads.
     */
    private final CopyOnWriteArrayList<PlayCoreDownloadCallback> mPlayCoreDownloadCallback = new CopyOnWriteArrayList<>();
    private IDLDownloader mDownloadWrapper = new DefaultDLDownloadImpl();
    private final IDLFileVerifier mFileVerifier = new IdlLibVerifier();
    /**
     * Filled after all downloads of a batch are started; each part result removes its item on the
     * main thread.
     */
    private final Vector<LibraryItem> mCurrentDownloadingLibs = new Vector<>(8);
    private volatile long mPreNotifyProgressUpdateTime = 0L;
    private volatile float mPreProgress = 0f;
    public static final int DOWNLOAD_MAX_RETRY_TIMES = 3;

    /**
     * update DownloadWrapper
     * @param downloadWrapper null or the target Downloader to use in Runtime
     */
    public void setDownloadWrapper(IDLDownloader downloadWrapper) {
        // A null argument is ignored and the current downloader is kept.
        if (downloadWrapper != null) {
            mDownloadWrapper = downloadWrapper;
        }
    }

    /**
     * The holder class is initialised on the first getInstance call, which creates the single
     * instance lazily.
     */
    public static final class InstanceHolder {
        public static final DLDownloadManager instance = new DLDownloadManager();
    }

    public static DLDownloadManager getInstance() {
        return InstanceHolder.instance;
    }

    public interface IDownloadConfig {
        int getRetryCount();
    }

    private DLDownloadManager() {

    }

    private static final int MSG_DOWNLOAD_DONE = 1 + 10000;
    private static final int MSG_PART_DOWNLOAD_DONE = 2 + 10000;
    private static final int MSG_PART_DOWNLOAD_FAIL = 3 + 10000;
    private static final int MSG_DOWNLOAD_REMOVE_CALLBACK = 4 + 10000;
    private static final int MSG_DOWNLOAD_PROGRESS_CHANGE = 5 + 10000;

    /**
     * Every PlayCoreDownloadCallback method is invoked from here, so callbacks run on the main
     * thread in the order the messages were posted.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DOWNLOAD_DONE:
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " MSG_DOWNLOAD_DONE");
                    callCallbackForFinalResult((boolean)msg.obj);
                    break;

                case MSG_PART_DOWNLOAD_DONE:
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " MSG_PART_DOWNLOAD_DONE");
                    callCallbackForPartDownloadStatus(true, (LibraryItem) msg.obj);
                    break;

                case MSG_PART_DOWNLOAD_FAIL:
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " MSG_PART_DOWNLOAD_FAIL");
                    callCallbackForPartDownloadStatus(false, (LibraryItem) msg.obj);
                    break;

                case MSG_DOWNLOAD_REMOVE_CALLBACK:
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " MSG_DOWNLOAD_REMOVE_CALLBACK");
                    mPlayCoreDownloadCallback.remove((PlayCoreDownloadCallback) msg.obj);
                    break;

                case MSG_DOWNLOAD_PROGRESS_CHANGE:
                    float progress = (float) msg.obj;
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " MSG_DOWNLOAD_PROGRESS_CHANGE " + progress);
                    callCallbackForProgressChange(progress);
                    break;

                default:
                    break;
            }
        }
    };

    private void updatePartDownloadStatus(boolean success, @NonNull LibraryItem item) {
        Message message;
        if (success) {
            message = mMainHandler.obtainMessage(MSG_PART_DOWNLOAD_DONE);
        } else {
            message = mMainHandler.obtainMessage(MSG_PART_DOWNLOAD_FAIL);
        }
        message.obj = item;
        mMainHandler.sendMessage(message);
    }

    private void updateDownloadResult(boolean finalSuccess, PlayCoreDownloadCallback callback) {
        // The result is posted before the removal message, so the caller's callback is notified
        // before it is removed; callCallbackForFinalResult also clears the whole list.
        Message DOWNLOAD_DONE = mMainHandler.obtainMessage(MSG_DOWNLOAD_DONE);
        DOWNLOAD_DONE.obj = finalSuccess;
        mMainHandler.sendMessage(DOWNLOAD_DONE);
        if (callback != null) {
            Message REMOVE_CALLBACK = mMainHandler.obtainMessage(MSG_DOWNLOAD_REMOVE_CALLBACK);
            REMOVE_CALLBACK.obj = callback;
            mMainHandler.sendMessage(REMOVE_CALLBACK);
        }
    }

    private void updateDownloadProgressChange(long downloadSize, long totalSize) {
        // Fraction of the batch's combined size: for example, 3,000,000 of 6,000,000 bytes gives
        // 0.5.
        float progress = downloadSize / (float) totalSize;
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " updateDownloadProgressChange origin: ", progress);
        // Progress is posted only when it rose by more than 0.005 since the last post, more than
        // 300 ms have passed, or it reached 1. For example, 0.503 after 0.500 within 100 ms is
        // skipped, while 0.506 is sent.
        if (progress - mPreProgress > 0.005f || (System.currentTimeMillis() - mPreNotifyProgressUpdateTime) > 300 || progress >= 1f) {
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " updateDownloadProgressChange: ", progress);
            // An undelivered older progress message is dropped, so only the newest value reaches
            // the callbacks.
            mMainHandler.removeMessages(MSG_DOWNLOAD_PROGRESS_CHANGE);
            Message message = mMainHandler.obtainMessage(MSG_DOWNLOAD_PROGRESS_CHANGE);
            message.obj = progress;
            mPreProgress = progress;
            mDownloadProgress = progress;
            mPreNotifyProgressUpdateTime = System.currentTimeMillis(); // record update time for the 300 ms throttle
            mMainHandler.sendMessage(message);
        }
    }

    public boolean isDownloading() {
        return mIsDownloading;
    }

    private void callCallbackForFinalResult(boolean finalSuccess) {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " finish downloadlibs: ", finalSuccess);
        for (PlayCoreDownloadCallback callback : mPlayCoreDownloadCallback) {
            if (finalSuccess) {
                callback.onAllSucceeded();
            } else {
                callback.onAllFailed();
            }
        }
        // Global success or failure events are sent only from the main process, while callbacks
        // are notified in every process.
        if (QyContext.isMainProcess(PlayerGlobalStatus.playerGlobalContext)) {
            if (finalSuccess) {
                new DownloadRealSuccessEvent().send();
            } else {
                new DownloadFailEvent().send();
            }
        }
        // Clearing means a callback added through addPlayerCoreDownloadCallback receives only one
        // final result and must be added again for the next batch.
        mPlayCoreDownloadCallback.clear();
        mIsDownloading = false;
    }

    private void callCallbackForPartDownloadStatus(boolean result, @NonNull LibraryItem item) {
        // A failed part only leaves the in-progress list; no callback method is called for part
        // failures.
        mCurrentDownloadingLibs.remove(item);
        for (PlayCoreDownloadCallback callback : mPlayCoreDownloadCallback) {
            if (item != null) {
                if (result) {
                    callback.onPartDownloaded(item);
                }
            }
        }
    }

    private void callCallbackForProgressChange(float progress) {
        for (PlayCoreDownloadCallback callback : mPlayCoreDownloadCallback) {
            callback.onProgressChange(progress);
        }
    }

    public float getDownloadProgress() {
        return mDownloadProgress;
    }

    public static final class MultiLibDownloadCallback implements IDLDownloadCallback {
        /**
         * Per-URL status: 0 is pending, 1 is downloaded and -1 is failed.
         */
        public final HashMap<String, Integer> statusByUrl = new HashMap<>();
        public long totalSize;
        public final HashMap<String, Long> progressByUrl = new HashMap<>();
        public DLDownloadManager manager;
        public final HashMap<String, LibraryItem> itemByUrl = new HashMap<>();
        public PlayCoreDownloadCallback callback;

        public MultiLibDownloadCallback(@NonNull DLDownloadManager manager, @NonNull List<LibraryItem> downloadItems
                                 , PlayCoreDownloadCallback callback) {
            // An empty list leaves manager and callback null; downloadLib returns before reaching
            // this constructor in that case.
            if (DataChecks.isCollectionEmpty(downloadItems)) {
                return;
            }
            this.manager = manager;
            this.callback = callback;
            for (LibraryItem item : downloadItems) {
                // Items that are null or have no URL are not tracked. Items that share a URL
                // become one map entry, and the later item wins.
                if (item == null || TextUtils.isEmpty(item.downloadUrl)) {
                    continue;
                }
                itemByUrl.put(item.downloadUrl, item);
                totalSize += item.fileSize;
                statusByUrl.put(item.downloadUrl, 0);
                progressByUrl.put(item.downloadUrl, 0L);
            }
        }

        /**
         * Returns 0 as soon as any URL is still pending; otherwise it returns -1 if any failed and
         * 1 if all succeeded. For example, {1, -1, 0} gives 0 and {1, -1} gives -1.
         */
        public int computeStatus() {
            boolean failed = false;
            for (int status : statusByUrl.values()) {
                if (status == 0) {
                    return 0;
                } else if (status == -1) {
                    failed = true;
                }
            }
            return failed ? -1 : 1;
        }

        @Override
        public void onDownloadSuccess(String url, String dstFile) {
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " onDownloadSuccess url = " + url);
            if (statusByUrl.containsKey(url)) {
                LibraryItem result = itemByUrl.get(url);
                PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " onDownloadSuccess item = " + result);
                if (result != null) {
                    manager.updatePartDownloadStatus(true, result);
                }

                // Marked after the part message is posted, so part results always reach the main
                // thread before the final result.
                statusByUrl.put(url, 1);
                int status = computeStatus();
                if (status == 1) {  // success
                    manager.updateDownloadResult(true, callback);
                } else if (status == -1) {  // fail
                    manager.updateDownloadResult(false, callback);
                }
            }
        }

        @Override
        public void onDownloadFail(String url, String dstFile, String detailReason) {
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " onDownloadFail url = " + url);
            if (statusByUrl.containsKey(url)) {
                LibraryItem result = itemByUrl.get(url);
                if (result != null) {
                    manager.updatePartDownloadStatus(false, result);
                }

                statusByUrl.put(url, -1);
                // One failure does not end the batch early; failure is reported only after no URL
                // is still pending.
                if (computeStatus() == -1) {  // fail
                    manager.updateDownloadResult(false, callback);
                }
            }
        }

        @Override
        public void onDownloadSizeChange(String url, long size) {
            if (progressByUrl.containsKey(url)) {
                // The reported size replaces this URL's previous value and is then summed over all
                // URLs. For example, two 4 MB items at 2 MB and 1 MB give 3/8 = 0.375.
                progressByUrl.put(url, size);
                long s_size = 0L;
                for (long v : progressByUrl.values()) {
                    s_size += v;
                }
                manager.updateDownloadProgressChange(s_size, totalSize);
            }
        }
    }

    /**
     * A null or empty list returns without registering the callback or setting the downloading
     * flag.
     */
    public void downloadLib(@NonNull Context context, List<LibraryItem> downloadLibs, boolean force, PlayCoreDownloadCallback callback) {
        if (DataChecks.isCollectionEmpty(downloadLibs)) {
            return;
        }
        if (callback != null) {
            mPlayCoreDownloadCallback.add(callback);
        }

        mIsDownloading = true;
        new DownloadAddEvent().send();
        // A forced download on a mobile network sends an extra event but still proceeds.
        if (force && NetworkUtils.isMobileNetWork(context)) {
            new DownloadNoKernelInfoEvent("FROM_SOURCE_MOBILE_NETWORK").send();
        }
        // Resetting the throttle state lets the first progress update of a new batch through at
        // once.
        mPreNotifyProgressUpdateTime = 0L;
        mPreProgress = 0f;
        IDLDownloadCallback callbackWrapper = new MultiLibDownloadCallback(this, downloadLibs, callback);
        for (LibraryItem item : downloadLibs) {
            String dstFile = LibPathUtils.getZipPath(context, item);
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", TAG, " UniversalDownloadImpl download: ", LibPathUtils.getLibPrefix(item));
            // Every item gets a fresh retry config but shares the verifier and the single batch
            // callback, which is how per-URL results combine into one final result.
            mDownloadWrapper.downloadLibFile(context, dstFile, item, force, mFileVerifier, new DefaultDownloadConfig(), callbackWrapper);
        }
        mCurrentDownloadingLibs.addAll(downloadLibs);
    }

    public void addPlayerCoreDownloadCallback(@NonNull PlayCoreDownloadCallback callback) {
        mPlayCoreDownloadCallback.add(callback);
    }

    /**
     * Returns whether the callback was registered.
     */
    public boolean removePlayerCoreDownloadCallback(@NonNull PlayCoreDownloadCallback callback) {
        return mPlayCoreDownloadCallback.remove(callback);
    }

    /**
     * Invoked only on the main thread, through the Handler messages.
     */
    public interface PlayCoreDownloadCallback {

        void onAllFailed();

        void onAllSucceeded();

        void onPartDownloaded(LibraryItem item);

        void onProgressChange(float progress);
    }

    /**
     * Implemented by MultiLibDownloadCallback, keyed by each item's download URL.
     */
    public interface IDLDownloadCallback {

        void onDownloadSuccess(String url, String dstFilePath);

        void onDownloadFail(String url, String dstFilePath, String detailReason);

        void onDownloadSizeChange(String url, long size);

    }
}
