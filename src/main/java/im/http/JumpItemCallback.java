/*
 * Receives the notification jump-item reply. On success it posts ParseJumpItemsRunnable to the job
 * queue, and the runnable reaches the activity through this object's listener. HTTP errors are
 * only logged, and non-success results are dropped without a log.
 */
package im.http;

import app.debug.EvvolioLog;
import app.chat.ui2.FeiGeActivityHolder;
import app.http3.LoggingHttpCallback;
import app.jsonresponse.ApiResult;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.net.exception.HttpException;

public final class JumpItemCallback extends LoggingHttpCallback {
  public final FeiGeActivityHolder listener;

  public JumpItemCallback(FeiGeActivityHolder activityHolder) {
    this.listener = activityHolder;
  }

  @Override
  public void onErrorResponse(HttpException exception) {
    super.onErrorResponse(exception);
    EvvolioLog.debugWithTag("IMHttpHelper", "getNotificationJumpItemURL onErrorResponse");
  }

  @Override
  public void onResponse(Object res) {
    ApiResult result = (ApiResult) res;
    if (result.isSuccess()) {
      JobManagerUtils.postRunnable(new ParseJumpItemsRunnable(this, result), 1, 0, "", "NotificationJumpItem");
    }
  }
}
