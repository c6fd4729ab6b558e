/*
 * Crash listener that only logs a warning with the owning task's process name, the plugin flag and
 * the plugin id. The process name is read from the task when the crash is reported.
 */
package app.init;

import com.iqiyi.nadouai.comp.crashreporter.QYCrashReporter;
import debug.DebugLog;

public final class CrashReporterListener implements QYCrashReporter.CrashListener {
    public final CrashReporterTask task;

    public CrashReporterListener(CrashReporterTask crashReporterTask) {
        this.task = crashReporterTask;
    }

    @Override
    public final void onCrash(String str, boolean z) {
        DebugLog.warn("CrashReporterTask", "something wrong in process " + this.task.processName + ", isPlugin=" + z + ", pluginId=" + str);
    }
}
