/*
 * Sets up the default base pingback instance. First it registers a default url, one
 * common-parameter appender and the network security parameters on the shared registry. Then it
 * builds the instance through PingbackInitializer, with interceptor, logger, network delegate,
 * schema, cloud-control and QoS settings, and records base as the default bizKey. A
 * PingbackRuntimeException from init is logged and swallowed, so the default bizKey stays unset in
 * that case.
 */
package org.velreren.android.pingback;

import android.content.Context;

import pingback.logging.PingbackParameters;
import pingback.baseline.PingbackBaselineInterceptor;
import app.talrevel.ExceptionReporter;
import network2.NetworkTypeUtils;
import org.velreren.android.pingback.baseline.params.LongyuanActCommonParameter;
import org.velreren.android.pingback.baseline.params.NetworkSecurityParameters;
import org.velreren.android.pingback.context.AbsParameterDelegate;
import org.velreren.android.pingback.exception.PingbackRuntimeException;
import org.velreren.android.pingback.logger.IPingbackLogger;
import org.velreren.android.pingback.nettype.NetworkTypeDelegate;
import pingback.params2.DefaultParameterDelegate;
import pingback.schema.SchemaManager;

/**
 * Initialize class for pingback
 */
public final class PingbackBootstrap {
    /**
     * A null pingbackParameters falls back to DefaultParameterDelegate. The same appender object
     * is the default one and also serves both act url paths. pingbackLogger is used in the catch
     * block, so it needs to be non-null whenever init can fail.
     */
    public static void initialize(Context app, PingbackParameters pingbackParameters, boolean debug,
                                  IPingbackLogger pingbackLogger) {
        ExceptionReporter exceptionReporter = new ExceptionReporter(4);
        LongyuanActCommonParameter p1CommonParameterAppender = new LongyuanActCommonParameter();
        PingbackParameterRegistry registry = PingbackParameterRegistry.getInstance();
        registry.registerDefaultUrl("https://pingback.example/v5/alt/act");
        registry.registerDefaultCommonParameterAppender(p1CommonParameterAppender);
        registry.registerNetworkSecurityParameterAppender(new NetworkSecurityParameters());

        String urlPath = "/v5/alt/act";
        registry.registerCommonParameterAppender(urlPath, p1CommonParameterAppender);
        urlPath = "/v5/mbd/act";
        registry.registerCommonParameterAppender(urlPath, p1CommonParameterAppender);

        AbsParameterDelegate delegate = pingbackParameters != null ? pingbackParameters : new DefaultParameterDelegate();
        try {
            String bizKey = "base";
            new PingbackInitializer(app, bizKey, delegate)
                    .setLogger(pingbackLogger)
                    .setNetworkTypeDelegate(new NetworkInfoDelegate())
                    .setDebugMode(debug)
                    .addInterceptor(new PingbackBaselineInterceptor())
                    .setBizExceptionReporter(exceptionReporter)
                    .setSchemaSupport(true)
                    .setCloudControl(true)
                    .setCloudControlRequestEnabled(false)
                    .setMonitorQos(true)
                    .init();
            // Reached only when init returns without throwing. The global SchemaManager switch is
            // then turned off after the initializer was given schema support.
            PingbackGlobals.setDefaultBizKey(bizKey);
            SchemaManager.enabled = false;
        } catch (PingbackRuntimeException e) {
            pingbackLogger.e("EE.JalreVik", e);
        }
    }

    /**
     * NetworkType delegate
     */
    public static final class NetworkInfoDelegate implements NetworkTypeDelegate {

        @Override 
        public String getNetworkType(Context ctx) {
            // Both methods pass the caller's context to NetworkTypeUtils and return its result
            // unchanged.
            return NetworkTypeUtils.getNetworkTypeCode(ctx);
        }

        @Override 
        public boolean isNetAvailable(Context context) {
            return NetworkTypeUtils.isNetworkConnected(context);
        }

        @Override 
        public String getWifiMac(Context context) {
            return "";
        }
    }
}
