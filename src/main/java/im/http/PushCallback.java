/*
 * Logs the timing and outcome of the push callback request. The duration is the current
 * System.currentTimeMillis() minus the startTime given at construction. Success, failure and
 * network error are each reported to ErrorReporter and logged, and on success only a preview of
 * the data is logged.
 */
package im.http;

import app.debug.EvvolioLog;
import app.http3.LoggingHttpCallback;
import app.jsonresponse.ApiResult;
import logging.ErrorReporter;

import org.velreren.net.exception.HttpException;

public final class PushCallback extends LoggingHttpCallback {
  /**
   * Must be a System.currentTimeMillis() value for the durations to make sense; a start of 1000
   * and a reply at 1350 log 350ms.
   */
  public final long startTime;

  public PushCallback(long startTime) {
    this.startTime = startTime;
  }

  @Override
  public void onResponse(Object responseData) {
    ApiResult result = (ApiResult) responseData;
    long currentTime = System.currentTimeMillis();
    long duration = currentTime - this.startTime;
    EvvolioLog.debugWithTag(
        "IMHttpHelper",
        "getPushCallback: HTTP response received at "
            + currentTime
            + ", request duration="
            + duration
            + "ms");
    if ((result != null) && (result.isSuccess())) {
      ErrorReporter.report("MYMAIN", "IMHttpHelper", "getPushCallback success!");
      String data = result.data;
      // Data longer than 200 characters is cut to its first 200; for example, a 500-character body
      // logs only 200, and a null body logs as "null".
      if (data != null && data.length() > 200) {
        data = data.substring(0, 200);
      }
      EvvolioLog.debugWithTag("IMHttpHelper", "getPushCallback success, response data preview=" + data);
    } else {
      ErrorReporter.report("MYMAIN", "IMHttpHelper", "getPushCallback failed, httpResult is null or !isSuccess");
      EvvolioLog.errorWithTag("IMHttpHelper", "getPushCallback failed, httpResult=" + result);
    }
  }

  @Override
  public void onErrorResponse(HttpException error) {
    // The end time is taken before the super call, so the logged duration does not include the
    // work that super does.
    long endTime = System.currentTimeMillis();
    long duration = endTime - this.startTime;
    super.onErrorResponse(error);
    ErrorReporter.report("MYMAIN", "IMHttpHelper", "getPushCallback failed net error");
    EvvolioLog.errorWithTag(
        "IMHttpHelper",
        "getPushCallback: HTTP request failed at "
            + endTime
            + ", request duration="
            + duration
            + "ms, error="
            + error.getMessage());
  }
}
