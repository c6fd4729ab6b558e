/*
 * Decides whether one carrier login response should reach the prefetch listener, using a
 * one-element counter array supplied by the caller as progress state. A "0" resultCode normally
 * wins and pushes the counter to 5. A failing code is delivered only while the counter is between
 * 1 and 4; otherwise it just increments the counter. Every delivery goes through
 * MobileLoginManager.deliverResult.
 */
package app.galvavan;

import app.auth.JsonUtil;
import app.zaldaza.SharedPrefsHelper;
import app.common.Logger2;

import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;

public final class CuccLoginCallback extends Callback {
   public final MobileLoginHelper.CommonPrefetchCallback listener;
   public final MobileLoginManager manager;
   /**
    * The caller's one-element array, so anyone holding the same array sees these updates; a value
    * of 5 marks a delivered success.
    */
   public final int[] attemptCounter;

   public CuccLoginCallback(MobileLoginManager mobileLoginManager, int[] counter, MobileLoginHelper.CommonPrefetchCallback commonPrefetchCallback) {
      manager = mobileLoginManager;
      attemptCounter = counter;
      listener = commonPrefetchCallback;
   }

   @Override
   public final void onSuccess(Object o) {
      JSONObject getResp = (JSONObject) o;
      Logger2.log("PsdkMobileLogin--->", String.valueOf(getResp));
      final String s = JsonUtil.optStringOr(getResp, "resultCode", "");
      final int[] counter = attemptCounter;
      Logger2.log("PsdkMobileLogin--->", "onSuccess cucc" + counter[0]);
      boolean eq = "0".equals(s);
      MobileLoginManager viewTarget = manager;
      final JSONObject response = getResp;
      final MobileLoginHelper.CommonPrefetchCallback listener = this.listener;

      if (eq && counter[0] < 5) {
         counter[0] = 5;
         Logger2.log("PsdkMobileLogin--->", "do Success cucc" + counter[0]);
         MobileLoginManager.deliverResult(viewTarget, response, listener);
      } else {
         // Reached with code "0" only when the counter is already 5 or more; the response is
         // delivered again unless the stored "close_app_cucc_online_save_direct" preference equals
         // "1".
         if ("0".equals(s) && !"1".equals(SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "close_app_cucc_online_save_direct", "", "com.iqiyi.passportsdk.SharedPreferences"))) {
            Logger2.log("PsdkMobileLogin--->", "do Success cucc" + counter[0]);
            counter[0] = 5;
            MobileLoginManager.deliverResult(viewTarget, response, listener);
         } else {
            // Example: starting at 0, a failing reply only raises the counter to 1, and a second
            // failing reply then sees 1 and is delivered; at 5 or more the counter keeps growing
            // and nothing is delivered.
            boolean fail = counter[0] >= 1 && counter[0] < 5;
            if (fail) {
               Logger2.log("PsdkMobileLogin--->", "do fail cucc" + counter[0]);
               MobileLoginManager.deliverResult(viewTarget, response, listener);
            } else {
               counter[0] = counter[0] + 0x01;
            }
         }
      }
   }
}
