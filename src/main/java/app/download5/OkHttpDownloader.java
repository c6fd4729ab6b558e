/*
 * Downloads a task's file through the HttpRequest adapter and resumes from the length of the
 * partial file on disk. download builds a GET request with keep-alive, user agent, Range and
 * network headers, then executes it. Successful and 416 responses go to handleResponse. Other
 * failures are classified by the cause of the response exception into error codes set on the bean.
 * handleResponse appends the body to the downloading file in 16 KB chunks and reports speed and
 * progress at most once per minInterval. It stops early when cancel clears running. A 416 deletes
 * the partial file and reruns download, at most three times via redirectCount.
 */
package app.download5;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.net.adapter.HttpRequest;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import app.download8.FileDownloadAgent;
import debug.DebugLog;
import download.handler.BoundedCallback;
import network.HttpResponse;
import network2.NetworkTypeUtils;
import org.velreren.video.module.download.exbean.XTaskBean;

import org.velreren.basecore.io.FileUtils;
import org.velreren.context.QyContext;
import com.velreren.baselib.utils.device.DeviceUtil;

public final class OkHttpDownloader<B extends XTaskBean> extends AbstractDownloader<B> {
    /**
     * Log tag formed by suffixing AbstractDownloader.TAG, used for this class's download logs.
     */
    public static final String TAG3 = AbstractDownloader.TAG + "_OkHttp";

    public OkHttpDownloader(Context context) {
        super(context);
    }

