/*
 * Uploads one large file as numbered byte ranges over HTTP and reports progress, failure and logs
 * back to the caller. uploadChunks sends each piece of the current pieceList as an asynchronous
 * multipart POST built by updatePieceBuilder, and hands the response to ChunkCallback together
 * with a PieceUploadWorker for that piece. When a request cannot be built, the worker retries it
 * synchronously. Workers share uploadedPieces, progress and failed on this object under lock, and
 * start the next batch by calling uploadChunks again. cancelRequest sets canceled and cancels
 * queued or running calls carrying this task's tag, while postFailure and postProgress relay
 * results to the observable and, on the main thread, to the callback.
 */
package app.upload2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.iqiyi.sdk.cloud.upload.api.UploadHelper;
import com.iqiyi.sdk.cloud.upload.api.UploadHelper.TaskEnv;
import com.iqiyi.sdk.cloud.upload.api.callback.UploadCallBack;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadData;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadResult;

import app.core.BigCoreCodecStatus;
import app.http2.UploadClient;
import app.listener.Cancelable;
import app.threading.MainThreadPoster;
import app.upload.UploadErrorNotifier;
import app.upload.UploadStateObservable;
import player.core.PlayerHelper;
import upload.UploadPiece;
import upload.UploadTask;
import upload2.LogUploader;
import upload2.UploadReporter;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 大文件分块上传
 */

public final class LargeUploadTask implements Cancelable {
    public final UploadData uploadData;
    public final UploadCallBack callback;
    /**
     * Single result object filled in over the task's life and handed to observers, reporters and
     * callbacks.
     */
    public final UploadResult result;
    public final Context context;
    /**
     * May be null, in which case log() writes only to the platform log and failure details carry
     * an empty string.
     */
    public final StringBuilder logBuilder;
    /**
     * When non-null, completion and failure also persist the accumulated log, remove the task's
     * context from UploadHelper and send a pingback.
     */
    public final TaskEnv helperRecord;

    /**
     * Count of confirmed pieces; incremented only under lock in PieceUploadWorker.onPieceSuccess
     * and compared with totalPieces there.
     */
    public volatile int uploadedPieces = 0;
    /**
     * Divisor for progress and the completion test; its initial value of 1 keeps the progress
     * division in onPieceSuccess non-zero.
     */
    public int totalPieces = 1;
    /**
     * Guards uploadedPieces, progress, failed and the batch-restart decision across concurrent
     * piece workers.
     */
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * Checked and set under lock in retryPieceUpload, so the worker failure path reports through
     * the callback at most once.
     */
    public boolean failed = false;
    /**
     * Identity object attached to every piece request; cancelRequest finds this task's calls by
     * equality with it.
     */
    public final Object tag = new Object();

    /**
     * Controls whether PieceUploadWorker saves a resume record after each batch and removes it on
     * completion.
     */
    public boolean resumeFromBreak = false;
    public UploadTask uploadInfo;
    /**
     * Subtracted from endTime in the finish callback to compute upload speed.
     */
    public long startTime;
    /**
     * Volatile because worker and HTTP threads read it; once set, uploadChunks and
     * retryPieceUpload send no new requests.
     */
    public volatile boolean canceled = false;
    public long endTime;
    /**
     * Written by worker threads and read when posting progress, hence volatile.
     */
    public volatile int progress;

    public LargeUploadTask(Context context, UploadData data, StringBuilder logBuilder, UploadCallBack
            callback, TaskEnv helperRecord) {
        // Holding the application context rather than the caller's avoids tying the task to a
        // shorter-lived component.
        this.context = context.getApplicationContext();
        this.uploadData = data;
        this.callback = callback;
        this.result = new UploadResult();
        this.logBuilder = logBuilder;
        this.helperRecord = helperRecord;
        // Tests the 32768 bit of the strategy: a strategy of 32769 sets resumeFromBreak, a
        // strategy of 1 does not.
        if ((data.getUploadStrategy() & 32768) > 0) {
            this.resumeFromBreak = true;
        }

        PlayerHelper.logDebug("LargeRequest:", "init LargeRequest, resumeUploadFromLastBreak = " +
                this.resumeFromBreak);
        this.log(" init LargeRequest, resumeUploadFromLastBreak =  " + this.resumeFromBreak);
    }


