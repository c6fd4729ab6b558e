/*
 * Continues XlogUploader's upload chain once a file upload ends. It logs the result, may delete
 * the uploaded file, and asks the owner to upload the entry one position lower in the same list.
 */
package xlog.upload;

import android.text.format.DateFormat;
import android.util.Log;

import com.velreren.xlog.QyXlogManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class UploadCompleteHandler {
   public final XlogUploader owner;
   public final String fileName;
   public final int position;
   public final File file;
   public final String tag;
   public final List list;
   public final XlogUploader.Callback callback;
   public final boolean retryOnFailure;
   public final ArrayList uploadedNames;

   public UploadCompleteHandler(XlogUploader owner, String fileName, int position, File file, String tag, List list, XlogUploader.Callback callback, boolean retryOnFailure, ArrayList uploadedNames) {
      this.owner = owner;
      this.fileName = fileName;
      this.position = position;
      this.file = file;
      this.tag = tag;
      this.list = list;
      this.callback = callback;
      this.retryOnFailure = retryOnFailure;
      this.uploadedNames = uploadedNames;
   }

   public final void handleResult(boolean success) {
      String name = this.fileName;
      int position = this.position;
      Log.d("xlog", "file : " + name + "  upload postion :" + position + " " + success);
      CharSequence today = DateFormat.format("yyyyMMdd", new Date());
      String todayText = today.toString();
      // A successful file is deleted only if it has reached the maximum log size or its path lacks
      // today's yyyyMMdd date; for example, a half-size file whose path holds today's date stays
      // on disk.
      if (success && (this.file.length() >= QyXlogManager.getMaxFileSize() || !this.file.getAbsolutePath().contains(todayText))) {
         try {
            if (this.file.delete()) {
               Log.d("xlog", String.format("delete file : %s success", name));
            } else {
               Log.d("xlog", String.format("delete file : %s false", name));
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // The chain advances even after a failure, and once any upload succeeds, the flag passed on
      // stays true for the rest of the chain.
      this.owner.uploadAt(this.tag, this.list, position - 1, this.callback, success || this.retryOnFailure, this.uploadedNames);
   }
}
