/*
 * Serves one bizKey's pingbacks. It starts and stops background work, and it keeps global
 * parameters and interceptors in a PingbackConfig shared by reference. send runs its checks in
 * this order: blacklist, bizKey fill-in, choice between the store-first and normal path, then
 * checkPingback. Only after that does it queue OptAddPingbackTask or AddPingbackTask. start needs
 * global initialization first and runs doStart, which loads schemas, refreshes cloud control,
 * uploads QoS data and schedules jobs 1 and 7. Cloud settings come either from a single HTTP
 * request or from JSON passed to updateCloudConfigurations.
 */
package org.velreren.android.pingback;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velreren.net.adapter.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import download.directflow.DirectFlowHelper;
import pingback.executor.PingbackExecutorUtil;
import pingback3.ParamSupplier;
import pingback3.PingbackParamsHolder;
import pingback2.BizExceptionReporterHolder;
import pingback2.PingbackNetworkUtils;
import pingback2.ProcessChecker;
import pingback2.UrlChecker;
import pingback.log.PingbackLog;
import pingbackmonitor.MainThreadMonitor;
import pingback.storage2.MmkvPingbackDataSource;
import jalrevik.PingbackMonitorManager;
import org.json.JSONObject;
import org.velreren.android.pingback.config.PingbackConfiguration;
import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.context.PingbackContext;
import org.velreren.android.pingback.exception.PingbackRuntimeException;
import org.velreren.android.pingback.interceptor.PingbackInterceptor;
import org.velreren.android.pingback.params.PingbackParameterAppender;
import org.velreren.android.pingback.utils.BuiltinParametersInternal;
import pingback.params2.AppContextHolder;
import pingback.params2.GlobalParameterDelegate;
import pingback.params2.PingbackContextAdapter;
import app.pingback.qos.QosDataUploader;
import app.pingback.qos.QosMonitor;
import pingback.schema.SchemaConfig;
import pingback.schema.SchemaItem;
import pingback.storage.PingbackStorage;

/**
 * Implementation for IJalreVik
 */
public final class JalreVikImpl implements IJalreVik {
    private static final String TAG = "JalreVik.JalreVikTag";

    /**
     * Set through setPingbackDataSource. While it is null, getPingbackDataSource falls back to
     * internalManager.sqliteStore.
     */
    public PingbackStorage dataSource;

    public MmkvPingbackDataSource mmkvDataSource;

    public PingbackConfig config;

    public InternalScheduler internalManager;

    /**
     * send calls onSaved on it for each accepted pingback. start starts it and stop resets it.
     */
    public PingbackMonitorManager pingbackStore;

    /**
     * send increments it only while logging is enabled, to number the Add_Count log lines.
     */
    public AtomicInteger addCount;

    /**
     * Volatile so the unlocked fast check in start sees the reset done by stop. The synchronized
     * block in start does the real test-and-set.
     */
    public volatile boolean started;

    /**
     * Returns false instead of throwing when global initialization fails or the url is empty. An
     * empty-url pingback is recycled here before false is returned. When logging is enabled, a
     * pingback with no params and no query params is reported but still passes.
     */
    public static boolean checkPingback(@NonNull Pingback pingback) {
        if (!PingbackGlobals.checkInitialized()) {
            if (PingbackLog.isEnabled()) {
                PingbackLog.error(TAG, "checkInitializedOrThrow:no");
            }
            return false;
        }

        String url = pingback.getUrl();
        if (UrlChecker.isEmptyUrl(url)) {
            PingbackLog.verbose(TAG, "Pingback with empty url: ", pingback);
            pingback.recycle();

            IllegalArgumentException exception = new IllegalArgumentException("PM_empty_url_pingback");
            DirectFlowHelper.logError(TAG, exception);
            return false;
        }

        if (PingbackLog.isEnabled()) {
            if (pingback.getParams().isEmpty()) {
                Map<String, String> queryParams = pingback.getQueryParams();
                if (queryParams == null || queryParams.isEmpty()) {
                    PingbackRuntimeException exception = new PingbackRuntimeException("Empty pingback detected!");
                    DirectFlowHelper.logError(TAG, exception);
                }
            }
        }
        return true;
    }

