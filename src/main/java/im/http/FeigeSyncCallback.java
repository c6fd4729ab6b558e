/*
 * Applies the result of the top and do-not-disturb sync request to the held DisturbSwitchState. A
 * transport error resets the switch state. A response whose isSuccess is true updates it. Both
 * calls pass the application context and an empty string. A response that parses but reports
 * failure changes nothing.
 */
package im.http;

import android.content.Context;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.velreren.context.QyContext;
import org.velreren.net.exception.HttpException;

import app.debug.EvvolioLog;
import app.http3.LoggingHttpCallback;
import app.im.model.DisturbSwitchState;
import app.jsonresponse.ParsedResult;
import lock.LockHolder;

public final class FeigeSyncCallback extends LoggingHttpCallback<ParsedResult> {
    public final DisturbSwitchState callback;

    public FeigeSyncCallback(DisturbSwitchState callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(HttpException httpException) {
        super.onErrorResponse(httpException);
        EvvolioLog.debugWithTag("IMHttpHelper", "syncFeigeTopAndDisturbStatus error");
        ReentrantReadWriteLock lock = LockHolder.lock;
        Context appContext = QyContext.getAppContext();
        // The reset happens after the superclass has handled the error. Unlike FeigeSyncListener,
        // this class does no null check, so it must be built with a non-null callback.
        this.callback.resetSwitchState(appContext, "");
    }

    @Override
    public void onResponse(ParsedResult o) {
        ParsedResult parsedResult = o;
        super.onResponse(parsedResult);
        if (parsedResult.isSuccess()) {
            EvvolioLog.debugWithTag("IMHttpHelper", "syncInteractionDisturbStatus success");
            ReentrantReadWriteLock lock = LockHolder.lock;
            Context appContext = QyContext.getAppContext();
            this.callback.updateSwitchState(appContext, "");
        }
    }
}
