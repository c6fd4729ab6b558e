package app.download5;

import download.handler.BoundedCallback;
import video.download.cube.DownloadObject2;

public interface Downloader<B extends DownloadObject2> {
   void cancel();

   /**
    * Returns a numeric result code; the base implementation reports progress at most once per
    * minIntervalMs.
    */
   int download(B object, long minIntervalMs, BoundedCallback<B> callback);

   void logMessage(String message);
}
