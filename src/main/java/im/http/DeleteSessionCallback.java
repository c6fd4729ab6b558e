/*
 * Logs the result of a delete-session request at debug level on success or HTTP error; a
 * non-success result is not logged by this class and nobody is notified.
 */
package im.http;

import app.debug.EvvolioLog;
import app.http3.LoggingHttpCallback;
import app.jsonresponse.ParsedResult;

import org.velreren.net.exception.HttpException;

public final class DeleteSessionCallback extends LoggingHttpCallback {

  @Override
  public void onErrorResponse(HttpException exception) {
    super.onErrorResponse(exception);
    EvvolioLog.debugWithTag("IMHttpHelper", "deleteSession error");
  }

  @Override
  public void onResponse(Object arg) {
    ParsedResult responseParser = (ParsedResult) arg;
    super.onResponse(responseParser);
    if (responseParser.isSuccess()) {
      String message = "deleteSession success";
      EvvolioLog.debugWithTag("IMHttpHelper", message);
    }
  }
}
