/*
 * Owns the retry and success accounting for one piece of a LargeUploadTask. retryPieceUpload makes
 * one blocking retry and accepts it only when the server echoes the expected file id, byte count
 * and MD5. If the retry fails, it cancels all of the task's calls and reports failure once.
 * onPieceSuccess updates the shared counters under the task lock, then either finishes the upload
 * when every piece is counted or, at the end of each batch, saves the resume record and starts the
 * next batch through LargeUploadTask.uploadChunks.
 */
package app.upload2;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.sdk.cloud.upload.http.entity.HttpResult;

import app.zaldaza.SharedPrefsHelper;
import app.core.BigCoreCodecStatus;
import app.http2.UploadClient;
import player.core.PlayerHelper;
import upload.UploadTask;
import upload2.PieceUploadHelper;
import upload2.UploadReporter;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class PieceUploadWorker {

    public final LargeUploadTask task;
    public final Request.Builder requestBuilder;
    /**
     * Number of pieces in the batch this piece belongs to; used as the modulus for detecting the
     * end of a batch.
     */
    public final int chunkSize;
    public final PieceUploadCallback callback;
    /**
     * Used only in log messages here; retries use the range passed to retryPieceUpload.
     */
    public final long startOffset;
    public final long endOffset;
    public final String filePath;
    /**
     * Upload id sent with the piece and compared with the file_id in the retry response.
     */
    public final String fileId;

    public PieceUploadWorker(LargeUploadTask task, long startOffset, long endOffset, PieceUploadCallback
            callback, int chunkSize, Request.Builder requestBuilder, String filePath, String
                                     resumeUploadKey) {
        this.task = task;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.callback = callback;
        this.chunkSize = chunkSize;
        this.requestBuilder = requestBuilder;
        this.filePath = filePath;
        this.fileId = resumeUploadKey;
    }

    /**
     * Blocks the calling thread: it sleeps one second, then sends the piece once with execute(),
     * so it cannot run on the main thread.
     */
    public final void retryPieceUpload(int part_num, long startPoint, int errorCode, long
            endPoint) {
        task.log("file piece upload failed: " + startPoint + "-" + endPoint + " errorCode " +
                errorCode);
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Request.Builder builder = requestBuilder;
        String tempPath = filePath;
        String resumeUploadKey = fileId;
        // 同步重试
        boolean result = false;
        // A cancelled task skips the retry and falls through to the failure path below.
        if (task.canceled) {
            task.log("pieceUploadSyncRetry canceled, ignore retry");
        } else if (BigCoreCodecStatus.fileExists(task.context, tempPath)) {
            if (BigCoreCodecStatus.getStreamSize(task.context, tempPath) > 0L) {
                // Same inclusive size rule as in uploadChunks.
                int piecesize = (int) (endPoint - startPoint + 1);
                StringBuilder mdBuilder = new StringBuilder();
                Request.Builder finalBuilder = task.updatePieceBuilder(builder, tempPath,
                        startPoint, endPoint, piecesize,
                        part_num, resumeUploadKey, mdBuilder);
                if (finalBuilder != null) {
                    finalBuilder.tag(task.tag);
                    final Request finalRequest = finalBuilder.build();
                    try {
                        Response response = UploadClient.HttpHolder.client.newCall(finalRequest).execute();
                        if (response.body() != null) {
                            String result2 = response.body().string();
                            if (!TextUtils.isEmpty(result2)) {
                                HttpResult httpResult = new HttpResult(result2);
                                // The body is accepted when the code is A00000 or data is
                                // non-empty, and data is then parsed as JSON.
                                if ("A00000".equals(httpResult.code)
                                        || !TextUtils.isEmpty((String) httpResult.data)) {
                                    result2 = (String) httpResult.data;
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(result2);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    if (jsonObject != null) {
                                        String file_id = jsonObject.optString("file_id");
                                        String range_md5 = jsonObject.optString("range_md5");
                                        int file_range_accepted = jsonObject.optInt
                                                ("file_range_accepted");

                                        // 校验返回的文件id、接收长度和分块md5
                                        if (resumeUploadKey.equals(file_id) && piecesize == file_range_accepted
                                                && TextUtils.equals(mdBuilder.toString(), range_md5)) {
                                            // All three must match: a 1048576-byte piece needs
                                            // file_range_accepted 1048576 and a range_md5 equal to
                                            // the hex MD5 computed while building its body.
                                            result = true;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (result) {
            onPieceSuccess();
            return;
        }

        //重试失败执行失败的上报操作
        task.cancelRequest();
        // Cancelling first stops the task's other pieces once one has failed for good.
        this.task.log("retry file piece failed: " + startPoint + "-" + endPoint);
        this.task.lock.lock();
        // Only the first failing worker reports; later ones find failed already set.
        if (!this.task.failed) {
            this.task.failed = true;
            this.callback.onFail(errorCode, "piece upload fail");
        }

        this.task.lock.unlock();

    }

    /**
     * Each branch below releases task.lock itself, before starting the finish request or the next
     * batch.
     */
    public final void onPieceSuccess() {
        PlayerHelper.logDebug("LargeRequest:", "file piece upload success :" + startOffset + "-" +
                endOffset);
        this.task.lock.lock();
        this.task.uploadedPieces++;
        // Scales progress into 1..99: 5 of 10 pieces gives (int)(5*98/10)+1 = 50, and 10 of 10
        // gives 99.
        this.task.progress = (int) (task.uploadedPieces * 98 * 1.0F / task.totalPieces) + 1;
        callback.onProgress(this.task.progress);
        // More confirmations than pieces is logged and reported with code 108, but processing
        // continues.
        if (this.task.uploadedPieces > this.task.totalPieces) {
            this.task.log("chaos in chunkUpload, total :" + task.uploadInfo.totalPiecesNum + " uploaded " + task.uploadedPieces);
            UploadReporter.reportPingback(task.uploadData, task.result, true, true, 108,
                    task.context);
        }

        // The count only changes under the lock, so exactly one worker sees it reach totalPieces.
        if (this.task.uploadedPieces == this.task.totalPieces) {
            // Released before onSuccess so the finish request and its callbacks run without the
            // lock held.
            this.task.lock.unlock();
            PlayerHelper.logInfo("LargeRequest:", "finish all pieces upload..");
            if (this.task.resumeFromBreak) {
                // The upload is complete, so its resume record is dropped.
                PieceUploadHelper.removeUploadEntity(task.context, task.uploadInfo.key);
            }
            this.callback.onSuccess(task.uploadData, task.result);
        } else if (this.task.uploadedPieces % chunkSize == 0) {
            PlayerHelper.logDebug("LargeRequest:", "finish one chunk upload, now alreay upload " +
                    "pieces: " + task.uploadedPieces);
            // Records progress on uploadInfo and lets initPieces refresh it before uploadChunks
            // reads pieceList again.
            this.task.uploadInfo.uploadedPieceNum = task.uploadedPieces;
            PieceUploadHelper.initPieces(this.task.uploadInfo);
            if (this.task.resumeFromBreak) {
                // 保存断点续传记录
                Context context = this.task.context;
                UploadTask uploadInfo = this.task.uploadInfo;
                String key = uploadInfo.key;
                // The class monitor serialises access to the shared uploadMap and its saved keys.
                synchronized (PieceUploadHelper.class) {
                    if (!TextUtils.isEmpty(key)) {
                        if (PieceUploadHelper.uploadMap == null) {
                            PieceUploadHelper.initUploadMap(context);
                        }
                        PieceUploadHelper.uploadMap.put(key, uploadInfo);
                        if (PieceUploadHelper.uploadMap.containsKey(key)) {
                            PieceUploadHelper.saveUploadKeys(context);
                        }
                        // The record is stored as JSON under the task key, with an empty string
                        // when toJson returns null.
                        String value = uploadInfo.toJson();
                        if (context != null) {
                            SharedPrefsHelper.putString(context, key, value == null ? "" : value,
                                    "qiyi_upload_pref", false);
                        }
                    }
                }
            }

            this.task.lock.unlock();
            // Called after unlocking, so the next batch's setup and any synchronous retries run
            // without the lock held.
            this.task.uploadChunks(this.requestBuilder, this.callback);
        } else {
            this.task.lock.unlock();
        }

    }
}
