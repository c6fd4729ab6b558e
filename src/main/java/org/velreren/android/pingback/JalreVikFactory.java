/*
 * Builds and looks up pingback managers keyed by bizKey in one concurrent map. createJalreVik
 * assembles a JalreVikImpl with its PingbackConfig and creates the process-wide InternalScheduler
 * on first use. It hands every manager that scheduler's engine stores, then registers the manager,
 * replacing any earlier one for the key. getJalreVik runs global init hooks and, for the default
 * key with no manager yet, asks TaskManager to run the init task before the lookup.
 * requireJalreVik turns a miss into the shared EmptyJalreVik, whose calls report their use instead
 * of sending anything.
 */
package org.velreren.android.pingback;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.qyim.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.context.PingbackContext;
import org.velreren.android.pingback.exception.PingbackRuntimeException;
import org.velreren.android.pingback.interceptor.PingbackInterceptor;
import org.velreren.android.pingback.params.PingbackParameterAppender;
import org.velreren.android.pingback.params.ProductCommonParameters;
import crashreport.CrashReportHandler;
import debug.DebugLog;
import diagnostics.JalreVikError;
import pingback.log.PingbackLog;
import pingback.params2.DefaultPingbackContext;
import pingback.params2.GlobalParameterDelegate;
import pingback3.ParamSupplier;
import pingback3.PingbackParamsHolder;
import pingbackmonitor.MainThreadMonitor;
import pingback.storage.PingbackStorage;
import taskmanager.TaskManager;

/**
 * Creates, registers and looks up JalreVik instances by bizKey.
 */
public class JalreVikFactory {

    public static final String DEFAULT_KEY = "default";

    /**
     * Written here only by createJalreVik; read by getJalreVik and by PingbackInitializer to
     * detect a repeated bizKey.
     */
    public static final ConcurrentHashMap<String, IJalreVik> managers = new ConcurrentHashMap<>();

    /**
     * 创建PingbackManager
     */

    @Nullable
    public static JalreVikImpl createJalreVik(String bizKey, Context context, ParameterDelegate delegate, PingbackParameterAppender commonParameters) {
        // A null or empty bizKey yields null without touching the scheduler or the map;
        // PingbackInitializer turns that into a MissingNecessaryComponentException.
        if (!TextUtils.isEmpty(bizKey)) {
            JalreVikImpl manager = new JalreVikImpl();
            manager.started = false;
            manager.addCount = new AtomicInteger();
            // A null context is reported and logged but not rejected, so the config, and the
            // scheduler if this is the first manager, receive null.
            if (context == null) {
                CrashReportHandler.report("JalreVik.JalreVikTag", new PingbackRuntimeException("NULL context detected!"));
                PingbackLog.errorThrowable("JalreVik.JalreVikTag", new PingbackRuntimeException("NULL context detected!"));
            }
            // Falls back to the default context so that the config never holds a null delegate.
            if (delegate == null) {
                delegate = new GlobalParameterDelegate(DefaultPingbackContext.DEFAULT);
            }
            PingbackConfig config = new PingbackConfig();
            config.context = context;
            config.parameterDelegate = delegate;
            config.bizKey = bizKey;
            if (context == null) {
                CrashReportHandler.report("JalreVik.PingbackEnv", new PingbackRuntimeException("NULL context detected!"));
                PingbackLog.errorThrowable("JalreVik.PingbackEnv", new PingbackRuntimeException("NULL context detected!"));
            }
            config.parameterDelegate = delegate;
            config.interceptors = new ArrayList<>(5);
            config.globalParams = new PingbackParamsHolder.PingbackParams();
            manager.config = config;
            // 单例InternalManager
            if (InternalScheduler.instance == null) {
                // Only the first manager's context is passed to the shared scheduler; contexts of
                // later managers never reach it.
                synchronized (InternalScheduler.class) {
                    if (InternalScheduler.instance == null) {
                        InternalScheduler.instance = new InternalScheduler(context);
                    }
                }
            }
            manager.internalManager = InternalScheduler.instance;
            // Managers for different keys hold the same store instances, taken from the one
            // engine.
            PingbackEngine engine = manager.internalManager.engine;
            manager.dataSource = engine.sqliteStore;
            manager.mmkvDataSource = engine.mmkvStore;
            manager.pingbackStore = engine.monitorManager;
            manager.config.commonParameterAppender = commonParameters;
            // Replaces any manager already registered under this key; callers holding the old
            // instance keep it.
            managers.put(bizKey, manager);
            JalreVikError.record("putPM", bizKey);
            return manager;
        }
        return null;
    }

