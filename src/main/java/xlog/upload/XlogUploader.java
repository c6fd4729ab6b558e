/*
 * Uploads recent xlog files of a module one after another. uploadLogs lists the module's logs,
 * sorts them oldest first and keeps at most ten; uploadAt then starts a background FileUploadTask
 * for the last kept file. Each task's UploadCompleteHandler calls uploadAt again one position
 * lower, until position -1 reports true to the callback. config must be set before uploadLogs, and
 * every upload in the chain shares the extraParams map.
 */
package xlog.upload;

import android.util.Log;

import com.velreren.xlog.QyXlogManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class XlogUploader {
   /**
    * volatile lets the double-checked creation in getInstance publish a fully built instance.
    */
   public static volatile XlogUploader instance;
   public UploadConfig config;
   public HashMap<String, String> extraParams;

   // Parses the time written between "][" and the following "]" in a log name.
   public static long parseLogTime(XlogUploader owner, String name, SimpleDateFormat format) {
      try {
         int start = name.indexOf("][");
         String time;
         // A "][" at index 0 is treated as missing, since start must be positive.
         if (start > 0) {
            start += 2;
            int end = name.indexOf("]", start);
            if (end > 0) {
               time = name.substring(start, end);
            } else {
               time = null;
            }
         } else {
            time = null;
         }

         if (time != null) {
            return format.parse(time).getTime();
         }
      } catch (Exception e) {
         // names without a readable time count as 0
      }

      return 0L;
   }

   public static XlogUploader getInstance() {
      if (instance == null) {
         synchronized(XlogUploader.class) {
            if (instance == null) {
               instance = new XlogUploader();
            }
         }
      }

      return instance;
   }

   public final void uploadLogs(String module, int logType, Callback callback) {
      UploadConfig config = this.config;
      if (config != null) {
         if (!config.enabled) {
            return;
         }

         // Both bounds are 10, so at most ten files are kept.
         int maxCount = Math.min(10, 10);
         String logPath = QyXlogManager.getLogPath();
         File logDir = new File(logPath, module);
         ArrayList<String> paths = new ArrayList<>();
         QyXlogManager.getLogList(logType, (String)null, System.currentTimeMillis(), logDir, paths);
         ArrayList<File> files = new ArrayList<>();

         for (String path : paths) {
            files.add(new File(path));
            Log.d("xlog", String.format("filepath: %s", new Object[]{path}));
         }

         // Sorting is oldest first, so the kept sublist holds the ten oldest: with 14 files,
         // indexes 0 to 9 are kept and upload starts at 9.
         Collections.sort(files, new FileModifiedComparator());
         List selected = files;
         if (files.size() > maxCount) {
            selected = files.subList(0, maxCount);
         }

         // An empty list gives position -1, but uploadAt then returns without calling the
         // callback, because the list size is 0.
         this.uploadAt(module, selected, selected.size() - 1, callback, false, new ArrayList());
      }
   }

   public final void uploadAt(String module, List files, int position, Callback callback, boolean retryOnFailure, ArrayList uploadedNames) {
      if (files.size() > 0 && position < files.size()) {
         if (position < 0) {
            callback.onResult(true);
            return;
         }

         File file = (File)files.get(position);
         String name = "PlayerApp_" + module + "_" + this.config.version + "_" + file.getName();
         if (this.extraParams == null) {
            this.extraParams = new HashMap<>();
         }

         // ctime and mname are overwritten for each file in the shared map; this works because
         // uploads in a chain run one at a time, each starting only from the previous one's
         // handler.
         this.extraParams.put("ctime", String.valueOf(file.lastModified()));
         this.extraParams.put("mname", module);
         uploadedNames.add(name);
         String absolutePath = file.getAbsolutePath();
         HashMap<String, String> params = this.extraParams;
         UploadCompleteHandler handler = new UploadCompleteHandler(this, name, position, file, module, files, callback, retryOnFailure, uploadedNames);
         File target = new File(absolutePath);
         if (target.exists()) {
            Log.d("xlog", "FileUploadHelper file exists: " + absolutePath);
            if (target.getName().endsWith(".xlog")) {
               new Thread(new FileUploadTask(name, params, target, handler)).start();
               return;
            }

            // A .gz file is deleted and the chain stops here without calling the callback; a
            // missing file or any other extension also stops it.
            if (target.getName().endsWith(".gz")) {
               target.delete();
               return;
            }
         } else {
            Log.d("xlog", "FileUploadHelper file not exists: " + absolutePath);
         }
      }
   }

   public interface Callback {
      void onResult(boolean success);
   }
}
