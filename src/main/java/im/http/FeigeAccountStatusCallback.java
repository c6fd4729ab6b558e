/*
 * Turns the service-account status reply into an AccountEntity for the callback. Only the first
 * "services" entry is read, for its uid, nickname and avatar URL. A successful reply with a
 * missing or empty array, or with unparseable data, still calls onSuccess, but with null. HTTP
 * errors and non-success results call onFailure. Nothing is posted to the main looper; both
 * methods run on whichever thread delivers the response.
 */
package im.http;

import app.callback.ResultCallback;
import app.debug.EvvolioLog;
import app.http3.LoggingHttpCallback;
import app.jsonresponse.ApiResult;

import com.iqiyi.ppcommon.user.sdk.AccountEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.exception.HttpException;

public final class FeigeAccountStatusCallback extends LoggingHttpCallback {
  public final ResultCallback<AccountEntity> callback;

  public FeigeAccountStatusCallback(ResultCallback<AccountEntity> callback) {
    this.callback = callback;
  }

  @Override
  public void onErrorResponse(HttpException exception) {
    super.onErrorResponse(exception);
    this.callback.onFailure();
    EvvolioLog.info("IMHttpHelper", "fetchFeigeAccountStatus error");
  }

  @Override
  public void onResponse(Object arg) {
    ApiResult result = (ApiResult) arg;
    super.onResponse(result);
    if (result.isSuccess()) {
      String data = result.data;
      AccountEntity accountEntity = new AccountEntity();
      try {
        JSONObject jsonObject = new JSONObject(data);
        JSONArray jsonArray = jsonObject.optJSONArray("services");
        // With three entries only index 0 is read; the rest are ignored.
        if ((jsonArray != null) && (jsonArray.length() > 0)) {
          accountEntity.setUid(jsonArray.getJSONObject(0).optLong("accountId"));
          accountEntity.setNickname(jsonArray.getJSONObject(0).optString("accountName"));
          accountEntity.setAvatarUrl(jsonArray.getJSONObject(0).optString("accountIcon"));
        } else {
          accountEntity = null;
        }
      } catch (JSONException jsonParseException) {
        EvvolioLog.errorWithTag("IMJsonParser", "parseFeigeAccount error: " + jsonParseException);
        accountEntity = null;
      }
      this.callback.onSuccess(accountEntity);
    } else {
      this.callback.onFailure();
      EvvolioLog.info("IMHttpHelper", "fetchFeigeAccountStatus error");
    }
  }
}
