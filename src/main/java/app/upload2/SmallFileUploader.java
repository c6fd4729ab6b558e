/*
 * Uploads a whole file in one multipart POST, notifying UploadStateObservable, the caller's
 * UploadCallBack through MainThreadPoster, and the owning task environment. doRequest validates
 * the input, picks the edge or common endpoint, hashes the file with MD5 and sends the request
 * asynchronously under requestTag, and the response listener maps server codes to numeric error
 * codes. onUploadFailed either finishes the task or calls doRequest again, with retryCount
 * bounding the attempts, while onUploadSuccess fills end time and speed before notifying.
 * Progress, retryCount, timing fields and useEdgeUpload are mutable state shared by these paths.
 */
package app.upload2;

import app.listener.Cancelable;
import app.listener.LoadListener;
import app.math.ActionRunnable;
import app.core.BigCoreCodecStatus;
import app.http2.UploadClient;
import app.threading.MainThreadPoster;
import app.upload.UploadErrorNotifier;
import app.upload.UploadStateObservable;
import player.core.PlayerHelper;
import upload2.LogUploader;
import upload2.UploadReporter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.sdk.cloud.upload.api.UploadHelper;
import com.iqiyi.sdk.cloud.upload.api.callback.UploadCallBack;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadData;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadResult;
import com.iqiyi.sdk.cloud.upload.http.consts.HttpMethod;
import com.iqiyi.sdk.cloud.upload.http.entity.RequestParams;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Dispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmallFileUploader
    implements Cancelable
{

    public final UploadCallBack callback;
    public final UploadData uploadData;
    public final UploadResult result;
    public final Context context;
    /**
     * Last progress value received from the HTTP client; reset to 0 at the start of each attempt
     * in doRequest.
     */
    public int progress;
    /**
     * Attempts left; starts at 2 and drops by one per server reply or transport failure, so the
     * request is sent at most twice: after the first failure 1 remains and it retries, after the
     * second 0 remains and it gives up.
     */
    public int retryCount;
    /**
     * Passed to UploadClient.sendAsync and matched against request tags in cancelRequest;
     * Object.equals is identity, so only calls carrying this exact instance match.
     */
    public final Object requestTag = new Object();
    public long uploadStartTime;
    public long uploadEndTime;
    /**
     * Caller-supplied log buffer; may be null, in which case appendLog drops messages and an empty
     * string is handed to the log uploader.
     */
    public final StringBuilder log;
    public final UploadHelper.TaskEnv taskHelper;
    /**
     * Starts from uploadData but is switched off on the first retryable failure, so retries go to
     * the common endpoint.
     */
    public boolean useEdgeUpload;

    public SmallFileUploader(Context context1, UploadData uploadData1, StringBuilder stringbuilder, UploadCallBack uploadCallback, UploadHelper.TaskEnv taskListener)
    {
        // Keeps the application context rather than the passed one, so the uploader does not hold
        // on to the caller's component.
        context = context1.getApplicationContext();
        uploadData = uploadData1;
        callback = uploadCallback;
        result = new UploadResult();
        retryCount = 2;
        useEdgeUpload = uploadData1.isUsingEdgeUpload();
        log = stringbuilder;
        taskHelper = taskListener;
    }

    public final void appendLog(String msg)
    {
        // Each entry is one line: a formatted timestamp and the upload's uid in brackets, then the
        // message.
        if(log != null)
            log.append((new StringBuilder("[")).append(UploadReporter.dateFormat.format(new Date(System.currentTimeMillis()))).append("-").append(uploadData.getUid()).append("] ").append(msg).append("\n").toString());
    }

    public final void reportProgress()
    {
        // Observers are notified on the calling thread, while onProgress is deferred to the main
        // thread through a ProgressNotifier holding a snapshot of progress.
        UploadStateObservable.getInstance().notifyProgress(progress, uploadData.getObserverKey(), result);
        MainThreadPoster.Holder.instance.post(new ProgressNotifier(this, Integer.valueOf(progress)));
    }

    public final void onUploadFailed(int errorCode, String errorMsg)
    {
        UploadResult uploadresult = result;
        UploadData uploaddata = uploadData;
        appendLog((new StringBuilder("SmallRequest: postOnMainFailed, errorCode = ")).append(errorCode).append(",errorMsg = ").append(errorMsg).toString());
        // Code 205 ends the task at once whatever attempts remain; doRequest forces the same by
        // zeroing retryCount before a validation failure. Example: retryCount 1 with code 203
        // retries, retryCount 0 with code 203 gives up.
        if(errorCode == 205 || retryCount <= 0)
        {
            uploadEndTime = System.currentTimeMillis();
            uploadresult.setUploadEndTime(uploadEndTime);
            UploadStateObservable uploadstateobservable = UploadStateObservable.getInstance();
            String observerKey = uploaddata.getObserverKey();
            MainThreadPoster poster;
            // The observable's error notification is posted while holding its monitor, and before
            // the callback's onFail is posted on the same poster.
            synchronized(uploadstateobservable)
            {
                poster = MainThreadPoster.Holder.instance;
                poster.post(new UploadErrorNotifier(uploadstateobservable, observerKey, uploadresult, errorCode));
            }

            poster.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(errorCode, errorMsg);
                }
            });
            appendLog((new StringBuilder("SmallRequest: postOnMainFailed final, errorCode = ")).append(errorCode).append(",errorMsg = ").append(errorMsg).toString());
            // Without a task environment only observers and the callback learn of the failure; log
            // writing, task removal and pingback are skipped.
            UploadHelper.TaskEnv listener = taskHelper;
            if(listener != null)
            {
                String s = "";
                if(log != null)
                    s = log.toString();
                Context helperContext = listener.context;
                LogUploader.getInstance().writeLog(helperContext, s);
                LogUploader.getInstance().upload(s);
                UploadData helperData = listener.uploadData;
                UploadHelper.removeTaskContextOf(listener.helper, helperData.getObserverKey());
                PlayerHelper.logDebug("UploadHelper", (new StringBuilder(":onUploadFailed, now task num: ")).append(UploadHelper.getTaskMap().size()).toString());
                // Tasks whose observer key is in the cancel set are still logged and removed but
                // send no pingback.
                if(!UploadHelper.getCancelTaskKeys().contains(helperData.getObserverKey()))
                {
                    PlayerHelper.logInfo("UploadHelper", ":will send pingback");
                    UploadReporter.reportPingback(uploaddata, uploadresult, false, false, errorCode, helperContext);
                } else
                {
                    PlayerHelper.logInfo("UploadHelper", "it's a canceled task, will not send pingback");
                }
            }
            return;
        } else
        {
            // Retry path: edge upload is turned off if it was requested, then doRequest repeats
            // validation, hashing and sending from scratch.
            if(uploaddata.isUsingEdgeUpload())
                useEdgeUpload = false;
            doRequest();
        }
    }

    public static void onUploadSuccess(SmallFileUploader uploader)
    {
        uploader.uploadEndTime = System.currentTimeMillis();
        UploadResult uploadresult = uploader.result;
        UploadData uploaddata = uploader.uploadData;
        uploadresult.setUploadEndTime(uploader.uploadEndTime);
        long fileSize = uploaddata.getFileSize();
        long endTime = uploader.uploadEndTime;
        long startTime = uploader.uploadStartTime;
        // Integer division of fileSize by elapsed milliseconds, guarded against zero or negative
        // elapsed time: 5000000 over 2000 ms gives 2500, and equal start and end times give 0.
        uploadresult.setUploadSpeed(endTime - startTime <= 0L ? 0L : fileSize / (endTime - startTime));
        uploader.appendLog((new StringBuilder("SmallRequest: postOnMainSuccess, ")).append(uploadresult.toString()).toString());
        // Observers are notified synchronously; the ActionRunnable built from this uploader is
        // only posted to the main thread afterwards.
        UploadStateObservable.getInstance().notifyFinish(uploadresult, uploaddata.getObserverKey());
        UploadReporter.sendUserMetaInfo(uploader.context, uploaddata, uploadresult);
        MainThreadPoster.Holder.instance.post(new ActionRunnable(uploader, 1));
        UploadHelper.TaskEnv listener = uploader.taskHelper;
        // Without a task environment success stops here: no log write, task removal or pingback.
        if(listener == null)
            return;
        String msg = "";
        if(uploader.log != null)
            msg = uploader.log.toString();
        Context helperContext = listener.context;
        LogUploader.getInstance().writeLog(helperContext, msg);
        // Unlike the failure path, the log is written but not passed to LogUploader.upload, and
        // the pingback is sent even for keys in the cancel set.
        UploadHelper.removeTaskContextOf(listener.helper, listener.uploadData.getObserverKey());
        PlayerHelper.logDebug("UploadHelper", (new StringBuilder(":onUploadFinished, now task num: ")).append(UploadHelper.getTaskMap().size()).toString());
        UploadReporter.reportPingback(uploaddata, uploadresult, true, false, 0, helperContext);
    }

    @Override
    public final void cancelRequest()
    {
        // Dispatcher's own methods synchronize on the dispatcher, so holding its monitor keeps
        // calls from moving from queued to running while both lists are scanned; otherwise a call
        // could be missed between the two loops.
        Dispatcher dispatcher = UploadClient.HttpHolder.client.dispatcher();
        synchronized(dispatcher)
        {
            for(Call call : dispatcher.queuedCalls())
            {
                if(requestTag.equals(call.request().tag()))
                    call.cancel();
            }
            for(Call call : dispatcher.runningCalls())
            {
                if(requestTag.equals(call.request().tag()))
                    call.cancel();
            }
        }
    }

    public final void doRequest()
    {
        // Every attempt, retries included, signals a new start and resets the start time, so the
        // reported speed covers only the last attempt.
        appendLog((new StringBuilder("SmallRequest: doRequest, ")).append(uploadData.toString()).toString());
        UploadStateObservable.getInstance().notifyStart(result, uploadData.getObserverKey());
        uploadStartTime = System.currentTimeMillis();
        result.setUploadStartTime(uploadStartTime);
        // Missing context, callback, local path or file type cannot be cured by retrying, so
        // retryCount is zeroed to make onUploadFailed finish with 102 at once.
        if(context == null || callback == null || TextUtils.isEmpty(uploadData.getLocalfilePath()) || TextUtils.isEmpty(uploadData.getFileType()))
        {
            retryCount = 0;
            onUploadFailed(102, "\u4f20\u53c2\u9519\u8bef");
            PlayerHelper.logError("SmallRequest", "some needed params are empty");
            appendLog((new StringBuilder("SmallRequest")).append("some needed params are empty").toString());
            return;
        }
        result.setFilePath(uploadData.getLocalfilePath());
        result.setObserverKey(uploadData.getObserverKey());
        // Progress 0 is reported only after the parameters pass, so a failed parameter check emits
        // no progress event.
        progress = 0;
        reportProgress();
        if(!BigCoreCodecStatus.fileExists(context, uploadData.getLocalfilePath()))
        {
            retryCount = 0;
            onUploadFailed(104, "\u6587\u4ef6\u4e0d\u5b58\u5728");
            PlayerHelper.logError("SmallRequest", "file does not exist");
            appendLog("SmallRequest:file does not exist");
            return;
        }
        // A zero or negative size from getStreamSize ends the task with 101, again with no
        // retries.
        if(BigCoreCodecStatus.getStreamSize(context, uploadData.getLocalfilePath()) <= 0L)
        {
            retryCount = 0;
            onUploadFailed(101, "\u6587\u4ef6\u5927\u5c0f\u9519\u8bef");
            PlayerHelper.logError("SmallRequest", "file size invalid");
            appendLog("SmallRequest:file size invalid");
            return;
        }
        RequestParams requestparams;
        String url;

        // The edge endpoint ignores isUseTestUrl; only the common endpoint switches host for test
        // uploads.
        if(useEdgeUpload)
        {
            url = "https://edge-upload.example/edge_upload";
        } else
        {
            String host;
            if(uploadData.isUseTestUrl())
                host = "test-upload.example";
            else
                host = "upload.example";
            url = (new StringBuilder("https://")).append(host).append("/common_upload").toString();
        }
        requestparams = new RequestParams(url, HttpMethod.POST, context);
        // Only edge uploads send file_size, file_name and description; an empty name or
        // description is replaced by the same fixed default text.
        if(useEdgeUpload)
        {
            String fileSize = String.valueOf(uploadData.getFileSize());
            requestparams.addQueryParam("file_size", fileSize == null ? "" : fileSize);
            String fileName;
            String description;
            if(TextUtils.isEmpty(uploadData.getFileName()))
                fileName = "\u5206\u4eab\u89c6\u9891";
            else
                fileName = uploadData.getFileName();
            if(!TextUtils.isEmpty(uploadData.getFileDescription()))
                description = uploadData.getFileDescription();
            else
                description = "\u5206\u4eab\u89c6\u9891";
            requestparams.addQueryParam("file_name", fileName);
            requestparams.addQueryParam("description", description);
        }
        // access_token is omitted when empty, whereas role, auth_token and file_type are always
        // sent, as empty strings when null.
        if(!TextUtils.isEmpty(uploadData.getAccessToken()))
        {
            String accessToken = uploadData.getAccessToken();
            requestparams.addQueryParam("access_token", accessToken == null ? "" : accessToken);
        }
        String role = uploadData.getRole();
        requestparams.addQueryParam("role", role == null ? "" : role);
        String authToken = uploadData.getAuthToken();
        requestparams.addQueryParam("auth_token", authToken == null ? "" : authToken);
        String fileType = uploadData.getFileType();
        requestparams.addQueryParam("file_type", fileType == null ? "" : fileType);
        // share_type falls back to public and share_expire to 0 when the data leaves them empty.
        requestparams.addQueryParam("share_type", TextUtils.isEmpty(uploadData.getShareType()) ? "public" : uploadData.getShareType());
        String shareExpire = TextUtils.isEmpty(uploadData.getShareExpire()) ? "0" : uploadData.getShareExpire();
        requestparams.addQueryParam("share_expire", shareExpire == null ? "" : shareExpire);
        String localPath = uploadData.getLocalfilePath();
        InputStream inputstream = null;
        DigestInputStream digestinputstream = null;
        String md5Value = null;

        try
        {
            System.currentTimeMillis();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Paths starting with content are opened as URIs through the ContentResolver; anything
            // else is read as a file system path.
            if(localPath.startsWith("content"))
                inputstream = context.getContentResolver().openInputStream(Uri.parse(localPath));
            else
                inputstream = new FileInputStream(localPath);

            digestinputstream = new DigestInputStream(inputstream, md5);
            // Reads the whole file in 102400-byte blocks only to feed the digest, discarding the
            // bytes; read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[102400];
            do
            {
                if(digestinputstream.read(buffer) <= 0)
                    break;
            } while(true);
            md5Value = BigCoreCodecStatus.bytesToHex(digestinputstream.getMessageDigest().digest());
            String fileMsg = (new StringBuilder("MD5 file is:")).append(localPath).toString();
            if(!TextUtils.isEmpty(fileMsg))
                Log.d("media-upload", fileMsg);
            String valueMsg = (new StringBuilder("MD5 value is:")).append(md5Value).toString();
            if(!TextUtils.isEmpty(valueMsg))
                Log.d("media-upload", valueMsg);
        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
        }catch (Exception exception){
            exception.printStackTrace();
        }finally{
            // Each close has its own try, so a failure closing the digest stream, or a null stream
            // left by a failed open, does not prevent the next close.
            try
            {
                digestinputstream.close();
            }
            catch(Exception exception) { }
            try
            {
                inputstream.close();
            }
            catch(Exception exception) { }
        }

        // If opening or reading failed, md5Value is still null and file_md5 is sent as an empty
        // string instead of aborting the upload.
        requestparams.addQueryParam("file_md5", md5Value == null ? "" : md5Value);
        String busiType = uploadData.getBusiType();
        requestparams.addQueryParam("business_type", busiType == null ? "" : busiType);
        String deviceFingerPrint = uploadData.getDeviceFingerPrint();
        requestparams.addQueryParam("wsc_dfp", deviceFingerPrint == null ? "" : deviceFingerPrint);
        String deviceId = uploadData.getDeviceId();
        requestparams.addQueryParam("wsc_did", deviceId == null ? "" : deviceId);
        String wscFileName = uploadData.getFileName();
        requestparams.addQueryParam("wsc_filename", wscFileName == null ? "" : wscFileName);
        // file_id and slide_token are sent only when present, unlike the wsc_ fields, which go out
        // as empty strings when null.
        if(!TextUtils.isEmpty(uploadData.getFileId()))
            requestparams.addQueryParam("file_id", uploadData.getFileId());
        if(!TextUtils.isEmpty(uploadData.getSlideToken()))
            requestparams.addQueryParam("slide_token", uploadData.getSlideToken());
        String entityPath = uploadData.getLocalfilePath();
        // The file itself is the request entity under a null parameter name, taken from the same
        // local path that was hashed.
        requestparams.addEntityFileParam(null, entityPath != null ? entityPath : "");

        LoadListener<String> uploadListener = new LoadListener<String>()
        {
            @Override
            public final void onFail(int errorCode, String errorMsg)
            {
                // Every transport failure uses up one attempt before onUploadFailed decides
                // whether to retry.
                retryCount--;
                PlayerHelper.logError("SmallRequest", "upload file response failed");
                appendLog((new StringBuilder("SmallRequest:upload file response failed: ")).append(errorMsg).toString());
                onUploadFailed(errorCode, errorMsg);
            }

            @Override
            public final void onProgress(int value)
            {
                progress = value;
                reportProgress();
            }

            @Override
            public final void onSuccess(String responseBody)
            {
                // A reply uses up an attempt even when it carries an error code, so server-side
                // rejections share the same budget of two sends.
                retryCount--;
                try
                {
                    PlayerHelper.logDebug("SmallRequest", (new StringBuilder("upload file response: ")).append(responseBody).toString());
                    appendLog((new StringBuilder("SmallRequest:upload file response: ")).append(responseBody).toString());
                    JSONObject json = new JSONObject(responseBody);
                    String code = json.optString("code");
                    // data is itself a JSON string parsed again below; if it is absent optString
                    // gives an empty string, new JSONObject throws, and the catch fails with 203.
                    String data = json.optString("data");
                    if("A00000".equals(code))
                    {
                        PlayerHelper.logDebug("SmallRequest", "upload file success ");
                        appendLog("SmallRequest:upload file success");
                        JSONObject dataJson;
                        String fileId;
                        String filePath;
                        String innerUrl;
                        dataJson = new JSONObject(data);
                        fileId = dataJson.optString("file_id", "");
                        filePath = dataJson.optString("file_path", "");
                        innerUrl = dataJson.optString("httpInnerUrl", "");
                        String shareUrl;
                        result.setFileID(fileId);
                        result.setSwiftURL(filePath);
                        result.setInnerURL(innerUrl);
                        // With isCheckShareUrl both share_url and file_id must be non-empty,
                        // otherwise only file_id is required; either gap fails with 203, which
                        // still retries when attempts remain.
                        if(uploadData.isCheckShareUrl())
                        {
                            shareUrl = dataJson.optString("share_url", "");
                            result.setShareURL(shareUrl);
                            if(TextUtils.isEmpty(shareUrl) || TextUtils.isEmpty(fileId))
                            {
                                onUploadFailed(203, responseBody);
                                return;
                            }
                        } else
                        if(TextUtils.isEmpty(fileId))
                        {
                            onUploadFailed(203, responseBody);
                            return;
                        }
                        onUploadSuccess(SmallFileUploader.this);
                        return;
                    }
                    else
                    if("A00018".equals(code) || "A00001".equals(code))
                    {
                        PlayerHelper.logError("SmallRequest", "upload limit error");
                        onUploadFailed(205, "upload limited");
                        return;
                    }
                    else
                    if("A00031".equals(code))
                    {
                        PlayerHelper.logError("SmallRequest", "MD5 check error");
                        onUploadFailed(213, "md5check failed");
                        return;
                    }
                    else
                    if("A21332".equals(code) || "Q00001".equals(code))
                    {
                        PlayerHelper.logError("SmallRequest", "accesstoken is invalid");
                        onUploadFailed(207, responseBody);
                        return;
                    }
                    else
                    if("A21327".equals(code))
                    {
                        PlayerHelper.logError("SmallRequest", "accesstoken is expired");
                        onUploadFailed(206, responseBody);
                        return;
                    }
                    else
                    if("A00010".equals(code) || "A00012".equals(code))
                    {
                        PlayerHelper.logError("SmallRequest", "miss role params for  paopao");
                        onUploadFailed(102, responseBody);
                        return;
                    }
                    else
                    if("Q10002".equals(code))
                    {
                        PlayerHelper.logError("SmallRequest", "high risk user");
                        onUploadFailed(214, (new StringBuilder("high risk error")).append(responseBody).toString());
                        return;
                    }
                    else
                    if("Q10001".equals(code))
                    {
                        PlayerHelper.logError("SmallRequest", "high risk error user");
                        onUploadFailed(215, (new StringBuilder("high risk error")).append(responseBody).toString());
                        return;
                    }
                    else
                    {
                        PlayerHelper.logError("SmallRequest", "unknown response  error");
                        onUploadFailed(212, responseBody);
                    }

                    return;
                }
                catch(JSONException jsonexception)
                {
                    jsonexception.printStackTrace();
                    PlayerHelper.logError("SmallRequest", "parse response data error");
                    // Unparseable outer or inner JSON fails with 203 and the raw body as the
                    // message.
                    onUploadFailed(203, responseBody);
                }
            }
        };

        // Sends asynchronously and returns at once; progress, retries and the final outcome all
        // arrive through uploadListener.
        UploadClient.sendAsync(requestTag, requestparams, uploadListener);
        return;
    }
}
