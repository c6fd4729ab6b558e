package app.galvavan;

import app.auth.JsonUtil;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

/**
 * Takes the carrier SDK's login-token JSON from CarrierAuth.getLoginToken and hands the wrapped
 * callback the access code: resultCode "0" passes resultData.accessCode to onSuccess, any other
 * code fails with the JSON, and a failure is passed on as it is.
 */
public final class AccessCodeCallback extends Callback<JSONObject> {
   public final Callback callback;

   public AccessCodeCallback(Callback callback) {
      this.callback = callback;
   }

   @Override
   public final void onSuccess(JSONObject result) {
      if ("0".equals(JsonUtil.optStringOr(result, "resultCode", ""))) {
         JSONObject data = JsonUtil.optJsonObject("resultData", result);
         callback.onSuccess(JsonUtil.optStringOr(data, "accessCode", ""));
      } else {
         callback.onFail(result);
      }
   }

   @Override
   public final void onFail(Object error) {
      callback.onFail(error);
   }
}
