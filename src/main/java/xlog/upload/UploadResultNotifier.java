package xlog.upload;

import com.iqiyi.nadouai.comp.crashreporter.CrashReporter;

import java.util.ArrayList;

/**
 * Forwards a ParamsUploadTask outcome to the CrashReporter upload listener.
 */
public final class UploadResultNotifier {
   public final CrashReporter.UploadListener listener;
   public final String fileName;

   public UploadResultNotifier(CrashReporter.UploadListener listener, String fileName) {
      this.listener = listener;
      this.fileName = fileName;
   }

   public final void notify(boolean success) {
      new ArrayList<>().add(this.fileName);
      this.listener.onUploadResult(success);
   }
}