    @Override
    public final int download(B bean, long minInterval, BoundedCallback<B> callback) {
        DebugLog.infoArgs(TAG3, getLogName(bean), "download by okhttp begin");
        startTimeMillis = System.currentTimeMillis();
        minIntervalMs = minInterval;
        this.callback = callback;
        final File file = new File(bean.getDownloadingPath());
        // File.length gives 0 for a missing file, so a fresh download sends "bytes=0-" and a
        // resumed one starts at the bytes already on disk.
        final long completeSize = file.length();
        long timeMillis = System.currentTimeMillis();
        String wrapFileName = FileDownloadAgent.wrapWithBrackets(bean.getFileName());
        String url = bean.getDownloadUrl();
        final int CONNECT_TIMEOUT = 30 * 1000;
        final int READ_TIMEOUT = 30 * 1000;
        HttpRequest.Builder<InputStream> requestBuilder = new HttpRequest.Builder<>();
        requestBuilder.url = url;
        requestBuilder.method = HttpRequest.Method.GET;
        requestBuilder.connectTimeout = CONNECT_TIMEOUT;
        requestBuilder.readTimeout = READ_TIMEOUT;
        requestBuilder.genericType = InputStream.class;
        // 请求头
        HashMap<String, String> header = new HashMap<>(8);
        header.put("Connection", "Keep-Alive");
        String ua = DeviceUtil.getUserAgent();
        header.put("User-Agent", ua);
        String contentRange = "";
        if (-1 != completeSize) {
            contentRange = "bytes=" + completeSize + "-";
        }
        header.put("Range", contentRange);
        header.put("qyid", QyContext.getQiyiId(context));
        header.put("NetType", NetworkTypeUtils.getNetworkTypeName(context));
        // 移动网络下尝试附加流量参数
        boolean isMobileNetwork = NetworkTypeUtils.isMobileNetwork(context);
        DebugLog.infoArgs("FileDownloadAgent", "isMobileNetwork:", isMobileNetwork);
        if (isMobileNetwork) {
            String trafficParams = "";
            if (!TextUtils.isEmpty(trafficParams)) {
                DebugLog.infoArgs("FileDownloadAgent", "trafficParams:", trafficParams);
                String trafficValue = "";
                if (!TextUtils.isEmpty(trafficValue)) {
                    DebugLog.infoArgs("FileDownloadAgent", "trafficValue:", trafficValue);
                    String[] keyValue = trafficValue.split("=");
                    if (keyValue != null && keyValue.length == 2) {
                        header.put(keyValue[0], keyValue[1]);
                        DebugLog.infoArgs("FileDownloadAgent", "key:", keyValue[0], "  value:", keyValue[1]);
                    } else {
                        DebugLog.infoArgs("FileDownloadAgent", "addTrafficParamsToHeader:split traffic value failed");
                    }
                } else {
                    DebugLog.infoArgs("FileDownloadAgent", "addTrafficParamsToHeader:parse traffic value failed");
                }
            } else {
                DebugLog.infoArgs("FileDownloadAgent", "addTrafficParamsToHeader:get traffic params failed");
            }
        }

        if (!header.isEmpty()) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // genericType makes the response body arrive as an InputStream in httpResponse.result,
        // which handleResponse reads.
        HttpResponse<InputStream> httpResponse = requestBuilder.build().execute();

        // 获取响应码
        int responseCode = httpResponse.code;
        Throwable throwable = httpResponse.exception;
        DebugLog.infoArgs(TAG3, wrapFileName, " fileid:", url);
        DebugLog.infoArgs(TAG3, wrapFileName, " filepath:", bean.getDownloadPath());
        DebugLog.infoArgs(TAG3, wrapFileName, " response code:", responseCode);
        DebugLog.infoArgs(TAG3, wrapFileName, " http response" + FileDownloadAgent.getTimeCost(timeMillis));
        if (httpResponse.isSuccess()) {
            return handleResponse(bean, httpResponse);
        } else if (httpResponse.code == 416) {
            return handleResponse(bean, httpResponse);
        } else {
            // A failure with no exception or no nested cause sets no error code and returns 1001.
            if (throwable != null && throwable.getCause() != null) {
                Throwable cause = throwable.getCause();
                DebugLog.infoArgs(TAG3, bean.getFileName(), " get response code failed for:", cause.getMessage());
                // SocketTimeoutException, SocketException and SSLException all extend IOException,
                // so they are tested before it. For example, a timeout records 10010 and returns
                // 1003, while a plain IOException records 10007 and returns 1002.
                if (cause instanceof SocketTimeoutException) {
                    bean.setErrorCode("10010");
                    bean.setErrorInfo(cause.getMessage());
                    return 1003;
                } else if (cause instanceof SocketException) {
                    bean.setErrorCode("10019");
                    bean.setErrorInfo(cause.getMessage());
                    return 1003;
                } else if (cause instanceof SSLException) {
                    bean.setErrorCode("10012");
                    bean.setErrorInfo(cause.getMessage());
                    return 1004;
                } else if (cause instanceof IOException) {
                    bean.setErrorCode("10007");
                    bean.setErrorInfo(cause.getMessage());
                    return 1002;
                } else {
                    // An unclassified cause records 10022 and then falls through to return 1001.
                    bean.setErrorCode("10022");
                    bean.setErrorInfo(cause.getMessage());
                }
            }
        }
        return 1001;
    }

    @Override
    public final int restartDownload(B bean, long minInterval, BoundedCallback<B> callback) {
        // A restart is a plain repeat of download with no counter adjusted, so redirectCount keeps
        // its value.
        return download(bean, minInterval, callback);
    }

    @Override
    public final boolean isRunning() {
        return running;
    }

    @Override
    public final void cancel() {
        // Clearing running makes the read loop in handleResponse leave at its next check, which
        // then reports the abort with 10017.
        running = false;
    }

