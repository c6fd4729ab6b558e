/*
 * Builds feedback log entries from a device header plus caller text, appends them to a size-capped
 * file in the external cache directory, and posts them to two collection endpoints. A lazily
 * created shared instance carries context, uid and fileName, which must be set before writeLog or
 * upload does useful work; an empty fileName makes both return at once. Both entry points do their
 * I/O on the background executor: file writes are serialized by lock and share the writer field,
 * while upload sends gzipped bytes over HttpURLConnection and then the raw text through OkHttp
 * with UploadCallback.
 */
package upload2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.core.BigCoreCodecStatus;
import app.http2.UploadClient;
import app.threading.BackgroundExecutor;
import player.core.PlayerHelper;

/**
 * 客户端问题反馈日志的写入与上传
 */
public final class LogUploader {

    public static LogUploader instance;
    /**
     * Used by buildHeader for the app version (left empty when null) and by the background write
     * when sizing and reading the existing file.
     */
    public Context context;
    /**
     * Printed as-is in every header; if it was never set the header shows null.
     */
    public String uid;
    /**
     * Names the log file under the external cache directory and fills the File-Name upload header;
     * empty means writeLog and upload do nothing.
     */
    public String fileName;
    /**
     * Reassigned for each background write and closed in that write's finally block, so it is only
     * touched while lock is held.
     */
    public FileWriter writer;
    /**
     * Serializes file writes on executor threads; the synchronized methods only cover building the
     * entry and submitting the task, not the write itself.
     */
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Double-checked locking on the class: the outer check skips the monitor once the instance
     * exists, and the inner check stops two racing first callers from each creating one.
     */
    public static LogUploader getInstance() {
        if (instance == null) {
            synchronized (LogUploader.class) {
                if (instance == null) {
                    instance = new LogUploader();
                }
            }
        }
        return instance;
    }

    /**
     * 写入日志
     */
    public final synchronized void writeLog(Context context, String clientName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        if (TextUtils.isEmpty(clientName)) {
            return;
        }

        StringBuilder sb = buildHeader();
        sb.append(clientName);
        String logContent = sb.toString();
        // The header is built on the caller's thread, so the entry captures uid and version at
        // call time while the file work runs later.
        BackgroundExecutor.Holder.instance.executor.execute(new Runnable() {
            @Override
            public void run() {

                // Held so two queued writes never interleave or race on the writer field.
                lock.lock();
                try {
                    // Here context is the method argument, while getStreamSize and readTextFile
                    // below read the field, so both need to be set.
                    String path = new File(
                            context.getExternalCacheDir(), fileName).getAbsolutePath();
                    long size = BigCoreCodecStatus.getStreamSize(
                            LogUploader.this.context, path);
                    // Below 200*1024 = 204800 the entry is appended; otherwise the file is
                    // rewritten with the tail of its old text plus the new entry.
                    if (size < 200*1024) {
                        writer = new FileWriter(new File(
                                context.getExternalCacheDir(), fileName), true);
                        writer.append(logContent);
                        writer.flush();
                    } else {
                        StringBuilder result = BigCoreCodecStatus.readTextFile(
                                LogUploader.this.context, path);
                        // Opening with append=false truncates the file before the new content goes
                        // in.
                        writer = new FileWriter(new File(
                                context.getExternalCacheDir(), fileName), false);
                        //保留旧日志的末尾部分，使新文件不超过 200KB
                        String logOld = result.substring(
                                result.length() - (200*1024 - logContent.length()),
                                result.length());
                        result.setLength(0);
                        // Worked case: a 1000-char entry keeps the last 203800 chars of the old
                        // text, then a newline and the entry, 204801 chars in all.
                        result.append(logOld)
                                .append("\n")
                                .append(logContent);
                        writer.append(result);
                        writer.flush();
                    }
                } catch (Exception e) {
                    // Failures are only printed; the entry is then lost and no error reaches the
                    // caller.
                    e.printStackTrace();
                } finally {
                    closeQuietly(writer);
                }
                lock.unlock();
            }
        });
    }

