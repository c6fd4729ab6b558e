/*
 * Downloads a library archive on a background job, continuing from any bytes already on disk, then
 * verifies and unpacks it and reports the outcome through a callback. downloadLibFile only
 * enqueues a DownloadJob. The job's onRun calls downloadAndVerifyAndUnzip, which checks the
 * inputs, free internal storage and the network, then loops over downloadStart and the verifier
 * for up to the configured retry count plus one attempts. downloadStart sends a ranged request and
 * appends the stream to the file, so the next attempt continues a partial file left by a failed
 * one. mErrorCode is job state set along the download path and read when the final failure is
 * reported.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httprequest.impl.DownloadBigcoreLibRequest;
import org.teldetix.video.util.NetworkUtils;
import org.velreren.basecore.jobquequ.AsyncJob;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;

import com.velreren.baselib.utils.StringUtils;

import player.log.PlayerLog;

public final class DefaultDLDownloadImpl implements IDLDownloader {
    /**
     * 32768 bytes. Data is written to disk only in blocks of this size, plus one final partial
     * block when the stream ends.
     */
    private static final int BUFFER_SIZE = (32 * 1024);

    @Override
    public final void downloadLibFile(final Context context, final String pathToSave, final LibraryItem libObj,
                                      final boolean isOnlyWifi, final IDLFileVerifier zipVerifier, final
                                      DLDownloadManager.IDownloadConfig config,
                                      final DLDownloadManager.IDLDownloadCallback downloadCallback) {
        // Returns at once. The download, verification and every callback happen later on the job
        // manager's thread, so callers must not expect the file to exist when this returns.
        JobManagerUtils.addJob(new DownloadJob(context, pathToSave, libObj, isOnlyWifi, zipVerifier, config, downloadCallback));
    }

    /**
     * Holds every argument of one download request so that onRun can process it without
     * parameters. Each instance serves one library and one target path.
     */
    public static class DownloadJob extends AsyncJob {
        private transient DLDownloadManager.IDLDownloadCallback mDownloadCallback;
        private Context mContext;
        private String mFileSavePath;
        private boolean mIsOnlyWifi;
        private LibraryItem mLibObj;
        /**
         * Stays 0 unless downloadStart gets a null stream (-8001) or the network check fails
         * (-8002). The final onDownloadFail reports whatever value was last set, which can be "0"
         * when every attempt failed with an IOException or failed verification.
         */
        private int mErrorCode;
        private IDLFileVerifier mZipVerifier;
        private transient DLDownloadManager.IDownloadConfig mConfig;

        private static boolean checkInternalAvailableStorageSize() {
            // The threshold is 25 * 1024 * 1024 = 26214400 bytes of free internal storage.
            return StorageCheckor.getAvailableInternalMemorySize() >= 25 * 1024 * 1024L;
        }

        public DownloadJob(Context context, String fileSavePath, LibraryItem libObj,
                           boolean isOnlyWifi, IDLFileVerifier zipVerifier,
                           DLDownloadManager.IDownloadConfig config,
                           DLDownloadManager.IDLDownloadCallback downloadCallback) {
            super(Object.class);
            priority(501);
            this.mContext = context;
            this.mLibObj = libObj;
            this.mFileSavePath = fileSavePath;
            this.mIsOnlyWifi = isOnlyWifi;
            this.mZipVerifier = zipVerifier;
            this.mDownloadCallback = downloadCallback;

            mConfig = config;
        }

        /**
         * Returns true either when the file on disk already reaches the expected size or when the
         * whole response body has been appended to it. It returns false on a null stream or on an
         * IOException. Progress is pushed to downloadCallback after every read.
         */
        private boolean downloadStart(Context context, String pathToSave, LibraryItem libObj, String downloadUrl,
                                      DLDownloadManager.IDLDownloadCallback downloadCallback) {
            boolean downloadSuccess = false;
            File file = new File(pathToSave);
            long size = 0;
            if (file.exists()) {
                size = file.length();
                // Treats the file as already complete without any network call. For example, with
                // fileSize 1000 and a 1000-byte file it returns true at once. Since fileSize
                // defaults to 0, any existing file counts as complete when the size was never set.
                if (size >= libObj.fileSize) {
                    return true;
                }
            }
            DownloadBigcoreLibRequest<InputStream> request = new DownloadBigcoreLibRequest<>();
            // downloadAndVerifyAndUnzip always passes null here, so the request URL comes from
            // libObj.downloadUrl.
            request.setRequestUrl(StringUtils.isEmpty(downloadUrl) ? libObj.downloadUrl : downloadUrl);
            request.setGenericType(InputStream.class);
            request.addHeader("Connection", "Keep-Alive");
            // Asks the server only for bytes from the current file length onward. For example, a
            // 4096-byte partial file sends "bytes=4096-", and the response is appended rather than
            // overwriting the file.
            request.addHeader("Range", "bytes=" + size + "-");
            request.setConnectionTimeout(10 * 1000);
            // These are request-level retries inside the network layer. They are separate from the
            // outer retry loop in downloadAndVerifyAndUnzip, which reads the same config value.
            request.setMaxRetries(mConfig.getRetryCount());

            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", "[downloadStart] request = "
                    + request);


            InputStream inputStream = (InputStream) PlayerRequestManager.execute(
                    context, request
            );

            // A null stream is recorded as -8001, so it can be reported if no later attempt
            // succeeds.
            if (inputStream == null) {
                mErrorCode = -8001;
                return false;
            }
            FileOutputStream out = null;
            byte[] tempBuffer = new byte[BUFFER_SIZE];
            try {
                // Append mode is what makes the Range request work: the existing bytes stay, and
                // the new ones follow them.
                out = new FileOutputStream(file, true);
                int templeSize = 0;
                int readOneSize;
                long downloadSize = 0L;
                // 缓冲区写满后整块写入文件，读完后写入剩余部分
                while (true) {
                    // Reads into the free tail of the buffer and never past its end. This keeps
                    // templeSize between 0 and BUFFER_SIZE.
                    readOneSize = inputStream.read(tempBuffer, templeSize, (BUFFER_SIZE) - templeSize);
                    if (readOneSize == -1) {
                        if (templeSize > 0) {
                            out.write(tempBuffer, 0, templeSize);
                        }
                        break;
                    }
                    downloadSize += readOneSize;
                    if (downloadCallback != null) {
                        // The reported size counts only the bytes received by this call. Bytes
                        // already on disk from an earlier attempt are not included.
                        downloadCallback.onDownloadSizeChange(libObj.downloadUrl, downloadSize);
                    }

                    templeSize += readOneSize;
                    // Example: reads of 20000 and then 12768 bytes bring templeSize to 32768, so
                    // the full block is written and the buffer is reused from offset 0.
                    if (templeSize >= BUFFER_SIZE) {
                        out.write(tempBuffer, 0, BUFFER_SIZE);
                        templeSize = 0;
                    }
                }
                // Reached only after end of stream, once the final partial block has been flushed.
                downloadSuccess = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return downloadSuccess;
        }


        /**
         * Returns true only after a download passes the verifier, or after a download when no
         * verifier is set. Each failure path calls onDownloadFail with a code: "-1" for missing
         * input, "-2" for low storage, -8002 for the network rule, and otherwise the last
         * mErrorCode.
         */
        public boolean downloadAndVerifyAndUnzip() {

            // 判空处理
            if (mLibObj == null || StringUtils.isEmpty(mLibObj.downloadUrl) ||
                    StringUtils.isEmpty(mFileSavePath)) {
                // The failure callback needs the URL, so it is skipped when mLibObj itself is
                // null. The method still returns false.
                if (mDownloadCallback != null && mLibObj != null) {
                    mDownloadCallback.onDownloadFail(mLibObj.downloadUrl, mFileSavePath,
                            "-1");
                }
                return false;
            }

            boolean hasInternalStorageAvail = checkInternalAvailableStorageSize();
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", "[downloadAndCRCAndUnzip]",
                    "zipId:" + mLibObj.zipId + "，内存储空间是否大于等于25MB:" + hasInternalStorageAvail);
            if (!hasInternalStorageAvail) {
                if (mDownloadCallback != null) {
                    mDownloadCallback.onDownloadFail(mLibObj.downloadUrl, mFileSavePath, "-2");
                }
                return false;
            }

            // The result is true when no network is available, or when Wi-Fi is required and the
            // device is not on Wi-Fi. In either case the download is refused with -8002.
            boolean isWifi = NetworkUtils.getAvailableNetWorkInfo(mContext) == null ||
                    (!NetworkUtils.isWifiNetWork(QyContext.getAppContext()) && mIsOnlyWifi);

            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", "[downloadAndCRCAndUnzip]",
                    "zipId:" + mLibObj.zipId + "，存在网络并是WIFI:" + !isWifi + "; isOnlyWifiAllow = " + mIsOnlyWifi);

            if (isWifi) {
                mErrorCode = -8002;
                if (mDownloadCallback != null) {
                    mDownloadCallback.onDownloadFail(mLibObj.downloadUrl, mFileSavePath, mErrorCode + "");
                }
                return false;
            }

            final File libZip_file = new File(mFileSavePath);
            // Creates only the parent directories. The zip file itself is first created by the
            // FileOutputStream in downloadStart.
            ensureFileExist(libZip_file);
            boolean success;
            int retryCount = 0;
            // retryCount starts at 0 and runs while it is at most the configured count. A count of
            // 2 therefore allows 3 download attempts.
            while (retryCount <= mConfig.getRetryCount()) {
                success = downloadStart(mContext, mFileSavePath, mLibObj, null, mDownloadCallback);
                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", "[downloadAndCRCAndUnzip]",
                        "zipId:" + mLibObj.zipId + "，下载结果:" + success + ", retry_count: " + retryCount);
                if (success) {
                    if (mZipVerifier == null || mZipVerifier.unzipAndVerfy(mFileSavePath,
                            mLibObj)) {
                        if (mDownloadCallback != null) {
                            mDownloadCallback.onDownloadSuccess(mLibObj.downloadUrl, mFileSavePath);
                        }
                        return true;
                    }
                    // Removes the file that failed verification so the next attempt's Range starts
                    // at byte 0 instead of appending to bad data.
                    if (libZip_file.exists()) {
                        libZip_file.delete();
                    }
                    retryCount++;
                } else {
                    retryCount++;
                    // Waits 5 s plus 1 s per failure, capped at 10 s: the first failure waits 6 s,
                    // the fifth waits 10 s, and any later failure also waits 10 s. A failed
                    // verification skips this wait.
                    int needSleep = 5 * 1000 + retryCount * 1000;
                    try {
                        Thread.sleep(Math.min(needSleep, 10 * 1000));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (mDownloadCallback != null) {
                mDownloadCallback.onDownloadFail(mLibObj.downloadUrl, mFileSavePath, mErrorCode + "");
            }
            return false;
        }

        /**
         * If the path is a directory, it is created itself. Otherwise its parent directory is
         * created when missing.
         */
        private static void ensureFileExist(@NonNull File filePath) {
            if (filePath != null) {
                if (filePath.isDirectory()) {
                    filePath.mkdirs();
                } else {
                    File dirFile = filePath.getParentFile();
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                }
            }
        }

        @Override
        public void onAdded() {
            super.onAdded();
        }

        @Override
        public void onCancel() {
            super.onCancel();
        }

        @Override
        public void onPostExecutor(Object data) {
            super.onPostExecutor(data);
        }

        @Override
        public boolean shouldReRunOnThrowable(Throwable throwable) {
            return super.shouldReRunOnThrowable(throwable);
        }

        @Override
        public Object onRun(Object[] params) throws Throwable {
            // The boolean result is discarded. Callers learn the outcome only through
            // mDownloadCallback.
            downloadAndVerifyAndUnzip();

            return null;
        }
    }
}
