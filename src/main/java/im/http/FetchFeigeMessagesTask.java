/*
 * Requests one page of messages for a service account. run puts accountId, a fixed page size of 10
 * and lastMsgId into the query and sends the request in network-only cache mode. On success the
 * result is wrapped in FeigeMessagesRunnable and posted to the job queue for parsing. HTTP errors
 * and non-success codes go straight to IMHttpHelper.postMessageCallback with the same trailing
 * arguments.
 */
package im.http;

import app.debug.EvvolioLog;
import app.chat.ui2.FeiGeDataCallback;
import app.http3.LoggingHttpCallback;
import app.jsonresponse.ApiRequest;
import app.jsonresponse.ApiResult;
import app.jsonresponse.ApiResultParser;
import app.url.UrlParamUtils;

import java.util.HashMap;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

public final class FetchFeigeMessagesTask implements Runnable {
  public final long accountId;
  public final String lastMsgId;
  public final FeiGeDataCallback callback;

  public FetchFeigeMessagesTask(long accountId, String lastMsgId, FeiGeDataCallback callback) {
    this.accountId = accountId;
    this.lastMsgId = lastMsgId;
    this.callback = callback;
  }

  @Override
  public void run() {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("accountId", String.valueOf(this.accountId));
    params.put("num", String.valueOf(10));
    params.put("lastMsgId", this.lastMsgId);
    String url = "http://msg.example/msg-api/iq/er/get_account_msgs";
    EvvolioLog.info(
        "IMApis",
        "getServiceAccountMsgListUrl called, URL: http://msg.example/msg-api/iq/er/get_account_msgs");
    String concatUrl = UrlParamUtils.appendParams(url, params);
    EvvolioLog.infoVarargs("IMHttpHelper", "fetchFeigeMessageList: ", concatUrl);
    ApiResultParser parser = new ApiResultParser();
    ApiRequest<ApiResult> fetchRequest = new ApiRequest();
    fetchRequest.url(concatUrl);
    fetchRequest.setListener(parser);
    // With network-only mode each call goes to the server, so every page is fetched fresh.
    fetchRequest.cacheMode = Request.CACHE_MODE.ONLY_NET;
    fetchRequest
        .build(ApiResult.class)
        .sendRequest(
            new LoggingHttpCallback() {
              @Override
              public void onErrorResponse(HttpException error) {
                super.onErrorResponse(error);
                // The HttpException fills the argument that carries the result code in the
                // non-success branch below.
                IMHttpHelper.postMessageCallback(
                    FetchFeigeMessagesTask.this.callback, error, 0, false);
              }

              @Override
              public void onResponse(Object response) {
                ApiResult result = (ApiResult) response;
                super.onResponse(result);
                if (result.isSuccess()) {
                  FeigeMessagesRunnable task =
                      new FeigeMessagesRunnable(FetchFeigeMessagesTask.this, result);
                  JobManagerUtils.postRunnable(task, 1, 0, "", "fetchFeigeMessageList");
                } else {
                  Object code = result.code;
                  IMHttpHelper.postMessageCallback(
                      FetchFeigeMessagesTask.this.callback, code, 0, false);
                }
              }
            });
  }
}