    /**
     * 上传到服务器
     */
    public final synchronized void upload(String clientName) {
        // Unlike writeLog, this calls clientName.length() directly, so clientName must not be
        // null.
        if (clientName.length() <= 0) {
            return;
        }

        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        // Sends only this header plus clientName; the file written by writeLog is not read, and
        // fileName travels only as the File-Name header.
        StringBuilder sb = buildHeader();
        sb.append(clientName);
        final String logContent = sb.toString();
        BackgroundExecutor.Holder.instance.executor.execute(new Runnable() {
            @Override
            public void run() {

                String urlPath = "http://log-collector.example/crash_gzip";
                DataOutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    URL url = new URL(urlPath);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true); //允许读入
                    connection.setDoOutput(true); //允许输出
                    connection.setUseCaches(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("File-Name", fileName);
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    // getBytes uses the platform default charset; if gzip fails it returns null
                    // and upload.length throws, which the catch below logs.
                    byte[] upload = gzip(logContent.getBytes());
                    connection.setRequestProperty("Content-Length", Integer.toString(upload.length));
                    outputStream = new DataOutputStream(connection.getOutputStream());
                    outputStream.write(upload);
                    outputStream.flush();
                    // Only 200 counts as success; any other code, including other 2xx codes, is
                    // logged with its value and the body is not read.
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        inputStream = connection.getInputStream();
                        String response = readStream(new InputStreamReader(inputStream));
                        PlayerHelper.logInfo("LogUploader", "response: " + response);
                    } else {
                        PlayerHelper.logError("LogUploader",
                                "HTTP Request is not success, Response code is " + responseCode);
                    }
                } catch (Exception e) {
                    PlayerHelper.logError("LogUploader", e.getMessage());
                } finally {
                    // Both streams are closed even when the request throws.
                    closeQuietly(outputStream);
                    closeQuietly(inputStream);
                }

                // This second post runs whatever the first one's outcome and sends the
                // uncompressed text; OkHttp encodes a String body as UTF-8 when the media type
                // names no charset.
                RequestBody multiBody = RequestBody.create(
                        MediaType.parse("application/octet-stream"), logContent.toString());

                Request req = new Request.Builder().url("http://stat-upload.example/app_stat_fileupload_android.do").post(multiBody).build();
                Call call = UploadClient.HttpHolder.client.newCall(req);
                // enqueue returns at once; the outcome is delivered later to UploadCallback on an
                // OkHttp thread.
                call.enqueue(new UploadCallback());

            }
        });
    }

    /**
     * 构建表头
     */
    public final StringBuilder buildHeader() {
        // Stays empty when context is null or the package lookup fails, so the header still
        // builds.
        String appVersion = "";
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                appVersion = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Yields a blank first line and then five lines, such as ">>> UID:42" and ">>> App V:1.0",
        // each ending in a newline, so callers append their text straight after the last one.
        StringBuilder sb = new StringBuilder()
                .append("\n")
                .append(">>> UID:" + uid)
                .append("\n")
                .append(">>> App V:" + appVersion)
                .append("\n")
                .append(">>> Device brand:" + Build.BRAND)
                .append("\n")
                .append(">>> OS model:" + Build.MODEL)
                .append("\n")
                .append(">>> OS version:" + Build.VERSION.RELEASE)
                .append("\n");
        return sb;
    }

    /**
     * 逐行读取流内容
     */
    public static String readStream(InputStreamReader in) {
        BufferedReader reader = null;
        StringBuilder result = new StringBuilder();
        try {
            reader = new BufferedReader(in);
            String line = "";
            // readLine drops line terminators and a newline is appended after each line, so a
            // non-empty result always ends in a newline and CRLF input comes out as LF.
            while ((line = reader.readLine()) != null) {
                result.append(line);
                result.append("\n");
            }
        } catch (Exception e) {
            // On a read error the lines read so far are still returned.
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the wrapped reader and its stream.
            closeQuietly(reader);
        }
        return result.toString();
    }

    /**
     * 关闭流, 不抛异常
     */
    public static void closeQuietly(Closeable stream) {
        // Null is ignored and close failures are only printed, so this can sit in finally blocks
        // without masking the exception already in flight.
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 压缩数据
     */
    public static byte[] gzip(byte[] data) {
        // Stays null if compression throws, so callers must cope with a null result.
        byte[] compressed = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            gzip.finish();
            // finish writes the gzip trailer and close flushes it into bos; both happen before
            // toByteArray, which would otherwise return a truncated stream.
            gzip.close();
            compressed = bos.toByteArray();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return compressed;
    }

}
