/*
 * Shared base for resumable HTTP downloads of a task bean into a file on disk. A download call (as
 * in HttpDownloader) sets startTimeMillis, minIntervalMs and callback, builds the URL with
 * buildUrl, opens a connection whose Range header starts at the bytes already on disk, and passes
 * the response code to handleResponseCode. That method appends the body to the downloading file,
 * follows 3xx redirects and retries 416 through restartDownload, and reports progress at most once
 * per minIntervalMs. Failures store an error code string on the bean and return an int status.
 * Redirects and 416 restarts share one counter capped at 20, and cancel clears running, which the
 * copy loop checks before each read.
 */
package app.download5;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.SSLException;

import org.velreren.basecore.io.FileUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import org.velreren.video.module.download.exbean.FollowUpBean;

import app.zaldaza.ExceptionUtils2;
import app.download8.FileDownloadAgent;
import solvitia.ProgressListener;
import debug.DebugLog;
import download.handler.BoundedCallback;
import network2.NetworkTypeUtils;
import org.velreren.video.module.download.exbean.XTaskBean;
import com.velreren.baselib.utils.device.DeviceUtil;

/**
 * B may be any XTaskBean, but several steps apply only when it is a FileDownloadObject: redirect
 * counts, the follow-up list, timing, the per-object User-Agent and the 7000 pingback.
 */
public abstract class AbstractDownloader<B extends XTaskBean> implements Downloader<B> {
   public static final String TAG = HttpDownloader.class.getSimpleName();
   /**
    * Progress listener for the current download; it is set by the subclass's download and passed
    * back unchanged to restartDownload, so a restarted attempt reports to the same listener.
    */
   public BoundedCallback<B> callback;
   public final Context context;
   /**
    * True until the first progress report of this instance, which is delivered on the first read
    * whatever minIntervalMs is; nothing here sets it back, so restarts on the same instance do not
    * get another forced report.
    */
   public boolean firstCallback;
   /**
    * Minimum gap in milliseconds between progress reports, compared against the wall-clock time
    * since the last report.
    */
   public long minIntervalMs;
   /**
    * Counts restarts caused by both 3xx redirects and 416 responses on this instance; a restart is
    * refused once it reaches 20.
    */
   public int redirectCount = 0;
   /**
    * Cleared by cancel; the copy loop polls it before every read, so a cancel takes effect between
    * reads, not during a read that is blocked (up to the 30-second read timeout).
    */
   public boolean running;
   /**
    * Set at the start of each download call and used for the elapsed-time log lines.
    */
   public long startTimeMillis;

   public AbstractDownloader(Context context) {
      this.startTimeMillis = 0L;
      this.running = true;
      this.firstCallback = true;
      this.context = context;
   }

   /**
    * In openConnection this runs first, and openConnection then replaces the User-Agent and turns
    * automatic redirects off, so those two settings from here do not survive on that path. Extra
    * headers beyond qyid and NetType come from FileDownloadAgent.
    */
   public final void configureConnection(HttpURLConnection connection) throws Exception {
      connection.setRequestMethod("GET");
      connection.addRequestProperty("Connection", "Keep-Alive");
      Context context = this.context;
      connection.setRequestProperty("User-Agent", DeviceUtil.getUserAgent());
      connection.setConnectTimeout(30000);
      connection.setReadTimeout(30000);
      connection.addRequestProperty("qyid", QyContext.getQiyiId(context));
      connection.addRequestProperty("NetType", NetworkTypeUtils.getNetworkTypeName(context));
      connection.setInstanceFollowRedirects(true);
      FileDownloadAgent.addTrafficParamsToHeader(context, connection, false);
   }

