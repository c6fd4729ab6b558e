/*
 * Runs one chunked upload on a background thread and reports everything back through the shared
 * task object: failures via postFailure with a numeric code, progress via postProgress, and ids
 * and times on task.result. It notifies start and records the start time, then validates
 * parameters and the local file. Next it either continues from a saved PieceUploadEntity or asks
 * the server for a new file id and upload URL and builds a fresh entity. Both branches must leave
 * task.uploadInfo, uploadUrl, totalPieces, uploadedPieces and progress set before uploadChunks is
 * handed a prepared request builder and a LargeUploadCallback.
 */
package com.iqiyi.sdk.cloud.upload.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.core.BigCoreCodecStatus;
import app.http2.UploadClient;
import app.upload.UploadStateObservable;
import uploader.LargeUploadCallback;
import app.upload2.LargeUploadTask;

import com.iqiyi.sdk.cloud.upload.api.entity.UploadData;
import com.iqiyi.sdk.cloud.upload.http.consts.HttpMethod;
import com.iqiyi.sdk.cloud.upload.http.entity.RequestParams;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import piece.PieceUploadEntity;

import player.core.PlayerHelper;

import upload2.PieceUploadHelper;
import upload2.UploadReporter;

public final class LargeUploadRunnable implements Runnable {

    /**
     * Also handed to LargeUploadCallback; run mutates its fields in place (progress, piece counts,
     * uploadInfo, result) instead of returning anything.
     */
    public final LargeUploadTask task;

