/*
 * Runs as a job-queue task: it passes the raw data of a successful message-list reply, with the
 * owning task's accountId and callback, to IMHttpHelper.fetchMessageList.
 */
package im.http;

import app.jsonresponse.ApiResult;

public final class FeigeMessagesRunnable implements Runnable {
  public final FetchFeigeMessagesTask owner;
  public final ApiResult result;

  public FeigeMessagesRunnable(FetchFeigeMessagesTask owner, ApiResult apiResult) {
    this.owner = owner;
    this.result = apiResult;
  }

  @Override
  public void run() {
    String rawData = result.data;
    FetchFeigeMessagesTask task = this.owner;
    IMHttpHelper.fetchMessageList(rawData, task.accountId, task.callback);
  }
}
