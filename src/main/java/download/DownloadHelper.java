/*
 * Downloads one task's file over HTTP into its downloading path, resuming after the bytes already
 * on disk. download parses the bean's URL, openConnection builds a GET with a Range header taken
 * from the partial file's length, fetchResponseCode sends the request, and handleResponseCode
 * either streams the body onto the file or records an error code on the bean. Redirects and 416
 * responses call download again on the same instance, and the shared redirectCount caps those
 * nested calls at 20 in total. Each download call overwrites startTime, callbackInterval and
 * listener, and clearing running stops the copy loop at its next pass.
 */
package download;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.baselib.utils.device.DeviceUtil;

import app.download3.DownloadUtils;

import network2.NetworkTypeUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.SSLException;

import org.velreren.basecore.io.FileUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import org.velreren.video.module.download.exbean.XTaskBean;

import debug.DebugLog;

/**
 * Provide a method for downloading.
 */
public final class DownloadHelper<B extends XTaskBean> {
    /**
     * Minimum milliseconds between two progress callbacks while streaming; download stores its
     * argument here before any request is made.
     */
    public long callbackInterval;
    public TaskCallback<?> listener;
    /**
     * Checked at the top of every pass of the copy loop; if it is false, the loop returns 1001
     * with error code 10017, so it must be set true before download is called.
     */
    public boolean running;
    /**
     * When true, the first chunk read triggers a progress callback whatever the interval, and the
     * flag is then cleared.
     */
    public boolean firstCallback;
    /**
     * Counts nested download calls made for both 3xx redirects and 416 retries; download does not
     * reset it, so the two kinds share one limit of 20.
     */
    public int redirectCount = 0;
    /**
     * Set at the start of each download and read by formatElapsed to log milliseconds since the
     * request began.
     */
    public long startTime = 0;
    /**
     * Used by openConnection for the id, network-type and mobile-network checks, so it must be set
     * before download.
     */
    public Context context;

    /**
     * Maps an exception to an error code and info on the bean and returns a code for the caller.
     * SocketTimeoutException and SocketException are both IOException subclasses, so they are
     * tested before the IOException branch; an SSLException, also an IOException, lands on 10007
     * and 1002 here.
     */
    public static int handleError(XTaskBean bean, Exception e) {
        if (e instanceof SocketTimeoutException) {
             DebugLog.infoArgs("a",formatFileName(bean)," download failed for:", e.getMessage());
            bean.setErrorCode("10010");
            bean.setErrorInfo(e.getMessage());
            return 1003;
        } else if (e instanceof SocketException) {
            DebugLog.infoArgs("a",formatFileName(bean)," download failed for:", e.getMessage());
            bean.setErrorCode("10019");
            bean.setErrorInfo(e.getMessage());
            return 1003;
        } else if (e instanceof IOException) {
            DebugLog.infoArgs("a",formatFileName(bean)," download failed for:", e.getMessage());
            e.printStackTrace();
            bean.setErrorCode("10007");
            bean.setErrorInfo(e.getMessage());
            return 1002;
        } else {
            DebugLog.infoArgs("a",formatFileName(bean)," download failed for:", e.getMessage());
            e.printStackTrace();
            bean.setErrorCode("10022");
            bean.setErrorInfo(e.getMessage());
            return 1001;
        }
    }

    /**
     * Wraps a non-empty file name in brackets for logging.
     *
     * @param bean XTaskBean
     */
    public static String formatFileName(XTaskBean bean) {
        String name = bean.getFileName();
        String nm = name;
        // A null or empty name is returned unchanged, so log lines simply omit the brackets.
        if (!TextUtils.isEmpty(nm))
            nm = "[" + nm + "]";
        else
            nm = name;
        return nm;
    }

    /**
     * For example, a start 1500 ms ago yields "(+1500)".
     */
    public static String formatElapsed(long start) {
        return "(+" + (System.currentTimeMillis() - start) + ")";
    }

    /**
     * Builds the GET request but does not send it; fetchResponseCode triggers the network call.
     */
    public final HttpURLConnection openConnection(XTaskBean bean, URL url) throws Exception {
        HttpURLConnection connection;
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.addRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("User-Agent", DeviceUtil.getUserAgent());
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);

            // Identifies the device and current network type to the server on every request.
            connection.addRequestProperty("qyid", QyContext.getQiyiId(context));
            connection.addRequestProperty("NetType", NetworkTypeUtils.getNetworkTypeName(context));


