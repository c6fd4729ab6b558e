/*
 * Startup task that initializes the xlog file logger. Only when that init returns 0 does it wire
 * the parts that depend on it: a CtccLoginTraceLogger becomes OLDebugMonitor's push listener, and
 * an XlogInitializer sets up the logger and becomes ErrorReporter's xlog sink.
 */
package app.init;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;

import app.apm.ApmConfig;
import app.download3.CtccLoginTraceLogger;
import app.xlog.XlogConfig;
import app.xlog.XlogInitializer;
import apm.monitor.OLDebugMonitor;
import com.velreren.xlog.QyXlog;
import debug.DebugLog;
import logging.ErrorReporter;
import inittask.BaseInitTask;

@StabilityInferred(parameters = 0)
public final class QyXlogInitTask extends BaseInitTask {
    public static final int $stable = 0;

    @Override
    public final void doTask() {
        DebugLog.debug("QyXlogInitTask", "doTask");
        // Logger, push listener and error reporter hookup happen only when init returns 0.
        // Otherwise module logs keep going to the debug log only.
        if (QyXlog.init(new XlogConfig(this.application)) == 0) {
            CtccLoginTraceLogger ctccLoginTraceLogger = new CtccLoginTraceLogger();
            boolean apmStarted = ApmConfig.started;
            OLDebugMonitor.INSTANCE.setPushListener(ctccLoginTraceLogger);
            XlogInitializer xlogInitializer = new XlogInitializer();
            xlogInitializer.initLogger();
            // Published only after initLogger has run, so ErrorReporter never receives a logger
            // that is not set up.
            ErrorReporter.xlog = xlogInitializer;
        }
    }

    public QyXlogInitTask(Application application, String name) {
        super(application, name);
    }
}
