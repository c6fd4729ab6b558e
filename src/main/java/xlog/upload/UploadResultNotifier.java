/*
 * Each notify call hands its boolean straight to the listener's onUploadResult; ParamsUploadTask
 * passes true only for a 200 response, and false for other codes and exceptions.
 */
package xlog.upload;

import com.iqiyi.nadouai.comp.crashreporter.QYCrashReporter;

import java.util.ArrayList;

/**
 * Forwards a ParamsUploadTask outcome to the QYCrashReporter upload listener.
 */
public final class UploadResultNotifier {
   public final QYCrashReporter.UploadListener listener;
   public final String fileName;

   public UploadResultNotifier(QYCrashReporter.UploadListener listener, String fileName) {
      this.listener = listener;
      this.fileName = fileName;
   }

   public final void notify(boolean success) {
      new ArrayList<>().add(this.fileName);
      this.listener.onUploadResult(success);
   }
}
