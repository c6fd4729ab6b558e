/*
 * Forwards a login request's outcome to the prefetch listener. Failures are posted to a background
 * task that calls listener.onFail. Successes are logged and handed to
 * MobileLoginManager.deliverResult, which drops them for a null listener and otherwise posts the
 * onSuccess call.
 */
package app.galvavan;

import app.common.Logger2;
import app.share.GroupTaskRequestUtils;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public final class FailForwardCallback extends Callback {
   public final MobileLoginHelper.CommonPrefetchCallback listener;
   public final MobileLoginManager manager;

   public FailForwardCallback(MobileLoginManager mobileLoginManager, MobileLoginHelper.CommonPrefetchCallback commonPrefetchCallback) {
      this.manager = mobileLoginManager;
      this.listener = commonPrefetchCallback;
   }

   @Override
   public final void onFail(Object obj) {
      MobileLoginHelper.CommonPrefetchCallback listener = this.listener;
      GroupTaskRequestUtils.runInBackground(() -> listener.onFail(obj));
   }

   @Override
   public final void onSuccess(Object obj) {
      JSONObject jsonobj = (JSONObject)obj;
      Logger2.log("PsdkMobileLogin--->", String.valueOf(jsonobj));
      MobileLoginManager.deliverResult(this.manager, jsonobj, this.listener);
   }
}
