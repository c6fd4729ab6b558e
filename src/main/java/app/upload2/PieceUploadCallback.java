/*
 * Receives the outcome of a task's piece uploads and drives the end of the upload. Failures and
 * progress go straight to LargeUploadTask. Success sends a finish request, and only when that also
 * succeeds are timing and speed recorded, observers and the caller notified, and the task's
 * bookkeeping cleaned up. PieceUploadWorker calls onSuccess when its increment brings the piece
 * count to totalPieces.
 */
package app.upload2;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.sdk.cloud.upload.api.UploadHelper;
import com.iqiyi.sdk.cloud.upload.api.callback.UploadCallBack;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadData;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadResult;
import com.iqiyi.sdk.cloud.upload.http.consts.HttpMethod;
import com.iqiyi.sdk.cloud.upload.http.entity.RequestParams;

import app.callback.FinishCallback;
import app.http2.UploadClient;
import app.threading.MainThreadPoster;
import app.upload.UploadStateObservable;
import player.core.PlayerHelper;
import upload2.LogUploader;
import upload2.StringMapHolder;
import upload2.UploadReporter;

import java.util.HashMap;

/**
 * 分块上传的回调
 */
public final class PieceUploadCallback implements UploadCallBack {

    public final LargeUploadTask task;

    public PieceUploadCallback(LargeUploadTask task) {
        this.task = task;
    }

    /**
     * Piece failures reach here from the worker under its failed check, so they arrive at most
     * once per task.
     */
    @Override
    public final void onFail(int errorCode, String errorMsg) {
        this.task.log("upload file piece failed");
        this.task.postFailure(errorCode, errorMsg);
    }

    @Override
    public final void onProgress(int progress) {
        // Stored on the task first because postProgress reads the field rather than taking an
        // argument.
        this.task.progress = progress;
        PlayerHelper.logDebug("LargeRequest:", "upload progress " + task.progress);
        this.task.postProgress();
    }

    @Override
    public final void onSuccess(UploadData data, UploadResult result) {
        this.task.log("upload file block success");
        // Callback for the finish request; only its success counts as the upload being complete.
        final UploadCallBack finishCallback = new UploadCallBack() {

            @Override
            public final void onFail(int errorCode, String errorMsg) {
                PlayerHelper.logError("LargeRequest:", "notityUploadFinish failed");
                task.log("notityUploadFinish failed");
                task.postFailure(errorCode, errorMsg);
            }

            @Override
            public final void onProgress(int progress) {
                task.postProgress();
            }

            @Override
            public final void onSuccess(UploadData data, UploadResult result) {
                task.log("notityUploadFinish success");
                UploadHelper.TaskEnv helperRecord = task.helperRecord;
                // End time and speed are measured only after the server accepts the finish
                // request.
                final long uploadEndTime = System.currentTimeMillis();
                task.endTime = uploadEndTime;
                task.result.setUploadEndTime(uploadEndTime);
                UploadData uploadData = task.uploadData;
                long fileSize = uploadData.getFileSize();
                long duration = task.endTime - task.startTime;
                long uploadSpeed;
                // Guards against a zero or negative duration; for example, a size of 10,000,000
                // over 5,000 ms gives a speed of 2,000.
                if (duration > 0L) {
                    uploadSpeed = fileSize / duration;
                } else {
                    uploadSpeed = 0L;
                }
                task.result.setUploadSpeed(uploadSpeed);
                task.log(" postOnMainSuccess, " + task.result.toString());
                UploadStateObservable.getInstance().notifyFinish(task.result, uploadData.getObserverKey());

                UploadReporter.sendUserMetaInfo(task.context, uploadData, task.result);
                // The caller's success callback is delivered on the main thread by
                // SuccessNotifier.
                MainThreadPoster.Holder.instance.post(new SuccessNotifier(task));
                String localfilePath = uploadData.getLocalfilePath();
                // The map is created on demand, then this file's local path is removed from it.
                if (StringMapHolder.values == null) {
                    StringMapHolder.values = new HashMap<>();
                }
                if (!TextUtils.isEmpty(localfilePath)) {
                    StringMapHolder.values.remove(localfilePath);
                }
                if (helperRecord != null) {
                    // Carries the task's resume count as extra info into the success pingback
                    // below.
                    uploadData.setExtraInfo(String.valueOf(task.uploadInfo.resumeCount));
                    StringBuilder builder = task.logBuilder;
                    String contents;
                    if (builder != null) {
                        contents = builder.toString();
                    } else {
                        contents = "";
                    }
                    Context context = helperRecord.context;

                    LogUploader.getInstance().writeLog(context, contents);
                    UploadHelper.removeTaskContextOf(helperRecord.helper, helperRecord.uploadData.getObserverKey());
                    PlayerHelper.logDebug("UploadHelper", ":onUploadFinished, now task num: "
                            + UploadHelper.getTaskMap().size());
                    // Reported as success with error code 0.
                    UploadReporter.reportPingback(uploadData, task.result, true, true, 0, context);
                }

            }
        };

        UploadData data1 = task.uploadData;
        UploadResult result1 = task.result;
        Context context = task.context;

        // Server path 1 selects the msuploadfinish endpoint, which takes only file_id; any other
        // value uses split_upload_finish, which also needs auth_token.
        boolean newcdn = data1.getUploadServerPath() == 1;
        String server;
        String finish;
        // Test mode changes only the base URL; the endpoint choice is the same in both branches.
        if (!data1.isUseTestUrl()) {
            if (newcdn) {
                finish = "msuploadfinish";
            } else {
                finish = "split_upload_finish";
            }
            server = "https://upload.example/";
        } else {
            if (newcdn) {
                finish = "msuploadfinish";
            } else {
                finish = "split_upload_finish";
            }
            server = "https://test.upload.example/";
        }
        finish = server + finish;
        RequestParams params = new RequestParams(finish, HttpMethod.GET, context);
        if (newcdn) {
            params.addQueryParam("file_id", result1.getFileID());
        } else {
            params.addQueryParam("auth_token", data1.getAuthToken());
            params.addQueryParam("file_id", result1.getFileID());
        }

        // Sent with the task's tag; FinishCallback carries the HTTP result to finishCallback.
        UploadClient.sendAsync(task.tag, params, new FinishCallback(task, finishCallback));
    }
}
