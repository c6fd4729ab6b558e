/*
 * Collects setup options through chained setters and applies them in initAndGet, which builds and
 * registers a manager for one bizKey. The first initAndGet in the process, across all instances,
 * does the one-time app setup: lifecycle callbacks and a connectivity receiver in the main
 * process, the global app context and metadata. Only the initializer whose bizKey equals the
 * default key pushes its logger, network delegate, settings, cloud-control flags, QoS switch and
 * exception reporter into global state. The manager is then created through JalreVikFactory and
 * given interceptors, common parameters, extra parameters and legacy p1 and platform values.
 */
package org.velreren.android.pingback;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

import org.velreren.android.pingback.talrevel.IBizExceptionReporter;
import org.velreren.android.pingback.context.AbsParameterDelegate;
import org.velreren.android.pingback.context.AbstractPingbackContext;
import org.velreren.android.pingback.context.PingbackContext;
import org.velreren.android.pingback.exception.PingbackRuntimeException;
import org.velreren.android.pingback.interceptor.PingbackInterceptor;
import org.velreren.android.pingback.logger.IPingbackLogger;
import org.velreren.android.pingback.nettype.NetworkTypeDelegate;
import org.velreren.android.pingback.params.PingbackParameterAppender;
import org.velreren.android.pingback.params.ProductCommonParameters;
import app.pingback.qos.QosMonitor;
import pingback.log.PingbackLog;
import pingback.params2.AppContextHolder;
import pingback.params2.DefaultPingbackContext;
import pingback.params2.GlobalParameterDelegate;
import pingbacksettings.PingbackSettings;
import pingback2.BizExceptionReporterHolder;
import pingback2.PingbackNetworkUtils;
import pingback2.ProcessChecker;
import pingbacklifecycle.PingbackActivityCallbacks;
import jalrevik.PingbackProperties;

/**
 * 初始化PingbackManager，配置Pingback发送相关的上下文信息
 *
 */

public final class PingbackInitializer {

    /**
     * Static and read-and-cleared under the class lock, so only one initAndGet call in the process
     * sees true.
     */
    public static volatile boolean firstInitPending = true;

    /**
     * 业务Key
     */
    public final String bizKey;
    public final Context context;
    public PingbackContext pingbackContext;
    public AbsParameterDelegate parameterDelegate;
    public JalreVikImpl jalreVik;

    /**
     * Created on the first accepted addGlobalExtraParam and passed whole to the manager in
     * initAndGet; stays null when nothing was added.
     */
    public HashMap globalExtraParams = null;
    public String p1 = null;
    public String platformId = null;

    public IPingbackLogger logger;
    public boolean debugMode = false;
    public boolean monitorQos = true;
    public boolean cloudControl = true;
    public boolean cloudControlRequestEnabled = true;
    public boolean schemaSupport = true;
    public PingbackParameterAppender commonParameters;
    public NetworkTypeDelegate networkTypeDelegate;
    public ArrayList<PingbackInterceptor> interceptors;
    public IBizExceptionReporter bizExceptionReporter;

    public static class MissingNecessaryComponentException extends PingbackRuntimeException {
        private static final String MSG_FORMAT = "Failed to initialize JalreVik, %s is Missing";
        public MissingNecessaryComponentException(String component) {
            super(String.format(MSG_FORMAT, component));
        }
    }

    public static class AlreadyInitializedException extends PingbackRuntimeException {
        private static final String MSG = "JalreVik is already initialized.";
        public AlreadyInitializedException() {
            super(MSG);
        }
    }

    @Deprecated
    public PingbackInitializer(@NonNull Context context, String bizKey, PingbackContext pingbackContext) {
        // Both constructors keep only the application context of the argument.
        this.context = context.getApplicationContext();
        this.bizKey = bizKey;
        this.pingbackContext = pingbackContext;
        this.parameterDelegate = null;
    }

    public PingbackInitializer(@NonNull Context context, String bizKey, AbsParameterDelegate parameterDelegate) {
        this.context = context.getApplicationContext();
        this.bizKey = bizKey;
        // Supplying a delegate leaves pingbackContext null, so setP1 and setPlatformId have no
        // effect unless setPingbackContext is also called.
        this.parameterDelegate = parameterDelegate;
        this.pingbackContext = null;
    }

