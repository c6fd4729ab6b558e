/*
 * Reports the outcome of a cloud upload to two endpoints. reportPingback builds a GET pingback
 * from the upload's parameters and result, translates the upload error code into a reporting code,
 * and hands the request to UploadClient to send asynchronously. sendUserMetaInfo assembles a
 * one-element JSON array describing the file, device and user, then POSTs it with the shared
 * OkHttp client and only logs whether the call went through. Both methods return without waiting
 * for the network. A shared date formatter and a stack-trace helper are also exposed.
 */
package upload2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.http2.UploadClient;

import com.iqiyi.sdk.cloud.upload.api.consts.BusinessType;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadData;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadResult;
import com.iqiyi.sdk.cloud.upload.http.consts.HttpMethod;
import com.iqiyi.sdk.cloud.upload.http.entity.RequestParams;
import com.iqiyi.videoview.module.audiomode.PassportRouterTable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import player.core.PlayerHelper;

public final class UploadReporter {

    /**
     * SimpleDateFormat is not thread-safe, so callers that share this instance across threads must
     * synchronize access; it formats in the device's default locale.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    /**
     * Captures the full trace exactly as printStackTrace would print it.
     */
    public static String stackTraceToString(Exception e) {
        StringWriter errors = new StringWriter();
        e.printStackTrace(new PrintWriter(errors));
        return errors.toString();
    }

    /**
     * Every value becomes a string query parameter. success decides the reported speed, the
     * success flag and whether an error code is sent.
     */
    public static void reportPingback(UploadData param, UploadResult result, boolean success,
                                      boolean isMultiUpload, int errorCode, Context context) {
        final String p1 = param.getPlatform();
        final String u = param.getDeviceId();
        final String pu = String.valueOf(param.getUid());
        final String popv = param.getBusiv();
        final String file_id = result.getFileID();
        final String file_type = param.getBusiType();
        // File size is reported in units of 1024 bytes.
        final String file_size = String.valueOf(param.getFileSize() / 1024);
        final String from_source = param.getFromSource();
        final String from_type = param.getFromType();
        final String from_sub_type = param.isPGC() ? "2" : "1";
        final String resume_count = param.getExtraInfo();
        final String net = param.getNetType();

        // A failed upload always reports speed "0".
        final String speed = success ? String.valueOf(result.getUploadSpeed()) : "0";
        final String max_block_size = null;
        final String min_block_size = null;
        // Multi-part uploads report 10 threads and single uploads 1; upload_file_type and
        // upload_type encode the same choice with opposite values.
        final String threadCount = String.valueOf(isMultiUpload ? 10 : 1);
        final String point_type = param.isUsingEdgeUpload() ? "1" : "0";
        final String upload_file_type = isMultiUpload ? "1" : "0";
        final String upload_type = isMultiUpload ? "0" : "1";
        final String _success = success ? "1" : "0";
        // Stays null when the upload succeeded, so the ercode parameter then carries no code.
        String ercode = null;
        // maps the upload error code to the code reported in the pingback
        if (!success) {
            // Several codes share one reported value: 202 and 203 both give "201", and 204 and 207
            // both give "104". Any unlisted code, for example 999, falls through to "100".
            switch (errorCode) {
                case 101:
                    ercode = "302";
                    break;
                case 102:
                    ercode = "109";
                    break;
                case 104:
                    ercode = "301";
                    break;
                case 107:
                    ercode = "303";
                    break;
                case 108:
                    ercode = "999";
                    break;
                case 202:
                case 203:
                    ercode = "201";
                    break;
                case 204:
                case 207:
                    ercode = "104";
                    break;
                case 205:
                    ercode = "101";
                    break;
                case 206:
                    ercode = "103";
                    break;
                case 208:
                    ercode = "202";
                    break;
                case 209:
                    ercode = "203";
                    break;
                case 213:
                    ercode = "102";
                    break;
                case 214:
                    ercode = "110";
                    break;
                case 215:
                    ercode = "111";
                    break;
                case 216:
                    ercode = "107";
                    break;
                case 217:
                    ercode = "108";
                    break;
                default:
                    ercode = "100";
                    break;
            }
        }

        // An empty popv is only logged; the pingback is still built and sent.
        if (TextUtils.isEmpty(popv)) {
            String log = "pingback params error, uid is empty";
            if (!TextUtils.isEmpty(log)) {
                Log.e("cloud-upload", log);
            }
        }

        // Every value goes into the query string of one GET request to a fixed URL, null ones
        // included.
        RequestParams requestParams = new RequestParams("http://pingback.example/pop", HttpMethod.GET, context);
        requestParams.addQueryParam("t", "520000");
        requestParams.addQueryParam("p1", p1);
        requestParams.addQueryParam("u", u);
        requestParams.addQueryParam("pu", pu);
        requestParams.addQueryParam("popv", popv);
        requestParams.addQueryParam("file_id", file_id);
        requestParams.addQueryParam("file_type", file_type);
        requestParams.addQueryParam("file_size", file_size);
        requestParams.addQueryParam("net", net);
        requestParams.addQueryParam("speed", speed);
        requestParams.addQueryParam("max_block_size", max_block_size);//参数留空
        requestParams.addQueryParam("min_block_size", min_block_size);//参数留空
        requestParams.addQueryParam("thread_count", threadCount);
        requestParams.addQueryParam("point_type", point_type);
        requestParams.addQueryParam("upload_file_type", upload_file_type);
        requestParams.addQueryParam("upload_type", upload_type);
        requestParams.addQueryParam("from_type", from_type);
        requestParams.addQueryParam("from_sub_type", from_sub_type);
        requestParams.addQueryParam("from_source", from_source);
        requestParams.addQueryParam("resume_count", resume_count);
        requestParams.addQueryParam("success", _success);
        requestParams.addQueryParam("ercode", ercode);

        // Sending is asynchronous with no result handed back, so the caller never learns whether
        // the pingback arrived.
        UploadClient.sendAsync(null, requestParams, new PassportRouterTable());
    }

