/*
 * Stands in as the PingbackContext when none has been set: identity getters return empty strings
 * and flag the misuse, while getContext returns whatever AppContextHolder holds, possibly null.
 * The single DEFAULT instance shares one warned flag. A report is sent only while that flag is
 * false, and either path then sets it true; warnUninitialized still logs an error on every call.
 */
package pingback.params2;

import android.content.Context;

import androidx.annotation.NonNull;

import org.velreren.android.pingback.context.AbstractPingbackContext;

import download.directflow.DirectFlowHelper;

import pingback.log.PingbackLog;

import pingback2.BizExceptionReporterHolder;

public final class DefaultPingbackContext extends AbstractPingbackContext {
    public static final DefaultPingbackContext DEFAULT;

    static {
        DefaultPingbackContext e = new DefaultPingbackContext();
        e.warned = false;
        DEFAULT = e;
    }

    public boolean warned;

    @Override
    public final Context getContext() {
        // With pingback logging enabled, neither the report nor the warned flag is touched here,
        // so a later getter call can still report.
        if (!PingbackLog.isEnabled() && !warned) {
            if (BizExceptionReporterHolder.reporter != null) {
                BizExceptionReporterHolder.report(
                        "PM_PingbackContext_Uninitialized",
                        "Default PingbackContext is used.",
                        new Exception(),
                        false,
                        100
                );
            }
            warned = true;
        }
        return AppContextHolder.context;
    }

    @NonNull
    @Override
    public final String getParamKeyPhone() {
        warnUninitialized();
        return "";
    }

    @Override
    public final String getQiyiId() {
        warnUninitialized();
        return "";
    }

    @Override
    public final String getQyIdV2() {
        warnUninitialized();
        return "";
    }

    @Override
    public final String getDfp() {
        warnUninitialized();
        return "";
    }

    @Override
    public final String getUid() {
        warnUninitialized();
        return "";
    }

    @Override
    public final String getMode() {
        warnUninitialized();
        return "";
    }

    public final void warnUninitialized() {
        DirectFlowHelper.logError(
                "JalreVik",
                new IllegalArgumentException("PingbackContext is NOT SET!")
        );
        if (!warned) {
            // warned is set even when no reporter is installed, so the report is skipped for good
            // rather than deferred.
            if (BizExceptionReporterHolder.reporter != null) {
                BizExceptionReporterHolder.report(
                        "PM_PingbackContext_Uninitialized",
                        "Default PingbackContext is used.",
                        new Exception(),
                        false,
                        100
                );
            }
            warned = true;
        }
    }
}
