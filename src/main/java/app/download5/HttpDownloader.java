/*
 * Downloads a task over HttpURLConnection: download stores the start time, interval and callback,
 * repairs and parses the URL, opens a ranged connection, then passes the response code to the
 * shared handler in AbstractDownloader.
 */
package app.download5;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

import debug.DebugLog;
import download.handler.BoundedCallback;
import org.velreren.video.module.download.exbean.XTaskBean;

public final class HttpDownloader<B extends XTaskBean> extends AbstractDownloader<B> {
   public HttpDownloader(Context context) {
      super(context);
   }

   @Override
   public final int download(B object, long minIntervalMs, BoundedCallback<B> callback) {
      Object[] args = new Object[]{getLogName(object), " download by " + HttpDownloader.class.getSimpleName() + " begin***"};
      DebugLog.infoArgs(TAG, args);
      this.startTimeMillis = System.currentTimeMillis();
      this.minIntervalMs = minIntervalMs;
      this.callback = callback;
      URL url = buildUrl(object);
      // buildUrl has already recorded error 10006 for a URL it could not parse.
      if (url == null) {
         return 1001;
      } else {
         try {
            HttpURLConnection connection = this.openConnection(object, url);
            return this.handleResponseCode(object, connection, this.fetchResponseCode(object, connection));
         } catch (Exception e) {
            return mapExceptionToCode(object, e);
         }
      }
   }

   @Override
   public final int restartDownload(B object, long minIntervalMs, BoundedCallback<B> callback) {
      return this.download(object, minIntervalMs, callback);
   }
}