    /**
     * Get the common parameters object.
     */
    @Deprecated
    @Override
    public PingbackContext getPingbackContext() {
        PingbackConfig config = this.config;
        // Built once and cached on the shared config. A GlobalParameterDelegate gives its own
        // context, and any other delegate is wrapped in a PingbackContextAdapter.
        if (config.pingbackContext == null) {
            ParameterDelegate delegate = config.parameterDelegate;
            config.pingbackContext = delegate instanceof GlobalParameterDelegate
                    ? ((GlobalParameterDelegate) delegate).context
                    : new PingbackContextAdapter(delegate);
        }
        return config.pingbackContext;
    }

    /**
     * Runs once per successful start, either directly or later on the alarm handler. The from
     * argument only labels the log line.
     */
    public void doStart(String from) {
        PingbackConfig config = this.config;
        if (PingbackLog.isEnabled()) {
            Context ctx = config.context;
            PingbackLog.info(TAG, "doStart:", from, " isMainProcess:",
                    ctx != null ? Boolean.valueOf(ProcessChecker.isMainProcessCheck(ctx)) : "NULL",
                    " stack:", Log.getStackTraceString(new Exception()));
        }

        // Schema loading runs on the misc executor only when the config has a SchemaManager.
        if (config.monitor != null) {
            SchemaLoader task = new SchemaLoader(config.monitor);
            PingbackExecutorUtil.executeMisc(task);
        }

        // Returns at once unless cloud control is active. Otherwise the refresh is queued on the
        // misc executor.
        updateCloudConfigurations();

        boolean qosEnabled = QosMonitor.getInstance().enabled;
        // The QoS upload runs only when QoS monitoring is enabled and the app context is known to
        // be the main process. A null context counts as not main.
        if (qosEnabled) {
            Context ctx = AppContextHolder.context;
            boolean isMainProcess = ctx != null && ProcessChecker.isMainProcessCheck(ctx);
            if (isMainProcess) {
                QosDataUploader updateTask = new QosDataUploader();
                PingbackExecutorUtil.executeMisc(updateTask);
            }
        }

        // Both jobs are scheduled with the current time, and only when the network is reachable.
        // An offline start schedules neither and relies on later triggers.
        if (PingbackNetworkUtils.isNetworkAvailable(config.context)) {
            internalManager.schedule(1, null, System.currentTimeMillis());
            internalManager.schedule(7, null, System.currentTimeMillis());
        }
    }