    /**
     * Returns a named JalreVik instance if found, otherwise NULL will be returned
     */
    @Nullable
    public static IJalreVik getJalreVik(String bizKey) {
        // Runs before the empty check, so even a bad key triggers global init.
        PingbackGlobals.triggerInitIfNeeded();
        if (TextUtils.isEmpty(bizKey)) {
            CrashReportHandler.report("JalreVik.JalreVikFactory", new PingbackRuntimeException("Null biz key for JalreVik!!!"));
            return null;
        }
        String defaultKey = PingbackGlobals.getDefaultBizKey();
        // Only for the default key with no registered manager and a pending init task: TaskManager
        // executes the app-init task with its default executor. The lookup below then returns
        // whatever is registered once that call returns.
        if (bizKey.equals(defaultKey) && managers.get(defaultKey) == null) {
            if (PingbackGlobals.initTask != null) {
                PingbackLog.info("JalreVik.", "Init default with checker.");
                DebugLog.debugFormat("JalreVik.PingbackInitTask", "PingbackInitTask is required before executing.");
                TaskManager taskManager = TaskManager.Holder.INSTANCE;
                taskManager.taskScheduler.executeTask(R.id.task_main_app_init_pingback_manager, taskManager.defaultExecutor);
            }
        }
        IJalreVik manager = managers.get(bizKey);
        // Misses are recorded under getEmptyPM; requireJalreVik handles the null that follows.
        if (manager == null) {
            JalreVikError.record("getEmptyPM", bizKey);
        }
        return manager;
    }

    @NonNull
    public static IJalreVik requireJalreVik(String bizKey) {
        // Never returns null. A missing key falls back to the shared EmptyJalreVik and is
        // reported on every call.
        IJalreVik manager = getJalreVik(bizKey);
        // Logs the requested key with every registered key so the mismatch is visible, plus a
        // stack trace when logging is on.
        if (manager == null) {
            PingbackLog.warn("JalreVik.JalreVikFactory","Getting empty instance, requiring bizKey: ", bizKey, ", Available keys: ", managers.keySet());
            if (PingbackLog.isEnabled()) {
                PingbackLog.warnThrowable("JalreVik.JalreVikFactory", new RuntimeException());
            }
            // The empty instance is created once with double-checked locking on the volatile
            // field, then shared by every caller.
            if (EmptyJalreVik.sInstance == null) {
                synchronized (EmptyJalreVik.class) {
                    if (EmptyJalreVik.sInstance == null) {
                        EmptyJalreVik.sInstance = new EmptyJalreVik();
                    }
                }
            }
            // Reported on every fallback, not only the first.
            CrashReportHandler.report("JalreVik.JalreVikFactory", new PingbackRuntimeException("Getting an EMPTY JalreVik!"));
            manager = EmptyJalreVik.sInstance;
        }
        return manager;
    }


    /**
     * Null-object manager: most calls do nothing but report through reportUsage. Getters return
     * shared defaults, and the data-source pair stays silent, so calls through it send or store no
     * pingback.
     */
    public static final class EmptyJalreVik implements IJalreVik {

        public static volatile EmptyJalreVik sInstance;

        /**
         * Sends a new PingbackRuntimeException to both the crash reporter and the error log on
         * each call, so every use of the empty manager shows up.
         */
        public static void reportUsage() {
            CrashReportHandler.report("JalreVik.JalreVikFactory", new PingbackRuntimeException("EmptyJalreVik used."));
            PingbackLog.errorThrowable("JalreVik.JalreVikFactory", new PingbackRuntimeException("EmptyJalreVik used."));
        }

        @Override
        public final void start() {
            reportUsage();
        }

        @Override
        public final void stop() {
            reportUsage();
        }

        @Override
        public final void addGlobalParameter(String key, String value) {
            reportUsage();
        }

        @Override
        public final void send(Pingback pingback) {
            reportUsage();
        }

        @Override
        public final void send(PingbackAssembler<Pingback> pingbackAssembler) {
            reportUsage();
        }

        @Override
        public final String getBizKey() {
            // Returns the fixed key "empty" without reporting.
            return "empty";
        }

        @Override
        public final void updateCloudConfigurations(JSONObject json) {
            reportUsage();
        }

        @Override
        public final void updateCloudConfigurations() {
            reportUsage();
        }

        @Override
        public final PingbackContext getPingbackContext() {
            reportUsage();
            // Reports, then still returns the global default context, so callers can carry on
            // after the report.
            return DefaultPingbackContext.DEFAULT;
        }

        @Override
        public final ParameterDelegate getParameterDelegate() {
            reportUsage();
            return GlobalParameterDelegate.global;
        }

        @Override
        public final void setP1CommonParameter(PingbackParameterAppender p1CommonParameter) {
            reportUsage();
        }

        @Override
        public final PingbackParameterAppender getP1CommonParameter() {
            reportUsage();
            return ProductCommonParameters.get();
        }

        /**
         * Ignores the storage without reporting, unlike the other setters.
         */
        @Override
        public final void setPingbackDataSource(PingbackStorage pingbackDataSource) {}

        @Override
        public final PingbackStorage getPingbackDataSource() {
            return null;
        }

        @Override
        public final void addGlobalParameter(String param, ParamSupplier supplier) {
            reportUsage();
        }

        @Override
        public final PingbackParamsHolder.PingbackParams globalExtraParams() {
            reportUsage();
            return null;
        }

        @Override
        public final void addMainThreadMonitor(MainThreadMonitor monitor) {
            reportUsage();
        }

        @Override
        public final void addInterceptor(PingbackInterceptor interceptor) {
            reportUsage();
        }

        @Override
        public final void addGlobalParameter(Map<String, String> params) {
            reportUsage();
        }

        @Override
        public final void removeGlobalParameter(String key) {
            reportUsage();
        }
    }
}