    /**
     * 日志输出
     */
    public final void log(String msg) {
        // Always logs to the platform log; with a logBuilder it also appends "[time-uid]
        // LargeRequest:msg" lines, which postFailure and LogUploader later use as the full
        // history.
        PlayerHelper.logInfo("LargeRequest:", msg);
        if (logBuilder != null) {
            logBuilder.append("[");
            SimpleDateFormat dateFormat = UploadReporter.dateFormat;
            Date now = new Date(System.currentTimeMillis());
            logBuilder.append(dateFormat.format(now)).append("-");
            logBuilder.append(uploadData.getUid()).append("] ");
            logBuilder.append("LargeRequest:" + msg).append("\n");
        }
    }

    /**
     * 分块上传
     */
    public final void uploadChunks(Request.Builder builder, PieceUploadCallback callback) {
        // After cancellation no new batch is sent; calls already in flight are left to
        // cancelRequest.
        if (this.canceled) {
            this.log("chunkUpload canceled, ignore new chunk");
        } else {
            // Reads pieces from uploadInfo, which onPieceSuccess refreshes through initPieces
            // before calling here for the next batch.
            ArrayList pieceList = this.uploadInfo.pieceList;
            if (pieceList != null && pieceList.size() != 0) {
                // Iterates a copy so changes to uploadInfo.pieceList during sending don't disturb
                // this loop.
                ArrayList cloneList = new ArrayList(pieceList);
                // Batch size, given to every worker as the modulus that tells onPieceSuccess when
                // this batch is finished.
                int chunkSize = cloneList.size();

                for (Object item : cloneList) {
                    UploadPiece pieceTask = (UploadPiece) item;
                    long startPoint = pieceTask.startPoint;
                    long endPoint = pieceTask.endPoint;
                    int partNum = pieceTask.partNumber;
                    String filePath = this.uploadInfo.filePath;
                    String resumeUploadKey = this.uploadInfo.fileId;
                    PlayerHelper.logDebug("LargeRequest:", "chunkUpload, chunkSize " + chunkSize + "chunkUpload, prepare for " + startPoint + "-" + endPoint);


                    // One worker per piece, carrying the range, file and id that a synchronous
                    // retry needs.
                    PieceUploadWorker worker = new PieceUploadWorker(this, startPoint, endPoint,
                            callback, chunkSize, builder, filePath, resumeUploadKey);
                    // Any check failing here skips the request and goes straight to a retry with
                    // error code 107, which sleeps one second on this thread.
                    if (BigCoreCodecStatus.fileExists(context, filePath)) {
                        if (BigCoreCodecStatus.getStreamSize(context, filePath) > 0L) {
                            // Ranges are inclusive: start 0 and end 1048575 give 1048576 bytes.
                            int pieceSize = (int) (endPoint - startPoint + 1L);
                            StringBuilder mdBuilder = new StringBuilder();
                            // mdBuilder receives this piece's MD5 and is passed with the piece
                            // size to ChunkCallback for checking the response.
                            Request.Builder finalBuilder = updatePieceBuilder(builder, filePath,
                                    startPoint, endPoint, pieceSize, partNum, resumeUploadKey, mdBuilder);
                            if (finalBuilder == null) {
                                this.log("pieceUpload updatePieceBuilder fail");
                                worker.retryPieceUpload(partNum, startPoint, 107, endPoint);
                            } else {
                                // The tag lets cancelRequest find this call among the client's
                                // queued and running calls.
                                finalBuilder.tag(tag);
                                // Built before the loop moves on, because the same builder is
                                // reused and its body replaced for the next piece.
                                final Request finalRequest = finalBuilder.build();
                                String tag1 = " finalRequest:" + finalRequest.toString() + " fileId:" +
                                        resumeUploadKey;
                                // Sent asynchronously on the shared client; ChunkCallback receives
                                // the outcome along with this piece's worker.
                                UploadClient.HttpHolder.client.newCall(finalRequest)
                                        .enqueue(new ChunkCallback(this, tag1, worker, startPoint,
                                                endPoint, partNum, resumeUploadKey, pieceSize,
                                                mdBuilder));
                            }
                        } else {
                            this.log("pieceUpload getFileSize <= 0");
                            worker.retryPieceUpload(partNum, startPoint, 107, endPoint);
                        }
                    } else {
                        this.log("pieceUpload, file not exist or is a directory, efilePath " +
                                filePath);
                        worker.retryPieceUpload(partNum, startPoint, 107, endPoint);
                    }
                }

            } else {
                // An empty or missing list sends nothing and reports nothing to the callback.
                PlayerHelper.logError("LargeRequest:", "pieceList is empty");
            }
        }
    }

