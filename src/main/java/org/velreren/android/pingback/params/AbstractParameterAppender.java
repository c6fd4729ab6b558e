/*
 * Wraps parameter appending in readiness checks. appendParameter, which subclasses cannot
 * override, first confirms that an application Context and the pingback manager's
 * ParameterDelegate both exist, and only then calls appendCustomParameters, the hook subclasses
 * override to add their keys. When either is missing it logs an error and returns false, so the
 * hook never runs with a null context or delegate.
 */
package org.velreren.android.pingback.params;

import android.content.Context;

import androidx.annotation.NonNull;

import download.directflow.DirectFlowHelper;

import pingback.log.PingbackLog;

import pingback.params2.AppContextHolder;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackGlobals;
import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.exception.PingbackRuntimeException;

public abstract class AbstractParameterAppender implements PingbackParameterAppender {

    /**
     * Appends the parameters of this appender; the default appends nothing.
     */
    public boolean appendCustomParameters(@NonNull Pingback pingback, @NonNull Context context, @NonNull ParameterDelegate parameterDelegate) {
        return false;
    }

    @Override
    public final boolean appendParameter(@NonNull Pingback pingback) {
        // Runs first so any pending initialization happens before the context check below.
        PingbackGlobals.triggerInitIfNeeded();
        Context context = AppContextHolder.context;
        if (context == null) {
            String tag = "JalreVik";
            PingbackRuntimeException e = new PingbackRuntimeException("JalreVik has NOT bean INITIALIZED!");
            DirectFlowHelper.logError(tag, e);
            PingbackLog.errorThrowable(tag, new PingbackRuntimeException("JalreVik has NOT bean INITIALIZED!"));
            return false;
        }
        // The delegate comes from the manager of this particular pingback, so different managers
        // can supply different values.
        ParameterDelegate p = pingback.myManager().getParameterDelegate();
        if (p == null) {
            PingbackRuntimeException e = new PingbackRuntimeException("ParameterDelegate is null, JalreVik may NOT bean INITIALIZED!");
            DirectFlowHelper.logError("JalreVik", e);
            return false;
        }
        return appendCustomParameters(pingback, context, p);
    }
}
