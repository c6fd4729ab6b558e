/*
 * Contract for a cancellable downloader that transfers one task bean and returns an int status.
 */
package app.download5;

import download.handler.BoundedCallback;
import org.velreren.video.module.download.exbean.XTaskBean;

public interface Downloader<B extends XTaskBean> {
   void cancel();

   int download(B object, long minIntervalMs, BoundedCallback<B> callback);

   void logMessage(String message);
}