   /**
    * Only prepares the request; it is sent when fetchResponseCode reads the response code, so this
    * must be called first.
    */
   public final HttpURLConnection openConnection(B object, URL url) throws Exception {
      HttpURLConnection connection = (HttpURLConnection)url.openConnection();
      this.configureConnection(connection);
      // File.length returns 0 for a missing file, so a fresh download asks for "bytes=0-", while a
      // 3,000,000-byte partial file gives "bytes=3000000-".
      long length = (new File(object.getDownloadingPath())).length();
      String userAgent;
      if (object instanceof FileDownloadObject) {
         userAgent = ((FileDownloadObject)object).getUserAgent();
      } else {
         userAgent = "";
      }

      // A per-object User-Agent from a FileDownloadObject takes priority; other bean types and
      // objects with an empty agent fall back to the device default.
      if (TextUtils.isEmpty(userAgent)) {
         connection.setRequestProperty("User-Agent", DeviceUtil.getUserAgent());
      } else {
         connection.setRequestProperty("User-Agent", userAgent);
      }

      // resume from the bytes already on disk
      StringBuilder range = new StringBuilder("bytes=");
      range.append(length);
      range.append("-");
      connection.addRequestProperty("Range", range.toString());
      // Redirects are turned off so 3xx responses reach handleResponseCode, which counts them,
      // records each hop and restarts with the Location URL.
      connection.setInstanceFollowRedirects(false);
      return connection;
   }

