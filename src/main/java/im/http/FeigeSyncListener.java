/*
 * Handles the batch sync response for top and do-not-disturb status and reports the outcome to an
 * optional ReportSender. On success it first stores a flag in shared preferences, then calls
 * sendReport. On a transport error it calls sendError. A null sender only skips the callback; it
 * does not skip the preference write.
 */
package im.http;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.velreren.context.QyContext;
import org.velreren.net.exception.HttpException;

import app.callback.ReportSender;
import app.debug.EvvolioLog;
import app.http3.LoggingHttpCallback;
import app.jsonresponse.ParsedResult;
import app.zaldaza.SharedPrefsHelper;
import lock.LockHolder;
import com.iqiyi.im.core.utils.ImSessionUtils;

public final class FeigeSyncListener extends LoggingHttpCallback<ParsedResult> {
    public final ReportSender callback;

    public FeigeSyncListener(ReportSender callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(HttpException httpException) {
        super.onErrorResponse(httpException);
        EvvolioLog.debugWithTag("IMHttpHelper", "syncFeigeTopAndDisturbStatus error");
        ReportSender callback = this.callback;
        if (callback != null) {
            ReentrantReadWriteLock lock = LockHolder.lock;
            callback.sendError(QyContext.getAppContext(), "");
        }
    }

    @Override
    public void onResponse(ParsedResult parsedResult) {
        ParsedResult parsedResult2 = parsedResult;
        super.onResponse(parsedResult2);
        if (parsedResult2.isSuccess()) {
            EvvolioLog.debugWithTag("IMHttpHelper", "syncFeigeTopAndDisturbStatus success");
            ReentrantReadWriteLock lock = LockHolder.lock;
            // The key comes from ImSessionUtils.buildRedDotKey applied to a fixed name. The value
            // is stored as a string-encoded true, and the final false is passed through to
            // SharedPrefsHelper unchanged. Failed responses never reach this line, so the key is
            // only set after a successful sync.
            SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), ImSessionUtils.buildRedDotKey("im_feige_batch_syn_topdisturb_status"), true, false);
            ReportSender callback = this.callback;
            if (callback != null) {
                callback.sendReport(QyContext.getAppContext(), "");
            }
        }
    }
}