    public LargeUploadRunnable(final LargeUploadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        final LargeUploadTask task = this.task;

        /**
         * check preconditions
         */
        task.canceled = false;
        task.log(" doRequest, " + task.uploadData.toString());

        // Start notification and start time are recorded before any check, so observers see a
        // start even for a run that then fails at once with 102, 104 or 101.
        UploadStateObservable.getInstance().notifyStart(task.result, task.uploadData.getObserverKey());
        task.startTime = System.currentTimeMillis();
        task.result.setUploadStartTime(task.startTime);

        // Missing context or callback, or an empty path or file type, ends the run with 102 before
        // the result's path and observer key are set.
        if (task.context == null || task.callback == null ||
                TextUtils.isEmpty(task.uploadData.getLocalfilePath()) ||
                TextUtils.isEmpty(task.uploadData.getFileType())) {
            task.postFailure(102, "wrong param");
            return;
        }

        task.result.setFilePath(task.uploadData.getLocalfilePath());
        task.result.setObserverKey(task.uploadData.getObserverKey());

        //set upload progress to zero
        task.progress = 0;
        // Progress is published as 0 before the file checks; it is raised to 1 or to a resumed
        // value further down.
        task.postProgress();
        PlayerHelper.logDebug("LargeRequest:", "upload progress " + task.progress);

        //file exist?
        if (!BigCoreCodecStatus.fileExists(task.context, task.uploadData.getLocalfilePath())) {
            task.postFailure(104, "file NOT exist");
            return;

        } else {//check file size
            // Size is measured through the context here and used only for this check; an existing
            // file reporting zero or negative size fails with 101.
            long inFilesize = BigCoreCodecStatus.getStreamSize(task.context, task.uploadData.getLocalfilePath());
            if (inFilesize <= 0) {
                task.postFailure(101, "file exist but size <=0");
                return;
            }
        }

        //check if new request or resume from break
        String key;
        // The resume lookup and any newly built entity use this same key: the observer key when
        // present, otherwise the local path, which the parameter check already required to be
        // non-empty.
        if (!TextUtils.isEmpty(task.uploadData.getObserverKey())) {
            key = task.uploadData.getObserverKey();
        } else {
            key = task.uploadData.getLocalfilePath();
        }

        // When resumeFromBreak is false this branch is skipped, and whatever uploadInfo the task
        // already holds decides between a new request and continuing.
        if (task.resumeFromBreak) {//resume from break
            Context context = task.context;
            PlayerHelper.logDebug("PieceUploadHelper", "getUploadEntity " + key);
            PieceUploadEntity savedEntity;
            if (TextUtils.isEmpty(key)) {
                savedEntity = null;
            } else {
                // The saved-entity map is loaded from storage on first use only; later runs reuse
                // the static field.
                if (PieceUploadHelper.entityMap == null) {
                    PieceUploadHelper.loadEntities(context);
                }
                savedEntity = (PieceUploadEntity) PieceUploadHelper.entityMap.get(key);
                if (savedEntity != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long lastUploadTime = savedEntity.lastUploadTime;
                    PlayerHelper.logDebug("PieceUploadHelper",
                            "getUploadEntity, currentTime " + currentTimeMillis + " lastUploadTime " + lastUploadTime);
                    // saved entities older than 7 days are dropped
                    if (currentTimeMillis - lastUploadTime > 604800000L) {
                        if (!TextUtils.isEmpty("PieceUploadHelper")
                                && !TextUtils.isEmpty("more than 7 days from last upload, fileId may be invalid, will upload from begining..")) {
                            Log.e("PieceUploadHelper",
                                    "more than 7 days from last upload, fileId may be invalid, will upload from begining..");
                        }
                        // The age test is strict: an entity last touched 604,800,001 ms ago is
                        // removed and the upload starts over with a new file id, while one at
                        // exactly 604,800,000 ms is kept.
                        PieceUploadHelper.removeEntity(context, key);
                        savedEntity = null;
                    } else {
                        // Only the in-memory entity's counter is raised here; fresh entities start
                        // it at 0.
                        savedEntity.resumeCount++;
                    }
                }
            }
            // Assigning even a null lookup result clears any earlier uploadInfo, so a missing or
            // expired entry falls through to requesting a new file id.
            task.uploadInfo = savedEntity;
        }

        String uploadUrl;
        //start new request
        if (task.uploadInfo == null) {
            // No resumable state: the server must first issue a file id and upload URL before any
            // piece can be sent.
            UploadData uploadData = task.uploadData;
            Context context = task.context;
            RequestParams params;
            if (uploadData == null) {
                params = null;
            } else {
                // isUseTestUrl only switches the endpoint; both receive the same GET query.
                String requestUrl = uploadData.isUseTestUrl() ? "https://test-upload.example/split_upload_request"
                        : "https://upload.example/split_upload_request";
                params = new RequestParams(requestUrl, HttpMethod.GET, context);
                params.addQueryParam("access_token", uploadData.getAccessToken());
                params.addQueryParam("auth_token", uploadData.getAuthToken());
                params.addQueryParam("role", uploadData.getRole());
                params.addQueryParam("file_type", uploadData.getFileType());
                params.addQueryParam("file_size", String.valueOf(uploadData.getFileSize()));
                // Share type defaults to public and expiry to 0 when empty.
                params.addQueryParam("yunpan_share_type",
                        TextUtils.isEmpty(uploadData.getShareType()) ? "public" : uploadData.getShareType());
                params.addQueryParam("yunpan_share_expire",
                        TextUtils.isEmpty(uploadData.getShareExpire()) ? "0" : uploadData.getShareExpire());
                params.addQueryParam("yunpan_business_type", uploadData.getBusiType());
                // Filename, fingerprint and device id are sent only when a fingerprint is set,
                // with a null name or device id sent as an empty string.
                if (!TextUtils.isEmpty(uploadData.getDeviceFingerPrint())) {
                    String fileName = uploadData.getFileName();
                    params.addQueryParam("wsc_filename", fileName == null ? "" : fileName);
                    String deviceFingerPrint = uploadData.getDeviceFingerPrint();
                    params.addQueryParam("wsc_dfp", deviceFingerPrint == null ? "" : deviceFingerPrint);
                    String deviceId = uploadData.getDeviceId();
                    params.addQueryParam("wsc_did", deviceId != null ? deviceId : "");
                }
                // file_id and slide_token are optional and added only when non-empty.
                if (!TextUtils.isEmpty(uploadData.getFileId())) {
                    params.addQueryParam("file_id", uploadData.getFileId());
                }
                if (!TextUtils.isEmpty(uploadData.getSlideToken())) {
                    params.addQueryParam("slide_token", uploadData.getSlideToken());
                }
            }

            String[] result;
            try {
                task.log("getUploadFileIDAndUploadURL, params " + params.toString());
                // sendSync blocks this executor thread; an exception thrown here or while reading
                // the body is caught by the outer catch and posted as 208.
                Response response = UploadClient.sendSync(task.tag, params);
                if (response == null) {
                    task.postFailure(208, "getUploadFileID error, response is null");
                    result = null;
                } else if (!response.isSuccessful()) {
                    task.postFailure(208, "getUploadFileID error:" + response.toString());
                    result = null;
                } else {
                    String resData = response.body().string();
                    if (TextUtils.isEmpty(resData)) {
                        task.postFailure(202, "getUploadFileID body empty, response " + response.toString() + " body " + resData);
                        result = null;
                    } else {
                        try {
                            JSONObject resObj = new JSONObject(resData);
                            String code = resObj.optString("code");
                            resObj.optString("msg");
                            // Only A00000 continues; each other code posts exactly one failure:
                            // A00018 or A00001 give 205, A21332 or Q00001 give 207, A21327 gives
                            // 206, A00010 or A00012 give 102, Q10002 gives 214, Q10001 gives 215,
                            // anything else 203.
                            if (!"A00000".equals(code)) {
                                if (!"A00018".equals(code) && !"A00001".equals(code)) {
                                    if (!"A21332".equals(code) && !"Q00001".equals(code)) {
                                        if ("A21327".equals(code)) {
                                            task.postFailure(206, "getUploadFileID token expired,resData " + resData);
                                        } else if (!"A00010".equals(code) && !"A00012".equals(code)) {
                                            if ("Q10002".equals(code)) {
                                                task.postFailure(214, "high risk error" + resData);
                                            } else if ("Q10001".equals(code)) {
                                                task.postFailure(215, "no permission error" + resData);
                                            } else {
                                                task.postFailure(203, "getUploadFileID error, resData " + resData);
                                            }
                                        } else {
                                            task.postFailure(102, "getUploadFileID params error, resData " + resData);
                                        }
                                    } else {
                                        task.postFailure(207, "getUploadFileID token invalid, resData " + resData);
                                    }
                                } else {
                                    task.postFailure(205, "getUploadFileID limit error, resData: " + resData);
                                }
                                result = null;
                            } else {
                                // Even with a success code, a missing data object or an empty
                                // file_id or upload_url is posted as 203.
                                JSONObject dataObj = resObj.optJSONObject("data");
                                if (dataObj == null) {
                                    task.postFailure(203, "getUploadFileID dataObj null:" + resData);
                                    result = null;
                                } else {
                                    String resFileId = dataObj.optString("file_id");
                                    String resUploadUrl = dataObj.optString("upload_url");
                                    if (!TextUtils.isEmpty(resFileId) && !TextUtils.isEmpty(resUploadUrl)) {
                                        result = new String[]{resFileId, resUploadUrl};
                                    } else {
                                        task.postFailure(203, "getUploadFileID, data not correct, " + resData);
                                        result = null;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not valid JSON is reported as 203, kept apart from
                            // the transport failures posted as 208.
                            task.postFailure(203, "getUploadFileIDAndUploadURL exception " + e.toString()
                                    + " trace:\n" + UploadReporter.stackTraceToString(e));
                            result = null;
                        }
                    }
                }
            } catch (Exception e) {
                task.postFailure(208, "getUploadFileID exception error " + e.toString() + " trace:\n" + UploadReporter.stackTraceToString(e));
                e.printStackTrace();
                result = null;
            }

            // Every path that leaves result null has already posted its failure, so this only logs
            // and stops before any entity is built or saved.
            if (result == null || result.length < 2) {
                PlayerHelper.logError("LargeRequest:", "get fileID and uploadUrl failed");
                return;
            }

            String fileId = result[0];
            uploadUrl = result[1];
            task.result.setFileID(fileId);

            String localfilePath = task.uploadData.getLocalfilePath();
            // fileSize comes from uploadData, which addTask fills with the measured stream size
            // before the task is queued.
            long fileSize = task.uploadData.getFileSize();
            PieceUploadEntity entity = new PieceUploadEntity();
            entity.key = key;
            entity.filePath = localfilePath;
            entity.fileId = fileId;
            entity.uploadUrl = uploadUrl;
            entity.fileSize = fileSize;
            entity.lastUploadTime = System.currentTimeMillis();
            entity.resumeCount = 0;
            long lastByte = fileSize - 1L;
            // Pieces are counted per 1,024,000 bytes of the last byte index: 3,000,000 bytes gives
            // 2,999,999 / 1,024,000 ≈ 2.93, so 3 pieces; a 1-byte file gives 0, clamped to 1.
            int piecesNum = (int) Math.ceil(lastByte / 1.024E06);
            entity.totalPiecesNum = piecesNum > 0 ? piecesNum : 1;
            // The log shows the unclamped count, so it can read 0 while the entity holds 1.
            PlayerHelper.logDebug("PieceUploadHelper", "makePieceUploadEntity, total :0-" + lastByte + " totalPiecesNum " + piecesNum);
            task.uploadInfo = entity;
            // The entity carries the same key used by the resume lookup, so a later run with
            // resumeFromBreak set can find it.
            PieceUploadHelper.saveEntity(entity);

            task.totalPieces = task.uploadInfo.totalPiecesNum;
            // Progress 1 marks that a file id exists but no piece is done yet.
            task.progress = 1;
            task.uploadedPieces = 0;
            PlayerHelper.logDebug("LargeRequest:", "init PieceUploadEntity, fileId " + fileId
                    + " uploadUrl " + uploadUrl + " totalPiecesNum " + task.totalPieces);

        } else {//upload remains
            String fileId = task.uploadInfo.fileId;
            uploadUrl = task.uploadInfo.uploadUrl;
            task.result.setFileID(fileId);

            PlayerHelper.logDebug("LargeRequest:", "already have fileId " + fileId
                    + " and uploadUrl " + uploadUrl);

            // Resumed runs take their counts from the saved entity instead of starting at zero.
            task.uploadedPieces = task.uploadInfo.uploadedPieceNum;
            task.totalPieces = task.uploadInfo.totalPiecesNum;

            //set back progress
            task.progress = (int) (task.uploadedPieces * (100 - 2) * 1.0f / task.totalPieces) + 1;
            PlayerHelper.logDebug("LargeRequest:", "already upload piece " + task.uploadedPieces
                    + ", now progress is " + task.progress);
        }

        task.postProgress();
        PlayerHelper.logDebug("LargeRequest:", "upload progress " + task.progress);

        // The callback gets the task, so piece results update the same progress and result fields
        // used above.
        LargeUploadCallback callback = new LargeUploadCallback(task);

        task.log("file piece upload, total :" + task.uploadInfo.totalPiecesNum
                + " uploaded " + task.uploadInfo.uploadedPieceNum);
        // Only the URL and two headers are set here; uploadChunks receives this builder together
        // with the callback and sends the piece requests.
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(uploadUrl);
        Headers.Builder headersBuilder = new Headers.Builder();
        headersBuilder.add("Connection", "Keep-Alive");
        headersBuilder.add("Accept-Encoding", "gzip,deflate");
        requestBuilder.headers(headersBuilder.build());
        task.uploadChunks(requestBuilder, callback);
    }
}