    @Override
    public final void cancelRequest() {
        // Set first so loops and retries stop issuing new calls while existing ones are cancelled.
        this.canceled = true;
        Dispatcher dispatcher = UploadClient.HttpHolder.client.dispatcher();
        if (dispatcher != null) {
            // Scans queued and running calls while holding the dispatcher's monitor, and cancels
            // only those whose request tag is this task's tag, leaving other tasks on the shared
            // client untouched.
            synchronized (dispatcher) {
                for (Call call : dispatcher.queuedCalls()) {
                    if (call != null && call.request() != null && this.tag.equals(call.request().tag())) {
                        call.cancel();
                    }
                }

                for (Call call : dispatcher.runningCalls()) {
                    if (call != null && call.request() != null && this.tag.equals(call.request().tag())) {
                        call.cancel();
                    }
                }
            }
        }

    }


    /**
     * Ends the task with an error: stamps the end time, posts the observable's error notice and
     * callback.onFail to the main thread, then, when helperRecord exists, writes and uploads the
     * log, unregisters the task and sends a failure pingback unless its key is in the cancel set.
     */
    public final void postFailure(final int errorCode, final String errorMsg) {
        this.log("postOnMainFailed, errorCode = " + errorCode + ",errorMsg = " + errorMsg);
        PlayerHelper.logError("LargeRequest:", "postOnMainFailed, errorCode = " + errorCode + "," +
                "errorMsg = " + errorMsg);
        this.endTime = System.currentTimeMillis();
        this.result.setUploadEndTime(endTime);
        UploadStateObservable observer = UploadStateObservable.getInstance();
        synchronized (observer) {
            MainThreadPoster.Holder.instance.post(new UploadErrorNotifier(observer, this.uploadData
                    .getObserverKey(), result, errorCode));
        }

        MainThreadPoster.Holder.instance.post(new Runnable() {
            @Override
            public void run() {
                String fromType = uploadData.getFromType();
                // 仅这些来源类型在失败信息中附带详细日志
                if (!"2".equals(fromType) && !"4".equals(fromType) && !"7".equals(fromType)
                        && !"8".equals(fromType)) {
                    callback.onFail(errorCode, errorMsg);
                    return;
                }
                String resultMsg;
                // The message becomes "error msg is: X, detail message is: " followed by the whole
                // accumulated log.
                resultMsg = "error msg is: " + errorMsg + ", detail message is: ";
                StringBuilder builder = logBuilder;
                String contents;
                if (builder != null) {
                    contents = builder.toString();
                } else {
                    contents = "";
                }
                resultMsg = resultMsg + contents;
                callback.onFail(errorCode, resultMsg);
            }
        });

        if (this.helperRecord != null) {
            String logContents;
            if (this.logBuilder != null) {
                logContents = this.logBuilder.toString();
            } else {
                logContents = "";
            }
            Context helperContext = this.helperRecord.context;
            LogUploader.getInstance().writeLog(helperContext, logContents);
            LogUploader.getInstance().upload(logContents);
            UploadData helperData = this.helperRecord.uploadData;
            UploadHelper.removeTaskContextOf(this.helperRecord.helper, helperData.getObserverKey());
            PlayerHelper.logDebug("UploadHelper", ":onUploadFailed, now task num: "
                    + UploadHelper.getTaskMap().size());
            // A key in the cancel set marks a cancelled task, and no pingback is sent for its
            // failure.
            if (!UploadHelper.getCancelTaskKeys().contains(helperData.getObserverKey())) {
                PlayerHelper.logInfo("UploadHelper", ":will send pingback");
                UploadReporter.reportPingback(this.uploadData, this.result, false, true, errorCode,
                        helperContext);
            } else {
                PlayerHelper.logInfo("UploadHelper", "it's a canceled task, will not send pingback");
            }
        }
    }

