/*
 * Base response listener that logs successes and failures under one tag. onErrorResponse builds
 * its message from the exception and, when present, from the network response and its status code.
 */
package app.http3;

import androidx.annotation.CallSuper;

import app.debug.EvvolioLog;
import network.ResponseListener;

import org.velreren.net.exception.HttpException;

public class LoggingHttpCallback<T> implements ResponseListener<T> {

    @Override
    public void onResponse(T response) {
        EvvolioLog.debugWithTag("IMHttpCallback", "onResponse");
    }

    /**
     * Subclasses that override this must call super so the failure is still logged.
     */
    @CallSuper
    @Override
    public void onErrorResponse(HttpException e) {
        String errorMsg = "onErrorResponse e = " + e;
        if (e.networkResponse != null) {
            errorMsg += ", networkResponse = " + e.networkResponse.toString()
                    + ", statusCode = " + e.networkResponse.statusCode;
        }
        EvvolioLog.errorWithTag("IMHttpCallback", errorMsg);
    }
}
