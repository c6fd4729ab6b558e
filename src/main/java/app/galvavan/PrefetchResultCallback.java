/*
 * Turns a type 2-style answer (resultCode plus resultData) into a caller result carrying the
 * access code, not the phone number. Failures from the source are posted to the caller as a
 * FailRunnable on the main thread.
 */
package app.galvavan;

import app.auth.JsonUtil;
import app.zaldaza.SharedPrefsHelper;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public final class PrefetchResultCallback extends Callback {
   public final Callback callback;

   public PrefetchResultCallback(Callback callback) {
      this.callback = callback;
   }

   @Override
   public final void onFail(Object result) {
      PassportUtils.postToMainThread(new FailRunnable(this.callback));
   }

   @Override
   public final void onSuccess(Object result) {
      JSONObject jsonObject = (JSONObject)result;
      String resultCode = JsonUtil.optStringOr(jsonObject, "resultCode", "");
      // Only "0" counts as success. The provider defaults to 1 here, whereas
      // handlePrefetchResponse defaults it to 0.
      if ("0".equals(resultCode)) {
         int provider = JsonUtil.optIntOr(jsonObject, "provider", 1);
         JSONObject resultData = JsonUtil.optJsonObject("resultData", jsonObject);
         String mobilePhone = JsonUtil.optStringOr(resultData, "mobile", "");
         String accessCode = JsonUtil.optStringOr(resultData, "accessCode", "");
         int expires = JsonUtil.optIntOr(resultData, "expires", 0);
         String pToken = JsonUtil.optStringOr(resultData, "pToken", "");
         LoginState loginState = LoginState.SingletonHolder.INSTANCE;
         PrefetchSession pc = PrefetchSession.InstanceHolder.instance;
         pc.setAccessToken(accessCode);
         pc.setPToken(pToken);
         pc.cuccExpiresTime = expires;
         SharedPrefsHelper.putIntTo(PassportManager.getAppContext(), "PSDK_PREFETCH_CUCC_EXPIRES_TIME", expires, "com.iqiyi.passportsdk.SharedPreferences", true);
         pc.setProviderType(provider);
         // Token, pToken and expiry are stored even when the number is invalid. Only a valid
         // number marks the prefetch successful and saves the number.
         if (!PassportUtils.isInvalidString(mobilePhone)) {
            MobileLoginHelper.savePrefetchState(true);
            loginState.securityPhoneWithArea = mobilePhone;
            ScrollBridgeUtil.putStringConfig("securityphone_without_area_key", mobilePhone, "com.iqiyi.passportsdk.SharedPreferences");
            LoginState.saveSecurityPhone("+86 " + mobilePhone);
         }

         // An empty or invalid access code falls through to onFail, so the caller sees a failure
         // even though the number and token above may already be stored.
         if (!PassportUtils.isInvalidString(accessCode)) {
            PassportUtils.postToMainThread(new TypedUiRunnable(0, this.callback, accessCode));
            return;
         }
      }

      this.onFail(null);
   }
}
