/*
 * Saves a downloaded emotion archive and loads its contents. saveZip copies the stream into
 * emotions.zip under the qyemotions internal cache directory, unzips it there, records the version
 * given to the constructor, then asks EmotionTool to rebuild the emotion list and report it to the
 * held callback. A null stream instead reports null to the callback at once.
 */
package app.emotion;

import com.velreren.sns.emotionsdk.emotion.views.Expressions;

import java.io.FileOutputStream;
import java.io.InputStream;

import diagnostics.IoUtils2;
import debug.DebugLog;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;

public final class EmotionZipWriter {
   public final String version;
   public final Expressions.Callback callback;

   public EmotionZipWriter(String version, Expressions.Callback callback) {
      this.version = version;
      this.callback = callback;
   }

   public final void saveZip(InputStream input) {
      Expressions.Callback callback = this.callback;
      if (input != null) {
         FileOutputStream output = null;
         try {
            StringBuilder builder = new StringBuilder();
            builder.append(StorageCheckor.getInternalStorageCacheDir(QyContext.getAppContext(), "qyemotions"));
            String cacheDir = builder.toString();
            // Opening this stream truncates any earlier archive, so each download replaces the
            // previous one whole.
            output = new FileOutputStream(cacheDir + "/emotions.zip");
            byte[] buffer = new byte[1024];

            while(true) {
               int read = input.read(buffer);
               // read returns -1 at end of stream and never returns 0 for a non-empty buffer, so
               // the loop ends only when the input is used up.
               if (read <= 0) {
                  break;
               }

               output.write(buffer, 0, read);
            }

            builder = new StringBuilder();
            builder.append(StorageCheckor.getInternalStorageCacheDir(QyContext.getAppContext(), "qyemotions"));
            String zipDir = builder.toString();
            EmotionTool.unzipFile(zipDir + "/emotions.zip");
            // The version is stored only after unzipping succeeds; an exception anywhere above
            // skips it and the callback, leaving only a stack trace.
            EmotionSdkConfig.getInstance().saveFeedVersion(this.version);
            EmotionTool.getEmotions(callback, true, false);
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            IoUtils2.closeQuietly(input);
            IoUtils2.closeQuietly(output);
         }

         return;
      }

      if (callback != null) {
         callback.onCallback(null);
      }

      DebugLog.debugFormat("Feed", new Object[]{"EmotionTool - fetchFeedEmotion null"});
   }
}
