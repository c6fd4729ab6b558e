/*
 * Decides whether a login response or failure should reach the prefetch listener, sharing progress
 * through a one-element counter array from the caller. A "0" resultCode with the counter below 5
 * is delivered and sets the counter to 5. Failures and non-zero codes are delivered only while the
 * counter is between 1 and 4; otherwise they just increment it.
 */
package app.galvavan;

import app.auth.JsonUtil;
import app.common.Logger2;
import app.share.GroupTaskRequestUtils;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public final class SecCuccCallback extends Callback {
   public final MobileLoginHelper.CommonPrefetchCallback listener;
   public final MobileLoginManager manager;
   /**
    * The caller's one-element array, so updates are visible to every holder of it; 5 marks a
    * delivered success.
    */
   public final int[] attemptCounter;

   public SecCuccCallback(MobileLoginManager mobileLoginManager, int[] counter, MobileLoginHelper.CommonPrefetchCallback commonPrefetchCallback) {
      super();
      manager = mobileLoginManager;
      attemptCounter = counter;
      listener = commonPrefetchCallback;
   }

   @Override
   public final void onFail(Object error){
      final int[] counter = attemptCounter;
      boolean fail = counter[0] >= 1 && counter[0] < 5;
      // Example: at 0 the first failure only raises the counter to 1, and the next failure or
      // non-zero reply sees 1 and is forwarded.
      if (fail) {
         Logger2.log("PsdkMobileLogin--->", "do Fail secCucc" + counter[0]);
         final MobileLoginHelper.CommonPrefetchCallback listener = this.listener;
         GroupTaskRequestUtils.runInBackground(() -> listener.onFail(error));
         return;
      } else {
         counter[0] = counter[0] + 0x01;
      }
   }

   @Override
   public final void onSuccess(Object obj) {
      JSONObject jsonobj = (JSONObject)obj;
      Logger2.log("PsdkMobileLogin--->", String.valueOf(jsonobj));
      final String s = JsonUtil.optStringOr(jsonobj, "resultCode", "");
      final int[] counter = attemptCounter;
      Logger2.log("PsdkMobileLogin--->", "onSuccess secCucc" + counter[0]);
      boolean eq = "0".equals(s);
      MobileLoginManager viewTarget = manager;
      final JSONObject response = jsonobj;
      final MobileLoginHelper.CommonPrefetchCallback listener = this.listener;
      if (eq && counter[0] < 5) {
         counter[0] = 5;
         Logger2.log("PsdkMobileLogin--->", "do Success secCucc" + counter[0]);
         MobileLoginManager.deliverResult(viewTarget, response, listener);
      } else {
         // A "0" code arriving with the counter at 5 or more is ignored, and the counter is left
         // unchanged.
         if (!"0".equals(s)){
            boolean fail = counter[0] >= 1 && counter[0] < 5;
            if (fail) {
               Logger2.log("PsdkMobileLogin--->", "do fail secCucc" + counter[0]);
               MobileLoginManager.deliverResult(viewTarget, response, listener);
            } else {
               counter[0] = counter[0] + 0x01;
            }
         }
      }
   }
}
