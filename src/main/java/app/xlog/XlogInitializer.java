/*
 * Gates the native xlog logger. isReady is true only when both the manager and the native library
 * report ready, and it logs a notice otherwise. initLogger turns on level-0 console logging once
 * per instance, and only while debug logging is enabled.
 */
package app.xlog;

import androidx.compose.runtime.internal.StabilityInferred;

import com.velreren.xlog.NativeLibrary;
import com.velreren.xlog.QyXlogManager;

import debug.DebugLog;

@StabilityInferred(parameters = 0)
public final class XlogInitializer {
   public boolean logInitialized;

   public final boolean isReady() {
      boolean ready = QyXlogManager.isReady();
      boolean loaded = NativeLibrary.loaded;
      if (!ready || !loaded) {
         DebugLog.infoFormat("QyXlog", "Linkage_Not Ready!");
      }

      return ready && loaded;
   }

   public final void initLogger() {
      // When debug logging is disabled the flag stays false, so a later call made after enabling
      // can still configure the logger. Once the flag is set, further calls do nothing.
      if (DebugLog.enabled && !this.logInitialized) {
         QyXlogManager.setLogLevel(0);
         QyXlogManager.setConsoleLogOpen(true);
         this.logInitialized = true;
      }

   }
}
