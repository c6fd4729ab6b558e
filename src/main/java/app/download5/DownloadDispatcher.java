/*
 * Chooses one concrete downloader by type code and forwards cancel and logMessage to it: 1 selects
 * OkHttpDownloader, 2 a MultiLinkDownloader with retryCount set to -1, and any other value
 * HttpDownloader.
 */
package app.download5;

import android.content.Context;

import download.handler.BoundedCallback;
import org.velreren.video.module.download.exbean.XTaskBean;

public final class DownloadDispatcher<B extends XTaskBean> implements Downloader<B> {
   public AbstractDownloader delegate;

   public DownloadDispatcher(Context context, int type) {
      if (type != 1) {
         if (type != 2) {
            this.delegate = new HttpDownloader<>(context);
         } else {
            MultiLinkDownloader multiLinkDownloader = new MultiLinkDownloader<>(context);
            multiLinkDownloader.retryCount = -1;
            this.delegate = multiLinkDownloader;
         }
      } else {
         this.delegate = new OkHttpDownloader<>(context);
      }
   }

   @Override
   public final void cancel() {
      this.delegate.cancel();
   }

   @Override
   public final void logMessage(String message) {
      this.delegate.logMessage(message);
   }

   @Override
   public final int download(B object, long minIntervalMs, BoundedCallback<B> callback) {
      throw null;
   }

   /**
    * delegate stays null here and must be assigned before cancel or logMessage is used.
    */
   public DownloadDispatcher() {
   }
}