    /**
     * 处理http 返回
     */
    public final int handleResponse(final XTaskBean bean, HttpResponse<InputStream> httpResponse) {
        int responseCode = httpResponse.code;
        // 0 means no HTTP status was received, and is treated like a timeout.
        if (0 == responseCode) {
            DebugLog.infoArgs(TAG3, getLogName(bean), " download file return code:0");
            bean.setErrorCode("10020");
            return 1003;
        }
        // The chunk size is used both for reads and for file writes. Bytes collect in outBuffer
        // until 16384 are gathered and are then appended in one write.
        final int CALLBACK_CAPACITY = 16 * 1024;
        // minIntervalMs and callback are captured once, as download set them, before the loop
        // starts.
        final long minInterval = minIntervalMs;
        final BoundedCallback<B> curCallback = callback;
        switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_PARTIAL: {
                // The error code is cleared only for 200 and 206, before the body is read.
                bean.setErrorCode("");
                BufferedInputStream bis = null;
                FileOutputStream fos = null;
                InputStream is = null;
                try {
                    is = httpResponse.result;
                    if (null == is) {
                        DebugLog.infoArgs(TAG3, FileDownloadAgent.wrapWithBrackets(bean.getFileName()), " input stream is null");
                        return 1002;
                    }
                    // The body is read whole, so what the stream holds is the content length.
                    bean.setFileSize(is.available());
                    byte[] outBuffer = new byte[CALLBACK_CAPACITY];
                    long fileTotalSize = bean.getFileSzie();
                    // totalReadSize is the completed count recorded on the bean. It is the base
                    // for progress, so reported sizes include bytes from earlier attempts.
                    long totalReadSize = bean.getCompleteSize();
                    final File file = new File(bean.getDownloadingPath());
                    DebugLog.infoArgs(TAG3, FileDownloadAgent.wrapWithBrackets(bean.getFileName()), " content length:", fileTotalSize);
                    DebugLog.infoArgs(TAG3, FileDownloadAgent.wrapWithBrackets(bean.getFileName()), " complete size:", totalReadSize);
                    if (fileTotalSize <= 0) {
                        DebugLog.errorFormat(TAG3, FileDownloadAgent.wrapWithBrackets(bean.getFileName()), " error content length:", fileTotalSize);
                    } else {
                        // A negative completed count is treated as 0. The full size is the
                        // available length plus the completed bytes. For example, 600000 available
                        // with 400000 complete gives 1000000, which replaces the stored size.
                        if (totalReadSize < 0) {
                            totalReadSize = 0;
                        }
                        fileTotalSize = fileTotalSize + totalReadSize;
                        if (fileTotalSize > 0) {
                            if (fileTotalSize != bean.getFileSzie()) {
                                DebugLog.infoArgs(TAG3, FileDownloadAgent.wrapWithBrackets(bean.getFileName()), " update total size:", fileTotalSize);
                                bean.setFileSize(fileTotalSize);
                            }
                        }
                    }
                    long lastCallbackTime = 0;
                    long curTime = 0;
                    long newReadBytes = totalReadSize;
                    long lastCallbackBytes = totalReadSize;
                    long deltaTime = 0;
                    int outBufferLength = 0;
                    // 输入流
                    bis = new BufferedInputStream(is);
                    // 文件输出流
                    fos = new FileOutputStream(file, true);
                    int readSize = 0;
                    lastCallbackTime = System.currentTimeMillis();
                    while (running) {
                        curTime = System.currentTimeMillis();
                        // Each read fills only the free tail of the buffer. The buffer is written
                        // out whenever it fills, so the requested length is never zero.
                        readSize = bis.read(outBuffer, outBufferLength, CALLBACK_CAPACITY - outBufferLength);
                        if (readSize == -1) {
                            // At end of stream the partial chunk still in the buffer is written
                            // before leaving the loop.
                            if (outBufferLength > 0) {
                                fos.write(outBuffer, 0, outBufferLength);
                                outBufferLength = 0;
                            }
                            break;
                        } else {
                            newReadBytes += readSize;
                            outBufferLength = outBufferLength + readSize;
                            deltaTime = curTime - lastCallbackTime;
                            // Progress is reported on the first read, then only after at least
                            // minInterval ms since the last report. firstCallback is inherited and
                            // cleared on first use.
                            if ((deltaTime >= minInterval || firstCallback)) {
                                if (firstCallback) {
                                    firstCallback = false;
                                    DebugLog.infoArgs(TAG3, FileDownloadAgent.wrapWithBrackets(bean.getFileName()), " first callback ", FileDownloadAgent.getTimeCost(startTimeMillis));
                                }
                                long downloadSizeKB = newReadBytes - lastCallbackBytes;
                                // Speed is bytes since the last report times 1000 divided by
                                // elapsed ms, giving bytes per second. For example, 32768 bytes in
                                // 500 ms gives 65536. A zero interval, possible on the first read,
                                // gives 0.
                                long speed = deltaTime != 0 ? (downloadSizeKB * 1000L) / deltaTime : 0;
                                bean.setSpeed(speed);
                                bean.setCompleteSize(newReadBytes);
                                if (null != curCallback) {
                                    curCallback.onProgress((B) bean);
                                }
                                lastCallbackTime = curTime;
                                lastCallbackBytes = newReadBytes;
                            }
                            // Mid-stream only full 16 KB chunks are written. Any remainder waits
                            // for end of stream.
                            if (outBufferLength >= CALLBACK_CAPACITY) {
                                fos.write(outBuffer, 0, CALLBACK_CAPACITY);
                                outBufferLength = 0;
                            }
                        }
                    }
                    // 未读到流结束即退出循环，说明已被中止
                    if (readSize != -1) {
                        DebugLog.infoArgs(TAG3, FileDownloadAgent.wrapWithBrackets(bean.getFileName()), " is abort while write stream to file");
                        // The abort records 10017 and returns 1001 after timing is logged. The
                        // chunks already written stay in the file, so the next attempt's Range
                        // starts after them.
                        bean.setErrorCode("10017");
                        logDownloadTiming(bean);
                        return 1001;
                    }
                    // With a callback, a final progress report carries the full byte count before
                    // timing is logged. Without one, 1000 is returned without those logs.
                    if (null != curCallback) {
                        bean.setCompleteSize(newReadBytes);
                        curCallback.onProgress((B) bean);
                        logDownloadTiming(bean);
                        DebugLog.infoFormat(TAG3, FileDownloadAgent.wrapWithBrackets(bean.getFileName()), " download complete by okhttp", FileDownloadAgent.getTimeCost(startTimeMillis));
                        return 1000;
                    }
                    return 1000;
                } catch (Exception e) {
                    // Any exception while reading or writing is turned into a code by
                    // handleDownloadException.
                    return handleDownloadException(bean, e);
                } finally {
                    // The finally block closes the streams on every exit, including the early
                    // null-stream return and the exception path.
                    FileUtils.silentlyCloseCloseable(bis);
                    FileUtils.silentlyCloseCloseable(is);
                    FileUtils.silentlyCloseCloseable(fos);
                }
            }
            case HttpURLConnection.HTTP_CLIENT_TIMEOUT: {
                // A 408 records 10021 and returns 1003, leaving the partial file and completed
                // count untouched.
                DebugLog.infoArgs(TAG3, getLogName(bean), " download file return code:408");
                bean.setErrorCode("10021");
                return 1003;
            }
            case 416: {
                // A 416 means the requested range cannot be satisfied. Progress is reset to 0, the
                // partial file is deleted, and download reruns so its new Range comes from the
                // file's fresh length. redirectCount allows three reruns, after which 1001 is
                // returned.
                DebugLog.infoArgs(TAG3, getLogName(bean), " download file return code:416");
                bean.setErrorCode("10015");
                bean.setCompleteSize(0L);
                final File file = new File(bean.getDownloadingPath());
                FileDownloadAgent.deleteFile(file);
                if (redirectCount < 3) {
                    redirectCount++;
                    DebugLog.infoArgs(TAG3, FileDownloadAgent.wrapWithBrackets(bean.getFileName()), " recursive time:", redirectCount);
                    return download((B) bean, minIntervalMs, callback);
                } else {
                    DebugLog.infoArgs(TAG3, FileDownloadAgent.wrapWithBrackets(bean.getFileName()), " download file 416 exceed max times");
                    return 1001;
                }
            }
            default: {
                // Any other status records 10016 joined with the code, for example "10016-503",
                // and returns 1001.
                bean.setErrorCode("10016-" + responseCode);
                return 1001;
            }
        }
    }

    @Override
    public final void logMessage(final String message) {
        // Every message is prefixed with a fixed marker under TAG3, separating these logs from the
        // multilink downloader's.
        DebugLog.infoArgs(TAG3, "okhttp file download:", message);
    }

}
