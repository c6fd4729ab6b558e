package dispatch;

import app.debug.EvvolioLog;
import app.jsonresponse.ApiResult;
import im.http.AggregatePageCallback;

/**
 * Reports an aggregate-page answer that is not a success to the page's callback (posted to the
 * main looper).
 */
public final class ResultFailureRunnable implements Runnable {
    public final AggregatePageCallback owner;
    public final ApiResult result;

    public ResultFailureRunnable(AggregatePageCallback owner, ApiResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.callback.onFailure();
        EvvolioLog.info("IMHttpHelper", "fetchAggregatePageCountList failed: " + result.code + " " + result.msg);
    }
}