    @Override
    public void start() {
        if (PingbackLog.isEnabled()) {
            PingbackLog.info(TAG, "internal start, stack:", Log.getStackTraceString(new Exception()));
        }
        if (!PingbackGlobals.checkInitialized()) {
            if (PingbackLog.isEnabled()) {
                PingbackLog.error(TAG, "internal start, checkInitializedOrThrow");
            }
            return;
        }

        if (started) {
            if (PingbackLog.isEnabled()) {
                PingbackLog.error(TAG, "internal start, mStarted");
            }
            return;
        }
        boolean shouldStart = false;
        synchronized (this) {
            if (!started) {
                shouldStart = true;
                started = true;
            }
        }
        if (!shouldStart) {
            if (PingbackLog.isEnabled()) {
                PingbackLog.error(TAG, "internal start, started");
            }
            return;
        }

        // pingbackStore is started before doStart, whether doStart runs now or after the delay.
        pingbackStore.start();

        // A delay of zero or less starts synchronously. Otherwise doStart runs on the schedule
        // handler thread, labelled like "delay_3000".
        final long delay = PingbackConfiguration.startDelayMs;
        if (delay <= 0) {
            doStart("now");
        } else {
            // The delayed start goes through the alarm scheduler's handler, so alarmScheduler must
            // exist when the delay is positive.
            internalManager.alarmScheduler.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String from = "delay_" + delay;
                    doStart(from);
                }
            }, delay);
        }
    }

    @Override
    public PingbackStorage getPingbackDataSource() {
        PingbackStorage dataSource = this.dataSource;
        // An explicitly set data source wins over the scheduler's SQLite store.
        return dataSource != null ? dataSource : internalManager.sqliteStore;
    }

    @Override
    public void setPingbackDataSource(PingbackStorage dataSource) {
        // Also replaces the scheduler's store when a scheduler exists. After
        // setPingbackDataSource(null), the getter then returns that null store too.
        this.dataSource = dataSource;
        if (internalManager != null) {
            internalManager.sqliteStore = dataSource;
        }
    }

    @Override
    public void addInterceptor(PingbackInterceptor interceptor) {
        // Null is ignored. Others are appended and run in insertion order by runInterceptors.
        if (interceptor == null) {
            return;
        }
        config.interceptors.add(interceptor);
    }

    @Override
    public void addMainThreadMonitor(MainThreadMonitor monitor) {
    }

    @Override
    public void addGlobalParameter(String key, String value) {
        // An empty key or empty value is ignored. The write lock keeps readers holding the read
        // lock from seeing a half-updated map, and put replaces any earlier value for the key.
        PingbackParamsHolder.PingbackParams holder = config.globalParams;
        ReentrantReadWriteLock lock = holder.lock;
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        lock.writeLock().lock();
        try {
            holder.headers.put(key, value);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void addGlobalParameter(String key, ParamSupplier supplier) {
        // Stored in lazyParams, apart from the fixed headers. An empty key or null supplier is
        // ignored.
        PingbackParamsHolder.PingbackParams holder = config.globalParams;
        ReentrantReadWriteLock lock = holder.lock;
        if (TextUtils.isEmpty(key) || supplier == null) {
            return;
        }
        lock.writeLock().lock();
        try {
            holder.lazyParams.put(key, supplier);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void addGlobalParameter(Map<String, String> parameters) {
        // Copies every entry into headers in one write-lock hold. Unlike the single-value
        // overload, keys and values are not checked for emptiness.
        PingbackParamsHolder.PingbackParams holder = config.globalParams;
        ReentrantReadWriteLock lock = holder.lock;
        if (parameters == null || parameters.isEmpty()) {
            return;
        }
        lock.writeLock().lock();
        try {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                holder.headers.put(key, value);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void removeGlobalParameter(String key) {
        // Returns early unless the key is present in headers. Otherwise it removes the key from
        // both headers and lazyParams under the write lock.
        PingbackParamsHolder.PingbackParams holder = config.globalParams;
        ReentrantReadWriteLock lock = holder.lock;
        if (TextUtils.isEmpty(key) || !holder.headers.containsKey(key)) {
            return;
        }
        lock.writeLock().lock();
        try {
            holder.headers.remove(key);
            holder.lazyParams.remove(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public PingbackParamsHolder.PingbackParams globalExtraParams() {
        return config.globalParams;
    }

    @Override
    public String getBizKey() {
        return config.bizKey;
    }

    /**
     * Runs the interceptors in list order and stops at the first one that returns false, making
     * the result false. An empty list passes. The size is read once, so interceptors added during
     * the loop are not run in it.
     */
    public static boolean runInterceptors(JalreVikImpl manager, Pingback pingback) {
        PingbackConfig config = manager.config;
        ArrayList<PingbackInterceptor> interceptors = config.interceptors;
        if (!interceptors.isEmpty()) {
            for (int i = 0, size = interceptors.size(); i < size; i++) {
                PingbackInterceptor interceptor = interceptors.get(i);
                if (!interceptor.intercept(pingback)) {
                    PingbackLog.debug(TAG, "Interceptor returned false!");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Keeps only the parameters allowed by the schema of the pingback's type and
     * applies the schema version and url.
     */
    public static void applySchema(JalreVikImpl manager, Pingback pingback, SchemaConfig schemaConfig) {
        // Skipped for pingbacks with schema off or built by event id. Nothing changes when the t
        // param is empty, has no schema item, or its item has no fields. Otherwise params outside
        // the fields are dropped, pbv is set to the version (empty when null), and a non-empty
        // item url replaces the url. Example: params t, rpage, x with fields t, rpage keep t and
        // rpage, and x is logged as removed.
        if (pingback.isEnableSchema() && !pingback.isBuiltByEventId()) {
            Map params = pingback.getParams();
            String type = (String) params.get("t");
            boolean empty = TextUtils.isEmpty(type);
            Set removedKeys = null;
            SchemaItem item;
            Map<String, SchemaItem> items;
            if (!empty && (items = schemaConfig.items) != null && !items.isEmpty()) {
                item = schemaConfig.items.get(type);
            } else {
                item = null;
            }
            if (item != null) {
                Map fields = item.fields;
                if (fields != null && !fields.isEmpty()) {
                    // The original keys are copied only for logging, because retainAll changes
                    // params in place and the dropped keys can't be recovered afterwards.
                    if (PingbackLog.isEnabled()) {
                        removedKeys = new HashSet<>(params.keySet());
                    }
                    // retainAll on the live keySet deletes the dropped entries from params itself.
                    params.keySet().retainAll(fields.keySet());
                    if (PingbackLog.isEnabled() && removedKeys != null) {
                        removedKeys.removeAll(fields.keySet());
                        if (PingbackLog.isEnabled()) {
                            PingbackLog.debug(TAG,
                                    type + " Removed keys(字段被过滤，需找BI产品申请字段): ",
                                    removedKeys, " ", pingback.getUuidValue());
                        }
                    }
                    String version = schemaConfig.version;
                    pingback.addParam("pbv", version == null ? "" : version);
                    String url = item.url;
                    if (!TextUtils.isEmpty(url)) {
                        pingback.replaceUrl(url);
                    }
                }
            }
        }
    }

    @Override
    public void stop() {
        started = false;
        ScheduleManager scheduleManager = internalManager.alarmScheduler;
        if (scheduleManager != null) {
            scheduleManager.cancelAlarm();
        }
        pingbackStore.reset();
        QosMonitor.getInstance().dumpPending = true;
        QosMonitor.handler.removeMessages(1);
        PingbackLog.verbose("JalreVik.QosMonitor", "Auto dump is canceled");
    }

    @Override
    public void send(@Nullable Pingback pingback) {
        PingbackConfig config = this.config;
        PingbackMonitorManager monitorManager = pingbackStore;


        if (pingback == null) {
            PingbackLog.debug(TAG, "Added a null Pingback!");
            DirectFlowHelper.logError(TAG, new PingbackRuntimeException("Added a null pingback!"));
            return;
        }

        // A true result for the pingback's name and signature drops it here, before any bizKey or
        // routing work.
        if (CloudControlManager.shouldReport(pingback.getName(), pingback.getSignature())) {
            PingbackLog.debug(TAG, "Dropping pingback due to black list matched: ", pingback.getName(), ", ", pingback.getSignature());
            return;
        }

        // A match here only reports a backtrace. The pingback still goes on to be sent.
        if (CloudControlManager.shouldReport("backtrace", pingback.getSignature())) {
            PingbackLog.debug(TAG, "report backtrace,", pingback.getSignature());
            BizExceptionReporterHolder.report("PM_Backtrace", "match model", new Exception(), false, 100);
        }

        String bizKey = pingback.getBizKey();
        String myBizKey = config.bizKey;
        // A pingback with its own bizKey keeps it even when it differs from this instance's, and
        // the mismatch is only reported. An empty bizKey is filled with this instance's.
        if (!TextUtils.isEmpty(bizKey)) {
            if (!TextUtils.equals(bizKey, myBizKey)) {
                DirectFlowHelper.logError(TAG, new PingbackRuntimeException("Mismatch bizKey: from Pingback: " + bizKey + ", mine is " + myBizKey));
            }
        } else {
            pingback.setBizKey(myBizKey);
        }

        // sign 1 selects the store-first path. Without the pingback's own flag, that path is
        // chosen when the comma-separated storagePrefer list contains originPath + '-' + the t
        // param. For example, path /act with t 20 matches the entry /act-20. Entries are compared
        // untrimmed, and an empty storagePrefer keeps sign 0.
        int sign = 0;
        if (pingback.isPrefStorageThenSend()) {
            sign = 1;
        } else {
            String originPath = pingback.getOriginPath();
            String optAddConfig = CloudControlManager.storagePrefer;
            if (!TextUtils.isEmpty(optAddConfig)) {
                Map<String, String> params = pingback.getParams();
                String type = params.get("t");
                String key = originPath + '-' + type;
                List<String> keyList = Arrays.asList(optAddConfig.split(","));
                sign = keyList.contains(key) ? 1 : 0;
            }
        }

        // Builds only a log line. The counter advances only while logging is enabled.
        if (PingbackLog.isEnabled()) {
            String addCount = "Add_Count:" + this.addCount.incrementAndGet();
            String type = sign == 1 ? "handleOptAdd " : "handleAdd ";
            String uuid = pingback.getUuidValue();
            String pbInfo = "";
            if (PingbackLog.isEnabled()) {
                Map<String, String> params = pingback.getParams();
                pbInfo = params.get("t") + "|"
                        + params.get("rpage") + "|"
                        + params.get("block") + "|"
                        + params.get("rseat") + "|"
                        + pingback.getHost();
            }
            PingbackLog.info(TAG, addCount, " ", type, uuid, " PingbackInfo:", pbInfo,
                    "startupexit_pbcldctr".equals(pingback.getName()) ? " is START_EXIT" : "");
        }
        // Both paths run checkPingback, which may recycle the pingback. The store-first path
        // returns here, so the normal path below never sees those pingbacks.
        if (sign == 1) {
            if (checkPingback(pingback)) {
                monitorManager.onSaved(pingback);
                OptAddPingbackTask task = new OptAddPingbackTask(this, pingback, pingback);
                PingbackExecutorUtil.executeProcess(task);
            } else if (PingbackLog.isEnabled()) {
                PingbackLog.error(TAG, "handleOptAdd#check:", pingback);
            }
            return;
        }

        if (checkPingback(pingback)) {
            monitorManager.onSaved(pingback);
            AddPingbackTask task = new AddPingbackTask(this, pingback, pingback);
            PingbackExecutorUtil.executeProcess(task);
        } else if (PingbackLog.isEnabled()) {
            PingbackLog.error(TAG, "handleAdd#check:", pingback);
        }
    }

    @Override
    public void send(final PingbackAssembler<Pingback> assembler) {
        if (assembler == null) {
            return;
        }
        if (PingbackLog.isEnabled()) {
            Pingback pingback = assembler.assemble(config.bizKey);
            send(pingback);
            assembler.recycle();
        } else {
            PingbackExecutorUtil.executeMisc(new Runnable() {
                @Override
                public void run() {
                    String key = config.bizKey;
                    Pingback pingback = assembler.assemble(key);
                    send(pingback);
                    assembler.recycle();
                }
            });
        }
    }

    @Override
    public PingbackParameterAppender getP1CommonParameter() {
        return config.commonParameterAppender;
    }

    @Override
    public void setP1CommonParameter(PingbackParameterAppender commonParameterAppender) {
        config.commonParameterAppender = commonParameterAppender;
    }

    @Override
    public ParameterDelegate getParameterDelegate() {
        return config.parameterDelegate;
    }

    @Override
    public void updateCloudConfigurations() {
        if (CloudControlManager.cloudControlActive) {
            PingbackExecutorUtil.executeMisc(new Runnable() {
                @Override
                public void run() {
                    updateCloudConfigurations(null);
                }
            });
        }
    }

    @Override
    public void updateCloudConfigurations(JSONObject json) {
        // Returns at once while cloud control is inactive. With null JSON it may send the single
        // config request. With JSON it applies the settings.
        if (!CloudControlManager.cloudControlActive) {
            return;
        }

        if (json == null) {
            // requestSent is set before the platform id check, so an empty platform id still uses
            // up the only request.
            if (CloudControlManager.requestEnabled && !CloudControlManager.requestSent) {
                CloudControlManager.requestSent = true;
                final String API = "https://config.example/fusion/3.0/switch/ext";
                String defaultBizKey = PingbackGlobals.getDefaultBizKey();
                // The request parameters come from the default bizKey's instance, not necessarily
                // this one.
                ParameterDelegate delegate = JalreVikFactory.requireJalreVik(defaultBizKey)
                        .getParameterDelegate();
                String platformId = delegate.platformId();
                if (!TextUtils.isEmpty(platformId)) {
                    HttpRequest.Builder builder = new HttpRequest.Builder<>();
                    builder.method = HttpRequest.Method.GET;
                    builder.url = API;
                    builder.addParam("content", "pingback_ctrl,pingback");
                    builder.addParam("platform_id", platformId);
                    builder.addParam("qyid", delegate.u());
                    builder.addParam("app_k", delegate.mkey());
                    builder.addParam("app_v", delegate.v());
                    builder.addParam("dev_os", Build.VERSION.RELEASE);
                    String uaMode = BuiltinParametersInternal.getUaMode();
                    if (!TextUtils.isEmpty(uaMode)) {
                        // If utf-8 encoding throws, the raw value is sent. An empty uaMode is
                        // added without encoding.
                        try {
                            uaMode = URLEncoder.encode(uaMode, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            // keep the raw value
                        }
                    }
                    builder.addParam("dev_ua", uaMode);
                    builder.autoAddParams = false;
                    builder.responseType = String.class;
                    builder.build().sendRequest(new com.iqiyi.video.download.deliver.CloudControlManager());
                }
            }
            return;
        }

        // A pingback_ctrl key marks a combined payload. Its object updates cloud control, and the
        // sibling pingback object may set session times. Without that key, the whole object is
        // treated as cloud-control data.
        if (json.has("pingback_ctrl")) {
            if (CloudControlManager.cloudControlActive) {
                JSONObject detail = json.optJSONObject("pingback_ctrl");
                CloudControlManager.updateFromJson(detail, true);
            }

            JSONObject pingbackConfig = json.optJSONObject("pingback");
            if (pingbackConfig != null) {
                // Values are minutes. For example, sid_hot_interval 30 gives 60 × 1000 × 30 =
                // 1,800,000 ms. Missing or non-positive values leave the current setting
                // unchanged.
                int sidHotInterval = pingbackConfig.optInt("sid_hot_interval", -1);
                if (sidHotInterval > 0) {
                    if (sidHotInterval > 0) {
                        PingbackConfiguration.sessionHotIntervalMs = 60L * 1000L * sidHotInterval;
                    }
                }

                int sidTotal = pingbackConfig.optInt("sid_total", -1);
                if (sidTotal > 0) {
                    if (sidTotal > 0) {
                        PingbackConfiguration.sessionTotalMs = 60L * 1000L * sidTotal;
                    }
                }
            }
        } else {
            if (CloudControlManager.cloudControlActive) {
                CloudControlManager.updateFromJson(json, true);
            }
        }
    }
}
