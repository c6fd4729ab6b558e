/*
 * Handles the reply to the aggregate page session-list request. On success it hands the ApiResult
 * to ParseSessionsRunnable as a job-queue task; that task later calls callback.onSuccess on the
 * main looper. HTTP errors and non-success results reach callback.onFailure through the main
 * looper. key is carried along so the parser can choose the page and the session owner ID.
 */
package im.http;

import android.os.Handler;
import android.os.Looper;

import app.callback.ResultCallback;
import app.debug.EvvolioLog;
import dispatch.ResultFailureRunnable;
import app.http3.LoggingHttpCallback;
import app.jsonresponse.ApiResult;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.net.exception.HttpException;

public final class AggregatePageCallback extends LoggingHttpCallback {
  public final String key;
  public final ResultCallback callback;

  public AggregatePageCallback(String key, ResultCallback callback) {
    this.key = key;
    this.callback = callback;
  }

  @Override
  public void onErrorResponse(HttpException exception) {
    super.onErrorResponse(exception);
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(
        new Runnable() {
          @Override
          public void run() {
            AggregatePageCallback.this.callback.onFailure();
            EvvolioLog.info("IMHttpHelper", "fetchAggregatePageCountList error");
          }
        });
  }

  @Override
  public void onResponse(Object res) {
    ApiResult result = (ApiResult)res;
    super.onResponse(result);
    // Parsing runs as a posted job and not inside this callback; this object goes with it so the
    // job can reach key and callback.
    if (result.isSuccess()) {
      ParseSessionsRunnable parser = new ParseSessionsRunnable(this, result);
      int netJob = 1;
      String tag = "";
      JobManagerUtils.postRunnable(parser, netJob, 0, tag, "fetchAggregatePageCountList");
    } else {
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(new ResultFailureRunnable(this, result));
    }
  }
}
