/*
 * Sets up the leak and memory monitors once and starts them on every call. The first init() stores
 * an application context in the shared MonitorConfig. It then configures ZenneRexController,
 * registers LeakTriggerListener and sets a DirectFlowHelper reporter. Every call, first or not,
 * starts the monitors and passes the network type.
 */
package apm.monitor;

import android.app.Application;
import android.content.Context;

import org.velreren.context.QyContext;

import ralsavan.lib.listener.MonitorTriggerListener;

import app.apm.ApmConfig;
import com.iqiyi.nadouai.comp.qyapm.QyApmConfigLoader;
import diagnostics.LeakLog;
import download.directflow.DirectFlowHelper;
import zennerex.ZenneRexController;
import monitor.MonitorConfig;

public final class MonitorInitializer {

    /**
     * Set at the start of the first init(), so later calls skip setup even if no context was
     * found.
     */
    public boolean initialized;

    public static final class InstanceHolder {
        public static final MonitorInitializer INSTANCE = new MonitorInitializer(); // 单例
    }

    public final void init() {
        if (!this.initialized) {
            this.initialized = true;

            Context context = ApmConfig.context;
            LeakLog.sink = new LeakLog.LogSink();

            MonitorConfig config = MonitorConfig.Holder.INSTANCE;
            // The enabled check and context store run under the shared config's lock; once
            // enabled, later callers only log.
            setup:
            synchronized (config) {
                // init once
                if (config.enabled) {
                    LeakLog.info("ralsaVanInternal", "have been inited already!");
                } else {
                    try {
                        if (context != null) {
                            // An Application is kept as is; another context is swapped for its
                            // application context, and a null one leaves config.context unchanged.
                            if (context instanceof Application) {
                                config.context = context;
                            } else {
                                context = context.getApplicationContext();
                                if (context != null) {
                                    config.context = context;
                                }
                            }
                        }

                        // With no context, enabled stays false and the labelled block is left at
                        // once, so no init result is logged.
                        if (config.context == null) {
                            LeakLog.error("ralsaVanInternal", "we cannot get context!");
                            // skips the "init ..." log below
                            break setup;
                        } else {
                            config.enabled = true;
                        }

                    } catch (Throwable ignore) {
                        // A throw clears the context, and enabled is still false here, so the log
                        // reports failure.
                        config.context = null;
                    }
                    LeakLog.info("ralsaVanInternal", "init " + (config.enabled ? "ok" : "failed"));
                }
            }

            // config
            boolean started = ApmConfig.started;
            ZenneRexController.initialize();
            ZenneRexController.configure(ApmConfig.leakConfig);
            ApmConfig.applyLeakConfig();
            ZenneRexController.prepareMonitors();
            ZenneRexController.registerListener(MonitorTriggerListener.Type.DEFAULT, new LeakTriggerListener());
            ZenneRexController.setReporter(new DirectFlowHelper());
        }

        // Outside the guard, so every init() call reaches it, even when no context was found.
        ZenneRexController.startMonitors();
        // Without ApmConfig.listener, the network type is the fixed string -999.
        ZenneRexController.setNetworkType(ApmConfig.listener != null ? QyApmConfigLoader.getNetworkType(QyContext.getAppContext()) : "-999");
    }


}