   /**
    * Turns the response into an int status and, on 200 or 206, streams the body to disk. A
    * redirect or 416 ends in a nested restartDownload call, so the status returned is that of the
    * last attempt in the chain.
    */
   public final int handleResponseCode(B object, HttpURLConnection connection, int responseCode) {
      String tag = TAG;
      // getResponseCode gives -1 when the reply is not valid HTTP; that case sets 10020 and
      // returns 1003.
      if (responseCode != -1) {
         if (responseCode != 200 && responseCode != 206) {
            if (responseCode == 408) {
               DebugLog.infoArgs(tag, new Object[]{getLogName(object), " download file return code:408"});
               object.setErrorCode("10021");
               return 1003;
            } else if (responseCode != 416) {
               switch (responseCode) {
                  // All three redirect codes are handled the same way, although the log line
                  // always says 302.
                  case 301:
                  case 302:
                  case 303:
                     DebugLog.infoArgs(tag, new Object[]{getLogName(object), " download file return code:302"});
                     String location = connection.getHeaderField("Location");
                     if (!TextUtils.isEmpty(location)) {
                        int count = this.redirectCount;
                        // At 20 the chain stops. Example with redirects only: the twenty-first
                        // redirect finds the counter at 20 and returns 1002 with error 10013 and
                        // the refused Location as error info.
                        if (count >= 20) {
                           object.setErrorInfo(location);
                           object.setErrorCode("10013");
                           int redirectNum = this.redirectCount;
                           if (object instanceof FileDownloadObject) {
                              ((FileDownloadObject)object).setRedirectNum(redirectNum);
                           }

                           DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " download file 302 redirect exceed max times"});
                           return 1002;
                        }

                        // The counter and the new URL are stored before restarting because the
                        // restart path in HttpDownloader rebuilds its URL from getDownloadUrl.
                        this.redirectCount = count + 1;
                        object.setDownloadUrl(location);
                        int redirectNum = this.redirectCount;
                        if (object instanceof FileDownloadObject) {
                           ((FileDownloadObject)object).setRedirectNum(redirectNum);
                        }

                        // Read after the increment, so the first hop is recorded with order 1, the
                        // second with 2, and so on.
                        int redirectOrder = this.redirectCount;

                        // record each redirect hop with its resolved server address
                        try {
                           if (object instanceof FileDownloadObject) {
                              // The DNS lookup runs on the calling thread; an unparsable URL or a
                              // failed lookup is reported through ExceptionUtils2 and only skips
                              // this record, while the redirect still goes ahead.
                              String hostAddress = InetAddress.getByName((new URI(object.getDownloadUrl())).getHost()).getHostAddress();
                              FollowUpBean bean = new FollowUpBean();
                              bean.setUrl(object.getDownloadUrl());
                              bean.setServerIP(hostAddress);
                              bean.setTimestamp(System.currentTimeMillis());
                              bean.setRedirectOrder(redirectOrder);
                              // The follow-up list is created on the first recorded hop and
                              // appended to after that.
                              if (((FileDownloadObject)object).getFollowUpBeanList() == null) {
                                 ArrayList<FollowUpBean> list = new ArrayList<>();
                                 list.add(bean);
                                 ((FileDownloadObject)object).setFollowUpBeanList(list);
                              } else {
                                 ((FileDownloadObject)object).getFollowUpBeanList().add(bean);
                              }
                           }
                        } catch (Throwable e) {
                           ExceptionUtils2.reportThrowable(e);
                        }

                        DebugLog.errorFormat(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " recursive time:", this.redirectCount});
                        // Recursion: a complete new attempt runs on this same instance, and its
                        // status is returned unchanged.
                        return this.restartDownload(object, this.minIntervalMs, this.callback);
                     }

                     // Reached only for a 3xx whose Location header is missing or empty, which
                     // cannot be followed.
                     object.setErrorInfo("redirect_time:" + this.redirectCount + "," + object.getDownloadUrl());
                     object.setErrorCode("10014");
                     int redirectNum = this.redirectCount;
                     if (object instanceof FileDownloadObject) {
                        ((FileDownloadObject)object).setRedirectNum(redirectNum);
                     }

                     return 1002;
                  default:
                     // Any other status becomes "10016-" plus the code, for example "10016-404",
                     // and returns 1001.
                     StringBuilder errorCode = new StringBuilder("10016-");
                     errorCode.append(responseCode);
                     object.setErrorCode(errorCode.toString());
                     return 1001;
               }
            } else {
               // 416 means the requested range cannot be satisfied; the partial file is deleted
               // and the complete size zeroed so the restart asks for "bytes=0-".
               DebugLog.infoArgs(tag, new Object[]{getLogName(object), " download file return code:416"});
               object.setErrorCode("10015");
               object.setCompleteSize(0L);
               String downloadingPath = object.getDownloadingPath();
               FileDownloadAgent.deleteFile(new File(downloadingPath));
               int count = this.redirectCount;
               // Uses the same 20-restart cap as redirects, so a server that keeps answering 416
               // ends here with 1001.
               if (count >= 20) {
                  DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " download file 416 exceed max times"});
                  return 1001;
               } else {
                  this.redirectCount = count + 1;
                  DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " recursive time: = ", this.redirectCount});
                  return this.restartDownload(object, this.minIntervalMs, this.callback);
               }
            }
         } else {
            // For a 206 the content length counts only the remaining bytes, and it is -1 when the
            // server sends none; the total is corrected further down.
            object.setFileSize((long)connection.getContentLength());
            if (object instanceof FileDownloadObject) {
               FileDownloadObject fileObject = (FileDownloadObject)object;
               // Records the time from the object's download start to this successful response.
               long downloadStartTime = fileObject.getDownloadStartTime();
               fileObject.setRedirectTime(System.currentTimeMillis() - downloadStartTime);
            }

            InputStream input = null;
            BufferedInputStream bufferedInput = null;
            FileOutputStream output = null;
            try {
               // Stores the URL that finally answered on the object.
               if (connection.getURL() != null) {
                  object.setDownloadUrl(connection.getURL().toString());
                  DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " connection url:" + object.getDownloadUrl()});
               }

               input = connection.getInputStream();
               if (input == null) {
                  DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " input stream is null"});
                  return 1002;
               }

               // Clears any error code left by earlier failed attempts now that the body is being
               // read.
               object.setErrorCode("");
               byte[] buffer = new byte[16384];
               long fileSize = object.getFileSzie();
               long completeSize = object.getCompleteSize();
               File file = new File(object.getDownloadingPath());
               DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " content length:", fileSize});
               DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " complete size:", completeSize});
               // An unknown (-1) or zero content length only sends the 7000 pingback; the transfer
               // still goes on and the stored size stays as it is.
               if (fileSize <= 0L) {
                  notifyErrorState(object);
               } else {
                  // A negative stored complete size is treated as nothing downloaded.
                  if (completeSize < 0L) {
                     completeSize = 0L;
                  }

                  // Total size is what was already complete plus what this response sends:
                  // 3,000,000 complete plus a 7,000,000 content length gives 10,000,000. The
                  // stored size still holds the content length here, so the update happens
                  // whenever completeSize is above zero.
                  long totalSize = completeSize + fileSize;
                  if (totalSize > 0L && totalSize != object.getFileSzie()) {
                     DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " update total size:", totalSize});
                     object.setFileSize(totalSize);
                  }
               }

               bufferedInput = new BufferedInputStream(input);
               // Append mode, so new bytes continue the partial file that the Range header resumed
               // from.
               output = new FileOutputStream(file, true);
               long lastCallbackTime = System.currentTimeMillis();
               DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " get input stream " + FileDownloadAgent.getTimeCost(this.startTimeMillis)});
               // downloaded starts at the bytes already complete, so the reported progress covers
               // the whole file, not just this session.
               long downloaded = completeSize;
               int bufferedBytes = 0;

               // fill the buffer and flush it to the file in 16 KB chunks
               while(true) {
                  if (!this.isRunning()) {
                     DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " is abort while write stream to file"});
                     object.setErrorCode("10017");
                     logDownloadTiming(object);
                     return 1001;
                  }

                  long now = System.currentTimeMillis();
                  // Reads only into the unused tail of the buffer, so no read can overflow it and
                  // each write is one full 16384-byte block; reads of 10,000 and then 6,384 bytes
                  // fill it for a single write.
                  int read = bufferedInput.read(buffer, bufferedBytes, 16384 - bufferedBytes);
                  if (read == -1) {
                     // End of stream: the partial block still in the buffer is written before
                     // completion is reported.
                     if (bufferedBytes > 0) {
                        output.write(buffer, 0, bufferedBytes);
                     }

                     // Complete size, timing and the final progress report are recorded only when
                     // a callback is present; the status is 1000 either way.
                     if (this.callback != null) {
                        object.setCompleteSize(downloaded);
                        logDownloadTiming(object);
                        ((ProgressListener)this.callback).onProgress((FileDownloadObject) object);
                        DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " download complete by " + this.getClass().getSimpleName(), FileDownloadAgent.getTimeCost(this.startTimeMillis)});
                     }

                     return 1000;
                  }

                  downloaded += (long)read;
                  long interval = now - lastCallbackTime;
                  // A report goes out on the first read of this instance and afterwards only once
                  // minIntervalMs has passed since the last one.
                  if (interval >= this.minIntervalMs || this.firstCallback) {
                     if (this.firstCallback) {
                        this.firstCallback = false;
                        DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " first callback to ui " + FileDownloadAgent.getTimeCost(this.startTimeMillis)});
                     }

                     // Integer division on bytes since the last report: 50,000 bytes over 400 ms
                     // gives 125, then 125,000 bytes per second. An interval of 0, which the
                     // forced first report can hit, reports 0 instead of dividing by zero.
                     object.setSpeed(interval != 0L ? (downloaded - completeSize) / interval * 1000L : 0L);
                     object.setCompleteSize(downloaded);
                     BoundedCallback<B> callback = this.callback;
                     if (callback != null) {
                        ((ProgressListener)callback).onProgress((FileDownloadObject) object);
                     }

                     // Moving the baseline makes the next speed cover only the bytes read after
                     // this report.
                     completeSize = downloaded;
                     lastCallbackTime = now;
                  }

                  bufferedBytes += read;
                  if (bufferedBytes >= 16384) {
                     output.write(buffer, 0, 16384);
                     bufferedBytes = 0;
                  }
               }
            } catch (Exception e) {
               // Failures during the transfer go to handleDownloadException, which has no SSL
               // branch, so an SSLException here maps as a plain IOException (10007, 1002).
               return handleDownloadException(object, e);
            } finally {
               // Runs on every exit, including the early returns inside the loop.
               FileUtils.silentlyCloseCloseable(bufferedInput);
               FileUtils.silentlyCloseCloseable(input);
               FileUtils.silentlyCloseCloseable(output);
            }
         }
      } else {
         DebugLog.infoArgs(tag, new Object[]{getLogName(object), " download file return code:-1"});
         object.setErrorCode("10020");
         return 1003;
      }
   }

   /**
    * Reading the response code sends the request; any network exception propagates to the caller,
    * which maps it with mapExceptionToCode.
    */
   public final int fetchResponseCode(B object, HttpURLConnection connection) throws Exception {
      int responseCode = connection.getResponseCode();
      Object[] args = new Object[]{getLogName(object), " download url:", object.getId()};
      String tag = TAG;
      DebugLog.infoArgs(tag, args);
      DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " filepath:", object.getDownloadPath()});
      DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " response code:", responseCode});
      DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " http response" + FileDownloadAgent.getTimeCost(this.startTimeMillis)});
      return responseCode;
   }

   /**
    * The repaired URL is stored back on the bean before parsing, so error info and later attempts
    * see the repaired form; on failure the method sets 10006 and returns null, and HttpDownloader
    * then returns 1001.
    */
   public static URL buildUrl(XTaskBean object) {
      try {
         DebugLog.infoArgs(TAG, new Object[]{getLogName(object), " orignal url：" + object.getDownloadUrl()});
         String downloadUrl = object.getDownloadUrl();
         // repair URLs whose scheme got truncated
         if (downloadUrl == null) {
            // An empty string has no protocol, so new URL rejects it and a null URL ends in the
            // 10006 branch.
            downloadUrl = "";
         } else if (!downloadUrl.startsWith("http")) {
            if (downloadUrl.startsWith("ttp://")) {
               downloadUrl = "h".concat(downloadUrl);
            } else if (downloadUrl.startsWith("://")) {
               downloadUrl = "http".concat(downloadUrl);
            } else if (downloadUrl.startsWith("//")) {
               downloadUrl = "http:".concat(downloadUrl);
            }
         }

         object.setDownloadUrl(downloadUrl);
         return new URL(downloadUrl);
      } catch (MalformedURLException e) {
         object.setErrorInfo(object.getDownloadUrl());
         object.setErrorCode("10006");
         return null;
      }
   }

   /**
    * Sends a pingback with code 7000 on a clone, so the original object's error code is untouched.
    * Other XTaskBean types are ignored.
    */
   public static void notifyErrorState(XTaskBean object) {
      if (object instanceof FileDownloadObject) {
         try {
            FileDownloadObject copy = (FileDownloadObject) ((FileDownloadObject) object).clone();
            copy.errorCode = "7000";
            FileDownloadAgent.sendQosPingback(copy);
         } catch (CloneNotSupportedException e) {
            // A failed clone only logs, and no pingback is sent.
            DebugLog.infoArgs(TAG, new Object[]{"deliver exception:" + e.getMessage()});
         }
      }
   }

   /**
    * Maps an exception thrown while connecting or reading the response code to an error code and a
    * status. Order matters: SocketTimeoutException, SocketException and SSLException are all
    * IOExceptions, so they must be tested before the generic IOException branch.
    */
   public static int mapExceptionToCode(XTaskBean object, Exception exception) {
      String tag = TAG;
      if (exception instanceof SocketTimeoutException) {
         DebugLog.infoArgs(tag, new Object[]{getLogName(object), " get response code failed for:", exception.getMessage()});
         object.setErrorCode("10010");
         object.setErrorInfo(exception.getMessage());
         return 1003;
      } else if (exception instanceof SocketException) {
         DebugLog.infoArgs(tag, new Object[]{getLogName(object), " get response code failed for:", exception.getMessage()});
         object.setErrorCode("10019");
         object.setErrorInfo(exception.getMessage());
         return 1003;
      } else if (exception instanceof SSLException) {
         DebugLog.infoArgs(tag, new Object[]{getLogName(object), " get response code failed for:", exception.getMessage()});
         object.setErrorCode("10012");
         object.setErrorInfo(exception.getMessage());
         return 1004;
      } else if (exception instanceof IOException) {
         DebugLog.infoArgs(tag, new Object[]{getLogName(object), " get response code failed for:", exception.getMessage()});
         exception.printStackTrace();
         object.setErrorCode("10007");
         object.setErrorInfo(exception.getMessage());
         return 1002;
      } else {
         DebugLog.infoArgs(tag, new Object[]{getLogName(object), " get response code failed for:", exception.getMessage()});
         exception.printStackTrace();
         object.setErrorCode("10022");
         object.setErrorInfo(exception.getMessage());
         return 1001;
      }
   }

   /**
    * Same codes as mapExceptionToCode for timeouts, socket errors, other IO errors and everything
    * else, but used for failures while streaming the body.
    */
   public static int handleDownloadException(XTaskBean object, Exception exception) {
      String tag = TAG;
      if (exception instanceof SocketTimeoutException) {
         DebugLog.infoArgs(tag, new Object[]{getLogName(object), " download failed for:", exception.getMessage()});
         object.setErrorCode("10010");
         object.setErrorInfo(exception.getMessage());
         return 1003;
      } else if (exception instanceof SocketException) {
         DebugLog.infoArgs(tag, new Object[]{getLogName(object), " download failed for:", exception.getMessage()});
         object.setErrorCode("10019");
         object.setErrorInfo(exception.getMessage());
         return 1003;
      } else if (exception instanceof IOException) {
         DebugLog.infoArgs(tag, new Object[]{getLogName(object), " download failed for:", exception.getMessage()});
         exception.printStackTrace();
         object.setErrorCode("10007");
         object.setErrorInfo(exception.getMessage());
         return 1002;
      } else {
         DebugLog.infoArgs(tag, new Object[]{getLogName(object), " download failed for:", exception.getMessage()});
         exception.printStackTrace();
         object.setErrorCode("10022");
         object.setErrorInfo(exception.getMessage());
         return 1001;
      }
   }

   public boolean isRunning() {
      return this.running;
   }

   public static String getLogName(XTaskBean object) {
      return FileDownloadAgent.wrapWithBrackets(object.getFileName());
   }

   /**
    * Adds this session's elapsed time to the stored download time, so resumed sessions add up:
    * start 1,000, now 6,000 and a previous 2,000 give 7,000 ms. Called on both completion and
    * cancellation in the copy loop.
    */
   public static void logDownloadTiming(XTaskBean object) {
      if (object instanceof FileDownloadObject) {
         FileDownloadObject fileObject = (FileDownloadObject)object;
         long downloadStartTime = fileObject.getDownloadStartTime();
         long endTime = System.currentTimeMillis();
         long lastDownloadTime = fileObject.getDownloadTime();
         fileObject.setDownloadTime(endTime - downloadStartTime + lastDownloadTime);
         fileObject.setDownloadStartTime(downloadStartTime);
         long downloadTime = fileObject.getDownloadTime();
         long avgSpeed = fileObject.getAvgSpeed();
         Object[] args = new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " downloadStartTime:", downloadStartTime};
         String tag = TAG;
         DebugLog.infoArgs(tag, args);
         DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " downloadEndTime:", endTime});
         DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " lastDownloadTime:", lastDownloadTime});
         DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " avg speed:", avgSpeed, " KB/s"});
         DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " download time:", downloadTime / 1000L, " s"});
         DebugLog.infoArgs(tag, new Object[]{FileDownloadAgent.wrapWithBrackets(object.getFileName()), " download complete"});
      }
   }

   /**
    * Starts a new attempt for the same bean after a redirect or a 416; its status becomes the
    * result of handleResponseCode.
    */
   public abstract int restartDownload(B object, long minIntervalMs, BoundedCallback<B> callback);

   @Override
   public void cancel() {
      this.running = false;
   }

   @Override
   public void logMessage(String message) {
      DebugLog.infoArgs(TAG, new Object[]{"common file download:", message});
   }
}