        connection.setInstanceFollowRedirects(true);
        // On a mobile network, a header is added only when the traffic value splits on "=" into
        // exactly two parts.
        boolean isMobileNetwork = NetworkTypeUtils.isMobileNetwork(context);
        DebugLog.infoArgs("DownloadHelper","isMobileNetwork:",isMobileNetwork);
        boolean isMultiLink = false;
        DebugLog.infoArgs("DownloadHelper","isMultiLink:",isMultiLink);
        String trafficParams = null;
        if (isMobileNetwork) {
            trafficParams ="";
            if (!TextUtils.isEmpty(trafficParams)) {
                DebugLog.infoArgs("DownloadHelper","trafficParams:",trafficParams);
                String trafficValue = "";
                if (!TextUtils.isEmpty(trafficValue)) {

                    DebugLog.infoArgs("DownloadHelper","trafficValue:",trafficValue);

                    // For example "k=v" adds header k with value v, while "a=b=c" gives three
                    // parts and is only logged.
                    String[] array = trafficValue.split("=");
                    if (array.length == 2) {
                        connection.addRequestProperty(array[0], array[1]);
                        DebugLog.infoArgs("DownloadHelper","key:",array[0],"  value:",array[1]);
                    } else
                        DebugLog.infoObject("addTrafficParamsToHeader:split traffic value failed","DownloadHelper");
                } else
                    DebugLog.infoObject("addTrafficParamsToHeader:parse traffic value failed","DownloadHelper");
            } else {
                DebugLog.infoObject("addTrafficParamsToHeader:get traffic params failed","DownloadHelper");
            }
        }
        // The resume offset is the current length of the partial file; a file that does not exist
        // has length 0, so the Range becomes "bytes=0-" and the whole body is requested.
        long completeSize = new File(bean.getDownloadingPath()).length();
        String ua = "";
        // A non-empty user agent carried by a FileDownloadObject replaces the device default.
        if (bean instanceof FileDownloadObject)
            ua = ((FileDownloadObject) bean).getUserAgent();
        if (TextUtils.isEmpty(ua)) {
            connection.setRequestProperty("User-Agent", DeviceUtil.getUserAgent());
        } else {
            connection.setRequestProperty("User-Agent", ua);
        }
        // For example, 4096 bytes on disk gives "bytes=4096-", asking the server for the rest of
        // the file.
        connection.addRequestProperty("Range", "bytes=" + completeSize + "-");
        // Redirects are not followed automatically, so 301, 302 and 303 reach handleResponseCode,
        // which reads Location itself and counts the hops.
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    /**
     * Handle the response code.
     *
     * @param bean          XTaskBean
     * @param connection    HttpURLConnection
     * @param responseCode  int
     * @return              int
     */
    public final int handleResponseCode(XTaskBean bean, HttpURLConnection connection, int responseCode) {
        // HttpURLConnection reports -1 when the response carries no valid status line.
        if (responseCode == -1) {
             DebugLog.infoArgs("a",formatFileName(bean)," download file return code:-1");
            bean.setErrorCode("10020");
            return 1003;
        } else if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
            // For a range request this is the length of the remaining bytes only, or -1 when the
            // server sends no length.
            bean.setFileSize(connection.getContentLength());
            InputStream input = null;
            BufferedInputStream bis = null;
            FileOutputStream output = null;
            try {
                // Keeps the URL that finally served the body on the bean.
                if (connection.getURL() != null) {
                    bean.setDownloadUrl(connection.getURL().toString());
                     DebugLog.infoArgs("a",formatFileName(bean)," connection url:" + bean.getDownloadUrl());
                }
                input = connection.getInputStream();
                if (input != null) {
                    bean.setErrorCode("");
                    byte[] buffer = new byte[16384];
                    // Adds the bean's completed size to the response length. For example, 6000
                    // bytes remaining after 4000 completed gives a total of 10000, which replaces
                    // the stored file size.
                    long total = bean.getFileSzie();
                    long completeSize = bean.getCompleteSize();
                    File file = new File(bean.getDownloadingPath());
                    DebugLog.infoArgs("a",formatFileName(bean)," content length:", total);
                    DebugLog.infoArgs("a",formatFileName(bean)," complete size:", completeSize);
                    if (total > 0) {
                        if (completeSize < 0)
                            completeSize = 0;
                        total = total + completeSize;
                        if (total > 0 && total != bean.getFileSzie()) {
                            DebugLog.infoArgs("a",formatFileName(bean)," update total size:", total);
                            bean.setFileSize(total);
                        }
                    }
                    // The completed size at the previous callback; speed is computed from the
                    // bytes read since then.
                    long expectSize = completeSize;
                    bis = new BufferedInputStream(input);
                    // Append mode places the new bytes after the part already on disk, matching
                    // the Range offset.
                    output = new FileOutputStream(file, true);
                    int length = 0;
                    long time;
                    long startInterval = System.currentTimeMillis();
                     DebugLog.infoArgs("a",formatFileName(bean)," get input stream " + formatElapsed(startTime));
                    // Reads fill a 16384-byte buffer, which is written only when full; a partly
                    // filled buffer is written when the stream ends.
                    while (true) {
                        if (!running) {
                             DebugLog.infoArgs("a",formatFileName(bean)," is abort while write stream to file");
                            bean.setErrorCode("10017");
                            return 1001;
                        }
                        time = System.currentTimeMillis();
                        // Reads only into the unused tail of the buffer, after the bytes already
                        // held.
                        int len = bis.read(buffer, length, buffer.length - length);
                        // At end of stream, the remaining buffered bytes are written, and a final
                        // progress callback with the full count is made if a listener is set.
                        if (len == -1) {
                            if (length > 0)
                                output.write(buffer, 0, length);
                            if (listener != null) {
                                bean.setCompleteSize(completeSize);
                                listener.onProgress(bean);
                                 DebugLog.infoArgs("a",formatFileName(bean)," download complete by " + DownloadHelper.class.getSimpleName(),formatElapsed(startTime));
                            }
                            break;
                        }
                        // Counted as soon as the bytes are read, before they reach the file.
                        completeSize += len;
                        long interval = time - startInterval;
                        if (interval >= callbackInterval || firstCallback) {
                            if (firstCallback) {
                                firstCallback = false;
                                 DebugLog.infoArgs("a",formatFileName(bean)," first callback to ui " + formatElapsed(startTime));

                            }
                            // Bytes per second, using integer division. For example, 32768 bytes
                            // over 500 ms gives 65 * 1000 = 65000; an interval of 0 reports 0 and
                            // avoids dividing by zero.
                            bean.setSpeed(interval == 0 ? 0 : ((completeSize - expectSize) / interval) * 1000);
                            bean.setCompleteSize(completeSize);
                            if (listener != null)
                                listener.onProgress(bean);
                            expectSize = completeSize;
                            startInterval = time;
                        }
                        length += len;
                        // The buffer is not yet full, so keep reading before writing.
                        if (length < buffer.length) {
                            continue;
                        }
                        output.write(buffer, 0, buffer.length);
                        length = 0;
                    }
                } else {
                     DebugLog.infoArgs("a",formatFileName(bean)," input stream is null");
                    return 1002;
                }
            } catch (Exception e) {
                // Failures while streaming get their codes from handleError; the finally block
                // closes all three streams on every exit, including the abort return.
                return handleError(bean, e);
            }finally {
                FileUtils.silentlyCloseCloseable(bis);
                FileUtils.silentlyCloseCloseable(input);
                FileUtils.silentlyCloseCloseable(output);
            }
            // Reached only after the loop meets end of stream.
            return 1000;
        } else if (responseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
            DebugLog.infoArgs("a",formatFileName(bean)," download file return code:408");
            bean.setErrorCode("10021");
            return 1003;
        } else if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                || responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
             DebugLog.infoArgs("a",formatFileName(bean)," download file return code:302");
            // The redirect target comes from the Location header; a missing or empty one fails
            // with 10014.
            String newUrl = connection.getHeaderField("Location");
            int retCode = 1002;
            if (!TextUtils.isEmpty(newUrl)) {
                int maxRetryCount = 20;
                if (redirectCount < maxRetryCount) {
                    redirectCount++;
                    bean.setDownloadUrl(newUrl);
                     DebugLog.errorFormat("a",formatFileName(bean)," recursive time:",redirectCount);
                    // The nested call re-parses the new URL and again sends a Range from the
                    // partial file's length, reusing the same interval and listener; its result
                    // becomes this call's result.
                    return download((B) bean, callbackInterval, (TaskCallback<B>) listener);
                } else {
                     DebugLog.infoArgs("a",formatFileName(bean)," download file 302 redirect exceed max times");
                    bean.setErrorCode("10013");
                }
            } else {
                retCode = 1002;
                bean.setErrorCode("10014");
            }
            return retCode;
        } else if (responseCode == 416) {
             DebugLog.infoArgs("a",formatFileName(bean)," download file return code:416");
            bean.setErrorCode("10015");
            bean.setCompleteSize(0);
            File file = new File(bean.getDownloadingPath());
            String path = file.getAbsolutePath();
            if (!TextUtils.isEmpty(path)) {
                File deletingFile = new File(path);
                if (deletingFile.exists()) {
                    // The file is renamed to a ".del" sibling before deletion; if the rename
                    // fails, the original file is deleted directly.
                    File deleteFile = new File(path + ".del");
                    if (!deletingFile.renameTo(deleteFile)) {
                        DebugLog.infoArgs("DownloadHelper",path," rename file failed");
                        deleteFile = deletingFile;
                    }
                    if (!deleteFile.delete()) {
                        DebugLog.infoArgs("DownloadHelper",path," delete file failed");
                    }
                }
            }
            // Shares the 20-call limit with redirects through redirectCount.
            if (redirectCount < 20) {
                redirectCount++;
                 DebugLog.infoArgs("a",formatFileName(bean)," recursive time: = ",redirectCount);
                return download((B) bean, callbackInterval, (TaskCallback<B>) listener);
            } else {
                DebugLog.infoArgs("a",formatFileName(bean)," download file 416 exceed max times");
                return 1001;
            }
        } else {
            // Any other status is kept in the code, for example 404 becomes "10016-404".
            bean.setErrorCode("10016-" + responseCode);
            return 1001;
        }
    }

    public final int download(B bean, long callbackInterval, TaskCallback<B> callback) {
        // Returned unchanged when the URL cannot be parsed, with error code 10006.
        int retCode = 1001;
        HttpURLConnection connection;
         DebugLog.infoArgs("a",formatFileName(bean)," download by " + DownloadHelper.class.getSimpleName() + " begin***");
        startTime = System.currentTimeMillis();
        this.callbackInterval = callbackInterval;
        this.listener = callback;
        URL url = null;
        try {
            DebugLog.infoArgs("a",formatFileName(bean)," orignal url："+ bean.getDownloadUrl());
            // The result of DownloadUtils.addHttpScheme is stored back on the bean before it is
            // parsed, so later logs and redirects see that form.
            String urlWithHttp = DownloadUtils.addHttpScheme(bean.getDownloadUrl());
            bean.setDownloadUrl(urlWithHttp);
            url = new URL(urlWithHttp);
        } catch (MalformedURLException e) {
            bean.setErrorCode("10006");
        }
        if (url != null) {
            try {
                // Open, send, then handle: the response code must be fetched before
                // handleResponseCode can branch on it.
                connection = openConnection(bean, url);
                int responseCode = fetchResponseCode(bean, connection);
                retCode = handleResponseCode(bean, connection, responseCode);
            } catch (Exception e) {
                if (e instanceof SocketTimeoutException) {
                    retCode = 1003;
                     DebugLog.infoArgs("a",formatFileName(bean)," get response code failed for:", e.getMessage());
                    bean.setErrorCode("10010");
                    bean.setErrorInfo(e.getMessage());
                } else if (e instanceof SocketException) {
                    retCode = 1003;
                    DebugLog.infoArgs("a",formatFileName(bean)," get response code failed for:", e.getMessage());
                    bean.setErrorCode("10019");
                    bean.setErrorInfo(e.getMessage());
                } else if (e instanceof SSLException) {
                     DebugLog.infoArgs("a",formatFileName(bean)," get response code failed for:", e.getMessage());
                    retCode = 1004;
                    bean.setErrorCode("10012");
                    bean.setErrorInfo(e.getMessage());
                } else if (e instanceof IOException) {
                    retCode = 1002;
                     DebugLog.infoArgs("a",formatFileName(bean)," get response code failed for:", e.getMessage());
                    e.printStackTrace();
                    bean.setErrorCode("10007");
                    bean.setErrorInfo(e.getMessage());
                } else {
                    retCode = 1001;
                     DebugLog.infoArgs("a",formatFileName(bean)," get response code failed for:", e.getMessage());
                    e.printStackTrace();
                    bean.setErrorCode("10022");
                    bean.setErrorInfo(e.getMessage());
                }
            }
        }
        return retCode;
    }

    /**
     * Calling getResponseCode sends the request, and any network exception is passed up to
     * download.
     */
    public final int fetchResponseCode(XTaskBean bean, HttpURLConnection connection) throws Exception {
        int responseCode = connection.getResponseCode(); // this will trigger real request
         DebugLog.infoArgs("a",formatFileName(bean)," download url:",bean.getId());
         DebugLog.infoArgs("a",formatFileName(bean)," filepath:",bean.getDownloadPath());
         DebugLog.infoArgs("a",formatFileName(bean)," response code:",responseCode);
         DebugLog.infoArgs("a",formatFileName(bean)," http response" + formatElapsed(startTime));
        return responseCode;
    }
}