    /**
     * Pushes progress to the observable on the calling thread and to the callback on the main
     * thread.
     */
    public final void postProgress() {
        UploadStateObservable observer = UploadStateObservable.getInstance();
        String key = this.uploadData.getObserverKey();
        observer.notifyProgress(progress, key, this.result);
        // Copied into a final local so the posted runnable reports the value as of posting, even
        // if another piece changes progress first.
        final int currentProgress = progress;
        MainThreadPoster.Holder.instance.post(new Runnable() {
            @Override
            public final void run() {
                callback.onProgress(currentProgress);
            }
        });
    }

    /**
     * 读取文件分块并构建上传请求
     */
    public final Request.Builder updatePieceBuilder(Request.Builder builder, String filePath, long
            startPoint, long endPoint, int chunkSize, int partNum, String file_id, StringBuilder
                                                     mdBuilder) {
        // Returns the builder carrying a multipart POST for bytes startPoint..endPoint, or null
        // when the file can't be opened, the read comes up short, or building the body throws;
        // callers treat null as a failed piece.
        byte[] body = null;
        InputStream inputStream = null;
        try {
            // Strings starting with "content" are opened as content URIs through the
            // ContentResolver; anything else is opened as a file path.
            if (filePath.startsWith("content")) {
                inputStream = context.getContentResolver().openInputStream(Uri.parse(filePath));
            } else {
                inputStream = new FileInputStream(filePath);
            }
            // Moves to the piece's first byte.
            inputStream.skip(startPoint);
            byte[] buffer = new byte[chunkSize];
            // 满足要求的字节长度会被读入buffer，不满足字节长度要求则read的返回值会是小于要求长度的值
            if (inputStream.read(buffer) == chunkSize) {
                // A short read leaves body null, so a truncated piece is never sent.
                body = buffer;
            }
        } catch (FileNotFoundException e) {
            PlayerHelper.logError("LargeRequest:", "error = " + e);
            this.log("updatePieceBuilder meet exception: " + e.toString());
        } catch (IOException e) {
            this.log("updatePieceBuilder meet IOException: " + e.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    PlayerHelper.logError("LargeRequest:", "error = " + e);
                    this.log("updatePieceBuilder, close file but meet IOException: " + e.toString());
                }
            }

        }

        if (body != null) {
            // Sent as inclusive "start-end", for example "0-1048575".
            String range = startPoint + "-" + endPoint;

            try {
                String range_md5 = null;
                try {
                    // Hex MD5 of exactly the bytes sent; it goes into the form and into mdBuilder
                    // so the response's range_md5 can be compared with it.
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.update(body);
                    byte[] digest = md.digest();
                    range_md5 = BigCoreCodecStatus.bytesToHex(digest);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                // If hashing failed, mdBuilder stays empty.
                if (!TextUtils.isEmpty(range_md5)) {
                    mdBuilder.append(range_md5);
                }

                RequestBody requestBody = RequestBody.create(MediaType.parse("video/mp4"), body);
                // Form parts are the bytes as "file", plus file_id, range_md5, range and
                // part_number.
                builder.post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "file", requestBody).addFormDataPart("file_id", file_id).addFormDataPart("range_md5", range_md5).addFormDataPart("range", range).addFormDataPart("part_number", String.valueOf(partNum)).build());
                this.log("updatePieceBuilder, file_id " + file_id + " range_md5 " + range_md5 + " range " + range);
                return builder;
            } catch (Exception e) {
                this.log("updatePieceBuilder, add body but meet exception: " + e.toString());
            }
        }

        return null;
    }

    /**
     * Appends a piece's request description and response text to the given task's log.
     */
    public static void logPieceResponse(LargeUploadTask task, String requestInfo, String result) {
        task.log("pieceUpload onResponse, requestInfo\n " + requestInfo + "\n " + result);
    }
}
