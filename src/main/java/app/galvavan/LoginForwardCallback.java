/*
 * Logs a successful JSON login response and passes it to MobileLoginManager.deliverResult. That
 * method drops the response when the listener is null and otherwise calls the listener's onSuccess
 * from a background task. onFail is not overridden, so failures follow the base Callback behavior.
 */
package app.galvavan;

import app.common.Logger2;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public final class LoginForwardCallback extends Callback {
   public final MobileLoginHelper.CommonPrefetchCallback listener;
   public final MobileLoginManager manager;

   public LoginForwardCallback(MobileLoginManager mobileLoginManager, MobileLoginHelper.CommonPrefetchCallback commonPrefetchCallback) {
      this.manager = mobileLoginManager;
      this.listener = commonPrefetchCallback;
   }

   @Override
   public final void onSuccess(Object obj) {
      JSONObject jsonobj = (JSONObject)obj;
      Logger2.log("PsdkMobileLogin--->", String.valueOf(jsonobj));
      MobileLoginManager mobileLoginManager = this.manager;
      MobileLoginHelper.CommonPrefetchCallback commonPrefetchCallback = this.listener;
      MobileLoginManager.deliverResult(mobileLoginManager, jsonobj, commonPrefetchCallback);
   }
}