    /**
     * Each value is wrapped in double quotes by plain string concatenation and inserted into the
     * JSON text as it is.
     */
    public static void sendUserMetaInfo(Context context, UploadData param, UploadResult result) {

        String metaJson = null, metaList = null, fname = null;

        String wsc_file_id = result.getFileID();
        String wsc_tt = null;
        // The fixed values set here are quoted further down; every field still null here is
        // reassigned before the JSON is built.
        String wsc_ost = "14";
        String wsc_osl = null;
        String wsc_st = null;
        String wsc_sm = null;
        String wsc_istr = null;
        String wsc_isc = null;
        String wsc_ldt = null;
        String wsc_filename = null;
        String wsc_filetitle = null;
        // Already quoted, so the JSON holds the string "null" rather than a JSON null.
        String wsc_filevir = "\"null\"";
        String wsc_filetype = null;
        String wsc_filedes = null;

        // The local path must be non-null, since startsWith is called on it.
        String path = param.getLocalfilePath();
        // A path that is not a content URI reports only its last segment; for example,
        // /sdcard/a/b.mp4 gives b.mp4.
        if (path.startsWith("content")) {
            // the content uri itself is reported when it can be opened
            try {
                ContentResolver contentResolver = context.getContentResolver();
                ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(Uri.parse(path), "r");
                fname = path;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } else fname = new File(path).getName();

        wsc_file_id = "\"" + wsc_file_id + "\"";

        // Large and extra-large screen size classes report "03"; smaller ones report "02".
        if (((context.getResources().getConfiguration().screenLayout) & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE)
            wsc_tt = "\"" + "03" + "\"";
        else
            wsc_tt = "\"" + "02" + "\"";

        wsc_ost = "\"" + wsc_ost + "\"";

        // A language code ending in "zh" gets the Chinese label; every other language gets the
        // English one.
        if (context.getResources().getConfiguration().locale.getLanguage().endsWith("zh"))
            wsc_osl = "\"" + "中文" + "\"";
        else
            wsc_osl = "\"" + "英文" + "\"";

        wsc_st = "\"" + param.getBusiv() + "\"";
        String smValue = null;
        // On API 29 and later smValue stays null and is quoted as "null", while earlier versions
        // send an empty string; wsc_sm and wsc_isc both use this value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            smValue = "";
        wsc_sm = "\"" + smValue + "\"";
        wsc_istr = "\"" + param.getDeviceId() + "\"";
        wsc_isc = "\"" + smValue + "\"";
        wsc_ldt = "\"" + Build.MODEL + "\"";
        wsc_filename = "\"" + fname + "\"";
        wsc_filetitle = "\"" + param.getFileName() + "\"";
        wsc_filetype = "\"" + BusinessType.getzh(param.getBusiType()) + "\"";
        wsc_filedes = "\"" + param.getFileDescription() + "\"";

        metaJson = "{" +
                "\"wsc_file_id\":" + wsc_file_id +
                ",\"wsc_tt\":" + wsc_tt +
                ",\"wsc_ost\":" + wsc_ost +
                ",\"wsc_osl\":" + wsc_osl +
                ",\"wsc_st\":" + wsc_st +
                ",\"wsc_sm\":" + wsc_sm +
                ",\"wsc_istr\":" + wsc_istr +
                ",\"wsc_isc\":" + wsc_isc +
                ",\"wsc_ldt\":" + wsc_ldt +
                ",\"wsc_filename\":" + wsc_filename +
                ",\"wsc_filetitle\":" + wsc_filetitle +
                ",\"wsc_filevir\":" + wsc_filevir +
                ",\"wsc_filetype\":" + wsc_filetype +
                ",\"wsc_filedes\":" + wsc_filedes +
                "}";

        // The endpoint receives a list holding this single object.
        metaList = "[" + metaJson + "]";

        String debugLogTag = "userMetaInfo";
        PlayerHelper.logDebug(debugLogTag, "userMetaInfo:" + metaList);

        String url = "http://meta.example/upload_meta";
        // Uploads flagged for testing switch to the test endpoint.
        if (param.isUseTestUrl())
            url = "http://meta-test.example/upload_meta";

        String mediaType = "application/json";
        // This media type names no charset, so OkHttp encodes the body as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse(mediaType), metaList);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // The request is queued on the shared client, so the method returns before the server
        // answers.
        UploadClient.HttpHolder.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                PlayerHelper.logError(debugLogTag, "userMetaInfo send failed");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                PlayerHelper.logDebug(debugLogTag, "userMetaInfo send success");
                // Closing the body releases the connection. The response content and status are
                // never checked, so any HTTP reply is logged as success.
                if (response != null && response.body() != null)
                    response.body().close();
            }
        });
    }
}