    public PingbackInitializer addGlobalExtraParam(String key, String value) {
        // Pairs with an empty key or value are dropped silently; a repeated key overwrites the
        // earlier value.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (globalExtraParams == null) {
                globalExtraParams = new HashMap(4);
            }
            globalExtraParams.put(key, value);
        }
        return this;
    }

    public PingbackInitializer setLogger(IPingbackLogger logger) {
        this.logger = logger;
        return this;
    }

    public PingbackInitializer setNetworkTypeDelegate(NetworkTypeDelegate delegate) {
        this.networkTypeDelegate = delegate;
        return this;
    }

    public PingbackInitializer setCloudControl(boolean cloudControl) {
        this.cloudControl = cloudControl;
        return this;
    }

    public PingbackInitializer setCloudControlRequestEnabled(boolean enabled) {
        this.cloudControlRequestEnabled = enabled;
        return this;
    }

    public PingbackInitializer setMonitorQos(boolean monitorQos) {
        this.monitorQos = monitorQos;
        return this;
    }


    public PingbackInitializer setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public PingbackInitializer setSchemaSupport(boolean schemaSupport) {
        this.schemaSupport = schemaSupport;
        return this;
    }

    /**
     * 设置Pingback唯一ID
     *
     * @deprecated {@link #setPingbackContext(PingbackContext)}
     */
    @Deprecated
    public PingbackInitializer setP1(String p1) {
        this.p1 = p1;
        return this;
    }

    /**
     * 设置平台ID
     * @deprecated {@link #setPingbackContext(PingbackContext)}
     */
    @Deprecated
    public PingbackInitializer setPlatformId(String platformId) {
        this.platformId = platformId;
        return this;
    }

    @Deprecated
    public PingbackInitializer setPingbackContext(PingbackContext pingbackContext) {
        this.pingbackContext = pingbackContext;
        return this;
    }

    @Deprecated
    public PingbackInitializer setP1CommonParameters(PingbackParameterAppender commonParameters) {
        this.commonParameters = commonParameters;
        return this;
    }

    /**
     * Interceptors are kept in call order and added to the manager in that order once it is
     * created.
     */
    public PingbackInitializer addInterceptor(PingbackInterceptor interceptor) {
        if (interceptors == null) {
            interceptors = new ArrayList<>(5);
        }
        interceptors.add(interceptor);
        return this;
    }

    public PingbackInitializer setBizExceptionReporter(IBizExceptionReporter reporter) {
        this.bizExceptionReporter = reporter;
        return this;
    }

    /**
     * Returns null until initAndGet has completed on this instance.
     */
    @NonNull
    public IJalreVik getJalreVik() {
        return jalreVik;
    }

    public void init() throws PingbackRuntimeException {
        initAndGet();
    }

    /**
     * Synchronized on this instance for the whole run, while firstInitPending uses the class lock
     * so that separate instances share one first-init decision.
     */
    public synchronized IJalreVik initAndGet() throws PingbackRuntimeException {
        boolean firstInit;
        synchronized (PingbackInitializer.class) {
            firstInit = firstInitPending;
            firstInitPending = false;
        }
        Log.d("JalreVik.PingbackSDK", "initAndGet " + bizKey);
        if (PingbackLog.isEnabled()) {
            PingbackLog.info("JalreVik.PingbackSDK", "initAndGet-stack:", Log.getStackTraceString(new Exception("initAndGet")));
        }
        // 判断是否已经初始化过了
        if (!TextUtils.isEmpty(bizKey) && JalreVikFactory.managers.containsKey(bizKey)) {
            // Re-initialising an existing bizKey only warns. createJalreVik then replaces
            // the registered manager for that key.
            Log.w("JalreVik.PingbackSDK","JalreVik is already initialized.");
        }
        // 初始化默认检查
        if (context == null) {
            // Checked after firstInitPending is cleared, so a null context here also means the
            // one-time setup is skipped for the whole process.
            throw new MissingNecessaryComponentException("Context");
        }

        // AppContextHolder.context, set in this block, is what CloudControlLoader and
        // CloudControlManager use to locate the pb_cloud_control file, so that file is reachable
        // only after this first init.
        if (firstInit) {
            // 注册Activity生命周期监听
            if (context instanceof Application) {
                // Lifecycle callbacks and the connectivity receiver are registered only from the
                // main process and only when the stored context is an Application.
                if (ProcessChecker.isMainProcessCheck(context)) {
                    ((Application) context).registerActivityLifecycleCallbacks(new PingbackActivityCallbacks());
                    try {
                    // 监听网络切换
                        if (sNetworkChangeReceiver == null) {
                            // The static receiver is registered once per process and not exported;
                            // a SecurityException or IllegalArgumentException is only logged and
                            // init continues.
                            sNetworkChangeReceiver = new NetworkChangeReceiver();
                            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                            ContextCompat.registerReceiver(context, sNetworkChangeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
                        }
                    } catch (SecurityException | IllegalArgumentException e) {
                        if (PingbackLog.isEnabled()) {
                            PingbackLog.errorThrowable("JalreVik.PingbackSDK", e);
                            PingbackLog.error("JalreVik.PingbackSDK", "mContext = " + context +"sNetworkChangeReceiver = " + sNetworkChangeReceiver);
                        }
                    }
                }
            }
            // 加入App Context
            AppContextHolder.context = context != null ? context.getApplicationContext() : null;
            // 加载元数据
            PingbackProperties.loadMetaData(context);
        }

        // 只有第一个(默认的初始化), 才会初始化全局的一些模块
        if (TextUtils.equals(PingbackGlobals.getDefaultBizKey(), bizKey)) {
            // A null logger, network delegate or common parameters keeps the earlier global value,
            // while the boolean options below always overwrite theirs. For example,
            // setCloudControl(false) here makes shouldReport return false for every key.
            if (logger != null) {
                PingbackLog.logger = logger;
            }
            if (networkTypeDelegate != null) {
                PingbackNetworkUtils.delegate = networkTypeDelegate;
            }
            if (commonParameters != null) {
                ProductCommonParameters.setProductCommonParameters(commonParameters);
            }
            PingbackSettings.schemaSupport = schemaSupport;
            PingbackSettings.debugMode = debugMode;
            CloudControlManager.cloudControlActive = cloudControl;
            CloudControlManager.requestEnabled = cloudControlRequestEnabled;
            // Applies debugMode to whichever logger is installed, including one set before this
            // call.
            if (PingbackLog.logger != null)
                PingbackLog.logger.setDebug(debugMode);
            QosMonitor.getInstance().enabled = monitorQos;
            // A null reporter here replaces any earlier one.
            BizExceptionReporterHolder.reporter = bizExceptionReporter;
        }

        // 构建新的PingbackManager
        if (parameterDelegate == null) {
            // An explicit delegate wins. Otherwise the context, or DefaultPingbackContext.DEFAULT
            // when none was set, is wrapped in a GlobalParameterDelegate and kept in the field for
            // the legacy step below.
            if (pingbackContext == null) {
                pingbackContext = DefaultPingbackContext.DEFAULT;
            }
            parameterDelegate = new GlobalParameterDelegate(pingbackContext);
        }
        // Registers the new manager under bizKey, replacing any manager from an earlier init of
        // the same key.
        jalreVik = JalreVikFactory.createJalreVik(bizKey, context, parameterDelegate, commonParameters);
        // createJalreVik returns null only for an empty bizKey.
        if (jalreVik == null) {
            throw new MissingNecessaryComponentException("BizKey");
        }

        if (interceptors != null && !interceptors.isEmpty()) {
            for (int i = 0; i < interceptors.size(); i++) {
                jalreVik.addInterceptor(interceptors.get(i));
            }
        }

        if (commonParameters != null) {
            jalreVik.config.commonParameterAppender = commonParameters;
        }

        // Extra parameters go in as one map, after the interceptors, through the manager's own
        // addGlobalParameter.
        if (globalExtraParams != null) {
            jalreVik.addGlobalParameter(globalExtraParams);
        }

        // 旧接口兼容
        if (pingbackContext instanceof AbstractPingbackContext) {
            // Legacy p1 and platform ID are written only when the context is an
            // AbstractPingbackContext and the value is non-empty, and only after the manager
            // exists.
            if (!TextUtils.isEmpty(p1))
                ((AbstractPingbackContext) pingbackContext).setP1(p1);
            if (!TextUtils.isEmpty(platformId))
                ((AbstractPingbackContext) pingbackContext).setPlatformId(platformId);
        }

        // Marked only after a manager is registered; both throws above leave the globals unmarked.
        PingbackGlobals.markInitialized();
        return jalreVik;
    }

    /**
     * Static so the single registration outlives this initializer; the null check in the
     * first-init block depends on it.
     */
    public static volatile NetworkChangeReceiver sNetworkChangeReceiver;

}
